/*
 * Bubble popup with a flat colored background and an arrow shifted by a caller-given offset. On
 * API 33 and later, when the popup is set not to close on back, it keeps an empty back callback
 * registered on the host window only while shown. onCreate creates and registers the callback,
 * onDismiss unregisters it, and onShow registers it again on a later showing. The window, callback
 * and registered flag together record this state, so no callback is registered twice or left
 * behind.
 */
package com.dorritro.diag.carpal.widget;

import com.dorritro.diag.carpal.R;
import android.content.Context;
import android.os.Build;
import android.view.Window;
import android.window.OnBackInvokedCallback;

import androidx.core.content.ContextCompat;

import com.lxj.xpopup.core.BubbleAttachPopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.util.XPopupUtils;

public class VinTipsPopup extends BubbleAttachPopupView {

    /**
     * Copied into the bubble container at the end of onCreate; changing it afterwards does not
     * move the arrow.
     */
    public int arrowOffset;

    private Window backWindow;
    private OnBackInvokedCallback backCallback;
    /**
     * True only while backCallback is registered on backWindow. Every register and unregister step
     * updates it so the three fields agree.
     */
    private boolean backRegistered;

    public VinTipsPopup(Context context, int arrowOffset) {
        super(context);

        this.arrowOffset = arrowOffset;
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
                    if (backRegistered && backWindow != null && backCallback != null) {
                        backWindow.getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(backCallback);
                    }
                    backWindow = hostWindow;
                    backCallback = () -> {
                    };
                    hostWindow.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(0, backCallback);
                    backRegistered = true;
                }
            }
        }

        setBubbleBgColor(ContextCompat.getColor(getContext(), R.color.vin_tips_bubble_bg));
        setBubbleShadowSize(0);
        // Shadow size and color are both zeroed, so the bubble has no shadow. The arrow is 16 dp
        // by 8 dp with a 2 dp rounded tip.
        setBubbleShadowColor(0);
        setArrowWidth(XPopupUtils.dp2px(getContext(), 16));
        setArrowHeight(XPopupUtils.dp2px(getContext(), 8));
        setArrowRadius(XPopupUtils.dp2px(getContext(), 2));

        // When the bubble container is null the offset is skipped without any error.
        if (bubbleContainer != null)
            bubbleContainer.arrowOffset = arrowOffset;
    }

    @Override
    protected void onShow() {
        super.onShow();
        // On the first showing onCreate has already registered, so the flag skips this. After a
        // dismiss it re-registers the stored callback on the stored window, and it does nothing if
        // onCreate never stored them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !backRegistered && backWindow != null && backCallback != null) {
            backWindow.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(0, backCallback);
            backRegistered = true;
        }
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Removes the callback so back is handled normally once the popup is gone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && backRegistered && backWindow != null && backCallback != null) {
            backWindow.getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(backCallback);
            backRegistered = false;
        }
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.vin_tips_popup;
    }

}
