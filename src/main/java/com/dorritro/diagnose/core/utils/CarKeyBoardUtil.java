/*
 * Drives an on-screen KeyboardView that types into an EditText in place of the system input
 * method. A constructor picks the key layout from the first character of keyType and calls
 * setupKeyboard. setupKeyboard loads the layout, turns off the system soft input for the field by
 * reflection and attaches keyActionListener. Key presses edit the text at the cursor. show and
 * hide toggle the container view if one was given, otherwise the keyboard view, and report 0 or -1
 * through CallBackListener.onProgress. onChangeListener, if set, receives every key code after it
 * is applied.
 */
package com.dorritro.diagnose.core.utils;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dorritro.diagnose.core.listener.CallBackListener;
import com.dorritro.diagnose.core.widget.CarKeyboardView;
import com.dorritro.diagnose.view.R;

import java.lang.reflect.Method;

/**
 * @description 工具类封装
 */

public class CarKeyBoardUtil {
    public KeyboardView keyboardView;
    public Keyboard keyboard;
    public EditText editText;
    public CallBackListener callBackListener;
    public View containerView;
    public OnChangeListener onChangeListener = null;

    /**
     * 自定义软键盘 可以选择键盘的类型
     *
     * @param keyboardView 键盘视图，设置键盘的监听事件。
     * @param editText     键盘的结果显示。
     * @param keyType      键盘的类型
     */
    public CarKeyBoardUtil(View containerView, KeyboardView keyboardView, EditText editText, String keyType) {
        // Delegates with no CallBackListener, so show and hide report no progress.
        this(containerView, keyboardView, editText, keyType, null);
    }

    public CarKeyBoardUtil(View containerView, KeyboardView keyboardView, EditText editText, String keyType, CallBackListener callBackListener) {
        this.editText = editText;
        this.callBackListener = callBackListener;
        // Prefixes V and B both load the full keyboard. Any other prefix, including an empty
        // keyType, loads nothing: keyboardView stays null, getVisibility reports GONE, and show
        // and hide return early. A null keyType throws.
        if (keyType.startsWith("0")) {
            setupKeyboard(containerView, keyboardView, R.xml.keyboard_number);
        } else if (keyType.startsWith("A")) {
            setupKeyboard(containerView, keyboardView, R.xml.keyboard_a);
        } else if (keyType.startsWith("F")) {
            setupKeyboard(containerView, keyboardView, R.xml.keyboard_f);
        } else if (keyType.startsWith("V")) {
            setupKeyboard(containerView, keyboardView, R.xml.keyboard_all);
        } else if (keyType.startsWith("#")) {
            setupKeyboard(containerView, keyboardView, R.xml.keyboard_number_symbol);
        } else if (keyType.startsWith("B")) {
            setupKeyboard(containerView, keyboardView, R.xml.keyboard_all);
        }
    }

    public CarKeyBoardUtil(View containerView, KeyboardView keyboardView, EditText edit) {
        editText = edit;
        setupKeyboard(containerView, keyboardView, R.xml.keyboard_all);
    }

    public int getVisibility() {
        // The container takes precedence over the keyboard view, matching show and hide.
        if (containerView != null) {
            return containerView.getVisibility();
        } else if (keyboardView != null) {
            return keyboardView.getVisibility();
        }
        return View.GONE;
    }


    public void hide() {
        if (containerView != null) {
            if (containerView.getVisibility() == View.VISIBLE)
                containerView.setVisibility(View.GONE);
        } else if (keyboardView == null) {
            return;
        } else if (keyboardView.getVisibility() == View.VISIBLE) {
            keyboardView.setVisibility(View.GONE);
        }
        // Reported on every call, even when the view was already hidden.
        if (callBackListener != null)
            callBackListener.onProgress(-1);
    }

    public void show() {
        if (containerView != null) {
            int visibility = containerView.getVisibility();
            if (visibility == View.GONE || visibility == View.INVISIBLE) {
                containerView.setVisibility(View.VISIBLE);
            }
        } else if (keyboardView == null) {
            return;
        } else {
            int visibility = keyboardView.getVisibility();
            if (visibility == View.GONE || visibility == View.INVISIBLE) {
                keyboardView.setVisibility(View.VISIBLE);
            }
        }
        // Moves the cursor to the end so typed keys append.
        editText.setSelection(editText.getText().toString().length());
        if (callBackListener != null)
            callBackListener.onProgress(0);
    }


