/*
 * Gives the coil reader screen this app's layout and passes the diagnose service interface through
 * to the base fragment unchanged; no other behaviour differs.
 */
package com.dorritro.diag.carpal.diagnose.coilreader;

import com.dorritro.ble.R;
import com.dorritro.diagnose.core.module.diagnose.coilreader.CoilReaderFragment;
import com.dorritro.diagnose.module.IDiagnoseAidlInterface;

public class CarPalCoilReaderFragment extends CoilReaderFragment {
    public CarPalCoilReaderFragment(IDiagnoseAidlInterface iDiagnoseAidlInterface) {
        super(iDiagnoseAidlInterface);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_car_coil_reader;
    }
}
