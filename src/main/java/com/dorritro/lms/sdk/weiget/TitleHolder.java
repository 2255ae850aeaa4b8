/*
 * Wraps a shared title bar view and exposes setters for its title, content text, back button and
 * optional right-side icons. Only the back arrow, title and content views are looked up from the
 * passed view. Each other setter checks its field for null and does nothing while the field is
 * null. In that case the getters return "" or 0.
 */
package com.dorritro.lms.sdk.weiget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorritro.lms.sdk.R;

/**
 * @Description 公共标题栏的操作
 */
public class TitleHolder {
    private ImageView mIvRight;
    private ImageView mIvFeedback;
    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView tv_modify,tv_help;
    private ImageView iv_report_edit;
    private ImageView mIvVciState;
    private ImageView ivVciState1;
    /**
     * With a null view, all fields stay null, so the getters return "" and the null-checked
     * setters do nothing.
     */
    public TitleHolder(View view) {
        if (view != null) {
            mIvBack = view.findViewById(R.id.iv_back);
            mTvTitle = view.findViewById(R.id.tv_title);
            mTvContent = view.findViewById(R.id.tv_content);
        }
    }

    /**
     * Puts the same listener on both the back arrow and the title text, so tapping either one
     * triggers it; hideBack later clears the title's listener.
     */
    public void back(View.OnClickListener listener) {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setVisibility(View.VISIBLE);
        if (null != mIvBack) {
            mIvBack.setOnClickListener(listener);
        }

        if (null != mTvTitle) {
            mTvTitle.setOnClickListener(listener);
        }
    }

    public String getContent() {
        return mTvContent != null ? mTvContent.getText().toString() : "";
    }

    public View getRight2() {
        return mIvFeedback;
    }

    public String getTitle() {
        return mTvTitle != null ? mTvTitle.getText().toString() : "";
    }

    public int getVisibilityTx() {
        // When tv_modify is null this returns 0, which is the same value as View.VISIBLE.
        return tv_modify != null ? tv_modify.getVisibility() : 0;
    }

    public void hideBack() {
        if (null != mIvBack) {
            mIvBack.setVisibility(View.GONE);
            // The title listener is removed too, because back() put the back listener on it; this
            // happens only when mIvBack is non-null.
            mTvTitle.setOnClickListener(null);
        }
    }

    public void right(int idRes, View.OnClickListener listener) {
        if (null != mIvRight) {
            mIvRight.setVisibility(View.VISIBLE);
            mIvRight.setImageResource(idRes);
            mIvRight.setOnClickListener(listener);
        }
    }

    public void right2(int idRes, View.OnClickListener listener) {
        if (null != mIvFeedback) {
            mIvFeedback.setVisibility(View.VISIBLE);
            mIvFeedback.setImageResource(idRes);
            mIvFeedback.setOnClickListener(listener);
        }
    }
    /** 设置图标和点击事件，默认隐藏
     * @param idRes 原地更新图标
     * @param listener
     */
    public void right3(int idRes, View.OnClickListener listener) {
        // Unlike right, right2 and right4, this sets the icon to GONE, so it stays hidden until
        // the caller makes it visible.
        if (null != ivVciState1) {
            ivVciState1.setVisibility(View.GONE);
            ivVciState1.setImageResource(idRes);
            ivVciState1.setOnClickListener(listener);
        }
    }

    public void right4(int idRes, View.OnClickListener listener) {
        if (null != iv_report_edit) {
            iv_report_edit.setVisibility(View.VISIBLE);
            iv_report_edit.setImageResource(idRes);
            iv_report_edit.setOnClickListener(listener);
        }
    }

    public void setContent(int resId) {
        if (null != mTvContent) { mTvContent.setText(resId); }
    }

    public void setContent(String content) {
        if (null != mTvContent) { mTvContent.setText(content); }
    }

    public void setRightBtnListener(View.OnClickListener listener) {
        // Sets the click listener on the title text, replacing any listener that back() attached
        // there.
        if (null != mTvTitle) {
            mTvTitle.setOnClickListener(listener);
        }
    }

    public void setTitle(int res) {
        if (null != mTvTitle) { mTvTitle.setText(res); }
    }

    public void setTitle(String title) {
        if (null != mTvTitle) {
            mTvTitle.setText(title);
        }
    }

    public void setVciClick(View.OnClickListener listener){
        if (null == mIvVciState) { return; }
        mIvVciState.setOnClickListener(listener);
    }

    public void setVciImgInit(boolean reset) {
        if (null == mIvVciState) { return; }
        // Clears the icon only when reset is true; false leaves the current image in place.
        if(reset)mIvVciState.setImageDrawable(null);
    }

    public void setVciState(int state){
        if (null == mIvVciState) { return; }
        // Maps state 0 to vci_state_2 and 1 to vci_state_1; every other value, negatives included,
        // maps to vci_state_0.
        if(state == 0){
            mIvVciState.setImageResource(R.mipmap.vci_state_2);
        } else if(state == 1){
            mIvVciState.setImageResource(R.mipmap.vci_state_1);
        } else {
            mIvVciState.setImageResource(R.mipmap.vci_state_0);
        }
    }

    public void showVciState(boolean visible){
        if (null == mIvVciState) { return; }
        if(visible){
            mIvVciState.setVisibility(View.VISIBLE);
        }else{
            mIvVciState.setVisibility(View.GONE);
        }
    }

    public void visibilityHelp(int visibility, View.OnClickListener listener) {
        if (null != tv_help) {
            tv_help.setVisibility(visibility);
            // The label is reset to R.string.help_label on each call, whatever visibility is
            // passed.
            tv_help.setText(R.string.help_label);
            tv_help.setOnClickListener(listener);
        }
    }

    public void visibilityTx(int visibility, View.OnClickListener listener) {
        if (null != tv_modify) {
            tv_modify.setVisibility(visibility);
            // Always sets the lms_app_cancel text; the visibility argument is passed through to
            // the view unchanged.
            tv_modify.setText(R.string.lms_app_cancel);
            tv_modify.setOnClickListener(listener);
        }

    }

}
