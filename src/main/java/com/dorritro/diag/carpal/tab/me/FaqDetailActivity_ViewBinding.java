/*
 * Binds the title bar and the two text views of FaqDetailActivity into its fields, throwing if any
 * id is missing or has another view class; unbind clears them and throws IllegalStateException if
 * called again.
 */
package com.dorritro.diag.carpal.tab.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorritro.ble.R;
import com.dorritro.diag.carpal.widget.TitleBar;

public class FaqDetailActivity_ViewBinding implements Unbinder {
    public FaqDetailActivity target;

    public FaqDetailActivity_ViewBinding(FaqDetailActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    }

    @Override
    public void unbind() {
        FaqDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what marks the binding as already released.
        this.target = null;

        target.titleBar = null;
        target.tv_title = null;
        target.tv_content = null;
    }
}
