/*
 * Binds the title-bar views found in a given layout and exposes setters for the back icon, the
 * right icon, the title text and the save button. The constructor looks up each view once and may
 * reposition the title according to the SDK-wide title gravity. It then applies the configured
 * colors. Every setter does nothing when its view was not found, so one holder works with layouts
 * that leave out parts of the bar.
 */
package com.dorritro.lms.sdk.feedback.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.utils.ColorUtil;
import com.dorritro.lms.sdk.utils.SystemUtil;

public class FeedBackTitleHolder {

    private ImageView mIvBack;
    private ImageView mIvRight;
    private TextView mTvTitle;
    private RelativeLayout rlTitle;

    private TextView tvSave;

    public FeedBackTitleHolder(View view) {
        // A null root leaves every field null, so the setters below become no-ops and the color
        // update is skipped.
        if (view == null) return;
        mIvBack = view.findViewById(R.id.iv_back);
        mIvRight = view.findViewById(R.id.iv_right);
        mTvTitle = view.findViewById(R.id.tv_title);
        rlTitle = view.findViewById(R.id.rl_title);

        tvSave=view.findViewById(R.id.tv_save);

        // Title gravity 3 places the title between the back button and the save button
        if (LMS.getInstance().getTitleGravity()==3){
            SystemUtil.addRule(mTvTitle, RelativeLayout.RIGHT_OF,R.id.iv_back,0,R.id.tv_save);
        }

        updateTitleColor();
    }

    /**
     * Can be called again after construction to reapply the configured background, title color and
     * back icon.
     */
    public void updateTitleColor() {
        ColorUtil.updateFeedbackTitleTBgColor(rlTitle);
        ColorUtil.updateTitleColor(mTvTitle);
        ColorUtil.updateTitleBackRes(mIvBack);
    }

    public void back(View.OnClickListener listener) {
        if (mIvBack != null) {
            mIvBack.setOnClickListener(listener);
        }
    }

    public void hideBack() {
        if (mIvBack != null) {
            mIvBack.setVisibility(View.GONE);
        }
    }

    /**
     * Makes the right icon visible as well as setting its image and click handler.
     */
    public void setRight(int iconId, View.OnClickListener listener) {
        if (mIvRight != null) {
            mIvRight.setVisibility(View.VISIBLE);
            mIvRight.setImageResource(iconId);
            mIvRight.setOnClickListener(listener);
        }
    }

    public void setTitle(int titleId) {
        if (mTvTitle != null) {
            mTvTitle.setText(titleId);
        }
    }

    public void setTitle(String title) {
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }

    public void setTvSave(int titleId, View.OnClickListener listener) {
        if (tvSave != null) {
            tvSave.setText(titleId);
            tvSave.setOnClickListener(listener);
        }
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setTvSaveVisibility(int visibility) {
        if (tvSave != null) {
            tvSave.setVisibility(visibility);
        }
    }
}