    public final void setupKeyboard(View containerView, KeyboardView keyboardView, int keyboard) {
        this.containerView = containerView;
        this.keyboardView = keyboardView;
        // Needs editText already set, which is why every constructor assigns it before calling
        // here.
        this.keyboard = new Keyboard(editText.getContext(), keyboard);
        Class<EditText> cls = EditText.class;
        Method method2;
        try {
            // Both calls share one try, so the first failing lookup or invoke skips the rest and
            // is only printed; the keyboard setup below still runs.
            method2 = cls.getMethod("setShowSoftInputOnFocus", new Class[]{Boolean.TYPE});
            method2.setAccessible(true);
            method2.invoke(editText, new Object[]{Boolean.FALSE});

            method2 = cls.getMethod("setSoftInputShownOnFocus", new Class[]{Boolean.TYPE});
            method2.setAccessible(true);
            method2.invoke(editText, new Object[]{Boolean.FALSE});
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 为键盘设置监听器
        this.keyboardView.setOnKeyboardActionListener(keyActionListener);
        this.keyboardView.setKeyboard(this.keyboard);
        this.keyboardView.setEnabled(true);
        this.keyboardView.setPreviewEnabled(true);//预览
    }

    public KeyboardView.OnKeyboardActionListener keyActionListener = new KeyboardView.OnKeyboardActionListener() {

        @Override
        public void onPress(int primaryCode) {
            if (keyboardView instanceof CarKeyboardView) {
                CarKeyboardView carKeyboardView = (CarKeyboardView) keyboardView;
                // Without a V-prefixed maskText, only positive key codes show a preview, so
                // special keys with negative codes show none. With a V mask, negative codes and
                // the three listed codes also show no preview.
                if (TextUtils.isEmpty(carKeyboardView.maskText) || !carKeyboardView.maskText.startsWith("V")) {
                    keyboardView.setPreviewEnabled(primaryCode > 0);
                } else if (primaryCode < 0 || primaryCode == 81 || primaryCode == 79 || primaryCode == 73)
                    keyboardView.setPreviewEnabled(false);
                else {
                    keyboardView.setPreviewEnabled(true);
                }
            }


        }

        @Override
        public void onRelease(int i) {

        }

        @Override
        public void onKey(int i, int[] ints) {
            Editable elt = editText.getText();
            int start = editText.getSelectionStart();
            switch (i) {
                case Keyboard.KEYCODE_DELETE: //删除按钮
                    // Removes the character before the cursor; nothing happens at position 0 or on
                    // empty text.
                    if (elt != null && elt.length() > 0 && start > 0) {
                        elt.delete(start - 1, start);
                    }
                    break;
                case Keyboard.KEYCODE_DONE: //完成
                    // Normally the hide is posted 20 ms later through hideRunnable, which also
                    // reports -1. The direct hide below runs only if hideRunnable was set to null,
                    // and it reports no progress.
                    if (hideRunnable != null) {
                        keyboardView.postDelayed(hideRunnable, 20);
                        break;
                    }
                    if (containerView != null) {
                        containerView.setVisibility(View.GONE);
                    } else {
                        keyboardView.setVisibility(View.GONE);
                    }
                    break;
                default:
                    // Any other code is inserted as one character at the cursor; for example, code
                    // 65 inserts "A".
                    elt.insert(start, Character.toString((char) i));
                    break;
            }
            // Called for every key after the edit, including delete and done.
            if (onChangeListener != null) {
                onChangeListener.onChange(i);
            }
        }


        @Override
        public void onText(CharSequence charSequence) {

        }

        @Override
        public void swipeLeft() {

        }

        @Override
        public void swipeRight() {

        }

        @Override
        public void swipeDown() {

        }

        @Override
        public void swipeUp() {

        }
    };

    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            // Same rules as hide, run as a posted task.
            if (containerView != null) {
                if (containerView.getVisibility() == View.VISIBLE)
                    containerView.setVisibility(View.GONE);
            } else if (keyboardView != null) {
                if (keyboardView.getVisibility() == View.VISIBLE)
                    keyboardView.setVisibility(View.GONE);
            }
            if (callBackListener != null)
                callBackListener.onProgress(-1);
        }
    };

    public interface OnChangeListener {
        void onChange(int primaryCode);
    }
}
