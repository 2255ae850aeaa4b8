/*
 * Shows HTML text in a dialog that spans the full screen width and sits at the bottom, with an
 * image button that closes it. The constructor stores the content first and then inflates and
 * binds the views, because initViews reads htmlContent. An optional scale sets the height as a
 * fraction of the screen height, and show and dismiss act only when the dialog exists.
 */
package com.dorritro.mall.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorritro.tdmall.R;

/**
 * 软件说明对话框
 */
public class MallSoftwareDescriptionDialog {

    public Context context;
    public Dialog dialog = null;
    public ImageView closeButton;
    public TextView validityView;
    //软件说明
    public String htmlContent;
    public MallSoftwareDescriptionDialog(Context context, String content) {
        // A scale of 0 leaves the window height at the dialog style's default.
        this(context,content, 0);
    }

    public MallSoftwareDescriptionDialog(Context context, String content , float scale) {
        // Must be assigned before initViews runs, because initViews reads it to fill the text.
        htmlContent = content;
        this.context = context;
        //创建dialog
        dialog = new Dialog(context,R.style.lms_dialog);
        View view = View.inflate(context, R.layout.dialog_mall_software_description,null);
        initViews(view);
        dialog.setContentView(view);

        //改变界面大小
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth();
        if (scale > 0) {
            // Example: with a screen height of 2000 px and a scale of 0.6, the height becomes 1200
            // px.
            p.height = (int) (d.getHeight() * scale);
        }
        dialog.getWindow().setAttributes(p);
        //设置下方向移动
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }
    public final void initViews(View view) {
        validityView = view.findViewById(R.id.tv_validity_value);
        closeButton = view.findViewById(R.id.img_close);
        closeButton.setOnClickListener(v -> onCloseClicked(v));

        // Empty or null content shows the app_no_data string instead of empty HTML.
        if (TextUtils.isEmpty(htmlContent)){
            validityView.setText(context.getString(R.string.app_no_data));
        }else {
            validityView.setText(Html.fromHtml(htmlContent , Html.FROM_HTML_MODE_LEGACY));
        }
    }

    /**
     * Checks dialog for null before calling dismiss, which checks it again.
     */
    public final void onCloseClicked(View view) {
        if (null != dialog){
            dismiss();
        }
    }

    /**
     * 取消
     */
    public void dismiss(){
        if (null != dialog){
            dialog.dismiss();
        }
    }

    public void show(){
        if (null != dialog){
            dialog.show();
        }
    }
}
