/*
 * Sets UnitActivity's title bar and RecyclerView from the inflated layout by id and type, failing
 * if either is missing, and sets both fields back to null on unbind. Clearing target first makes
 * any later unbind call return at once.
 */
package com.dorritro.diag.carpal.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorritro.ble.R;
import com.dorritro.diag.carpal.widget.TitleBar;

public class UnitActivity_ViewBinding implements Unbinder {
    public UnitActivity target;

    public UnitActivity_ViewBinding(UnitActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);

    }

    @Override
    public void unbind() {
        UnitActivity target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;
        target.titleBar = null;
        target.mRvList = null;
    }

}
