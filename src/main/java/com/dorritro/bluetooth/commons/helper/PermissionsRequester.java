/*
 * Checks a list of runtime permissions for an Activity or a Fragment host and asks the system only
 * for the ones not yet granted. checkAndRequest remembers the list and answers at once when
 * nothing is missing. Otherwise the host must forward its onRequestPermissionsResult here, and
 * that method checks the remembered list again. The callback has to be set before checkAndRequest,
 * or the immediate answer is lost.
 */
package com.dorritro.bluetooth.commons.helper;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks runtime permissions and requests the missing ones; the callback gets the permissions
 * that are still refused (an empty list when all are granted).
 */
public class PermissionsRequester {
    /**
     * onRequestPermissionsResult ignores results that carry any other request code.
     */
    private static final int REQUEST_CODE = 10086;

    public interface Callback {
        void onRequestResult(List<String> refusedPermissions);
    }

    private final Activity activity;
    private final Fragment fragment;
    private Callback callback;
    private final List<String> requested = new ArrayList<>();

    public PermissionsRequester(Activity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public PermissionsRequester(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    private Activity getActivity() {
        // requireActivity throws IllegalStateException when the fragment is not attached.
        return activity != null ? activity : fragment.requireActivity();
    }

    private List<String> getRefused(List<String> permissions) {
        List<String> refused = new ArrayList<>();
        Activity act = getActivity();
        for (String permission : permissions) {
            // Example: for [CAMERA, RECORD_AUDIO] with only CAMERA granted, the result is
            // [RECORD_AUDIO], kept in input order.
            if (ContextCompat.checkSelfPermission(act, permission) != PackageManager.PERMISSION_GRANTED) {
                refused.add(permission);
            }
        }
        return refused;
    }

    public void checkAndRequest(List<String> permissions) {
        // Each call replaces the remembered list, so a result that arrives later is judged against
        // the latest request only.
        requested.clear();
        requested.addAll(permissions);
        List<String> refused = getRefused(permissions);
        if (refused.isEmpty()) {
            if (callback != null) {
                callback.onRequestResult(refused);
            }
            return;
        }
        String[] array = refused.toArray(new String[0]);
        // A fragment asks through its own requestPermissions, so the answer reaches the fragment's
        // onRequestPermissionsResult rather than the activity's.
        if (fragment != null) {
            fragment.requestPermissions(array, REQUEST_CODE);
        } else {
            ActivityCompat.requestPermissions(activity, array, REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        if (callback != null) {
            // The permissions are checked anew instead of read from grantResults, so one granted
            // outside this request also counts as granted.
            callback.onRequestResult(getRefused(requested));
        }
    }
}
