package com.dorritro.lms.sdk.activity.hd.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.bean.HistoryUserBean;
import com.dorritro.lms.sdk.utils.ColorUtil;

import java.util.List;

/**
 * Accounts that logged in before, under the account field of the landscape login screens. The row
 * of the account in the field is highlighted; the clear icon of a row (a child click) removes it.
 */
public class AccountAdapter extends BaseQuickAdapter<HistoryUserBean, BaseViewHolder> {
    private String nowAccount;

    public AccountAdapter(List<HistoryUserBean> data) {
        super(R.layout.lms_item_history_account, data);
        addChildClickViewIds(R.id.img_clear);
    }

    public void setNowAccount(String account) {
        nowAccount = account;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, HistoryUserBean item) {
        holder.setText(R.id.tv_mailbox, item.email);
        boolean selected = !TextUtils.isEmpty(nowAccount) && TextUtils.equals(nowAccount, item.email);
        holder.setTextColor(R.id.tv_mailbox, ContextCompat.getColor(getContext(),
                selected ? ColorUtil.textSecondaryColor : ColorUtil.textColor));
    }
}
