/*
 * A popup with three boxes: the address starts empty, and title and text start from the
 * constructor values. Send checks the trimmed address against Android's e-mail pattern. An empty
 * or bad address shows an error on its box and keeps the popup open. A good one goes to the
 * listener with the title and text as edited, then the popup closes. Cancel closes it without
 * calling the listener.
 */
package com.dorritro.diagnose.core.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorritro.diagnose.view.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Sends a list result by e-mail: the address to send to, with the title and text filled in from
 * the list and editable. Send hands the three on once the address is valid.
 */
public class DiagnoseSendEmailDialog extends CenterPopupView {

    public interface OnSendListener {
        void onSend(String mailbox, String title, String content);
    }

    private final String title;
    private final String content;
    /**
     * Called on every valid Send without a null check, so it must not be null.
     */
    private final OnSendListener listener;

    public DiagnoseSendEmailDialog(@NonNull Context context, String title, String content, OnSendListener listener) {
        super(context);
        this.title = title;
        this.content = content;
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_diagnose_send_email;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        EditText mailboxView = findViewById(R.id.et_send_email_mailbox);
        EditText titleView = findViewById(R.id.et_send_email_title);
        EditText contentView = findViewById(R.id.et_send_email_content);
        TextView cancelView = findViewById(R.id.tv_send_email_cancel);
        TextView sendView = findViewById(R.id.tv_send_email_send);
        titleView.setText(title);
        contentView.setText(content);
        cancelView.setOnClickListener(v -> dismiss());
        sendView.setOnClickListener(v -> {
            String mailbox = mailboxView.getText().toString().trim();
            if (TextUtils.isEmpty(mailbox) || !Patterns.EMAIL_ADDRESS.matcher(mailbox).matches()) {
                mailboxView.setError(getContext().getString(R.string.email_format_error));
                return;
            }
            // Sends the boxes' current text, not the constructor values; only the address is
            // trimmed.
            listener.onSend(mailbox, titleView.getText().toString(), contentView.getText().toString());
            dismiss();
        });
    }
}
