/*
 * Renders each InputBox of an input dialog as a row with a caption, an edit field, a clear icon, a
 * marquee hint and a history dropdown icon. A row whose type contains "combo" acts as a picker:
 * the keyboard and cursor are off, and taps are reported to HistoryListener. A row whose type
 * contains "input" gets a LimitInputTextWatcher picked by the first character of its mask, which
 * limits which characters and how many can be typed. getItemViewType returns the position, so no
 * row's holder is reused for another row. hashMap records which positions already have a watcher,
 * so rebinding does not stack a second one, and watcherMap lets setItems detach the old watchers.
 */
package com.dorritro.diagnose.core.module.diagnose.input.adapter;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.diagnose.core.module.diagnose.input.db.InputHistoryBeanUtils;
import com.dorritro.diagnose.core.utils.LimitInputTextWatcher;
import com.dorritro.diagnose.service.jni.diagnostic.bean.InputBean;
import com.dorritro.diagnose.view.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * input盒子颗粒
 */
public class InputAdapter extends RecyclerView.Adapter {
    public Context context;
    public HistoryListener historyListener;
    // 数据
    public List<InputBean.InputBox> items = new ArrayList<>();
    // 下次绑定时把光标移到末尾
    public boolean mask;
    // 是否需要转译
    public boolean translated = false;
    // 是否刷新了
    public boolean flag = false;
    // 触摸事件
    public View.OnTouchListener touchListener;
    // 子项页面id
    public int layoutId;

    public String action = "";

    //用HashMap存放
    public HashMap<Integer, Boolean> hashMap = new HashMap<>();
    /**
     * Keyed by EditText; a later put for the same field replaces the recorded watcher.
     */
    public HashMap<EditText, LimitInputTextWatcher> watcherMap = new HashMap<>();

    public InputAdapter(Context context) {
        this.context = context;
        layoutId = R.layout.layout_inputbox;
    }

    @Override
    public int getItemViewType(int position) {
        // Giving every position its own view type keeps RecyclerView from moving a holder, with
        // its attached watcher, to another row.
        return position;
    }

    /**
     * A null argument leaves the current data untouched. hashMap is cleared so the rebind this
     * schedules sets watchers up again, and removeWatcher detaches the watchers from the previous
     * data set.
     */
    public void setItems(List<InputBean.InputBox> items) {
        if (this.items == null || items == null) {
            return;
        }
        this.items.clear();
        this.items.addAll(items);
        hashMap.clear();
        notifyDataSetChanged();
        flag = false;
        removeWatcher();
    }

    public List<InputBean.InputBox> getItems() {
        return this.items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new ViewHolder(v);
    }

