/*
 * Builds a row of three text views from a layout resource and shows one, two or three of them
 * depending on how many entries the array passed to setData holds.
 */
package com.dorritro.diag.carpal.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorritro.ble.R;

public class HomeViewPageItem extends ConstraintLayout {


    public TextView firstText;
    public TextView secondText;
    public TextView thirdText;


    /**
     * All three texts start invisible, so nothing shows until setData is called.
     */
    public HomeViewPageItem(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_home_viewpage_item, this, true);
        firstText = findViewById(R.id.first_text);
        secondText = findViewById(R.id.second_text);
        thirdText = findViewById(R.id.third_text);
        firstText.setVisibility(INVISIBLE);
        secondText.setVisibility(INVISIBLE);
        thirdText.setVisibility(INVISIBLE);
    }

    /**
     * Only the array's length is read: 1 shows the first text, 2 shows the first two, and any
     * other length, including 0, shows all three. A null array throws.
     */
    public void setData(Integer[] resIds) {
        if (resIds.length == 1) {
            firstText.setVisibility(VISIBLE);
            secondText.setVisibility(INVISIBLE);
            thirdText.setVisibility(INVISIBLE);
        } else if (resIds.length == 2) {
            firstText.setVisibility(VISIBLE);
            secondText.setVisibility(VISIBLE);
            thirdText.setVisibility(INVISIBLE);

        } else {
            firstText.setVisibility(VISIBLE);
            secondText.setVisibility(VISIBLE);
            thirdText.setVisibility(VISIBLE);
        }
    }
}
