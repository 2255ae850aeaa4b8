/*
 * Binds MainActivity's view fields to views found in its layout, in ButterKnife style. The
 * constructor fills each field once, and unbind nulls them so the activity no longer holds the
 * views. Binding has to happen after the layout is set, because every lookup is required and a
 * missing id makes the lookup throw with the field named in the message. unbind may be called only
 * once per binding.
 */
package com.dorritro.diag.carpal;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorritro.diag.carpal.widget.DragCustomerView;
import com.dorritro.diagnose.core.widget.NoscrollViewPager;

public class MainActivity_ViewBinding  implements Unbinder {
    public MainActivity target;

    public MainActivity_ViewBinding(MainActivity target, View view) {
        this.target = target;

        target.mViewPage = Utils.findRequiredViewAsType(view, R.id.view_page, "field 'mViewPage'", NoscrollViewPager.class);
        target.rb_home = Utils.findRequiredViewAsType(view, R.id.rb_home, "field 'rb_home'", RadioButton.class);
        target.rb_mall = Utils.findRequiredViewAsType(view, R.id.rb_mall, "field 'rb_mall'", RadioButton.class);
        target.rb_server = Utils.findRequiredViewAsType(view, R.id.rb_server, "field 'rb_server'", RadioButton.class);
        target.rb_me = Utils.findRequiredViewAsType(view, R.id.rb_me, "field 'rb_me'", RadioButton.class);
        // view_dot is kept as a plain View, so no cast is checked for it.
        target.view_dot = Utils.findRequiredView(view, R.id.view_dot, "field 'view_dot'");
        target.iv_test_light_program = Utils.findRequiredViewAsType(view, R.id.iv_test_light_program,
                 "field 'iv_test_light_program'", DragCustomerView.class);
        target.drag_custom_view= Utils.findRequiredViewAsType(view, R.id.drag_custom_view,
                "field 'drag_custom_view'", DragCustomerView.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any second unbind call fail the null check above.
        this.target = null;

        target.mViewPage = null;
        target.rb_home = null;
        target.rb_mall = null;
        target.rb_server = null;
        target.rb_me = null;
        target.view_dot = null;
        target.iv_test_light_program = null;
        target.drag_custom_view = null;
    }
}
