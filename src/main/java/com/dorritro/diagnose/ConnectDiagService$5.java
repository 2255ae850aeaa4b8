package com.dorritro.diagnose;

import android.content.DialogInterface;

import com.dorritro.lms.sdk.LMS;

/**
 * Holds the submission arguments so they can be replayed once the user logs in.
 */
class ConnectDiagService$5 implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Any button starts the login, because the index is ignored.
        LMS.getInstance().dialogLogin(new ConnectDiagService$5$1(this));
    }
    public final ConnectDiagService service;
    public final int type;
    public final byte[] data;
    public final int length;

    public ConnectDiagService$5(ConnectDiagService service, int type, byte[] data, int length) {
        this.service = service;
        this.type = type;
        this.data = data;
        this.length = length;
    }
}
