/*
 * Renders a StdMsgBoxBean into its view, with refresh forwarding to updateMsgBox. The title is set
 * on every update, but content changes only for the InitStdShowMsgBox action.
 */
package com.dorritro.presenter.module.presenter.msgbox;

import android.util.Log;
import android.view.View;

import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.diagnose.service.jni.diagnostic.bean.StdMsgBoxBean;
import com.dorritro.presenter.module.presenter.BasePresenter;
import com.dorritro.presenter.module.view.msgbox.StdMsgBoxView;

public class StdMsgBoxPresenter extends BasePresenter<StdMsgBoxView> {

    @Override
    public void onDetached() {
        Log.i("view-uninstall", "SecondActivity finished");
    }

    public final void updateMsgBox(StdMsgBoxBean msgBoxBean) {
        if (getView() == null) {
            return;
        }
        LLog.logWarn("bcf", "StdMsgBoxPresenter 接收UI:" + msgBoxBean.toString());
        getView().setTitle(msgBoxBean.title);
        if (msgBoxBean.action.equals("InitStdShowMsgBox")) {
            int buttonType = msgBoxBean.buttonType;
            // buttonType 0 shows the text content, aligned by alignType, and dismisses the dialog.
            // Any other value shows the content area with an icon chosen by buttonType.
            if (buttonType == 0) {
                if (getView().getContentView().getVisibility() != View.VISIBLE) {
                    getView().getContentView().setVisibility(View.VISIBLE);
                }
                getView().getMessageView().setText(msgBoxBean.content);
                getView().setContentRes(msgBoxBean.alignType);
                getView().dismissDialog();
            } else {
                getView().showContent();
                getView().setIconRes(buttonType);
            }

            // A positive timer hides the content afterwards in either branch; for example,
            // buttonType 0 with timer 10 sets the text and then hides it.
            if (msgBoxBean.timer > 0) {
                getView().hideContent();
            }
        }
    }

    public void refresh(StdMsgBoxBean msgBoxBean) {
        updateMsgBox(msgBoxBean);
    }
}
