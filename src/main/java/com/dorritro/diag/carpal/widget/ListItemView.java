/*
 * Inflates a list-row layout and exposes setters for its background, a list type and the checked
 * state of an optional radio button or check box. It also provides an Html.ImageGetter that loads
 * inline images from local file paths.
 */
package com.dorritro.diag.carpal.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.core.content.ContextCompat;

import com.dorritro.ble.R;

public class ListItemView extends LinearLayout {

    public LinearLayout rootLayout;
    /**
     * 列表类型。
     */
    public int listType = 0;
    public int selectedPosition = -1;
    public Context context;
    /**
     * Both controls stay null unless assigned from outside. Until then, setRbCheck and setCbCheck
     * do nothing.
     */
    public CheckBox checkBox = null;
    public RadioButton radioButton = null;

    public ListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public ListItemView(Context context) {
        super(context);
        this.initView(context);
    }

    public ListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initView(context);
    }

    public final void initView(Context context) {
        this.context = context;
        View.inflate(getContext(), R.layout.carlayout_listitemview, this);
        rootLayout = findViewById(R.id.ll_root);
    }

    public void setBgRes(int bgRes) {
        rootLayout.setBackgroundResource(bgRes);
    }

    /**
     * Expects a colour resource id, not a colour value, because it is resolved through
     * ContextCompat.getColor.
     */
    public void setBgColor(int color) {
        rootLayout.setBackgroundColor(ContextCompat.getColor(getContext(), color));
    }

    /**
     * Treats the source string as a local file path. Decoded images are always drawn at 55 x 55
     * pixels. A path that cannot be decoded yields null.
     */
    public Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String arg0) {
            Drawable drawable = null;
            // 根据本地存储路径获取drawable对象
            drawable = Drawable.createFromPath(arg0);
            // 必须设置图片的高宽
            if (drawable != null) {
                drawable.setBounds(0, 0, 55, 55);
            }
            return drawable;
        }
    };

    public void setListType(int listType) {
        this.listType = listType;
    }

    public void setRbCheck(boolean check) {
        if (this.listType == 1) {
            if (radioButton != null) {
                radioButton.setChecked(check);
            }
        }
    }

    public void setCbCheck(boolean check) {
        if (this.listType == 2) {
            if (checkBox != null) {
                checkBox.setChecked(check);
            }
        }
    }

}
