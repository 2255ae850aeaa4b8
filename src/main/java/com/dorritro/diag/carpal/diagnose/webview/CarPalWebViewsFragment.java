/*
 * Supplies the inherited WebViewsFragment with this app's own webview layout, and passes the
 * diagnose interface given to the constructor straight to the superclass.
 */
package com.dorritro.diag.carpal.diagnose.webview;

import com.dorritro.diag.carpal.R;
import com.dorritro.diagnose.core.module.diagnose.webview.WebViewsFragment;
import com.dorritro.diagnose.module.IDiagnoseAidlInterface;

public class CarPalWebViewsFragment extends WebViewsFragment {

    public CarPalWebViewsFragment(IDiagnoseAidlInterface diagnoseAdil) {
        super(diagnoseAdil);
    }

    @Override
    public int getLayoutId() {
        return R.layout.carpal_fragment_webview;
    }
}
