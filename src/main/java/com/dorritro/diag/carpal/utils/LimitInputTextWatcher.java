/*
 * Filters an EditText as the user types: after each change it removes every match of regex, strips
 * leading control characters and spaces, writes the result back, shows the clear button only when
 * text remains, and copies the text into inputBox.defaultValue. A delegate watcher, if set,
 * receives every callback before this filtering. regex describes characters to drop, not
 * characters to keep.
 */
package com.dorritro.diag.carpal.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.diagnose.service.jni.diagnostic.bean.InputBean;

/**
 * 输入框正则判断
 */
public class LimitInputTextWatcher implements TextWatcher {
    //正则表达式
    public String regex;
    //默认正则表达式
    public String defaultRegex = "[\u4E00-\u9FA5 ]";
    public EditText editText;
    public ImageView clearButton; // 清除按钮引用
    public InputBean.InputBox inputBox;
    /**
     * Gets each callback first, so its afterTextChanged sees the unfiltered text.
     */
    public TextWatcher delegateWatcher;

    /**
     * @param regex 正则表达式(过滤正则)
     */
    public LimitInputTextWatcher(EditText editText, String regex) {
        this.editText = editText;
        this.regex = regex;
    }

    /**
     * @param regex 过滤的正则表达式
     * @param data 要过滤的文本
     * @return 已经过滤完成的字符串
     */
    public final String filterByRegex(String regex, String data) {
        // Every match is deleted, so with a regex of "[^0-9]" the text "a1b2" becomes "12".
        String filter = data.replaceAll(regex, "");
        return filter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (delegateWatcher != null) {
            delegateWatcher.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (delegateWatcher != null) {
            delegateWatcher.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (delegateWatcher != null) {
            delegateWatcher.afterTextChanged(s);
        }
        //获取输入框的内容
        String data = s.toString();
        LLogNoWrite.logE("bcf","LimitInputTextWatcher--InputAdapter--afterTextChanged111---" +s.toString().length() + "--内容="+s+"--regex=" + regex );
        //过滤完成，取得结果
        String finalData = filterByRegex(regex, data);
        //设置效果,先解除监听设置值之后再添加监听（否则会出现死循环）

        editText .removeTextChangedListener(this);
        int length = s.length();
        // The editor, the clear button and inputBox.defaultValue all use the filtered text with
        // leading whitespace removed.
        String strs = finalData.replaceFirst("^[\\x00-\\x20]+", "");
        // While this watcher is detached, the replace fires no callback into it or its delegate.
        s.replace(0, length, strs);

        //恢复输入框的监听
        editText.addTextChangedListener(this);

        // 控制清除按钮显示/隐藏
        if (clearButton != null) {
            clearButton.setVisibility(strs.length() == 0 ? View.GONE : View.VISIBLE);
        }
        // 将最终的内容重新赋值给实体类属性
        if(inputBox!=null){
            inputBox.defaultValue = strs;
            LLogNoWrite.logE("bcf","LimitInputTextWatcher--InputAdapter--afterTextChanged222---" +
                    " inputBox.defaultValue="+inputBox.defaultValue );
        }
    }
}
