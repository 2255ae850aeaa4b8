/*
 * Drives a message-box view from MsgBoxBean updates. updateMsgBox first handles a bare button-text
 * lookup. Otherwise it writes the title and content, sets cancelability, shows progress and logs
 * the bean. applyAction then picks view calls from the bean's single action string. refresh
 * forwards to updateMsgBox.
 */
package com.dorritro.presenter.module.presenter.msgbox;

import android.text.TextUtils;
import android.util.Log;

import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.diagnose.module.Constant;
import com.dorritro.diagnose.service.jni.diagnostic.bean.MsgBoxBean;
import com.dorritro.presenter.module.presenter.BasePresenter;
import com.dorritro.presenter.module.view.msgbox.MsgBoxView;

public class MsgBoxPresenter extends BasePresenter<MsgBoxView> {
    /**
     * Fixed tag 0 for this presenter kind.
     */
    public final int type = 0;

    @Override
    public void onDetached() {
        Log.i("view-uninstall", "SecondActivity finished");
    }

    /**
     * Returns early with no view attached, so nothing below runs against a detached view.
     */
    public final void updateMsgBox(MsgBoxBean msgBoxBean, boolean isInit) {
        if (getView() == null) {
            return;
        }
        LLog.logWarn("bcf", "MsgBoxPresenter 接收UI:" + msgBoxBean.toString());

        //获取按钮文本信息
        if (TextUtils.isEmpty(msgBoxBean.title) && TextUtils.isEmpty(msgBoxBean.content) && msgBoxBean.alignType == 0) {
            if (msgBoxBean.action.equals("GetButtonText")) {
                String buttonText = getView().getResString(msgBoxBean.getButtonText);
                getView().setMessage(buttonText);
                return;
            }
        }

        getView().setTitle(msgBoxBean.title);
        getView().getMessageView().setText(msgBoxBean.content);

        // Cancelability follows processBarVisible, and progress is shown on every non-query update
        // before the action is applied.
        getView().setCancelable(msgBoxBean.processBarVisible);
        getView().showProgress();

        // The same message is logged at error level when the action map is non-empty and at debug
        // level otherwise; only the level differs.
        if (msgBoxBean.actions.size() > 0) {
            LLogNoWrite.logE("123", "MsgBoxPresenter action: " + msgBoxBean.action + ", actions: " + msgBoxBean.actions.entrySet() + ", id: " + msgBoxBean.id);
        } else {
            LLogNoWrite.logD("123", "MsgBoxPresenter action: " + msgBoxBean.action + ", actions: " + msgBoxBean.actions.entrySet() + ", id: " + msgBoxBean.id);
        }
        //显示UI
        applyAction(msgBoxBean);
    }

    public void refresh(MsgBoxBean msgBoxBean, boolean isInit) {
        updateMsgBox(msgBoxBean, isInit);
    }

    /**
     * 根据消息框UI数据的action动作来刷新UI
     */
    public final void applyAction(MsgBoxBean msgBoxBean) {
        // Exactly one branch runs, chosen by equals on the action string, so action must be
        // non-null. An action that matches none leaves the view as updateMsgBox set it.
        if (msgBoxBean.action.equals("SetTitle")) {
            getView().dismissDialog();
        } else if (msgBoxBean.action.equals("InitMsgBox")) {
            getView().showDialog();
        } else if (msgBoxBean.action.equals("AddButton")) {
            // AddButton, SetContent, SetAlignType and SetButtonText are identical: clear, show
            // content, dismiss the dialog. SetProcessBarVisible adds a setCancelable step to the
            // same pattern.
            getView().clearContent();
            getView().showMessage(msgBoxBean.content);
            getView().dismissDialog();
        } else if (msgBoxBean.action.equals("DelButton")) {
            // DelButton calls hideLoading3 in place of clearContent before showing the message.
            getView().hideLoading3();
            getView().showMessage(msgBoxBean.content);
            getView().dismissDialog();
        } else if (msgBoxBean.action.equals("SetProgressBarPercent")) {
            // The progress update keeps the dialog as it is and hides the buttons instead of
            // dismissing.
            getView().clearContent();
            getView().showMessage(msgBoxBean.content);
            getView().hideButtons();
        } else if (msgBoxBean.action.equals("SetBusyVisible")) {
            getView().showMessage(msgBoxBean.content);
            getView().dismissDialog();
        } else if (msgBoxBean.action.equals("SetProcessBarVisible")) {
            getView().clearContent();
            getView().setCancelable(msgBoxBean.processBarVisible);
            getView().showMessage(msgBoxBean.content);
            getView().dismissDialog();
        } else if (msgBoxBean.action.equals("SetContent")) {
            getView().clearContent();
            getView().showMessage(msgBoxBean.content);
            getView().dismissDialog();
        } else if (msgBoxBean.action.equals("SetAlignType")) {
            getView().clearContent();
            getView().showMessage(msgBoxBean.content);
            getView().dismissDialog();
        } else if (msgBoxBean.action.equals("SetButtonType")) {
            getView().setIconRes(msgBoxBean.buttonType);
            getView().showMessage(msgBoxBean.content);
            getView().dismissDialog();
        } else if (msgBoxBean.action.equals("SetButtonText")) {
            getView().clearContent();
            getView().showMessage(msgBoxBean.content);
            getView().dismissDialog();
        } else if (msgBoxBean.action.equals("SetButtonStatus")) {
            getView().showMessage(msgBoxBean.content);
            getView().dismissDialog();
        } else if (msgBoxBean.action.equals("SetTimer")) {
            getView().showMessage(msgBoxBean.content);
            getView().setLeftButtonVisible(true);
            getView().hideDialog();
        } else if (msgBoxBean.action.equals("GetButtonText")) {
            // Also reached when the bean has a title or content, since the early return in
            // updateMsgBox only covers the empty case.
            String buttonText = getView().getResString(msgBoxBean.getButtonText);
            getView().setMessage(buttonText);
        } else if (msgBoxBean.action.equals("Show")) {
            // Show rebuilds the box: cancel visibility comes from busyVisible and cancelability
            // from processBarVisible, then content and dialog are shown.
            getView().clearContent();
            getView().setCancelVisible(msgBoxBean.busyVisible);
            getView().setCancelable(msgBoxBean.processBarVisible);
            getView().showMessage(msgBoxBean.content);
            getView().showDialog();
            int buttonType = msgBoxBean.buttonType;
            // buttonType 0 or 512 sets the message resource from Constant.getCode04000000(). Any
            // other type with a positive timer shows the left button and hides the dialog. For
            // example, buttonType 1 with timer 5 takes the timer path, while buttonType 1 with
            // timer 0 changes nothing further.
            if (buttonType == 0 || buttonType == 512) {
                getView().setMessageRes(Constant.getCode04000000());
            } else {
                if (msgBoxBean.timer > 0) {
                    getView().setLeftButtonVisible(true);
                    getView().hideDialog();
                }
            }
        }
    }
}
