/*
 * Points the ECU info list adapter at this app's row layout; everything else comes from the base
 * adapter.
 */
package com.dorritro.diag.carpal.diagnose.ecuinfo;

import com.dorritro.ble.R;
import com.dorritro.diagnose.core.module.diagnose.ecuinfo.EcuInfoAdapter;

public class CarPalEcuInfoAdapter extends EcuInfoAdapter {
    public CarPalEcuInfoAdapter() {
        layoutId = R.layout.item_car_ecu_info;
    }
}
