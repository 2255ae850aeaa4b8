package com.dorritro.diag.carpal.widget.push;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorritro.diag.carpal.R;
import com.dorritro.diag.carpal.bean.IPushBean;

/**
 * The in-app push float: shows the latest push's title and content and keeps the push it shows.
 */
public class PushFloatVew extends LinearLayout {
    /**
     * Id of the float's component in PushDialogUtil; it is the float's layout.
     */
    public static final int TAG = R.layout.push_float_layout;
    public IPushBean pushBean;

    public PushFloatVew(Context context) {
        super(context);
    }

    public PushFloatVew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PushFloatVew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public IPushBean getPushBean() {
        return pushBean;
    }

    public void show(IPushBean pushBean) {
        this.pushBean = pushBean;
        TextView title = findViewById(R.id.tv_push_title);
        TextView content = findViewById(R.id.tv_push_content);
        title.setText(pushBean.getTitle());
        content.setText(pushBean.getContent());
        setVisibility(View.VISIBLE);
    }
}
