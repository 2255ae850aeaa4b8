package com.dorritro.diagnose.core.guide;

public interface IGuideListener {
    /**
     * guide step
     *
     * @param type The guide view type
     * @param step The guide view step
     */
    void onGuideStep(int type, int step);

}
