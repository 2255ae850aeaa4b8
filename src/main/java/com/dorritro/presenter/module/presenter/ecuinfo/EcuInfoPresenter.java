/*
 * Maps the action of an EcuInfoBean to changes on an ECU info view after logging the bean. When no
 * view is attached, nothing beyond the log happens.
 */
package com.dorritro.presenter.module.presenter.ecuinfo;

import android.util.Log;

import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.diagnose.service.jni.diagnostic.bean.EcuInfoBean;
import com.dorritro.presenter.module.presenter.BasePresenter;
import com.dorritro.presenter.module.view.ecuinfo.EcuInfoView;

public class EcuInfoPresenter extends BasePresenter<EcuInfoView> {
    @Override
    public void onDetached() {
        Log.i("view-uninstall", "SecondActivity finished");
    }


    public final void renderEcuInfo(EcuInfoBean bean) {
        LLog.logWarn("bcf", "EcuInfo接收UI:" + bean.toString());
        if (getView() != null) {
            ((EcuInfoView) getView()).setTitle(bean.title);
            // The action must be non-null. SetColWidth shows the empty state, AddItem shows the
            // list, and any other action changes only the title.
            if (bean.action.equals("SetTitle")) {
                ((EcuInfoView) getView()).setTitle(bean.title);
            } else if (bean.action.equals("SetColWidth")) {
                ((EcuInfoView) getView()).showEmpty();
            } else if (bean.action.equals("AddItem")) {
                ((EcuInfoView) getView()).showEcuList();
            }
        }
    }

    public void updateEcuInfo(EcuInfoBean bean) {
        renderEcuInfo(bean);
    }
}
