/*
 * Title bar with a back area, a title, right text or image, and second left and right icons. The
 * two-argument constructor inflates the layout, looks up the child views, reads TitleBar
 * attributes by index to set icons, texts and visibilities, and wires each area's click to forward
 * to an OnViewClickListener field. Listeners are read at click time, so the setters may be called
 * any time after construction, and a null listener makes that click do nothing. The one-argument
 * constructor inflates nothing and leaves every view field null.
 */
package com.dorritro.diag.carpal.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorritro.ble.R;

public class TitleBar extends ConstraintLayout {
    /**
     * Return value of the inflate call; because the layout is attached to this, it is the TitleBar
     * itself.
     */
    public View rootView;
    public FrameLayout leftLayout;
    public ImageView leftImage, leftImageTwo, searchIcon;
    public EditText searchEdit;
    public LinearLayout leftLayoutTwo, searchLayout;
    public TextView titleView;
    public LinearLayout rightLayout;
    public TextView rightText;
    public ImageView rightImage;
    public LinearLayout rightLayoutTwo;
    public ImageView rightImageTwo;
    public ImageView extraImage;
    public ImageView extraImageTwo;
    public RelativeLayout progressLayout;
    public ProgressBar progressBar;
    public LinearLayout extraLayout;
    //左边监听
    public OnViewClickListener leftListener;
    //右边监听
    public OnViewClickListener rightListener;
    //左边二图标监听
    public OnViewClickListener leftTwoListener;
    //右边二图标监听
    public OnViewClickListener rightTwoListener;

    public FrameLayout getLeftLinear() {
        return leftLayout;
    }

    public LinearLayout getLeftLinearTwo() {
        return leftLayoutTwo;
    }

    public LinearLayout getRightLinear() {
        return rightLayout;
    }

    public LinearLayout getRightLinearTwo() {
        return rightLayoutTwo;
    }

    public ImageView getLeftImage() {
        return leftImage;
    }

    public ImageView getLeftImageTwo() {
        return leftImageTwo;
    }

    public TextView getTitle() {
        return titleView;
    }

    public TextView getRightText() {
        return rightText;
    }

    public ImageView getRightImage() {
        return rightImage;
    }

    public ImageView getRightImageTwo() {
        return rightImageTwo;
    }

    public TitleBar(Context context) {
        super(context);
    }

