/*
 * Centered dialog with an optional title, a scrollable message and up to two buttons. Each text
 * passed to the constructor is shown only when non-empty, and the divider between the buttons
 * appears only when both buttons exist. Either button reports to the listener and then closes the
 * dialog: cancel reports -1 and confirm reports 0.
 */
package com.dorritro.diag.carpal.widget;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.dorritro.ble.R;

public class UpgradDialog extends CenterPopupView {

    public String title, content, cancelText, sureText;
    /**
     * Applied to the message text in onCreate, so a new value must be set before the dialog is
     * first created.
     */
    public int gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;

    public TextView tvTitle, tvCancel, tvSure;
    public View divider;
    public TextView tvContent;

    /**
     * May be null; both buttons still close the dialog without it.
     */
    public UpgradDialog.OnClickListener listener;

    public interface OnClickListener {
        void onClick(int actionData);
    }

    public UpgradDialog(Context context, String title, String content, String cancelText, String sureText, UpgradDialog.OnClickListener listener) {
        super(context);
        this.title = title;
        this.content = content;
        this.cancelText = cancelText;
        this.sureText = sureText;
        this.listener = listener;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PopupInfo popupInfo = this.popupInfo;
            // On API 33 and later, while the dialog is set not to close on back, the empty
            // callback takes the back gesture, so pressing back leaves the dialog open.
            if (popupInfo != null && !popupInfo.isDismissOnBackPressed) {
                Window hostWindow = getHostWindow();
                if (hostWindow != null) {
                    // Empty back callback registered on the host window
                    hostWindow.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(0, () -> {
                    });
                }
            }
        }

        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvContent.setGravity(gravity);
        tvCancel = findViewById(R.id.tv_cancel);
        tvSure = findViewById(R.id.tv_sure);
        divider = findViewById(R.id.view_line_two);

        tvTitle.setText(title);
        // Null or empty strings hide their view with GONE, so the layout closes the gap. For
        // example, a dialog given only sureText shows a single button.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tvContent.setText(content);
        tvContent.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        tvCancel.setText(cancelText);
        tvCancel.setVisibility(TextUtils.isEmpty(cancelText) ? View.GONE : View.VISIBLE);
        tvSure.setText(sureText);
        tvSure.setVisibility(TextUtils.isEmpty(sureText) ? View.GONE : View.VISIBLE);
        // The line between the buttons is dropped when either button is missing. Nothing here
        // shows it again, so this is final for the instance.
        if (TextUtils.isEmpty(cancelText) || TextUtils.isEmpty(sureText)) {
            divider.setVisibility(View.GONE);
        }

        tvCancel.setOnClickListener(v -> {
            if (listener != null) {
                // The listener runs before dismiss, receiving -1 for cancel.
                listener.onClick(-1);
            }
            dismiss();
        });
        tvSure.setOnClickListener(v -> onSureClick(v));
        // Lets a long message scroll inside its text view.
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    private void onSureClick(View v){
        if (listener != null) {
            listener.onClick(0);
        }
        dismiss();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.layout_dialog_upgrad;
    }
}
