/*
 * Binds rows of a message-box data list, each showing a name, a live value with its unit, and an
 * optional limit or reference line. convert fills each row from its bean, and the public
 * showTranslate flag picks which name it shows. Names go into an ExpandTextView whose setup is
 * deferred with post. That setup caps the name at two lines and opens the full name in a dialog
 * through the view's callback.
 */
package com.dorritro.diagnose.core.module.diagnose.msgbox;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorritro.diagnose.core.module.diagnose.msgbox.bean.MsgBoxDsItemBean;
import com.dorritro.diagnose.core.utils.ScreenUtil;
import com.dorritro.diagnose.core.widget.ClassicDialog;
import com.dorritro.diagnose.core.widget.ExpandTextView;
import com.dorritro.diagnose.view.R;

import java.util.List;

public class MsgBoxDsAdapter extends BaseQuickAdapter<MsgBoxDsItemBean, MsgBoxDsAdapter.ViewHolder> {

    /**
     * Assigning this directly does not refresh visible rows; setShowTranslate also rebinds them.
     */
    public boolean showTranslate = false; // 默认不显示翻译

    public MsgBoxDsAdapter(List<MsgBoxDsItemBean> items) {
        super(R.layout.item_msgbox_ds, items);
    }

    @Override
    public void convert(ViewHolder holder, MsgBoxDsItemBean item) {
        // The translated name is used only when the flag is on and a translation exists; otherwise
        // strName is shown.
        String nameText = showTranslate ? (TextUtils.isEmpty(item.strNameTranslate) ? item.strName : item.strNameTranslate) : item.strName;
        bindNameView(holder.nameView, nameText);
        bindValueText(holder.liveValueView, item.strValue, item.strUnit);
        // Both bounds show "min － max". With neither, strReference is shown, or the line is hidden
        // if that is empty too. With one, a one-sided form is shown, e.g. empty strMin and strMax
        // "5" give "<=5".
        if (!TextUtils.isEmpty(item.strMin) && !TextUtils.isEmpty(item.strMax)) {
            holder.limitView.setVisibility(View.VISIBLE);
            holder.limitView.setText(item.strMin + " － " + item.strMax);
        } else if (TextUtils.isEmpty(item.strMin) && TextUtils.isEmpty(item.strMax)) {
            if (!TextUtils.isEmpty(item.strReference)) {
                holder.limitView.setVisibility(View.VISIBLE);
                holder.limitView.setText(item.strReference);
            } else {
                holder.limitView.setVisibility(View.GONE);
            }
        } else {
            holder.limitView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(item.strMin)) {
                holder.limitView.setText("<=" + item.strMax);
            } else if (TextUtils.isEmpty(item.strMax)) {
                holder.limitView.setText(">=" + item.strMin);
            }
        }
    }

    public void setShowTranslate(boolean showTranslate) {
        this.showTranslate = showTranslate;
        // Rebinding every row is needed so rows already on screen pick up the other name.
        notifyDataSetChanged();
    }

    
    /**
     * The value and unit are joined by one space, so the unit spans start at va.length()+1,
     * skipping it. For example, "12.5" and "V" give "12.5 V": the value is styled over 0–4 and the
     * unit over 5–6.
     */
    public final void bindValueText(TextView tv, String va, String unit) {
        String target = va + " " + unit;
        SpannableStringBuilder builder = new SpannableStringBuilder(target);
        ForegroundColorSpan unitColorSpan = new ForegroundColorSpan(getContext().getColor(R.color.txt_666));
        ForegroundColorSpan valueColorSpan = new ForegroundColorSpan(getContext().getColor(R.color.color_blue_215CB0));
        // The value is drawn at 18sp and the unit at 12sp, both converted to pixels because
        // AbsoluteSizeSpan takes pixels here.
        AbsoluteSizeSpan ss = new AbsoluteSizeSpan(ConvertUtils.sp2px(18f));
        AbsoluteSizeSpan udi = new AbsoluteSizeSpan(ConvertUtils.sp2px(12f));
        builder.setSpan(valueColorSpan, 0, va.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(unitColorSpan, va.length() + 1, target.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(ss, 0, va.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(udi, va.length() + 1, target.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv.setText(builder);
    }

    
    public class ViewHolder extends BaseViewHolder {
        public ExpandTextView nameView;
        /** 最小值-最大值 */
        public TextView limitView;
        //实时数据值
        public TextView liveValueView;

        public ViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_name);
            liveValueView = view.findViewById(R.id.tv_live_value);
            limitView = view.findViewById(R.id.tv_limit);
        }
    }

    private void bindNameView(ExpandTextView exv, String text) {
        try {
            // The configuration is queued on the view's message queue rather than run during
            // binding, so it happens after convert returns.
            exv.post(()->{configureNameView(exv,text);});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    
    public final void configureNameView(ExpandTextView exv, String text) {
        // The text width is 90% of the screen, e.g. 1080px gives 972px.
        exv.initWidth((int) (ScreenUtil.getScreenWidth(getContext()) * 0.9));
        exv.setMaxLines(2);
        exv.setAppendText(true);
        exv.setOpenString(getContext().getString(R.string.upgrade_more));
        exv.setCloseText(text);
        // Tapping the expand control shows the whole name in a dialog instead of expanding the
        // row.
        exv.setCallBackListener(() -> showConfirmDialog(text));
    }

    private void showConfirmDialog(String text) {
        ClassicDialog dialog = new ClassicDialog(getContext(), 0.4f);
        dialog.setMessage(text);
        // A null listener gives the confirm button no extra action beyond what ClassicDialog does
        // itself.
        dialog.setRightButton(R.string.app_confirm, null);
        dialog.show();
    }
}
