package com.dorritro.diagnose.core.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorritro.diagnose.view.R;

/**
 * The wait shown while the gateway account logs in; it can be cancelled, and shows the server's
 * error code when the login fails.
 */
public class FcaLoadingDialog {

    private final Dialog dialog;
    private final ProgressBar progressBar;
    private final TextView messageView;

    public FcaLoadingDialog(Context context, View.OnClickListener cancelListener) {
        dialog = new Dialog(context, R.style.loading_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_fca_loading, null);
        progressBar = view.findViewById(R.id.pb_fca_loading);
        messageView = view.findViewById(R.id.tv_fca_loading_message);
        view.findViewById(R.id.tv_fca_loading_cancel).setOnClickListener(cancelListener);
        dialog.setContentView(view);
        dialog.setCancelable(false);
    }

    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        messageView.setText(R.string.fca_logging_in);
        dialog.show();
    }

    public boolean isLoadingShowing() {
        return dialog.isShowing();
    }

    public void closeLoading() {
        dialog.dismiss();
    }

    /** Shows that the login failed with the server's code; the dialog stays until cancelled. */
    public void showError(int code, Activity activity) {
        if (activity.isFinishing()) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        messageView.setText(activity.getString(R.string.fca_login_failed_code, String.valueOf(code)));
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
