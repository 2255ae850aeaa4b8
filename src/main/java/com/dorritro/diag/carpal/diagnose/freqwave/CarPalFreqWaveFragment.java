/*
 * Gives the frequency wave screen this app's layout and passes the diagnose service interface
 * through to the base fragment; nothing else is changed.
 */
package com.dorritro.diag.carpal.diagnose.freqwave;

import com.dorritro.ble.R;
import com.dorritro.diagnose.core.module.diagnose.freqwave.FreqWaveFragment;
import com.dorritro.diagnose.module.IDiagnoseAidlInterface;

public class CarPalFreqWaveFragment extends FreqWaveFragment {
    public CarPalFreqWaveFragment(IDiagnoseAidlInterface iDiagnoseAidlInterface) {
        super(iDiagnoseAidlInterface);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_car_freq_wave;
    }
}
