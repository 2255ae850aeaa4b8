package com.dorritro.diag.carpal.widget;

import android.app.Activity;

import com.lxj.xpopup.XPopup;
import com.dorritro.diag.carpal.R;

/**
 * Tells the user that the connected VCI is not the device chosen in the app. One dialog at a time: while it
 * is showing, further calls do nothing.
 */
public class SNDiffDialogManager {
    private static SNDiffDialogManager instance;
    private CommonDialog dialog;

    public static synchronized SNDiffDialogManager getInstance() {
        if (instance == null) {
            instance = new SNDiffDialogManager();
        }
        return instance;
    }

    public void showDialog(Activity activity) {
        if (activity == null || activity.isFinishing() || (dialog != null && dialog.isShow())) {
            return;
        }
        dialog = new CommonDialog(activity, () -> dialog = null,
                activity.getString(R.string.sn_diff_tip), activity.getString(R.string.app_confirm));
        new XPopup.Builder(activity).dismissOnTouchOutside(false).asCustom(dialog).show();
    }
}
