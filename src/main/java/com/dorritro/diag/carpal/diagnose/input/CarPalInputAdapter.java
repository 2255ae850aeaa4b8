/*
 * Gives input rows this app's item layout, set once the base constructor has run.
 */
package com.dorritro.diag.carpal.diagnose.input;

import android.content.Context;

import com.dorritro.ble.R;
import com.dorritro.diagnose.core.module.diagnose.input.adapter.InputAdapter;

public class CarPalInputAdapter extends InputAdapter {
    public CarPalInputAdapter(Context context) {
        super(context);
        layoutId = R.layout.item_car_input;
    }
}
