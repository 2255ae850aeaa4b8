/*
 * Holds the child views of a title layout that is already inflated, looked up by id once in the
 * constructor. findViewById gives null for an id the layout lacks, so each method checks its view
 * first and skips a missing one.
 */
package com.dorritro.diag.carpal.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorritro.ble.R;

public class TitleHolder {
    public ImageView backImage;       //后退
    public ImageView vehicleHomeImage;
    public TextView titleText;        //标题
    public ImageView moreImage;
    public ImageView helpImage;       //帮助


    public ImageView searchImage;     //搜索图标
    public ImageView feedbackImage;   //意见反馈


    public LinearLayout searchLayout; //搜索 输入Layout
    public ImageView closeImage;      //关闭图标
    public EditText searchEdit;

    /*翻译*/
    public RelativeLayout translateLayout;
    public ImageView translateImage;
    public ProgressBar translateProgress;
    public ImageView extraImageTwo;
    public TextView extraText;

    public TitleHolder(View titleView) {
        // A null view leaves every field null, which makes every setter below do nothing.
        if (titleView != null) {
            backImage = titleView.findViewById(R.id.iv_back);
            vehicleHomeImage = titleView.findViewById(R.id.iv_vehicle_home);
            titleText = titleView.findViewById(R.id.tv_title);
            feedbackImage = titleView.findViewById(R.id.iv_feedback);
            searchImage = titleView.findViewById(R.id.iv_search);
            helpImage = titleView.findViewById(R.id.iv_help);
            moreImage = titleView.findViewById(R.id.iv_more);
            searchLayout = titleView.findViewById(R.id.ll_search);
            closeImage = titleView.findViewById(R.id.iv_close);
            searchEdit = titleView.findViewById(R.id.et_search);
            extraText = titleView.findViewById(R.id.tv_extra);
            translateLayout = titleView.findViewById(R.id.rl_translate);
            translateImage = titleView.findViewById(R.id.iv_translate);
            translateProgress = titleView.findViewById(R.id.pb_translate);
            extraImageTwo = titleView.findViewById(R.id.iv_extra_two);
        }
    }

    /**
     * 设置后退
     */
    public void setBackClickListener(View.OnClickListener listener) {
        // Either view may be missing from the layout; a missing one is skipped.
        if (backImage != null) backImage.setVisibility(View.VISIBLE);
        if (titleText != null) titleText.setVisibility(View.VISIBLE);

        // The same listener goes on both views, so tapping the title acts the same as tapping
        // back.
        if (backImage != null) backImage.setOnClickListener(listener);
        if (titleText != null) titleText.setOnClickListener(listener);
    }

    /**
     * @param icon     图标
     * @param listener 点击
     */
    public void setVehicleHomeIcon(int icon, View.OnClickListener listener) {
        // icon is a drawable resource id; nothing happens when this view is missing from the
        // layout.
        if (vehicleHomeImage != null) {
            vehicleHomeImage.setVisibility(View.VISIBLE);
            vehicleHomeImage.setImageResource(icon);
            vehicleHomeImage.setOnClickListener(listener);
        }
    }

    public void setTitle(String title) {
        // When the title view is missing, the call does nothing.
        if (titleText != null) {
            titleText.setText(title);
        }
    }
}
