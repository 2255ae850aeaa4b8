/*
 * Shows a bottom popup hint with a close icon and a "don't remind" check box. Closing dismisses
 * the popup and reports the box's state to the listener.
 */
package com.dorritro.diag.carpal.widget;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.dorritro.ble.R;
import com.dorritro.lms.sdk.weiget.BaseBottomPopupView;

/**
 * @desc 商城免费功能提示弹框
 */
public class MallFreeFunctionHintDialog extends BaseBottomPopupView {

    public ImageView closeView;
    public CheckBox checkBox;

    public interface OnClickListener{
        void onSelected(int value);
    }
    public OnClickListener listener;

    /**
     * The listener may be null, in which case closing only dismisses.
     */
    public MallFreeFunctionHintDialog(Context context,OnClickListener listener) {
        super(context);
        this.listener=listener;
    }


    @Override
    public int getImplLayoutId() {
        return R.layout.adapter_mall_free_function_hint;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        closeView=findViewById(R.id.iv_close);
        checkBox=findViewById(R.id.cb_no_remind);
        // The popup is dismissed first, then the listener gets 1 if the box is checked and 0 if
        // not. Only this close icon reports a choice.
        closeView.setOnClickListener((v)->{
            dismiss();
            if (listener!=null) {
                if (checkBox.isChecked()){
                    listener.onSelected(1);
                } else {
                    listener.onSelected(0);
                }
            }
        });
    }
}
