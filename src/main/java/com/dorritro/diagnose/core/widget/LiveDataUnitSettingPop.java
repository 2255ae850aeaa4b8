/*
 * Anchored popup that offers a choice between two unit labels. Tapping either label dismisses the
 * popup and passes the tapped view to the listener, which can tell them apart by id; an empty
 * label keeps the text from the layout. On Android 13 and later, with back dismissal disabled, an
 * empty back callback is registered on the host window. backCallbackWindow records where that
 * callback is registered, so onShow registers only when nothing is registered and onDismiss
 * unregisters it and clears the record, keeping one registration per showing.
 */
package com.dorritro.diagnose.core.widget;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.window.OnBackInvokedCallback;

import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.dorritro.diagnose.view.R;

public class LiveDataUnitSettingPop extends AttachPopupView {
    public Context context;
    public String unit1Text,unit2Text;
    public View.OnClickListener onClickListener;
    /**
     * Created once in onCreate and reused for every later showing.
     */
    private OnBackInvokedCallback backCallback;
    /**
     * Non-null exactly while backCallback is registered on that window; onShow and onDismiss use
     * it as the registration flag.
     */
    private Window backCallbackWindow;

    public LiveDataUnitSettingPop(Context context, String unit1, String unit2,View.OnClickListener onClickListener) {
        super(context);
        this.context = context;
        this.onClickListener = onClickListener;
        this.unit1Text = unit1;
        this.unit2Text = unit2;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_live_data_unit_setting;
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
                    backCallback = () -> { };
                    hostWindow.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(0, backCallback);
                    backCallbackWindow = hostWindow;
                }
            }
        }
        TextView unit1 = findViewById(R.id.tv1);
        TextView unit2 = findViewById(R.id.tv2);

        if(!TextUtils.isEmpty(unit1Text)) {
            unit1.setText(unit1Text);
        }

        if(!TextUtils.isEmpty(unit2Text)) {
            unit2.setText(unit2Text);
        }

        unit1.setOnClickListener(v -> {
            dismiss();
            if (onClickListener != null) {
                onClickListener.onClick(v);
            }
        });
        // Same behaviour as the first unit, routed through onUnit2Clicked.
        unit2.setOnClickListener(v -> onUnit2Clicked(v));
    }
    @Override
    protected void onShow() {
        super.onShow();
        // Skips when a callback is already registered, as on the first show right after onCreate.
        // After a dismiss the field is null, so the callback is registered again on the current
        // host window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && backCallback != null && backCallbackWindow == null) {
            Window hostWindow = getHostWindow();
            if (hostWindow != null) {
                hostWindow.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(0, backCallback);
                backCallbackWindow = hostWindow;
            }
        }
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && backCallbackWindow != null) {
            backCallbackWindow.getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(backCallback);
            backCallbackWindow = null;
        }
    }

    /**
     * Dismisses first, so the popup is already closing when the listener reacts to the second
     * choice.
     */
    private void onUnit2Clicked(View v) {
        dismiss();
        if (onClickListener != null) {
            onClickListener.onClick(v);
        }
    }


}
