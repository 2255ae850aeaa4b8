/*
 * Routes input-dialog beans to an attached view by their action string. refreshView checks for a
 * view, sets the title and logs the bean and its actions map. dispatchAction then maps the action
 * to view calls: setup actions may clear the input and show the confirm control, and query actions
 * pass their own name to showInputHint.
 */
package com.dorritro.presenter.module.presenter.input;

import android.util.Log;

import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.diagnose.service.jni.diagnostic.bean.InputBean;
import com.dorritro.presenter.module.presenter.BasePresenter;
import com.dorritro.presenter.module.view.input.InputView;

public class InputPresenter extends BasePresenter<InputView> {
    /**
     * Set to 0 in the constructor and, being final, never changes.
     */
    public final int mode;

    public InputPresenter() {
        mode = 0;
    }

    public final void refreshView(InputBean bean, boolean isBoxHistory) {
        if (getView() == null) {
            return;
        }

        LLog.logWarn("bcf", "InputPresenter 接收UI:" + bean.toString());
        getView().setTitle(bean.title);
        // A non-empty actions map is logged at error level and an empty one at debug level; the
        // choice affects logging only.
        if (bean.actions.size() > 0) {
            LLogNoWrite.logE("123", "InputPresenter action: " + bean.action + ", actions: " + bean.actions.entrySet() + ", id: " + bean.id);
        } else {
            LLogNoWrite.logD("123", "InputPresenter action: " + bean.action + ", actions: " + bean.actions.entrySet() + ", id: " + bean.id);
        }

        dispatchAction(bean);
    }

    public void onBeanReceived(InputBean bean, boolean isBoxHistory) {
        refreshView(bean, isBoxHistory);
    }

    /**
     * Unlike refreshView, this does not check for a view, so a direct call needs one attached. Any
     * action not listed below is ignored.
     */
    public final void dispatchAction(InputBean bean) {
        if (bean.action.equals("InitInputBox") || bean.action.equals("InitManyInputBox") || bean.action.equals("InitComboBox") || bean.action.equals("InitMixed") || bean.action.equals("AddButton") || bean.action.equals("SetHints")) {
            // Input is cleared only when the actions map has entries; the confirm control is shown
            // either way.
            if(bean.actions.size() > 0) {
                getView().clearInput();
            }
            getView().showConfirm();
        } else if (bean.action.equals("GetManyInputBox")) {
            getView().showInputHint("GetManyInputBox");
        } else if (bean.action.equals("GetOneInputBox")) {
            getView().showInputHint("GetOneInputBox");
        } else if (bean.action.equals("GetOneComboBox")) {
            getView().showInputHint("GetOneComboBox");
        } else if (bean.action.equals("GetManyComboBox")) {
            getView().showInputHint("GetManyComboBox");
        } else if (bean.action.equals("GetManyComboBoxNum")) {
            getView().showInputHint("GetManyComboBoxNum");
        } else if (bean.action.equals("GetMixedInputComboBox")) {
            getView().showInputHint("GetMixedInputComboBox");
        } else if (bean.action.equals("GetMixedComboBoxNum")) {
            getView().showInputHint("GetMixedComboBoxNum");
        }
    }

    @Override
    public void onDetached() {
        Log.i("view-uninstall", "SecondActivity finished");
    }
}
