/*
 * Filters text typed into an EditText and keeps related views in step with it. After each change
 * it forwards the callback to an optional external watcher and strips matches of filterRegex. It
 * then copies the result into the InputBox default value, grows the field to fit its text up to
 * 260dp and toggles the empty hint and clear button.
 */
package com.dorritro.diagnose.core.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.diagnose.service.jni.diagnostic.bean.InputBean;

import java.util.Locale;

public class LimitInputTextWatcher implements TextWatcher {
    public EditText editText;
    public TextView emptyHintView;

    public String filterRegex;
    public InputBean.InputBox inputBox;
    public ImageView clearButton;
    public String inputCode;

    public String chineseFilterRegex = "[\u4E00-\u9FA5 ]";
    /**
     * -1 means the field's starting height has not been captured yet.
     */
    public int originalHeight = -1;
    public int maxHeightPx;
    /**
     * Gets every callback first; in afterTextChanged it runs before filtering.
     */
    public TextWatcher externalWatcher;


    public LimitInputTextWatcher(EditText editText, TextView emptyHintView, String filterRegex, InputBean.InputBox inputBox, ImageView ivClearText, String inputCode) {
        this.editText = editText;
        this.emptyHintView = emptyHintView;
        this.filterRegex = filterRegex;
        this.inputBox = inputBox;
        this.clearButton = ivClearText;
        this.inputCode = inputCode;
        // Clearing sets the text to empty, which runs afterTextChanged and so hides the clear
        // button.
        ivClearText.setOnClickListener(this::clearText);
        this.maxHeightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 260, editText.getResources().getDisplayMetrics());

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (externalWatcher != null) {
            externalWatcher.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (externalWatcher != null) {
            externalWatcher.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (externalWatcher != null) {
            externalWatcher.afterTextChanged(s);
        }
        // The listener is removed while s is replaced; otherwise the replace would call
        // afterTextChanged on this watcher again.
        editText.removeTextChangedListener(this);
        String originalText = s.toString();
        String filteredText;
        if (TextUtils.isEmpty(filterRegex)) {
            filteredText = originalText;
        } else {
            String textToFilter = originalText;
            // For input codes starting with F, V, A or B, letters are uppercased first, so "ab1"
            // becomes "AB1" before filtering.
            if (!TextUtils.isEmpty(inputCode) && (inputCode.startsWith("F") || inputCode.startsWith("V") ||
                    inputCode.startsWith("A") || inputCode.startsWith("B"))) {
                //把部分输入框中的a-z替换成大写
                textToFilter = originalText.toUpperCase(Locale.ENGLISH);
            }
            // Matches of filterRegex are removed, then leading whitespace.
            filteredText = textToFilter.replaceAll(filterRegex, "").replaceFirst("^[\\x00-\\x20]+", "");
        }
        // Replacing only on a change avoids an edit when the text already passes the filter.
        if (!originalText.equals(filteredText)) {
            s.replace(0, s.length(), filteredText);
        }

        editText.addTextChangedListener(this);

        // 更新 inputBox 的 defaultValue
        if (inputBox != null) {
            // Runs after filtering, so the stored default holds the filtered text.
            inputBox.defaultValue = s.toString();
            LLogNoWrite.logW("bcf", "LimitInputTextWatcher--InputAdapter--afterTextChanged--- inputBox.defaultValue=" + inputBox.defaultValue);
        }

        if (emptyHintView != null) {
            if (s.length() > 0) {
                emptyHintView.setVisibility(View.GONE);
                // The first height is saved before switching to WRAP_CONTENT, so clearing the
                // field can restore it.
                if (originalHeight == -1) {
                    originalHeight = editText.getHeight(); // 获取原始高度并只获取一次
                }
                ViewGroup.LayoutParams layoutParams = editText.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 自适应内容高度
                editText.setLayoutParams(layoutParams);
                // Posted so the check runs after layout, when getHeight reflects the new content.
                editText.post(this::limitHeight);
            } else {
                emptyHintView.setVisibility(View.VISIBLE);
                // If no height was ever saved, the layout is left alone.
                if (originalHeight != -1) {
                    // 恢复原始高度
                    ViewGroup.LayoutParams layoutParams = editText.getLayoutParams();
                    layoutParams.height = originalHeight;
                    editText.setLayoutParams(layoutParams);
                }
            }
        }
        if (clearButton != null) {
            clearButton.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Caps the field at maxHeightPx; the next non-empty change sets WRAP_CONTENT again and posts
     * this check again.
     */
    public final void limitHeight() {
        if (editText.getHeight() > maxHeightPx) { // 限制最大高度为 260dp
            ViewGroup.LayoutParams layoutParams = editText.getLayoutParams();
            layoutParams.height = maxHeightPx;
            editText.setLayoutParams(layoutParams);
        }
    }

    public final void clearText(View v) {
        editText.setText("");
    }
}
