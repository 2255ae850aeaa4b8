/*
 * Binds MessageDetailActivity's views: the constructor looks up each view by id in source and
 * assigns it to the matching field of target, and unbind sets those fields back to null.
 * ButterKnife's findRequiredView calls throw when an id is missing, and the AsType variants also
 * throw when the view is of the wrong type, so a layout change can fail here at bind time.
 */
package com.dorritro.diag.carpal.tab.msg;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.dorritro.ble.R;

/**
 * @Desciption MessageDetailActivity_ViewBinding
 */
public class MessageDetailActivity_ViewBinding implements Unbinder {
    public MessageDetailActivity target;

    public MessageDetailActivity_ViewBinding(MessageDetailActivity target, View source) {
        this.target = target;
        target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
        target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
        target.linear_back = Utils.findRequiredViewAsType(source, R.id.linear_back, "field 'linear_back'", LinearLayout.class);
        // view_top is declared as a plain View, so no type check is needed and the untyped lookup
        // is used.
        target.view_top = Utils.findRequiredView(source, R.id.view_top, "field 'view_top'");

        target.tv_back = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tv_back'", TextView.class);

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MessageDetailActivity target = this.target;
        // target is cleared on the first unbind, so a second call throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.appBar = null;
        target.iv_img = null;
        target.linear_back = null;
        target.view_top = null;

        target.tv_back = null;

        target.tv_title = null;
        target.iv_back = null;
        target.tv_time = null;
        target.linearLayout = null;


    }

}
