/*
 * Gives the freeze frame screen this app's layout and a CarPalFreezeAdapter built with the host
 * activity as its context.
 */
package com.dorritro.diag.carpal.diagnose.freeze;

import com.dorritro.ble.R;
import com.dorritro.diagnose.core.module.diagnose.freeze.FreezeAdapter;
import com.dorritro.diagnose.core.module.diagnose.freeze.FreezeFragment;
import com.dorritro.diagnose.module.IDiagnoseAidlInterface;

public class CarPalFreezeFragment extends FreezeFragment {
    public CarPalFreezeFragment(IDiagnoseAidlInterface iDiagnoseAidlInterface) {
        super(iDiagnoseAidlInterface);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_car_freeze;
    }

    @Override
    public FreezeAdapter createAdapter() {
        return new CarPalFreezeAdapter(hostActivity);
    }
}
