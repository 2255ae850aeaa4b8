/*
 * Connects FaultCodeDetailsActivity's view fields to the widgets in a given view tree and later
 * clears them. The constructor looks up each id with Utils.findRequiredViewAsType, which fails if
 * a view is missing or of another type, and unbind nulls the same fields and drops the target.
 */
package com.dorritro.diag.carpal.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorritro.ble.R;
import com.dorritro.diag.carpal.widget.TitleBar;

public class FaultCodeDetailsActivity_ViewBinding implements Unbinder {

    /**
     * Held until unbind; a null value means the bindings were already cleared.
     */
    public FaultCodeDetailsActivity target;

    @UiThread
    public FaultCodeDetailsActivity_ViewBinding(FaultCodeDetailsActivity target,
                                                View source) {
        this.target = target;

        // The string argument names the field in the error raised when the id can't be resolved.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
        target.ivNoDate = Utils.findRequiredViewAsType(source, R.id.iv_no_date, "field 'ivNoDate'", ImageView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.clNoDate = Utils.findRequiredViewAsType(source, R.id.cl_no_date, "field 'clNoDate'", ConstraintLayout.class);
        target.tvNoDataFeedback = Utils.findRequiredViewAsType(source, R.id.tv_no_data_feedback, "field 'tvNoDataFeedback'", TextView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        FaultCodeDetailsActivity target = this.target;
        // A second call throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing each view field keeps the activity from holding the widgets after unbind.
        target.titleBar = null;
        target.mRvList = null;
        target.tvNoData = null;
        target.ivNoDate = null;
        target.llContent = null;
        target.clNoDate = null;
        target.tvNoDataFeedback = null;
        target.smartRefreshLayout = null;
    }
}
