/*
 * Binds PersonInfoBean items to account rows built from lms_item_account. It shows the nickname
 * cut to 20 characters and loads a circular avatar or falls back to the default head. The row
 * background and check icon follow the bean's check flag. The account line shows a masked phone
 * number or a masked email, chosen by comparing a channel constant with "international". Text
 * colors are set once per view holder when it is created.
 */
package com.dorritro.lms.sdk.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.bean.PersonInfoBean;
import com.dorritro.lms.sdk.utils.ColorUtil;
import com.dorritro.lms.sdk.utils.ConfigurationUtilsKt;
import com.dorritro.lms.sdk.utils.ConstantUtil;
import com.dorritro.lms.sdk.utils.StringUtils;

public class SelectAccountAdapter extends BaseQuickAdapter<PersonInfoBean, SelectAccountAdapter.ViewHolder> {

    public SelectAccountAdapter() {
        super(R.layout.lms_item_account);
    }

    /**
     * Keeps the first and last characters of the part before "@" and puts six stars between them,
     * whatever its length. A local part "alice" becomes "a******e" followed by "@" and the domain.
     * A local part of two characters or fewer is not shortened; six stars are prefixed to the
     * whole address instead. Null, empty or "@"-less input is returned unchanged.
     */
    private String getMaskEmail(String email) {
        if (!StringUtils.isEmpty(email) && email.contains("@")) {
            String[] emailParts = email.split("@");
            String localPart = emailParts[0];
            if (localPart.length() > 2) {
                StringBuilder stringBuilder = new StringBuilder(localPart);
                // The range from 1 up to but not including length-1 covers the middle characters.
                // For "alice" that is indices 1 to 3, "lic", which becomes "******".
                stringBuilder.replace(1, localPart.length() - 1, "******");
                return stringBuilder + "@" + email.split("@")[1];
            } else {
                return "******" + email;
            }
        }
        return email;
    }


    private void loadHead(ImageView imageView, String headStr) {
        int defaultHeadRes = ColorUtil.defaultHead;
        if (TextUtils.isEmpty(headStr)) {
            imageView.setImageResource(defaultHeadRes);
            return;
        }
        // Only values starting with "http" or "/" are treated as loadable by Glide. Anything else
        // shows the default head.
        if (headStr.startsWith("http") || headStr.startsWith("/")) {
            // The default head serves both as the placeholder while loading and as the error
            // image.
            RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop());
            Glide.with(getContext())
                    .load(headStr)
                    .placeholder(defaultHeadRes)
                    .error(defaultHeadRes)
                    .apply(options)
                    .into(imageView);
        } else {
            imageView.setImageResource(defaultHeadRes);
        }
    }

    @Override
    public void convert(@NonNull ViewHolder holder, PersonInfoBean personInfoBean) {

        // Names longer than 20 characters are cut to their first 20. Shorter or empty names are
        // shown as they are.
        if (!StringUtils.isEmpty(personInfoBean.getUserName()) && personInfoBean.getUserName().length() > 20) {
            holder.tvNick.setText(personInfoBean.getUserName().substring(0, 20));
        } else {
            holder.tvNick.setText(personInfoBean.getUserName());
        }
        loadHead(holder.mIvHead, personInfoBean.getUrl());
        holder.clRoot.setBackgroundResource(personInfoBean.isCheck() ?
                ColorUtil.selectAccountBgCheck : ColorUtil.selectAccountBgNor);
        holder.ivCheck.setImageResource(ColorUtil.feedbackLogCheckIcon);
        holder.ivCheck.setVisibility(personInfoBean.isCheck() ? View.VISIBLE : View.GONE);
        // When the channel constant equals "international", a non-empty phone is preferred. The
        // regex keeps the first 3 and last 4 digits of a run of 11 digits, so "12345678901"
        // becomes "123****8901", and a phone with no such run is shown unchanged. Otherwise the
        // masked email is shown.
        String account = "international".equals(ConstantUtil.APP_CHANNEL_CHINESE) ?
                TextUtils.isEmpty(personInfoBean.getPhone()) ?
                        getMaskEmail(personInfoBean.getEmail()) : personInfoBean.getPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2")
                : getMaskEmail(personInfoBean.getEmail());
        holder.tvAccount.setText(account);
    }

    public class ViewHolder extends BaseViewHolder {
        ImageView mIvHead;
        ImageView ivCheck;
        ConstraintLayout clRoot;
        TextView tvNick;
        TextView tvAccount;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvHead = itemView.findViewById(R.id.iv_head);
            ivCheck = itemView.findViewById(R.id.iv_check);
            tvNick = itemView.findViewById(R.id.tv_nickname);
            tvAccount = itemView.findViewById(R.id.tv_account);
            clRoot = itemView.findViewById(R.id.cl_root);
            // Colors are applied once when the holder is created, not on each bind.
            ConfigurationUtilsKt.updateTextColor(tvNick);
            ConfigurationUtilsKt.updateHintTextColor(tvAccount);
        }
    }
}
