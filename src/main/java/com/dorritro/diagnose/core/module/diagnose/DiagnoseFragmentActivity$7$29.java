package com.dorritro.diagnose.core.module.diagnose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * When invoked, clears the bottom sheet fragment held by the enclosing callback.
 */
class DiagnoseFragmentActivity$7$29 implements Function0<Unit> {
    public final DiagnoseFragmentActivity$7 this$1;

    public DiagnoseFragmentActivity$7$29(DiagnoseFragmentActivity$7 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public Unit invoke() {
        this.this$1.bottomSheet = null;
        return null;
    }
}