    @SuppressLint("Recycle")
    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        rootView = LayoutInflater.from(context).inflate(R.layout.item_title_bar, this, true);
        leftLayout = findViewById(R.id.flay_left);
        leftImage = findViewById(R.id.left_img);
        leftLayoutTwo = findViewById(R.id.llay_left_two);
        leftImageTwo = findViewById(R.id.left_img_two);
        searchLayout = findViewById(R.id.flay_search);
        searchEdit = findViewById(R.id.et_title_search);
        searchIcon = findViewById(R.id.iv_title_search);
        titleView = findViewById(R.id.title_tv);
        rightLayout = findViewById(R.id.llay_right);
        rightText = findViewById(R.id.tv_right_text);
        rightImage = findViewById(R.id.right_img);
        rightLayoutTwo = findViewById(R.id.llay_right_two);
        rightImageTwo = findViewById(R.id.right_img_two);
        extraImage = findViewById(R.id.iv_extra);
        progressLayout = findViewById(R.id.rl_title_progress);
        progressBar = findViewById(R.id.pb_title_progress);
        extraImageTwo = findViewById(R.id.iv_title_extra_two);
        extraLayout = findViewById(R.id.llay_extra);
        // The numbers passed to the reads below are positions in the TitleBar styleable array, so
        // each must match the attribute at that position.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.dorritro.diag.carpal.R.styleable.TitleBar);
        if (typedArray != null) {
            // Without the attribute, the back arrow icon is used.
            int drawableLeft = typedArray.getResourceId(0, R.drawable.left_return_icon_svg);
            leftImage.setImageResource(drawableLeft);
            // Both the left area and the title text forward to leftListener; handleLeftClick and
            // onLeftClick do the same thing.
            leftLayout.setOnClickListener(this::handleLeftClick);
            titleView.setOnClickListener(this::onLeftClick);

            drawableLeft = typedArray.getResourceId(1, R.drawable.main_my_reports_icon);
            leftImageTwo.setImageResource(drawableLeft);
            leftLayoutTwo.setOnClickListener(this::onLeftTwoClick);

            // getResourceId needs a string resource reference; a literal text value is not a
            // resource and falls back to app_name.
            int titleText = typedArray.getResourceId(8, R.string.app_name);
            titleView.setText(titleText);

            titleText = typedArray.getResourceId(9, R.string.app_name);
            rightText.setText(titleText);
            // This flag makes exactly one of the right text and the right image visible.
            boolean isText = typedArray.getBoolean(7, false);
            rightText.setVisibility(isText ? VISIBLE : GONE);
            rightImage.setVisibility(isText ? GONE : VISIBLE);


            int drawableRight = typedArray.getResourceId(2, R.drawable.main_my_reports_icon);
            rightImage.setImageResource(drawableRight);
            rightLayout.setOnClickListener(this::onRightClick);

            drawableRight = typedArray.getResourceId(3, R.drawable.main_my_reports_icon);
            rightImageTwo.setImageResource(drawableRight);
            rightLayoutTwo.setOnClickListener(this::onRightTwoClick);

            // All three flags default to false: left-two and right-two become GONE, while the
            // right area becomes INVISIBLE and keeps its space in the layout.
            boolean isLeftTwo = typedArray.getBoolean(4, false);
            leftLayoutTwo.setVisibility(isLeftTwo ? VISIBLE : GONE);
            boolean isRight = typedArray.getBoolean(5, false);
            rightLayout.setVisibility(isRight ? VISIBLE : INVISIBLE);

            boolean isRightTwo = typedArray.getBoolean(6, false);
            rightLayoutTwo.setVisibility(isRightTwo ? VISIBLE : GONE);
            // Recycled only after every read above.
            typedArray.recycle();
        }

    }

    /**
     * 左边监听
     *
     * @param listener
     */
    public void setLeftOnViewClickListener(OnViewClickListener listener) {
        // Replaces any earlier listener.
        leftListener = listener;
    }

    /**
     * 左边监听
     *
     * @param listener
     */
    public void setLeftTwoOnViewClickListener(OnViewClickListener listener) {
        // Listener for clicks on leftLayoutTwo.
        leftTwoListener = listener;
    }

    /**
     * 右边监听
     *
     * @param listener
     */
    public void setRightOnViewClickListener(OnViewClickListener listener) {
        rightListener = listener;
    }

    /**
     * @param listener
     */
    public void setRightTwoOnViewClickListener(OnViewClickListener listener) {
        // Listener for clicks on rightLayoutTwo.
        rightTwoListener = listener;
    }

    private void handleLeftClick(View v) {
        if (leftListener != null) {
            leftListener.onClick();
        }
    }

    /**
     * 设置返回键显示隐藏
     *
     * @param state 显隐
     */
    public void setBackVisibility(int state) {
        // Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE and applies it to
        // the whole left area.
        leftLayout.setVisibility(state);
    }

    /**
     * 修改主标题
     *
     * @param name
     */
    public void setTitle(String name) {
        titleView.setText(name);
    }

    /**
     * id is a string resource id.
     */
    public void setTitle(int id) {
        titleView.setText(id);
    }

    public void setRightVisibility(int state) {
        // Changes only the image, not rightLayout, so when the attributes left rightLayout
        // INVISIBLE the image stays hidden.
        rightImage.setVisibility(state);
    }

    /**
     * 右
     * 第二图片
     *
     * @param state
     */
    public void setRightTwoVisibility(int state) {
        // The same rule applies to the second right image and rightLayoutTwo.
        rightImageTwo.setVisibility(state);
    }

    /**
     * 左点击
     *
     * @param v View
     */
    public final void onLeftClick(View v) {
        if (leftListener != null) {
            leftListener.onClick();
        }
    }

    /**
     * 左二点击
     *
     * @param v View
     */
    public final void onLeftTwoClick(View v) {
        if (leftTwoListener != null) {
            leftTwoListener.onClick();
        }
    }

    /**
     * 右点击
     *
     * @param v View
     */
    public final void onRightClick(View v) {
        if (rightListener != null) {
            rightListener.onClick();
        }
    }

    /**
     * 右二点击
     **/
    public final void onRightTwoClick(View v) {
        if (rightTwoListener != null) {
            rightTwoListener.onClick();
        }
    }

    /**
     * 监听
     */
    public interface OnViewClickListener {
        /**
         * The clicked view is not passed on.
         */
        void onClick();
    }

}
