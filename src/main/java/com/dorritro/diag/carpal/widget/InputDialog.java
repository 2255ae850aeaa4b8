/*
 * Wraps a full-screen dialog that has a message, an input field, two buttons and an on-screen car
 * keyboard. setPattern limits input length and allowed characters. For patterns without "*", it
 * creates a CarKeyBoardUtil, shows the keyboard and makes the window taller. Touching the field
 * shows the keyboard again later. The setters return this so calls can be chained before show().
 */
package com.dorritro.diag.carpal.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.dorritro.ble.R;
import com.dorritro.diag.carpal.utils.LimitInputTextWatcher;
import com.dorritro.diagnose.core.utils.CarKeyBoardUtil;

public class InputDialog {
    public Dialog dialog = null;

    public EditText inputEdit;
    public TextView messageView;
    public TextView leftButton;
    public TextView rightButton;
    public CarKeyboardView keyboardView;
    public FrameLayout keyboardContainer;

    public Context context;
    public CarKeyBoardUtil keyBoardUtil;
    public String inputPattern;

    public InputDialog(Context context) {
        this(context, "");
    }

    public InputDialog(Context context, String messageText) {
        this(context, messageText, 0f);
    }

    /**
     * The other constructors delegate here. Both buttons get default listeners that dismiss the
     * dialog.
     */
    public InputDialog(Context context, String messageText, float density) {
        this.context = context;

        dialog = new Dialog(context, R.style.mystyle);
        View contentView = View.inflate(context, R.layout.dialog_input, null);
        bindViews(contentView);
        dialog.setContentView(
                contentView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        );

        // An empty message leaves the layout's default text in place.
        if (!TextUtils.isEmpty(messageText)) {
            messageView.setText(messageText);
        }

        leftButton.setOnClickListener(v -> onLeftClick(v));
        rightButton.setOnClickListener(v -> onRightClick(v));
    }

    public final void bindViews(View contentView) {
        inputEdit = contentView.findViewById(R.id.et_input);
        messageView = contentView.findViewById(R.id.tv_message);
        leftButton = contentView.findViewById(R.id.btn_left);
        rightButton = contentView.findViewById(R.id.btn_right);
        keyboardView = contentView.findViewById(R.id.carkeyboardview);
        keyboardContainer = contentView.findViewById(R.id.ll_keyboard_container);

        messageView.setMovementMethod(new ScrollingMovementMethod());
        inputEdit.setOnTouchListener((v, event) -> onInputTouch(v, event));
    }

    /**
     * True only for a non-empty pattern with no "*". Such a pattern gets the keyboard and the
     * taller window.
     */
    public final boolean hasPlainPattern() {
        return !TextUtils.isEmpty(this.inputPattern) && !this.inputPattern.contains("*");
    }

    /**
     * Creates the keyboard helper on first touch if setPattern has not already done so, and shows
     * it when hidden. Returning false lets the EditText still handle the touch for focus and
     * cursor placement.
     */
    public final boolean onInputTouch(View v, MotionEvent event) {
        if (!TextUtils.isEmpty(inputPattern) && !inputPattern.contains("*")) {
            if (keyBoardUtil == null) {
                keyBoardUtil = new CarKeyBoardUtil(keyboardContainer, keyboardView, inputEdit, InputDialog.this.inputPattern);
            }
            if (keyBoardUtil.getVisibility() == View.GONE || keyBoardUtil.getVisibility() == View.INVISIBLE) {
                keyBoardUtil.show();
            }
        }
        return false;
    }

    public final void onLeftClick(View v) {
        dismissDialog();
    }

    public final void onRightClick(View v) {
        dismissDialog();
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * The width is always the app screen width. The height changes only for plain patterns, to the
     * app screen height minus the status bar.
     */
    public final void adjustDialogSize() {
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();

        params.width = ScreenUtils.getAppScreenWidth();
        if (hasPlainPattern()) {
            params.height = ScreenUtils.getAppScreenHeight() - BarUtils.getStatusBarHeight();
        }

        dialog.getWindow().setAttributes(params);
    }


    public InputDialog setMessage(String message) {
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(message);
        return this;
    }


    public InputDialog setInputText(String message) {
        inputEdit.setText(message);
        return this;
    }

    public String getInputText() {
        if (inputEdit != null) {
            return inputEdit.getText().toString();
        }
        return "";
    }

    /**
     * A textId of 0 or less keeps the current text. A null listener keeps the default dismiss
     * behaviour.
     */
    public InputDialog setLeftButton(int textId, View.OnClickListener listener) {
        leftButton.setVisibility(View.VISIBLE);
        if (textId > 0) {
            leftButton.setText(textId);
        }
        if (listener != null) {
            leftButton.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * inputPattern is assigned before adjustDialogSize because that method reads it through
     * hasPlainPattern. A null pattern throws at pattern.length().
     */
    public InputDialog setPattern(String pattern) {
        this.inputPattern = pattern;
        adjustDialogSize();
        EditText editText = inputEdit;
        // The maximum length always equals the pattern's length. Example: "0000" allows four
        // characters and, through the "0" branch, digits only.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(pattern.length())});
        if (!TextUtils.isEmpty(pattern) && !pattern.contains("*")) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(pattern.length())});
            // The first character picks the character filter, and only the first matching prefix
            // applies. Each call to this method adds a further watcher.
            if (pattern.startsWith("0")) {
                editText.addTextChangedListener(new LimitInputTextWatcher(editText, "[^0-9]"));
            } else if (pattern.startsWith("A")) {
                editText.addTextChangedListener(new LimitInputTextWatcher(editText, "[^A-Z]"));
            } else if (pattern.startsWith("F")) {
                editText.addTextChangedListener(new LimitInputTextWatcher(editText, "[^0-9A-F]"));
            } else if (pattern.startsWith("V")) {
                editText.addTextChangedListener(new LimitInputTextWatcher(editText, "[^0-9A-Z\\- && [^I] && [^O] && [^Q] ]"));
            } else if (pattern.startsWith("#")) {
                editText.addTextChangedListener(new LimitInputTextWatcher(editText, "[^0-9.+*/\\-]"));
            } else if (pattern.startsWith("B")) {
                editText.addTextChangedListener(new LimitInputTextWatcher(editText, "[^0-9A-Z]"));
            } else if (!TextUtils.isEmpty(pattern)) {
                editText.addTextChangedListener(new LimitInputTextWatcher(editText, "[^" + pattern.replace("\\", "\\\\").replace("-", "\\-") + "]"));
            }
            if (!inputPattern.contains("*")) {
                if (keyBoardUtil == null) {
                    keyBoardUtil = new CarKeyBoardUtil(keyboardContainer, keyboardView, inputEdit, InputDialog.this.inputPattern);
                }
                if (pattern.startsWith("V")) {
                    keyboardView.setMaskChangeColor(pattern);
                }
                if (keyBoardUtil.getVisibility() == View.GONE || keyBoardUtil.getVisibility() == View.INVISIBLE) {
                    keyBoardUtil.show();
                }
            }

        }
        return this;
    }

    /**
     * Same rules as setLeftButton, applied to the right button.
     */
    public InputDialog setRightButton(int textId, View.OnClickListener listener) {
        rightButton.setVisibility(View.VISIBLE);
        if (textId > 0) {
            rightButton.setText(textId);
        }
        if (listener != null) {
            rightButton.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * The dialog is made non-cancelable, so only the buttons or dismissDialog close it.
     */
    public void show() {
        if (dialog != null) {
            dialog.setCancelable(false);
            dialog.show();
        }
    }
}
