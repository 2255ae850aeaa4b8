/*
 * Bubble popup that shows a fault code string in a shadowed bubble next to an anchor and closes
 * when the code is tapped. On API 33 and later, when the popup is set not to close on back, an
 * empty back callback is registered on the host window. backCallback is set when a callback is
 * registered and cleared on dismiss, which lets onShow register again after a dismiss and lets
 * onDismiss remove the callback.
 */
package com.dorritro.diag.carpal.widget;

import com.dorritro.diag.carpal.R;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.window.OnBackInvokedCallback;

import com.lxj.xpopup.core.BubbleAttachPopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.util.XPopupUtils;

public class faultCodePopupWindow extends BubbleAttachPopupView {
    public String code;
    /**
     * Held as Object and cast back to OnBackInvokedCallback when unregistering; null means no
     * callback is waiting to be removed.
     */
    private Object backCallback;
    public faultCodePopupWindow(Context context,String code) {
        super(context);
        this.code = code;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PopupInfo popupInfo = this.popupInfo;
            if (popupInfo != null && !popupInfo.isDismissOnBackPressed) {
                Window hostWindow = getHostWindow();
                if (hostWindow != null) {
                    // Empty back callback registered on the host window
                    registerEmptyBackCallback(hostWindow);
                }
            }
        }

        setBubbleBgColor(-1);
        // The shadow is 8 dp and the arrow is 10 dp by 9 dp with a 4 dp rounded tip, all converted
        // to pixels for the screen density.
        setBubbleShadowSize(XPopupUtils.dp2px(getContext(), 8));
        setBubbleShadowColor(Color.parseColor("#75B9B9B9"));
        setArrowWidth(XPopupUtils.dp2px(getContext(), 10));
        setArrowHeight(XPopupUtils.dp2px(getContext(), 9));
        setArrowRadius(XPopupUtils.dp2px(getContext(), 4));
        // Shows the code as given; tapping it closes the popup.
        TextView faultCode=(TextView) findViewById(R.id.tv);
        faultCode.setText(code);
        faultCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    @Override
    public void onShow() {
        super.onShow();
        // On the first showing onCreate has already registered a callback, so the null check skips
        // this. After onDismiss clears backCallback, the next showing registers a fresh one under
        // the same conditions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && backCallback == null) {
            PopupInfo popupInfo = this.popupInfo;
            if (popupInfo != null && !popupInfo.isDismissOnBackPressed) {
                Window hostWindow = getHostWindow();
                if (hostWindow != null) {
                    registerEmptyBackCallback(hostWindow);
                }
            }
        }
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Unregisters through whatever host window is current at dismiss. The field is cleared
        // even when no window is found, so a later show can register again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && backCallback != null) {
            Window hostWindow = getHostWindow();
            if (hostWindow != null) {
                hostWindow.getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback((OnBackInvokedCallback) backCallback);
            }
            backCallback = null;
        }
    }

    /**
     * Registers at default priority 0 and records the callback so onDismiss can remove it; the
     * empty body means back does nothing while it is registered.
     */
    private void registerEmptyBackCallback(Window hostWindow) {
        OnBackInvokedCallback callback = () -> {
        };
        hostWindow.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(0, callback);
        backCallback = callback;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_fault_code;
    }

}
