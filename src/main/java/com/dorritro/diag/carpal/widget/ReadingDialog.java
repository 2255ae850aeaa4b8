/*
 * Dialog with no title bar and a transparent window background, so only the dialog_reading layout
 * shows; the user cannot cancel it, so the code that shows it must also dismiss it.
 */
package com.dorritro.diag.carpal.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;

import com.dorritro.diag.carpal.R;

/**
 * A spinner with "Reading data..." shown while the screen waits for the vehicle's first live data.
 */
public class ReadingDialog extends Dialog {
    public ReadingDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_reading);
        // getWindow may return null, hence the check before clearing the background.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCancelable(false);
    }
}
