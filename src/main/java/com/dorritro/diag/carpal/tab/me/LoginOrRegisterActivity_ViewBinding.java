/*
 * Binds LoginOrRegisterActivity's name and login text views and routes clicks on the login and
 * register views to its onClick(View). unbind clears the two fields and both listeners, and
 * rejects a second call.
 */
package com.dorritro.diag.carpal.tab.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorritro.ble.R;

public class LoginOrRegisterActivity_ViewBinding implements Unbinder {
    public LoginOrRegisterActivity target;

    public View loginView;
    public View registerView;

    public LoginOrRegisterActivity_ViewBinding(LoginOrRegisterActivity target, View source) {
        this.target = target;

        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        // tv_login is looked up once and used both as a field and as a click source: castView
        // checks that this same view is a TextView before storing it.
        loginView = Utils.findRequiredView(source, R.id.tv_login,"field 'tv_login' and method 'onClick'");
        target.tv_login = Utils.castView(loginView, R.id.tv_login, "field 'tv_login'", TextView.class);
        loginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // tv_register has no field, only a debounced listener kept in registerView for unbind.
        registerView = Utils.findRequiredView(source, R.id.tv_register, "method 'onClick'");
        registerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        LoginOrRegisterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_name = null;
        target.tv_login = null;

        loginView.setOnClickListener(null);
        loginView = null;
        registerView.setOnClickListener(null);
        registerView = null;
    }
}
