/*
 * Builds a title bar from XML attributes: a title, up to two icon buttons on each side and an
 * optional text on the right. The attribute constructor inflates the layout, keeps references to
 * its child views, and applies icons, texts and visibility from the styleable. Callers then reach
 * those views through the getters and setters, for example to attach click handlers or change the
 * title.
 */
package com.dorritro.diagnose.core.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.dorritro.diagnose.view.R;

public class TitleBar extends ConstraintLayout {

    public LinearLayout leftLinear;
    public View leftView;
    public ImageView leftImage;
    public LinearLayout leftLinearTwo;
    public ImageView leftImageTwo;

    public LinearLayout searchLinear;
    public EditText searchEdit;
    public ImageView closeImage;

    public TextView title;
    public View dotView;

    public LinearLayout rightLinear;
    public LottieAnimationView rightLottie;
    public TextView rightText;
    public ImageView rightImage;
    public LinearLayout rightLinearTwo;
    public ImageView rightImageTwo;



    /**
     * This constructor inflates nothing, so every view field stays null; the bar is usable only
     * when built through the AttributeSet constructor, as XML inflation does.
     */
    public TitleBar(Context context) {
        super(context);
    }

    @SuppressLint("Recycle")
    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.title_bar, this, true);

        leftLinear = (findViewById(R.id.tb_linear_left));
        leftView = findViewById(R.id.tb_view_left);
        leftImage = (findViewById(R.id.tb_iv_left));
        leftLinearTwo = (findViewById(R.id.tb_linear_left_two));
        leftImageTwo = (findViewById(R.id.tb_iv_left_two));

        searchLinear = (findViewById(R.id.tb_linear_search));
        searchEdit = (findViewById(R.id.tb_et_search));
        closeImage = (findViewById(R.id.tb_iv_close));

        title = (findViewById(R.id.tb_tv_title));
        dotView = findViewById(R.id.view_circle);


        rightLinear = (findViewById(R.id.tb_linear_right));
        rightLottie = (findViewById(R.id.lottie_right));
        rightText = (findViewById(R.id.tb_tv_right));
        rightImage = (findViewById(R.id.tb_iv_right));
        rightLinearTwo = (findViewById(R.id.tb_linear_right_two));
        rightImageTwo = (findViewById(R.id.tb_iv_right_two));

        // Every attribute has a fallback, so a bare tag still yields a full bar: R.mipmap.img_back
        // on the left, app_name as the title and a plain shape for the other icons.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        if (array != null) {
            //左边按钮1
            int leftImageId = array.getResourceId(R.styleable.TitleBar_iconLeft, R.mipmap.img_back);
            leftImage.setImageResource(leftImageId);
            // These method references are the only click listeners set here; a caller who sets a
            // listener on the same view through a getter replaces them.
            leftLinear.setOnClickListener (this::onLeftClick);
            title.setOnClickListener(this::onTitleClick);
            //左边按钮2
            int leftImageIdTwo = array.getResourceId(R.styleable.TitleBar_iconLeftTwo, R.drawable.shape_white_radius_5_bg);
            leftImageTwo.setImageResource(leftImageIdTwo);
            leftLinearTwo.setOnClickListener (this::onLeftTwoClick);
            //标题
            int resourceId = array.getResourceId(R.styleable.TitleBar_tbTitle, R.string.app_name);
            title.setText(resourceId);
            //右边文字
            int textId = array.getResourceId(R.styleable.TitleBar_textRight, R.string.app_name);
            rightText.setText(textId);
            boolean showText = array.getBoolean(R.styleable.TitleBar_tbTextRightShow, false);
            rightText.setVisibility(showText?View.VISIBLE:View.GONE);
            rightImage.setVisibility(showText?View.GONE:View.VISIBLE);
            //右边按钮1
            int rightId = array.getResourceId(R.styleable.TitleBar_iconRight, R.drawable.shape_white_radius_5_bg);
            rightImage.setImageResource(rightId);
            rightLinear.setOnClickListener (this::onRightClick);
            //右边按钮2
            int rightIdTwo = array.getResourceId(R.styleable.TitleBar_iconRightTwo, R.drawable.shape_white_radius_5_bg);
            rightImageTwo.setImageResource(rightIdTwo);
            rightLinearTwo.setOnClickListener (this::onRightTwoClick);

            //控件是否显示
            boolean showLeftTwo = array.getBoolean(R.styleable.TitleBar_tbLeftShowTwo, false);
            leftLinearTwo.setVisibility(showLeftTwo?VISIBLE:GONE);
            boolean showRight = array.getBoolean(R.styleable.TitleBar_tbRightShow, false);
            // Unlike the other optional slots, which become GONE, a hidden right container is
            // INVISIBLE and so still takes its space in the layout.
            rightLinear.setVisibility(showRight?VISIBLE:INVISIBLE);
            boolean showRightTwo = array.getBoolean(R.styleable.TitleBar_tbRightShowTwo, false);
            rightLinearTwo.setVisibility(showRightTwo?View.VISIBLE:GONE);
            // Recycling returns the array for reuse, so no attribute may be read from it after
            // this line.
            array.recycle();
        }

    }

    private void onLeftClick(View view) {
    }
    private void onTitleClick(View view) {
    }

    private void onLeftTwoClick(View view) {
    }

    private void onRightClick(View view) {
    }

    private void onRightTwoClick(View view) {
    }

    public LinearLayout getLeftLinear(){return leftLinear;}
    public ImageView getLeftImage(){return leftImage;}
    public LinearLayout getLeftLinearTwo(){return leftLinearTwo;}
    public ImageView getLeftImageTwo(){return leftImageTwo;}
    public LinearLayout getRightLinear(){return rightLinear;}
    public ImageView getRightImage(){return rightImage;}
    public LinearLayout getRightLinearTwo(){return rightLinearTwo;}
    public ImageView getRightImageTwo(){return rightImageTwo;}
    public TextView getTitle(){return title;}
    public TextView getRightText(){return rightText;}
    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE.
     */
    public void setDotVisibility(int visibility){
        dotView.setVisibility(visibility);
    }
    /**
     * Changes only the first right image; its container and the right text keep their own
     * visibility.
     */
    public void setRightVisibility(int visibility){
        rightImage.setVisibility(visibility);
    }
    public void setTitle(String textTitle){
        title.setText(textTitle);
    }
    /**
     * Treats the argument as a string resource id, not as text to show.
     */
    public void setTitle(int textTitleRes){
        title.setText(textTitleRes);
    }

    public void setLeftOnViewClickListener(OnViewClickListener listener){
    }

    public void setRightOnViewClickListener(OnViewClickListener listener){
    }

    public void setLeftTwoOnViewClickListener(OnViewClickListener listener){
    }
    public void setRightTwoOnViewClickListener(OnViewClickListener listener){
    }

    public interface OnViewClickListener{
    }

}
