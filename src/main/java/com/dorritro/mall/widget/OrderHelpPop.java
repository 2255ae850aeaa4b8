package com.dorritro.mall.widget;

import android.content.Context;
import android.os.Build;
import android.view.Window;
import android.window.OnBackInvokedDispatcher;

import com.lxj.xpopup.core.AttachPopupView;
import com.dorritro.tdmall.R;

public class OrderHelpPop extends AttachPopupView {

    public OrderHelpPop(Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_order_help;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // This applies only on Android 13 and later, when popupInfo is present and popupInfo.isDismissOnBackPressed is
        // false. An empty callback is then registered on the host window, so a back gesture that
        // reaches it does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && popupInfo != null && !popupInfo.isDismissOnBackPressed) {
            Window dialogWindow = getHostWindow();
            if (dialogWindow != null) {
                dialogWindow.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, OrderHelpPop::onBackInvoked);
            }
        }
    }

    private static void onBackInvoked() {
    }
}
