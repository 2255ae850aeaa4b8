/*
 * Popup attached to an anchor view, showing a hint with a close text and arrow icons. The
 * constructor keeps the caller's click listener, and onCreate binds the views, makes the close
 * text dismiss the popup and then forward the click, and tints both arrows with the card color.
 * doAfterShow then sets the icons by which side of the anchor the popup opened on.
 */
package com.dorritro.diag.carpal.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.window.OnBackInvokedDispatcher;

import androidx.core.content.ContextCompat;

import com.lxj.xpopup.core.AttachPopupView;
import com.dorritro.ble.R;

public class TroubleAIHintPop extends AttachPopupView {

    /**
     * Context kept for the color lookups in onCreate.
     */
    public Context popupContext;

    public TextView closeText;
    public LinearLayout contentLayout;
    public ImageView leftIcon, rightIcon;
    public ImageView defaultIcon, activeIcon;
    /**
     * The unqualified OnClickListener is View.OnClickListener, inherited through the popup's View
     * superclass; it may be null.
     */
    public OnClickListener clickListener;

    public TroubleAIHintPop(Context context, OnClickListener clickListener) {
        super(context);
        popupContext = context;
        this.clickListener = clickListener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.trouble_ai_hint_pop;
    }

    @Override
    public void doAfterShow() {
        super.doAfterShow();
        // Uses the views bound in onCreate. When the popup shows above its anchor, the active and
        // right icons show and the default icon hides; otherwise the reverse.
        if (isShowUp) {
            defaultIcon.setVisibility(GONE);
            activeIcon.setVisibility(VISIBLE);
            rightIcon.setVisibility(VISIBLE);
        } else {
            defaultIcon.setVisibility(VISIBLE);
            activeIcon.setVisibility(GONE);
            rightIcon.setVisibility(GONE);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Same back handling as TransferHelpPop: an empty callback on Android 13 and up when
        // popupInfo.isDismissOnBackPressed is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (popupInfo != null && !popupInfo.isDismissOnBackPressed) {
                Window popupWindow = getHostWindow();
                if (popupWindow != null) {
                    popupWindow.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, () ->{});
                }
            }
        }
        // These lookups must run before doAfterShow, which reads defaultIcon, activeIcon and
        // rightIcon.
        closeText = findViewById(R.id.tv_close);
        contentLayout = findViewById(R.id.ll_content);
        defaultIcon = findViewById(R.id.iv_hint_default);
        activeIcon = findViewById(R.id.iv_hint_active);
        leftIcon = findViewById(R.id.iv_left);
        rightIcon = findViewById(R.id.iv_right);

        // The popup is dismissed first, then the listener receives the close view; with no
        // listener, the close text only dismisses.
        closeText.setOnClickListener(view -> {
            dismiss();
            if (clickListener != null) clickListener.onClick(view);
        });

        // SRC_IN keeps each icon's shape and alpha and replaces its color with the card color.
        leftIcon.setColorFilter(ContextCompat.getColor(popupContext, R.color.diagnose_card), PorterDuff.Mode.SRC_IN);
        rightIcon.setColorFilter(ContextCompat.getColor(popupContext, R.color.diagnose_card), PorterDuff.Mode.SRC_IN);

    }
}
