/*
 * Wraps a platform Dialog that shows a loading layout with an optional message. The constructor
 * inflates, attaches and sizes the view, while show and dismiss check state first and catch any
 * exception, printing its stack trace. cancelable and canceledOnTouchOutside are applied on every
 * show, so changes made to them before a show take effect.
 */
package com.dorritro.mall.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorritro.tdmall.R;

/**
 * 商城通用加载框 提示框
 */
public class MallLoadDialog {

    public Context context;
    public Dialog dialog = null;
    public TextView messageView;
    public TextView versionView;
    public boolean cancelable = true;
    public boolean canceledOnTouchOutside = true;
    public MallLoadDialog(Context context) {
        // An empty message keeps the layout's default text, because the two-argument constructor
        // skips setText for empty strings.
        this(context, "");
    }

    public MallLoadDialog(Context context, String msg) {
        this.context = context;
        //创建dialog
        dialog = new Dialog(context, R.style.loading_dialog);
        View view = View.inflate(context, R.layout.dialog_loading, null);
        initViews(view);
        dialog.setContentView(view);
        //改变界面大小
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // Wrap-content width and height let the window shrink to the view's size instead of the
        // dialog style's size.
        p.width = WindowManager.LayoutParams.WRAP_CONTENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // A transparent window background means only the inflated layout is drawn.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.getWindow().setAttributes(p);
        if (!TextUtils.isEmpty(msg)) {
            messageView.setText(msg);
        }
    }
    public final void initViews(View view) {
        versionView = view.findViewById(R.id.tv_version);
        messageView = view.findViewById(R.id.tv_message);
    }

    /**
     * 取消
     */
    public void dismiss(){
        try {
            if (null != dialog && dialog.isShowing()) {
                dialog.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 是否正在显示
     */
    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void show(){
        try {
            if (null != dialog) {
                dialog.setCancelable(cancelable);
                dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
                // context must be an Activity. Any other Context throws ClassCastException here,
                // which the catch prints, and the dialog is not shown.
                Activity activity = (Activity) context;
                // Showing a dialog for a finishing activity is skipped.
                if(null != activity && !activity.isFinishing()){
                    // The isShowing check stops a repeated show call from showing the dialog
                    // again.
                    if(!dialog.isShowing()){
                        dialog.show();
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
