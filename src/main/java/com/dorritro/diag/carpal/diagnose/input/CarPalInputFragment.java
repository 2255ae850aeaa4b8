/*
 * Gives the input screen this app's layout and an input adapter built on the host activity,
 * keeping the base fragment's input handling.
 */
package com.dorritro.diag.carpal.diagnose.input;

import com.dorritro.ble.R;
import com.dorritro.diagnose.core.module.diagnose.input.InputFragment;
import com.dorritro.diagnose.core.module.diagnose.input.adapter.InputAdapter;
import com.dorritro.diagnose.module.IDiagnoseAidlInterface;

public class CarPalInputFragment extends InputFragment {
    public CarPalInputFragment(IDiagnoseAidlInterface iDiagnoseAidlInterface) {
        super(iDiagnoseAidlInterface);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_car_input;
    }

    @Override
    public InputAdapter createAdapter() {
        return new CarPalInputAdapter(hostActivity);
    }
}
