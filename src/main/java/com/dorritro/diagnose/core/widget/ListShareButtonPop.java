/*
 * Shows an anchored popup with three share options: e-mail, QR code and SD card. Tapping any
 * option dismisses the popup and then passes the tapped view to the one listener given at
 * construction, which can tell the options apart by id. On Android 13 and later, when the popup is
 * set not to close on back, an empty back callback is registered on the host window in onCreate
 * and again in onShow, and unregistered in onDismiss. This lets the host swallow back gestures
 * while the popup is up.
 */
package com.dorritro.diagnose.core.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.window.OnBackInvokedCallback;

import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.dorritro.diagnose.view.R;

/**
 * Built only in code, because the click listener must be supplied at construction.
 */
@SuppressLint("ViewConstructor")
public class ListShareButtonPop extends AttachPopupView {
    public Context context;

    /**
     * Receives the tapped option view after dismiss has been called. It may be null, in which case
     * taps only dismiss the popup.
     */
    public View.OnClickListener clickListener;

    public TextView emailText,qrCodeText,sdCardText;

    /**
     * Kept together with backCallback so onDismiss can unregister the same callback object from
     * the same dispatcher. Both stay null below Android 13 or when back dismissal is allowed.
     */
    private Window backWindow;

    private OnBackInvokedCallback backCallback;

    public ListShareButtonPop(Context context, View.OnClickListener clickListener) {
        super(context);
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_list_share_button;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PopupInfo popupInfo = this.popupInfo;
            if (popupInfo != null && !popupInfo.isDismissOnBackPressed) {
                Window hostWindow = getHostWindow();
                if (hostWindow != null) {
                    // No-op back callback on the host window
                    backWindow = hostWindow;
                    backCallback = () -> { };
                    // Priority 0 is the dispatcher's default priority.
                    hostWindow.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(0, backCallback);
                }
            }
        }
        emailText = findViewById(R.id.tv_email);
        qrCodeText = findViewById(R.id.tv_qr_code);
        sdCardText = findViewById(R.id.tv_sd_card);
        this.setElevation(20f);
        // dismiss runs before the listener, so a listener that opens another screen starts with
        // this popup already closing.
        qrCodeText.setOnClickListener(v -> {
            dismiss();
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        });
        emailText.setOnClickListener(v -> {
            dismiss();
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        });

        sdCardText.setOnClickListener(v -> {
            dismiss();
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        });
    }

    @Override
    protected void onShow() {
        super.onShow();
        // backCallback is set only when onCreate found a host window, so backWindow is non-null
        // whenever this guard passes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && backCallback != null) {
            backWindow.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(0, backCallback);
        }
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && backCallback != null) {
            backWindow.getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(backCallback);
        }
    }
}
