/*
 * Dialog that inflates dialog_guide, fills its title and content, and reports which of its two
 * controls the user tapped. It cannot be cancelled with back or a touch outside, so the user
 * closes it only through close, which dismisses first and then passes 0 for the go button or 1 for
 * the close icon to the listener, when one was given.
 */
package com.dorritro.diag.carpal.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorritro.diag.carpal.R;
import com.dorritro.diag.carpal.listener.CallBackListener;

/**
 * A one-time notice with a title and a text. The listener gets 0 when the user opens what it announces and
 * 1 when it is closed.
 */
public class GuideDialog extends Dialog {
    private final String title;
    private final String content;
    private final CallBackListener listener;

    public GuideDialog(@NonNull Context context, String title, String content, CallBackListener listener) {
        super(context);
        this.title = title;
        this.content = content;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature is requested before setContentView, as Dialog requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_guide);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCancelable(false);
        ((TextView) findViewById(R.id.tv_guide_title)).setText(title);
        ((TextView) findViewById(R.id.tv_guide_content)).setText(content);
        findViewById(R.id.tv_guide_go).setOnClickListener(v -> close(0));
        findViewById(R.id.iv_guide_close).setOnClickListener(v -> close(1));
    }

    private void close(int code) {
        dismiss();
        if (listener != null) {
            listener.onCallBack(code);
        }
    }
}
