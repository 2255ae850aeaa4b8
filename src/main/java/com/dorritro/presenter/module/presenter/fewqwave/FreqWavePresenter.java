/*
 * Applies a FreqWaveBean to a frequency-wave view according to its action string. Nothing happens
 * when no view is attached or when BaseArti.cmd is -1. Otherwise the title is set; Resume redraws
 * everything, while modle, crest and photo each update one part. Close and unknown actions leave
 * only the new title.
 */
package com.dorritro.presenter.module.presenter.fewqwave;

import android.util.Log;

import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FreqWaveBean;
import com.dorritro.diagnose.service.jni.diagnostic.jni.BaseArti;
import com.dorritro.presenter.module.presenter.BasePresenter;
import com.dorritro.presenter.module.view.freqwave.FreqWaveView;

public class FreqWavePresenter extends BasePresenter<FreqWaveView> {

    @Override
    public void onDetached() {
        Log.i("view-uninstall", "SecondActivity finished");
    }

    public final void renderFreqWave(FreqWaveBean bean) {
        LLog.logWarn("bcf", "FreqWavePresenter 接收UI:" + bean.toString());
        if (getView() != null) {

            if(BaseArti.cmd == -1) {
                return;
            }

            ((FreqWaveView) getView()).setTitle(bean.title);
            if (bean.action.equals("Resume")) {
                ((FreqWaveView) getView()).drawWave(bean.title, bean.strModeValue, bean.strFreqValue, bean.strIntensity);
                ((FreqWaveView) getView()).setChannel(bean.eCrestType);
                // strPicturePath must be non-null. An empty path skips the frequency picture, so a
                // Resume without a picture still draws the wave and sets the channel.
                if (!bean.strPicturePath.equals("")) {
                    ((FreqWaveView) getView()).addFrequency(bean.strPicturePath, bean.strPictureTips, bean.uAlignType);
                }

                // This line is reached only when cmd is not -1, so every Resume ends by clearing
                // the wave after the draw calls.
                if(BaseArti.cmd != -1) {
                    ((FreqWaveView) getView()).clearWave();
                }

            } else if (bean.action.equals("modle")) {
                ((FreqWaveView) getView()).drawWave(bean.title, bean.strModeValue, bean.strFreqValue, bean.strIntensity);
            } else if (bean.action.equals("crest")) {
                ((FreqWaveView) getView()).setChannel(bean.eCrestType);
            } else if (bean.action.equals("photo")) {
                ((FreqWaveView) getView()).addFrequency(bean.strPicturePath, bean.strPictureTips, bean.uAlignType);
            } else if (bean.action.equals("Close")) {

            }
        }
    }

    public void updateFreqWave(FreqWaveBean bean) {
        renderFreqWave(bean);
    }

}
