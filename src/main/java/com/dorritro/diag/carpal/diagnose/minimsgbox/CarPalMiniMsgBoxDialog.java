/*
 * Mini message box dialog that swaps in its own layout, text color and disabled color, and keeps
 * all other behavior of MiniMsgBoxDialog.
 */
package com.dorritro.diag.carpal.diagnose.minimsgbox;

import android.content.Context;

import com.dorritro.ble.R;
import com.dorritro.diagnose.core.module.diagnose.minimsgbox.MiniMsgBoxDialog;
import com.dorritro.diagnose.module.IDiagnoseAidlInterface;
import com.dorritro.diagnose.service.jni.diagnostic.bean.MiniMsgBoxBean;

/**
 * <DL>
 * <DT>CarPalMiniMsgBoxDialog</DT>
 * <DD>车机料号诊断页面: 简单对话框</DD>
 * </DL>
 *
 */
public class CarPalMiniMsgBoxDialog extends MiniMsgBoxDialog {

    public CarPalMiniMsgBoxDialog(Context context, MiniMsgBoxBean miniMsgBoxBean, IDiagnoseAidlInterface diagnoseAidlInterface, String action) {
        super(context, miniMsgBoxBean, diagnoseAidlInterface, action);

        // These colors are assigned after the base constructor returns, so any code inside that
        // constructor still sees the base values.
        this.textColor = R.color.font_color;
        this.disabledColor = R.color.carpal_mini_msgbox_disabled;
    }

    @Override
    public int getLayoutId() {
        return R.layout.carpal_dialog_mini_msgbox;
    }
}
