/*
 * A popup with one box and an optional cancel button, and it never closes itself. Confirm passes
 * the trimmed text to onPositive, or shows an error when that text is empty. Cancel only calls
 * onNegative. The caller decides when to dismiss, and may report a rejected text through setError.
 */
package com.dorritro.diagnose.core.widget;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorritro.diagnose.view.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * A centred box asking for one text (the gateway account): cancel, or confirm with the text. The
 * caller closes it once the text is accepted, or shows why not with setError.
 */
public class EditInputDialog extends CenterPopupView {

    public interface OnClickListener {
        void onNegative();

        void onPositive(String text);
    }

    /**
     * False hides the cancel button, so the user can only confirm.
     */
    private final boolean showCancel;
    /**
     * True hides the typed characters as a password.
     */
    private final boolean password;
    private final String text;
    private final OnClickListener listener;
    /**
     * Bound in onCreate; until then setError does nothing.
     */
    private TextView errorView;

    public EditInputDialog(@NonNull Context context, boolean showCancel, boolean password, String text, OnClickListener listener) {
        super(context);
        this.showCancel = showCancel;
        this.password = password;
        this.text = text;
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_edit_input;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        EditText inputView = findViewById(R.id.et_edit_input);
        errorView = findViewById(R.id.tv_edit_input_error);
        TextView cancelView = findViewById(R.id.tv_edit_input_cancel);
        TextView confirmView = findViewById(R.id.tv_edit_input_confirm);
        if (password) {
            inputView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        inputView.setText(text);
        errorView.setVisibility(View.GONE);
        cancelView.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        // Only reports the tap; dismissing is up to the listener.
        cancelView.setOnClickListener(v -> listener.onNegative());
        confirmView.setOnClickListener(v -> {
            String value = inputView.getText().toString().trim();
            if (TextUtils.isEmpty(value)) {
                setError(getContext().getString(R.string.edit_input_empty));
                return;
            }
            // Cleared before onPositive runs, so an error the listener sets with setError stays
            // visible.
            errorView.setVisibility(View.GONE);
            // Gets the text trimmed, e.g. " abc " arrives as "abc".
            listener.onPositive(value);
        });
    }

    public void setError(String error) {
        if (errorView != null) {
            errorView.setText(error);
            errorView.setVisibility(View.VISIBLE);
        }
    }
}
