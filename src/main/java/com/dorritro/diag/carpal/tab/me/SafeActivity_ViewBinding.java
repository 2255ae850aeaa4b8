/*
 * Attaches debounced click listeners to four views of SafeActivity's layout (safe_revoke,
 * general_statement, privacy_policy, third_party_components), all calling the one
 * target.onClick(View), so that method must branch on the view id. No view is stored in the
 * activity; unbind only detaches the listeners and drops the references.
 */
package com.dorritro.diag.carpal.tab.me;

import com.dorritro.diag.carpal.R;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class SafeActivity_ViewBinding implements Unbinder {
    public SafeActivity target;

    /**
     * These are held only so unbind can remove their listeners, in the same order they were
     * attached.
     */
    public View itemView1;
    public View itemView2;
    public View itemView3;
    public View itemView4;

    public SafeActivity_ViewBinding(SafeActivity target, View source) {
        this.target = target;

        // findRequiredView throws if the id is not in source, so the layout must contain all four
        // ids.
        itemView1 = Utils.findRequiredView(source, R.id.safe_revoke, "method 'onClick'");
        itemView1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        itemView2 = Utils.findRequiredView(source, R.id.general_statement, "method 'onClick'");
        itemView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        itemView3 = Utils.findRequiredView(source, R.id.privacy_policy, "method 'onClick'");
        itemView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        itemView4 = Utils.findRequiredView(source, R.id.third_party_components, "method 'onClick'");
        itemView4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        SafeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Because target is nulled first, a second unbind throws instead of touching views that
        // were already cleared.
        this.target = null;

        itemView1.setOnClickListener(null);
        itemView1 = null;
        itemView2.setOnClickListener(null);
        itemView2 = null;
        itemView3.setOnClickListener(null);
        itemView3 = null;
        itemView4.setOnClickListener(null);
        itemView4 = null;
    }
}
