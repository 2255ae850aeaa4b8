/*
 * Builds a configurable title bar from layout_mall_title_bar. The attribute constructor inflates
 * it, caches the child views and applies the mall_title_bar attributes for icons, texts and which
 * side areas show. Taps on the side areas and the title go to optional OnViewClickListener fields,
 * which are read at click time, so listeners may be set at any point after construction. A tap
 * with no listener set does nothing. Getters and setters let callers restyle parts directly.
 */
package com.dorritro.mall.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorritro.tdmall.R;

public class MallTitleBar extends ConstraintLayout {


    public LinearLayout leftLinear;
    public View leftView;
    public ImageView leftImage;
    public LinearLayout leftLinearTwo;
    public ImageView leftImageTwo;
    public TextView title;
    public LinearLayout rightLinear;
    public TextView rightText;
    public ImageView rightImage;
    public View dotView;
    public TextView rightTextTwo;

    /**
     * Only the attribute constructor inflates the layout; after this one every view field is null.
     */
    public MallTitleBar(Context context) {
        super(context);
    }

    public MallTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.layout_mall_title_bar, this, true);
        leftLinear = findViewById(R.id.tb_linear_left);
        leftView = findViewById(R.id.tb_view_left);
        leftImage = findViewById(R.id.tb_iv_left);
        leftLinearTwo = findViewById(R.id.tb_linear_left_two);
        leftImageTwo = findViewById(R.id.tb_iv_left_two);
        title = findViewById(R.id.tb_tv_title);
        dotView = findViewById(R.id.view_circle);
        rightLinear = findViewById(R.id.tb_linear_right);
        rightText = findViewById(R.id.tb_tv_right);
        rightImage = findViewById(R.id.tb_iv_right);
        rightTextTwo = findViewById(R.id.tb_right_text);


        // The array is recycled at the end of the block below.
        @SuppressLint("Recycle")
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.mall_title_bar);
        if (t != null) {
            int ivLeft = t.getResourceId(R.styleable.mall_title_bar_iconLeft,
                    R.drawable.ic_mall_back);
            leftImage.setImageResource(ivLeft);
            // Tapping either the left area or the title reports to leftListener.
            leftLinear.setOnClickListener(this::onLeftClick);
            title.setOnClickListener(this::onTitleClick);

            int ivLeftTwo = t.getResourceId(R.styleable.mall_title_bar_iconLeftTwo,
                    R.drawable.shape_mall_white_radius_5_bg);
            leftImageTwo.setImageResource(ivLeftTwo);
            leftLinearTwo.setOnClickListener(this::onLeftTwoClick);

            int tvTitle = t.getResourceId(R.styleable.mall_title_bar_tbTitle,
                    R.string.app_name);
            title.setText(tvTitle);
            // A TextView set to marquee ellipsize only scrolls while it is selected.
            title.setSelected(true);


            int textRight = t.getResourceId(R.styleable.mall_title_bar_textRight,
                    R.string.app_name);
            rightText.setText(textRight);

            // The right text and right image are exclusive: by default the image shows and the
            // text is GONE.
            boolean textRightShow = t.getBoolean(R.styleable.mall_title_bar_tbTextRightShow, false);
            rightText.setVisibility(textRightShow ? View.VISIBLE : View.GONE);
            rightImage.setVisibility(textRightShow ? View.GONE : View.VISIBLE);

            int ivRight = t.getResourceId(R.styleable.mall_title_bar_iconRight,
                    R.drawable.shape_mall_white_radius_5_bg);
            rightImage.setImageResource(ivRight);
            rightLinear.setOnClickListener(this::onRightClick);
            // rightTextTwo has no visibility attribute here, so it keeps whatever visibility the
            // layout gives it.
            rightTextTwo.setOnClickListener(this::onRightTwoClick);

            boolean leftShow = t.getBoolean(R.styleable.mall_title_bar_tbLeftShowTwo, false);
            // The second left area is GONE unless tbLeftShowTwo is true.
            leftLinearTwo.setVisibility(leftShow ? View.VISIBLE : View.GONE);

            boolean rightShow = t.getBoolean(R.styleable.mall_title_bar_tbRightShow, false);
            // The right area defaults to INVISIBLE, so it still occupies its space.
            rightLinear.setVisibility(rightShow ? View.VISIBLE : View.INVISIBLE);
            t.recycle();
        }
    }

    private void onLeftClick(View view) {
        if (leftListener != null) {
            leftListener.onClick();
        }
    }

    private void onTitleClick(View view) {
        if (leftListener != null) {
            leftListener.onClick();
        }
    }
        private void onLeftTwoClick(View view) {
        if (leftTwoListener != null) {
            leftTwoListener.onClick();
        }
    }


    private void onRightClick(View view) {
        if (rightListener != null) {
            rightListener.onClick();
        }
    }

    private void onRightTwoClick(View view) {
        if (rightTwoListener != null) {
            rightTwoListener.onClick();
        }
    }

    /**
     * Getters expose the children so callers can change them beyond what the attributes cover.
     */
    public ImageView getLeftImage() {
        return leftImage;
    }

    public LinearLayout getLeftLinear() {
        return leftLinear;
    }
    public LinearLayout getLeftLinearTwo() {
        return leftLinearTwo;
    }

    public TextView getTitle() {
        return title;
    }

    public LinearLayout getRightLinear() {
        return rightLinear;
    }

    public TextView getRightText() {
        return rightText;
    }

    public ImageView getRightImage() {
        return rightImage;
    }

    public ImageView getLeftImageTwo() {
        return leftImageTwo;
    }

    /**
     * Unlike setTitle(int), this also marks the title selected.
     */
    public void setTitle(String titleStr) {
        title.setText(titleStr);
        title.setSelected(true);
    }

    public void setTitle(int title) {
        this.title.setText(title);
    }

    /**
     * Takes a View visibility constant for the dot view.
     */
    public void setDotVisibility(int visibility) {
        dotView.setVisibility(visibility);
    }

    public OnViewClickListener leftTwoListener;

    public void setLeftTwoOnViewClickListener(OnViewClickListener listener) {
        this.leftTwoListener = listener;
    }
    /**
     * Shared by the left area and the title tap.
     */
    public OnViewClickListener leftListener;

    public void setLeftOnViewClickListener(OnViewClickListener listener) {
        this.leftListener = listener;
    }

    public OnViewClickListener rightTwoListener;

    public void setRightTwoOnViewClickListener(OnViewClickListener listener) {
        this.rightTwoListener = listener;
    }

    public OnViewClickListener rightListener;

    public void setRightOnViewClickListener(OnViewClickListener listener) {
        this.rightListener = listener;
    }

    public interface OnViewClickListener {
        void onClick();
    }

    /**
     * Affects only the image; the right container keeps its own visibility, and rightText is
     * untouched.
     */
    public  void setRightVisibility(int visibility){
        rightImage.setVisibility(visibility);
    }
}
