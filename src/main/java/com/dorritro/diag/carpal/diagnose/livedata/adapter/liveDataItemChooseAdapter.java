/*
 * Reuses the base item-choose adapter unchanged, except that getItemLayoutId returns this module's
 * own item layout.
 */
package com.dorritro.diag.carpal.diagnose.livedata.adapter;

import com.dorritro.diag.carpal.R;
import android.content.Context;

public class liveDataItemChooseAdapter extends com.dorritro.diagnose.core.module.diagnose.livedata.adapter.liveDataItemChooseAdapter {

    public liveDataItemChooseAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId() {
        return  R.layout.carpal_item_livedata_choose;
    }

}