    public void setTouchListener(View.OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * Setting flag means the redraw changes only the captions and does not attach watchers again
     * to rows already recorded in hashMap.
     */
    public void setTranslated(boolean isTranslated) {
        this.translated = isTranslated;
        // 需要刷新
        flag = true;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        ViewHolder holder = (ViewHolder) holder1;
        InputBean.InputBox entity = items.get(position);
        // For masks containing F, V, A or B the default value is stored back upper-cased.
        // Locale.ENGLISH keeps locale rules such as Turkish dotted i from changing letters.
        if (entity.mask.contains("F") || entity.mask.contains("V") || entity.mask.contains("A") || entity.mask.contains("B")) {
            entity.defaultValue = entity.defaultValue.toUpperCase(Locale.ENGLISH);
        }
        // Removes the literal two characters backslash and r, but only to decide whether the
        // caption is visible; the caption text itself uses the raw content.
        String content = entity.content.replaceAll("\\\\r", "");
        holder.tvContent.setVisibility(StringUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        // 若是需要转译并且代表转译的字段有信息
        if (this.translated) {
            // 如果转译的字段为空便显示原文
            holder.tvContent.setText(TextUtils.isEmpty(entity.contentTranslate) ? entity.content : entity.contentTranslate);
        } else {
            // 原文
            holder.tvContent.setText(entity.content);
        }
        // The dropdown shows only when history exists for this row. While the row is open it shows
        // the up arrow and is disabled, so it cannot be opened twice.
        setIvDropShow(holder.ivDrop, entity);
        holder.ivDrop.setImageResource(entity.isOpen ? R.drawable.ic_diagnose_input_up : R.drawable.ic_diagnose_input_down);
        holder.ivDrop.setEnabled(!entity.isOpen);
        holder.ivDrop.setOnClickListener(v -> onDropClick(holder, entity, v));
        LLogNoWrite.logE("bcf", "InputAdapter--defaultValue=" + entity.defaultValue + "--mask=" + entity.mask + "--action="+action);
        // The type is matched with contains, so a type holding both words is treated as a combo.
        if (entity.type.contains("combo")) {
            holder.etText.setShowSoftInputOnFocus(false);
            holder.etText.setCursorVisible(false);
            holder.ivClose.setVisibility(View.GONE);
            holder.etText.setOnClickListener(v -> onComboClick(holder, entity, v));
        } else if (entity.type.contains("input")) {
            holder.etText.setShowSoftInputOnFocus(true);
            holder.etText.setCursorVisible(true);
            holder.ivClose.setVisibility(TextUtils.isEmpty(entity.defaultValue) ? View.GONE : View.VISIBLE);
            holder.etText.setOnClickListener(null);
        }
        // Combo rows only mark their position in hashMap and get no watcher; input rows get their
        // filter and watcher.
        if (!flag || hashMap.get(position) == null) {
            if (entity.type.contains("combo")) {
                setMask(position, holder, null, true);
            } else if (entity.type.contains("input")) {
                setupInputFilter(entity, holder, position);
            }
        }
        // Set after the watcher is attached, so the watcher also sees this programmatic text.
        holder.etText.setText(entity.defaultValue);
        holder.etText.setHint(null);
        if (!TextUtils.isEmpty(entity.hint)) {
            holder.tvMarqueeHint.setText(entity.hint);
            holder.tvMarqueeHint.setSelected(true);
        } else {
            // 没有说明则不设置
            holder.tvMarqueeHint.setText("");
        }
        // 如果数据不为空则需要隐藏提示
        if (!TextUtils.isEmpty(entity.defaultValue)) {
            holder.tvMarqueeHint.setVisibility(View.GONE);
        } else {
            holder.tvMarqueeHint.setVisibility(View.VISIBLE);
        }
        // The height is reset to wrap content on every bind, whatever size the field had before.
        ViewGroup.LayoutParams params = holder.etText.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.etText.setLayoutParams(params);
        // The entity is tagged on the field so the shared touch listener can tell which row was
        // touched.
        holder.etText.setTag(entity);
        // 设置触碰事件
        holder.etText.setOnTouchListener(touchListener);
        holder.itemView.setOnClickListener(this::onItemClick);
        // One-shot request: the first bound row with a visible cursor (an input row) uses it and
        // moves the cursor to the end of its text. Combo rows have the cursor off and leave the
        // request for the next row.
        if (holder.etText.isCursorVisible() && mask) {
            mask = false;
            holder.etText.setSelection(holder.etText.getText().toString().length());
        }
    }

    /**
     * With flag_mask true (combo) the position is only marked. Otherwise the watcher is attached
     * only when the position is not yet in hashMap, so a second bind of the same position attaches
     * nothing.
     */
    public final void setMask(int position, ViewHolder holder, LimitInputTextWatcher hexTextWatcher, boolean flag_mask) {
        if (flag_mask) {
            hashMap.putIfAbsent(position, true);
        } else {
            LLogNoWrite.logE("bcf", "InputAdapter--设置mask==hashMap.get(position)=" + hashMap.get(position));

            if (hashMap.get(position) == null) {
                hashMap.put(position, true);
                watcherMap.put(holder.etText, hexTextWatcher);
                holder.etText.addTextChangedListener(hexTextWatcher);
            }
        }
    }

    /**
     * 设置下拉图标的显示隐藏
     *
     * @param ivDrop 下拉图标
     * @param entity 数据
     */
    public final void setIvDropShow(ImageView ivDrop, InputBean.InputBox entity) {
        // History is looked up on every bind by type, mask and inputContent, and an empty result
        // hides the icon.
        List list = InputHistoryBeanUtils.getInputHistory(entity.type, entity.mask, entity.inputContent);
        LLogNoWrite.logE("bcf", "InputAdapter--setIvDropShow--list=" + list.size());
        ivDrop.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void setupInputFilter(InputBean.InputBox entity, ViewHolder holder, int position) {
        EditText editText = holder.etText;
        ImageView ivClose = holder.ivClose;
        TextView textView = holder.tvMarqueeHint;
        String mask = entity.mask;
        LimitInputTextWatcher hexTextWatcher = null;
        // With an empty mask the watcher gets no pattern and no mask, and no length filter is set.
        if (TextUtils.isEmpty(mask)) {
            setMask(position, holder, new LimitInputTextWatcher(editText, textView, "", entity, ivClose, ""), false);

        } else {
            // The mask's length caps the input, e.g. the mask "FFFF" allows at most 4 characters.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mask.length())});
            // The first character of the mask picks the class of disallowed characters: '0' keeps
            // digits, 'A' upper-case letters, 'F' hex digits, '#' digits and . + * / -, 'B'
            // digits, upper-case letters and hyphen, and '*' sets no pattern.
            if (mask.startsWith("0")) {
                hexTextWatcher = new LimitInputTextWatcher(editText, textView, "[^0-9]", entity, ivClose, mask);
            } else if (mask.startsWith("A")) {
                hexTextWatcher = new LimitInputTextWatcher(editText, textView, "[^A-Z]", entity, ivClose, mask);
            } else if (mask.startsWith("F")) {
                hexTextWatcher = new LimitInputTextWatcher(editText, textView, "[^0-9A-F]", entity, ivClose, mask);
            } else if (mask.startsWith("V")) {
                hexTextWatcher = new LimitInputTextWatcher(editText, textView, "[^0-9A-Z- && [^I] && [^O] && [^Q] ]", entity, ivClose, mask);
            } else if (mask.startsWith("#")) {
                hexTextWatcher = new LimitInputTextWatcher(editText, textView, "[^0-9.+*/\\-]", entity, ivClose, mask);
            } else if (mask.startsWith("B")) {
                hexTextWatcher = new LimitInputTextWatcher(editText, textView, "[^0-9A-Z-]", entity, ivClose, mask);
                // B, * and the fallback attach the watcher here, and the call after the chain then
                // finds the position already in hashMap and does nothing.
                setMask(position, holder, hexTextWatcher, false);
            } else if (mask.startsWith("*")) {
                hexTextWatcher = new LimitInputTextWatcher(editText, textView, "", entity, ivClose, mask);
                setMask(position, holder, hexTextWatcher, false);
            } else {
                if (!TextUtils.isEmpty(mask)) {
                    // Any other mask makes its own characters the allowed set, with backslash and
                    // hyphen escaped so they count literally, e.g. the mask "XY-" gives "[^XY\-]".
                    hexTextWatcher = new LimitInputTextWatcher(editText, textView, "[^" + mask.replace("\\", "\\\\").replace("-", "\\-") + "]", entity, ivClose, mask);
                    setMask(position, holder, hexTextWatcher, false);
                }
            }
        }
        if (hexTextWatcher != null) {
            setMask(position, holder, hexTextWatcher, false);
        }
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * 点击下拉框
     *
     * @param v      视图
     * @param entity 数据
     */
    public final void onDropClick(RecyclerView.ViewHolder holder, InputBean.InputBox entity, View v) {
        if (null != historyListener) {
            // Reports the holder's layout position at the moment of the click, not the position it
            // was bound at.
            historyListener.onHistorySelected(v, holder.getLayoutPosition(), entity);
        }
    }

    /**
     * 点击下拉框
     *
     * @param v      视图
     * @param entity 数据
     */
    public final void onComboClick(RecyclerView.ViewHolder holder, InputBean.InputBox entity, View v) {
        // A tap on a combo field goes to the same listener call as the dropdown icon, so both are
        // handled the same way.
        if (null != historyListener) {
            historyListener.onHistorySelected(v, holder.getLayoutPosition(), entity);
        }
    }

    /**
     * 点击子项
     *
     * @param v 视图
     */
    public final void onItemClick(View v) {
        // A tap on the row outside the field asks the listener to hide the keyboard.
        LLogNoWrite.logE("bcf", "InputAdapter--隐藏键盘3333");
        if (null != historyListener) {
            historyListener.onHideKeyboard(v);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void disableTranslation() {
        // 禁用转译
        this.translated = false;
    }

    /**
     * 刷新过数据
     */
    public void requestSelectionFix() {
        // Read and reset by the next bind of a row whose cursor is visible.
        this.mask = true;

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView tvContent;
        public EditText etText;
        public ImageView ivClose;
        public TextView tvMarqueeHint;
        public ImageView ivDrop;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tvContent = itemView.findViewById(R.id.tv_content);
            etText = itemView.findViewById(R.id.et_text);
            this.tvMarqueeHint = itemView.findViewById(R.id.tv_marquee_hint);
            ivClose = itemView.findViewById(R.id.iv_close);
            ivDrop = itemView.findViewById(R.id.iv_drop);
        }
    }

    public void setHistoryListener(HistoryListener historyListener) {
        this.historyListener = historyListener;
    }

    public interface HistoryListener {
        void onHistorySelected(View v, int pos, InputBean.InputBox entity);

        void onHideKeyboard(View v);
    }

    /**
     * Detaches each recorded watcher from its EditText. An exception is printed and ends the loop,
     * leaving the remaining watchers attached.
     */
    public final void removeWatcher() {
        try {
            for (Map.Entry entry : watcherMap.entrySet()) {
                LLogNoWrite.logE("bcf", "InputAdapter--刷新解除监听解除监听--LimitInputTextWatcher--" + "Key = " + entry.getKey() + ", Value = " + entry.getValue());
                ((EditText) entry.getKey()).removeTextChangedListener((TextWatcher) entry.getValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
