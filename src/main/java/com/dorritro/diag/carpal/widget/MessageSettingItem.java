/*
 * Inflates the row layout into itself, looks up its four child views and applies the optional XML
 * attributes for icon, title, switch image and divider. Each resource attribute is applied only
 * when set to a non-zero id, so an unset one leaves what the layout defines. Taps on the switch
 * image are forwarded to onSwitchClickListener; with none set, a tap does nothing.
 */
package com.dorritro.diag.carpal.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorritro.ble.R;

/**
 * One row of the message settings screen: an icon, a title and a switch image. The screen sets the
 * switch image itself and hears taps on it through OnSwitchClickListener.
 */
public class MessageSettingItem extends LinearLayout {
    public ImageView icon;
    public TextView title;
    public ImageView switchIcon;
    public View lineView;
    public OnSwitchClickListener onSwitchClickListener;

    public MessageSettingItem(Context context) {
        this(context, null);
    }

    public MessageSettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attachToRoot is true, so the layout's views become children of this vertical
        // LinearLayout and the findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.layout_message_setting_item, this, true);
        icon = findViewById(R.id.iv_img);
        title = findViewById(R.id.tv_title);
        switchIcon = findViewById(R.id.iv_switch);
        lineView = findViewById(R.id.view_line);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MessageSettingItem);
        int iconResource = array.getResourceId(R.styleable.MessageSettingItem_iconImg, 0);
        if (iconResource != 0) {
            icon.setImageResource(iconResource);
        }
        int titleResource = array.getResourceId(R.styleable.MessageSettingItem_textTitle, 0);
        if (titleResource != 0) {
            title.setText(titleResource);
        }
        int switchResource = array.getResourceId(R.styleable.MessageSettingItem_iconSwitch, 0);
        if (switchResource != 0) {
            switchIcon.setImageResource(switchResource);
        }
        // The divider is shown unless lineShow is false; hiding uses INVISIBLE, so the divider's
        // space stays in the row.
        lineView.setVisibility(array.getBoolean(R.styleable.MessageSettingItem_lineShow, true) ? VISIBLE : INVISIBLE);
        array.recycle();
        switchIcon.setOnClickListener(view -> {
            if (onSwitchClickListener != null) {
                onSwitchClickListener.onSwitchClick();
            }
        });
    }

    public ImageView getIvSwitch() {
        return switchIcon;
    }

    public void setOnSwitchClickListener(OnSwitchClickListener listener) {
        onSwitchClickListener = listener;
    }

    public interface OnSwitchClickListener {
        void onSwitchClick();
    }
}
