/*
 * Builds a settings-style row from layout_mall_mine_item. The attribute constructor inflates the
 * row into itself, caches its icon, title, reminder dot, divider and switch views, then fills them
 * from the MessageSettingItem attributes. Callers afterwards toggle the reminder dot with
 * setRedMind or reach the switch image through getIvSwitch.
 */
package com.dorritro.mall.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorritro.tdmall.R;

public class MallMineItemView extends ConstraintLayout {

    public ImageView icon;
    public TextView title;
    public View remindView;
    public View lineView;
    public ImageView switchIcon;

    /**
     * Inflates nothing, so every view field stays null after this constructor.
     */
    public MallMineItemView(Context context) {
        super(context);
    }

    public MallMineItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The inflated children are attached to this layout, so the findViewById calls below
        // search them.
        LayoutInflater.from(context).inflate(R.layout.layout_mall_mine_item, this, true);
        icon = findViewById(R.id.iv_img);
        title = findViewById(R.id.tv_title);
        remindView = findViewById(R.id.view_remind);
        switchIcon = findViewById(R.id.iv_switch);
        lineView = findViewById(R.id.view_line);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MessageSettingItem);
        if (array != null) {
            // The icon and the switch image both fall back to ic_mall_msg_sale when unset.
            int iconResource = array.getResourceId(R.styleable.MessageSettingItem_iconImg,
                    R.drawable.ic_mall_msg_sale);
            icon.setImageResource(iconResource);

            int titleResource = array.getResourceId(R.styleable.MessageSettingItem_textTitle,
                    com.dorritro.tdmall.R.string.feedback_message);
            title.setText(titleResource);

            int switchResource = array.getResourceId(R.styleable.MessageSettingItem_iconSwitch,
                    R.drawable.ic_mall_msg_sale);
            switchIcon.setImageResource(switchResource);
            switchIcon.setOnClickListener(this::onSwitchClick);

            boolean lineShow = array.getBoolean(R.styleable.MessageSettingItem_lineShow, true);
            // Defaults to shown; false uses INVISIBLE, so the divider keeps its space in the
            // layout.
            lineView.setVisibility(lineShow ? VISIBLE : INVISIBLE);
            array.recycle();
        }

    }

    /**
     * Expects a View visibility constant such as VISIBLE or GONE.
     */
    public void setRedMind(int visibility) {
        remindView.setVisibility(visibility);
    }

    public ImageView getIvSwitch() {
        return switchIcon;
    }

    private void onSwitchClick(View view) {
    }

    public void setOnSwitchClickListener(OnSwitchClickListener listener) {
    }

    public interface OnSwitchClickListener {
    }

}
