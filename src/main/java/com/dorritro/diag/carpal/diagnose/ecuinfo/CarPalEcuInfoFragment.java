/*
 * Gives the ECU info screen this app's layout, the card divider colour and a CarPalEcuInfoAdapter,
 * so rows use the matching item layout; the data handling stays in the base fragment.
 */
package com.dorritro.diag.carpal.diagnose.ecuinfo;

import com.dorritro.ble.R;
import com.dorritro.diagnose.core.module.diagnose.ecuinfo.EcuInfoAdapter;
import com.dorritro.diagnose.core.module.diagnose.ecuinfo.EcuInfoFragment;
import com.dorritro.diagnose.module.IDiagnoseAidlInterface;

public class CarPalEcuInfoFragment extends EcuInfoFragment {
    public CarPalEcuInfoFragment(IDiagnoseAidlInterface iDiagnoseAidlInterface) {
        super(iDiagnoseAidlInterface);
    }

    @Override
    public void beforeInitView() {
        dividerColor = R.color.diagnose_card_line;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_car_ecu_info;
    }

    @Override
    public EcuInfoAdapter createAdapter() {
        return new CarPalEcuInfoAdapter();
    }
}
