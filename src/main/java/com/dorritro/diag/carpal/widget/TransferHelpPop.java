/*
 * Bubble popup attached to an anchor view, with a fixed layout styled in onCreate: a card-colored
 * background, corner radius 20, a 6 dp shadow, and a 16 by 8 dp arrow with 2 dp rounding.
 */
package com.dorritro.diag.carpal.widget;

import android.content.Context;
import android.os.Build;
import android.view.Window;
import android.window.OnBackInvokedDispatcher;

import androidx.core.content.ContextCompat;

import com.lxj.xpopup.core.BubbleAttachPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.dorritro.ble.R;

public class TransferHelpPop extends BubbleAttachPopupView {

    public Context popupContext;

    public TransferHelpPop(Context context) {
        super(context);
        popupContext = context;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.bubble_attach_funny_text;
    }

    @Override
    public void doAfterShow() {
        super.doAfterShow();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // On Android 13 and up, when the popup is set not to dismiss on back, an empty callback is
        // registered on the host window, so back invocations reach it and do nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (popupInfo != null && !popupInfo.isDismissOnBackPressed) {
                Window popupWindow = getHostWindow();
                if (popupWindow != null) {
                    popupWindow.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, () ->{});
                }
            }
        }
        setBubbleBgColor(ContextCompat.getColor(getContext(), R.color.diagnose_card));
        setBubbleRadius(20);
        setBubbleShadowSize(XPopupUtils.dp2px(getContext(), 6F));
        // 0 is the ARGB value for fully transparent.
        setBubbleShadowColor(0);
        setArrowWidth(XPopupUtils.dp2px(getContext(), 16F));
        setArrowHeight(XPopupUtils.dp2px(getContext(), 8F));
        setArrowRadius(XPopupUtils.dp2px(getContext(), 2F));
    }
}
