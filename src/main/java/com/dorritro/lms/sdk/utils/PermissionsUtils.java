/*
 * Runs one run-time permission request at a time: chekPermissions stores the callback and tip and
 * asks only for the permissions not yet granted, and onRequestPermissionsResult, which the
 * activity must forward, reports the outcome once. The shared instance holds that pending state
 * between the two calls.
 */
package com.dorritro.lms.sdk.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for run-time permissions and tells the result. The activity must hand its
 * onRequestPermissionsResult on to this class.
 */
public class PermissionsUtils {
    /**
     * Results with any other request code are ignored, so other requests of the same activity pass
     * through untouched.
     */
    private static final int REQUEST_CODE = 0x1234;
    private static PermissionsUtils instance;
    /**
     * A later chekPermissions call replaces a callback still waiting, so only the last caller is
     * told.
     */
    private IPermissionsResult mPermissionsResult;
    private String mTip;

    public interface IPermissionsResult {
        void passPermissions();

        void forbidPermission();
    }

    public static PermissionsUtils getInstance() {
        if (instance == null) {
            instance = new PermissionsUtils();
        }
        return instance;
    }

    /**
     * Calls passPermissions at once when all are granted; otherwise asks for the missing ones.
     * @param tip shown when the user refuses
     */
    public void chekPermissions(Activity activity, String[] permissions, IPermissionsResult result, String tip) {
        mPermissionsResult = result;
        mTip = tip;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            // When every permission is already granted, the callback runs synchronously and no
            // dialog is shown.
            result.passPermissions();
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || mPermissionsResult == null) {
            return;
        }
        IPermissionsResult result = mPermissionsResult;
        // Cleared before the callback runs, so a repeated delivery of the same result is ignored.
        mPermissionsResult = null;
        if (grantResults.length == 0) {
            // An empty result array (an interrupted request) counts as a refusal, shown without
            // the tip.
            result.forbidPermission();
            return;
        }
        for (int grant : grantResults) {
            // A single refusal is enough to fail the whole request.
            if (grant != PackageManager.PERMISSION_GRANTED) {
                if (!TextUtils.isEmpty(mTip)) {
                    Toast.makeText(activity, mTip, Toast.LENGTH_SHORT).show();
                }
                result.forbidPermission();
                return;
            }
        }
        result.passPermissions();
    }
}
