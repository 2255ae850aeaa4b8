package com.dorritro.diag.carpal.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

/**
 * Receiver registration that Android 14 (API 34) accepts: from API 34 on, a receiver registered at
 * run time must say whether other apps may reach it. Its callers only hear this app's own broadcasts,
 * so other apps can't reach it, on older systems too (ContextCompat passes the flag from API 33 on).
 */
public abstract class Android34 {

    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        return ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }
}
