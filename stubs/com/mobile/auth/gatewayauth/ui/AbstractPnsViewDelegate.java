// Stand-in for the Aliyun phone-number one-key login SDK (com.mobile.auth.gatewayauth), which no registry here serves.
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

/** Fills in a custom layout of the authorisation page once it is inflated. */
public abstract class AbstractPnsViewDelegate {
    private View rootView;

    public abstract void onViewCreated(View view);

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public View getRootView() {
        return rootView;
    }

    public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }
}
