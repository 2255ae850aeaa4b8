/*
 * Shows a centred popup with an editable name field that starts with file's name, plus a clear
 * icon and cancel and confirm buttons that both dismiss it. On API 33 and above it can block the
 * back gesture. onCreate registers an empty back callback, onDismiss unregisters it, and onShow
 * registers it again when the popup is shown after a dismiss. file must be set before onCreate,
 * which reads it.
 */
package com.dorritro.diag.carpal.widget;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import com.lxj.xpopup.core.CenterPopupView;
import com.dorritro.ble.R;
import com.dorritro.diag.carpal.utils.TextUtil;

import java.io.File;

public class LiveDataDialog extends CenterPopupView {
    public File file;
    /**
     * Stays null when no blocking is needed. onShow and onDismiss then do nothing.
     */
    private OnBackInvokedCallback backCallback;
    /**
     * Tracks whether backCallback is currently registered, so it is never registered twice or
     * unregistered when not registered.
     */
    private boolean backCallbackRegistered;

    protected LiveDataDialog(Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.preview_layout;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // On Android 13 and later, when popupInfo.isDismissOnBackPressed is false, an empty back callback is registered
        // so the back gesture does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (popupInfo != null && !popupInfo.isDismissOnBackPressed) {
                Window window = getHostWindow();
                if (window != null) {
                    // 拦截系统返回手势，不做处理
                    backCallback = () -> {
                    };
                    window.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, backCallback);
                    backCallbackRegistered = true;
                }
            }
        }


        final TextView tv_cancel = findViewById(R.id.tv_cancel);
        final TextView tv_sure = findViewById(R.id.tv_sure);

        final EditText et_name = findViewById(R.id.et_name);
        final TextView tv_title = findViewById(R.id.tv_title);
        et_name.setText(file.getName());
        // Applies TextUtil's invalid-character filter to the name field.
        TextUtil.setInvalidCharFilter(et_name);


        final ImageView iv_clear = findViewById(R.id.iv_clear);
        tv_title.setText(R.string.video_preview);
        iv_clear.setOnClickListener(v -> {
            et_name.setText("");
        });
        tv_cancel.setOnClickListener(v -> {
            onCancelClick(v);
        });
        tv_sure.setOnClickListener(v -> {
            onSureClick(tv_sure, et_name, v);
        });
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Re-registers only a callback created in onCreate that onDismiss has since removed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && backCallback != null && !backCallbackRegistered) {
            Window window = getHostWindow();
            if (window != null) {
                window.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, backCallback);
                backCallbackRegistered = true;
            }
        }
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && backCallback != null && backCallbackRegistered) {
            Window window = getHostWindow();
            if (window != null) {
                window.getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(backCallback);
            }
            // Cleared even when no window is found, so the next onShow tries to register again.
            backCallbackRegistered = false;
        }
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    public final void onSureClick(TextView tv_cancel, EditText et_name, View v) {
        dismiss();
    }
}
