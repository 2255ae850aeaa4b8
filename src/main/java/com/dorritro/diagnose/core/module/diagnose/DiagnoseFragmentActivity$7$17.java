package com.dorritro.diagnose.core.module.diagnose;

import com.dorritro.diagnose.core.module.diagnose.livedata.LiveDataFragment;

/**
 * Passes the live data fragment's no-data state on to the activity.
 */
class DiagnoseFragmentActivity$7$17 implements LiveDataFragment.OnShowNoDataListener {
    public final DiagnoseFragmentActivity$7 this$1;

    public DiagnoseFragmentActivity$7$17(DiagnoseFragmentActivity$7 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onNoDataVisibility(boolean bShowNoData) {
        this.this$1.this$0.setNoSearchDataVisible(bShowNoData);
    }
}
