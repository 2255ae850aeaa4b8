/*
 * Overrides the active-test screen's hooks to give it this app's layout, the card divider colour
 * and the adapter above, leaving the test logic to the base fragment.
 */
package com.dorritro.diag.carpal.diagnose.activetest;

import com.dorritro.ble.R;
import com.dorritro.diagnose.core.module.diagnose.activetest.ActiveTestNewAdapter;
import com.dorritro.diagnose.core.module.diagnose.activetest.ActiveTestNewFragment;
import com.dorritro.diagnose.module.IDiagnoseAidlInterface;

public class CarPalActiveTestFragment extends ActiveTestNewFragment {
    public CarPalActiveTestFragment(IDiagnoseAidlInterface iDiagnoseAidlInterface) {
        super(iDiagnoseAidlInterface);
    }

    @Override
    public void beforeInitView() {
        dividerColor = R.color.diagnose_card_line;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_car_active_test;
    }

    /**
     * Returns a fresh CarPalActiveTestAdapter so rows use this app's layout and colours.
     */
    @Override
    public ActiveTestNewAdapter createAdapter() {
        return new CarPalActiveTestAdapter();
    }
}
