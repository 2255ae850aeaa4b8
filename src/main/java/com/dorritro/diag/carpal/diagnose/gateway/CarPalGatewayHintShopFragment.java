package com.dorritro.diag.carpal.diagnose.gateway;

import com.dorritro.ble.R;
import com.dorritro.diagnose.core.module.diagnose.gateway.GatewayHintShopFragment;
import com.dorritro.diagnose.module.IDiagnoseAidlInterface;

public class CarPalGatewayHintShopFragment extends GatewayHintShopFragment {
    public CarPalGatewayHintShopFragment(IDiagnoseAidlInterface iDiagnoseAidlInterface) {
        super(iDiagnoseAidlInterface);
    }

    /**
     * The status and text colours of the validity date are set ahead of view setup.
     */
    @Override
    public void beforeInitView() {
        statusColorRes = R.color.null_color_value;
        txtColorRes = R.color.white;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_car_gateway_hint_shop;
    }
}
