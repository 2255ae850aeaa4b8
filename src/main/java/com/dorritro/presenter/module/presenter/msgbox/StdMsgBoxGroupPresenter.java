/*
 * Updates a grouped message-box view. updateGroup, also reached through refresh, logs the bean,
 * sets its title, refreshes the group and then shows the empty-group state. All of it is skipped
 * when no view is attached.
 */
package com.dorritro.presenter.module.presenter.msgbox;

import android.util.Log;

import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.diagnose.service.jni.diagnostic.bean.StdMsgBoxGroupBean;
import com.dorritro.presenter.module.presenter.BasePresenter;
import com.dorritro.presenter.module.view.msgbox.StdMsgBoxGroupView;

public class StdMsgBoxGroupPresenter extends BasePresenter<StdMsgBoxGroupView> {

    @Override
    public void onDetached() {
        Log.i("view-uninstall", "SecondActivity finished");
    }

    public final void updateGroup(StdMsgBoxGroupBean msgBoxBean) {
        if (getView() == null) {
            return;
        }
        LLog.logWarn("bcf", "StdMsgBoxGroupPresenter 接收UI:" + msgBoxBean.toString());
        getView().setTitle(msgBoxBean.title);
        getView().refreshGroup();
        getView().showEmptyGroup();
    }

    public void refresh(StdMsgBoxGroupBean msgBoxBean) {
        updateGroup(msgBoxBean);
    }
}
