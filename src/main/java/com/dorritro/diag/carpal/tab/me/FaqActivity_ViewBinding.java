/*
 * Binds FaqActivity's views with ButterKnife: the constructor looks up nine views by id and stores
 * them in the activity's fields, then attaches click listeners to eight views. Every listener
 * forwards to the single target.onClick(View), so that method must tell the views apart by id.
 * unbind reverses this by clearing those fields and listeners and dropping the target reference.
 * The binding is single-use: a second unbind throws.
 */
package com.dorritro.diag.carpal.tab.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorritro.ble.R;

public class FaqActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets this to null, which is how a repeated unbind is detected.
     */
    public FaqActivity target;

    /**
     * These views are kept only so unbind can detach their listeners; backView is iv_back,
     * titleView is tv_title, and itemView1 to itemView6 follow the order the listeners are
     * attached below.
     */
    public View backView;
    public View titleView;
    public View itemView1;
    public View itemView2;
    public View itemView3;
    public View itemView4;
    public View itemView5;
    public View itemView6;

    public FaqActivity_ViewBinding(FaqActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source, and the AsType form also throws if
        // the view has another class; the quoted text names the binding in that error.
        target.view_circle = Utils.findRequiredView(source, R.id.view_circle, "field 'view_circle'");
        target.llFeedback = Utils.findRequiredViewAsType(source, R.id.ll_feedback, "field 'llFeedback'", LinearLayout.class);
        target.tvProblem = Utils.findRequiredViewAsType(source, R.id.tv_problem, "field 'tvProblem'", TextView.class);
        target.viewProblem = Utils.findRequiredViewAsType(source, R.id.view_problem, "field 'viewProblem'", ImageView.class);
        target.tvVideo = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tvVideo'", TextView.class);
        target.viewVideo = Utils.findRequiredViewAsType(source, R.id.view_video, "field 'viewVideo'", ImageView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.lly_consultation = Utils.findRequiredViewAsType(source, R.id.lly_consultation, "field 'lly_consultation'", LinearLayout.class);
        target.linear_tab = Utils.findRequiredViewAsType(source, R.id.linear_tab, "field 'linear_tab'", LinearLayout.class);

        // Each listener is a DebouncingOnClickListener, so a click that arrives before the
        // previous one has been reset on the main thread is dropped instead of reaching onClick
        // twice.
        backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        titleView = Utils.findRequiredView(source, R.id.tv_title, "method 'onClick'");
        titleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        itemView1 = Utils.findRequiredView(source, R.id.lly_official, "method 'onClick'");
        itemView1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // tv_problem and tv_video are looked up a second time here, so the same views held in
        // tvProblem and tvVideo also act as click targets.
        itemView2 = Utils.findRequiredView(source, R.id.tv_problem, "method 'onClick'");
        itemView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        itemView3 = Utils.findRequiredView(source, R.id.tv_video, "method 'onClick'");
        itemView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        itemView4 = Utils.findRequiredView(source, R.id.lly_online_service, "method 'onClick'");
        itemView4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        itemView5 = Utils.findRequiredView(source, R.id.lly_special, "method 'onClick'");
        itemView5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        itemView6 = Utils.findRequiredView(source, R.id.lly_intelligent, "method 'onClick'");
        itemView6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        FaqActivity target = this.target;
        // Because this.target is nulled before the fields are cleared, any later unbind call fails
        // with this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.view_circle = null;
        target.llFeedback = null;
        target.tvProblem = null;
        target.viewProblem = null;
        target.tvVideo = null;
        target.viewVideo = null;
        target.mViewPager = null;
        target.lly_consultation = null;
        target.linear_tab = null;

        // Removing each listener breaks the reference from the view back to the activity; the view
        // fields are then nulled as well.
        backView.setOnClickListener(null);
        backView = null;
        titleView.setOnClickListener(null);
        titleView = null;
        itemView1.setOnClickListener(null);
        itemView1 = null;
        itemView2.setOnClickListener(null);
        itemView2 = null;
        itemView3.setOnClickListener(null);
        itemView3 = null;
        itemView4.setOnClickListener(null);
        itemView4 = null;
        itemView5.setOnClickListener(null);
        itemView5 = null;
        itemView6.setOnClickListener(null);
        itemView6 = null;
    }
}
