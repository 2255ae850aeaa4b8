/*
 * Connects the title_bar view from the given root to the activity's titleBar field when
 * constructed. unbind clears both that field and the target reference, so calling unbind a second
 * time throws IllegalStateException.
 */
package com.dorritro.diag.carpal.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorritro.ble.R;
import com.dorritro.diag.carpal.widget.TitleBar;

public class FaultCodeErrorActivity_ViewBinding implements Unbinder {
    public FaultCodeErrorActivity target;

    public FaultCodeErrorActivity_ViewBinding(FaultCodeErrorActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    }

    @Override
    public void unbind() {
        FaultCodeErrorActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
    }
}
