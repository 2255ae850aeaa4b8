/*
 * Wraps an inflated title bar, looking up its back icon, right icon, title, save text, dot and
 * underline views once and exposing setters for them. The constructor positions the title when the
 * SDK title gravity is LEFT, applies brand colours through updateTitleColor and turns the title
 * into an endlessly scrolling single line. Every setter checks its view for null, so a holder
 * built from a null view, or from a layout lacking some ids, ignores those calls. updateTitleColor
 * has no such checks and expects all of its views to be present.
 */
package com.dorritro.lms.sdk.weiget;

import android.graphics.Rect;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.TransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.utils.ColorUtil;
import com.dorritro.lms.sdk.utils.LoginTypeToolKt;
import com.dorritro.lms.sdk.utils.SystemUtil;

public class LmsTitleHolder {
    private TextView tvSave;
    private View dotView;
    private TextView mTvTitle;
    private ImageView mIvBack;
    private ImageView mIvRight;
    private View line;
    private RelativeLayout rlTitle;

    /**
     * Appends one space to whatever text the title shows, so "Settings" is displayed as "Settings
     * "; focus changes are ignored.
     */
    public class MarqueeTransformer implements TransformationMethod {
        @Override
        public CharSequence getTransformation(final CharSequence source, final View view) {
            return new SpannableString(source.toString() + " ");
        }

        @Override
        public void onFocusChanged(final View view, final CharSequence sourceText, final boolean focused,
                                   final int direction, final Rect previouslyFocusedRect) {
        }
    }

    public LmsTitleHolder(View view) {
        if (null != view) {
            rlTitle = view.findViewById(R.id.rl_title);
            mIvBack = view.findViewById(R.id.iv_back);
            mIvRight = view.findViewById(R.id.iv_right);
            mTvTitle = view.findViewById(R.id.tv_title);
            tvSave = view.findViewById(R.id.tv_save);
            dotView = view.findViewById(R.id.view_circle);
            line = view.findViewById(R.id.line);
            // With left gravity, the title is placed right of the back icon and left of the save
            // text while the back icon is visible; otherwise SystemUtil.addRuleLeft is applied.
            // hideBack repeats the latter when the icon is hidden later.
            if (LMS.getInstance().getTitleGravity() == Gravity.LEFT) {
                if (mIvBack.getVisibility() == View.VISIBLE)
                    SystemUtil.addRule(mTvTitle, RelativeLayout.RIGHT_OF, R.id.iv_back, RelativeLayout.LEFT_OF, R.id.tv_save);
                else SystemUtil.addRuleLeft(mTvTitle);
            }
            updateTitleColor();
            mTvTitle.setTransformationMethod(new MarqueeTransformer());
            mTvTitle.setSingleLine(true);
            // A marquee only scrolls on a selected or focused view, so the title is kept
            // non-focusable but selected. A repeat limit of -1 makes it scroll without end.
            mTvTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            mTvTitle.setMarqueeRepeatLimit(-1);
            mTvTitle.setFocusable(false);
            mTvTitle.setSelected(true);
        }
    }

    /**
     * 设置返回图标的点击事件
     * @param listener
     */
    public void back(View.OnClickListener listener) {
        if (null != mIvBack) {
            mIvBack.setOnClickListener(listener);
        }
    }

    /**
     * 调用隐藏返回图标
     */
    public void hideBack() {
        if (null != mIvBack) {
            mIvBack.setVisibility(View.GONE);
        }
        // The title can no longer sit right of a hidden back icon, so under left gravity the rule
        // is switched to addRuleLeft.
        if (LMS.getInstance().getTitleGravity() == Gravity.LEFT) SystemUtil.addRuleLeft(mTvTitle);
    }

    /**
     * 修改返回图标
     * @param resource
     */
    public void setBackResource(int resource) {
        if (null != mIvBack)
            mIvBack.setImageResource(resource);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setDotView(int visible) {
        if (dotView != null)
            dotView.setVisibility(visible);
    }

    /**
     * Makes the right icon visible each time it is set; nothing in this holder hides it again.
     */
    public void setRight(int resourceId, View.OnClickListener listener) {
        if (null != mIvRight) {
            mIvRight.setVisibility(View.VISIBLE);
            mIvRight.setImageResource(resourceId);
            mIvRight.setOnClickListener(listener);
        }
    }

    /**
     * 修改标题文本值
     * @param title
     */
    public void setTitle(String title) {
        if (null != mTvTitle) {
            mTvTitle.setText(title);
        }
    }

    /**
     * 设置保存文本并添加点击事件
     * @param resourceId
     * @param listener
     */
    public void setTvSave(@StringRes int resourceId, View.OnClickListener listener) {
        if (null != tvSave) {
            tvSave.setText(resourceId);
            tvSave.setOnClickListener(listener);
        }
    }

    /**
     * 调用隐藏保存按钮
     */
    public void setTvSaveGone() {
        if (null != tvSave)
            tvSave.setVisibility(View.GONE);
    }

    /**
     * 设置下方线的可见性
     * @param visibility
     */
    public void showLine(int visibility) {
        if (null != line) {
            line.setVisibility(visibility);
        }
    }

    /**
     * 修改标题栏上标题文本
     * @param resource
     */
    public void setTitle(@StringRes int resource) {
        if (null != mTvTitle) {
            mTvTitle.setText(resource);
        }
    }

    /**
     * 为标题添加点击事件
     * @param listener
     */
    public void titleBack(View.OnClickListener listener) {
        // Keeps the title non-focusable, matching the constructor's marquee setup, so it goes on
        // scrolling through its selected state.
        if (null != mTvTitle) {
            mTvTitle.setOnClickListener(listener);
            mTvTitle.setFocusable(false);
        }
    }

    /**
     * 修改标题栏文本色
     */
    public void updateTitleColor(){
        // ArtiDiag and DorritroOne logins get white title and save text, the lms_color_0164E6 bar
        // background and a visible underline. Other logins take their text colours from ColorUtil
        // and leave the bar and line as the layout defines them. The back icon is the white home
        // icon when isAd800AndAd500 holds, else ColorUtil.backDrawable.
        if (LoginTypeToolKt.isArtiDiag() || LoginTypeToolKt.isDorritroOne()) {
            mTvTitle.setTextColor(ContextCompat.getColor(LMS.mContext, R.color.lms_white));
            tvSave.setTextColor(ContextCompat.getColor(LMS.mContext, R.color.lms_white));
            rlTitle.setBackgroundResource(R.color.lms_color_0164E6);
            line.setBackgroundResource(R.color.lms_color_1557AD);
            line.setVisibility(View.VISIBLE);
        } else {
            mTvTitle.setTextColor(ContextCompat.getColor(LMS.mContext, ColorUtil.textColor));
            tvSave.setTextColor(ContextCompat.getColor(LMS.mContext, ColorUtil.titleRightTextColor));
        }
        if (LMS.getInstance().isAd800AndAd500()) mIvBack.setImageResource(R.mipmap.ic_home_back_white);
        else mIvBack.setImageResource(ColorUtil.backDrawable);
    }

}
