package com.dorritro.diagnose.core.module.diagnose;

import com.dorritro.diagnose.core.widget.DragBean;

import java.util.ArrayList;

/**
 * An empty DragBean list that only keeps a reference to the enclosing callback.
 */
class DiagnoseFragmentActivity$7$27 extends ArrayList<DragBean> {
    final DiagnoseFragmentActivity$7 this$1;

    public DiagnoseFragmentActivity$7$27(DiagnoseFragmentActivity$7 this$1) {
        this.this$1 = this$1;
    }
}
