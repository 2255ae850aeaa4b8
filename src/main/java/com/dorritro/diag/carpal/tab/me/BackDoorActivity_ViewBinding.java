/*
 * Butterknife-style binder that looks up the title bar and recycler view in the source view and
 * assigns them to the target activity. unbind nulls both views and the target, so the bindings can
 * be cleared only once.
 */
package com.dorritro.diag.carpal.tab.me;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorritro.ble.R;
import com.dorritro.diag.carpal.widget.TitleBar;

public class BackDoorActivity_ViewBinding implements Unbinder {
    public BackDoorActivity target;

    public BackDoorActivity_ViewBinding(BackDoorActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BackDoorActivity target = this.target;
        // A second unbind finds the target already null and throws instead of clearing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.recyclerView = null;
    }
}
