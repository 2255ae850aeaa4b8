/*
 * Wave screen contract: draw a wave from four strings, add named frequencies with an int color,
 * clear the wave, and set title and channel.
 */
package com.dorritro.presenter.module.view.freqwave;

import com.dorritro.presenter.module.view.MVPView;

public interface FreqWaveView extends MVPView{

    void setTitle(String title);
    void drawWave(String x,String y,String juli,String tu);
    void addFrequency(String name,String num,int color);
    void clearWave();

    void setChannel(int channel);
}
