/*
 * Caches the back image and title text found by id in a given view; for a null view both fields
 * stay null.
 */
package com.dorritro.mall.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorritro.tdmall.R;

public class MallTitleHolder {

    public ImageView backImage;
    public TextView titleText;

    public MallTitleHolder(View itemView) {
        if (itemView != null) {
            backImage = itemView.findViewById(R.id.iv_back);
            titleText = itemView.findViewById(R.id.tv_title);
        }
    }
}
