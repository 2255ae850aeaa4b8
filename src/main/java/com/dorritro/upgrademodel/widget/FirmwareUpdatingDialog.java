/*
 * A cancel-proof progress dialog whose title and percent the caller sets while it is open;
 * showDialog and dismissDialog check the current state first, so repeated calls do nothing and a
 * finishing activity gets no new window.
 */
package com.dorritro.upgrademodel.widget;

import android.app.Activity;
import android.content.Context;
import android.app.Dialog;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorritro.upgrademodel.R;

/**
 * Shown while the firmware is sent to the VCI: a title with the step, and the progress in percent.
 * It can't be cancelled; the upgrade screen closes it.
 */
public class FirmwareUpdatingDialog extends Dialog {
    private final Activity activity;
    private final TextView titleText;
    private final TextView progressText;
    private final ProgressBar progressBar;

    public FirmwareUpdatingDialog(Context context) {
        super(context);
        // Only an Activity context lets showDialog skip a finishing screen; any other context
        // leaves this null and that check passes.
        this.activity = context instanceof Activity ? (Activity) context : null;
        setContentView(R.layout.dialog_firmware_updating);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        titleText = findViewById(R.id.tv_updating_title);
        progressText = findViewById(R.id.tv_updating_progress);
        progressBar = findViewById(R.id.pb_updating);
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        // The label shows the same int the bar gets, so 42 reads "42%".
        progressText.setText(progress + "%");
    }

    public void updateProgress(float progress) {
        // The cast truncates, so 99.9 shows as 99 and 100% appears only once progress reaches 100.
        setProgress((int) progress);
    }

    public boolean isDialogShowing() {
        return isShowing();
    }

    public void showDialog() {
        if ((activity == null || !activity.isFinishing()) && !isShowing()) {
            show();
        }
    }

    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }
}
