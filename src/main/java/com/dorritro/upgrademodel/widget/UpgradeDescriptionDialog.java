/*
 * A closable dialog filled by setContent and opened by showDialog, which does nothing while it is
 * already showing or its activity is finishing.
 */
package com.dorritro.upgrademodel.widget;

import android.app.Activity;
import android.content.Context;
import android.app.Dialog;
import android.widget.TextView;

import com.dorritro.upgrademodel.R;

/**
 * Shows what a firmware version changes: the version and its update notes, closed with OK.
 */
public class UpgradeDescriptionDialog extends Dialog {
    private final Activity activity;
    private final TextView versionText;
    private final TextView contentText;

    public UpgradeDescriptionDialog(Context context) {
        super(context);
        // A non-Activity context leaves this null, so showDialog then checks only isShowing.
        this.activity = context instanceof Activity ? (Activity) context : null;
        setContentView(R.layout.dialog_upgrade_description);
        versionText = findViewById(R.id.tv_description_version);
        contentText = findViewById(R.id.tv_description_content);
        // OK dismisses; the dialog keeps the default cancelable setting, so back closes it too.
        findViewById(R.id.btn_description_ok).setOnClickListener(v -> dismiss());
    }

    public void setContent(String version, String content) {
        versionText.setText(version);
        contentText.setText(content);
    }

    public void showDialog() {
        if ((activity == null || !activity.isFinishing()) && !isShowing()) {
            show();
        }
    }
}
