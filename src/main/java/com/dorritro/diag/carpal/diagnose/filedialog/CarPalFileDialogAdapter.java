/*
 * Builds the file dialog list adapter over the given data and context, then sets this app's row
 * layout once the base constructor has run.
 */
package com.dorritro.diag.carpal.diagnose.filedialog;

import android.content.Context;

import com.dorritro.ble.R;
import com.dorritro.diagnose.core.module.diagnose.filedialog.FileDialogAdapter;

import java.util.ArrayList;

public class CarPalFileDialogAdapter extends FileDialogAdapter {
    public CarPalFileDialogAdapter(ArrayList data, Context context) {
        super(data, context);
        itemLayoutId = R.layout.item_car_file_dialog;
    }
}
