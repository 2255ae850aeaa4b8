package com.dorritro.diag.carpal.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

/**
 * Receiver registration that Android 14 accepts: a receiver registered at run time must say whether other
 * apps may reach it. The diagnosis service sends from its own process, so the receivers are exported.
 */
public class Android34 {
    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_EXPORTED);
    }
}
