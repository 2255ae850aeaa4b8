/*
 * Turns incoming freeze-frame beans into calls on an attached view, and does nothing when no view
 * is attached. Each bean sets the title and frame index. Its action string then decides whether
 * the frames are cleared, or the bean's items are sorted in place by index and shown.
 */
package com.dorritro.presenter.module.presenter.freeze;

import android.util.Log;

import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FreezeBean;
import com.dorritro.presenter.module.presenter.BasePresenter;
import com.dorritro.presenter.module.view.freeze.FreezeView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FreezePresenter extends BasePresenter<FreezeView> {
    public final void handleBean(FreezeBean bean) {
        // Logging happens before the view check, so beans are logged even when no view is
        // attached.
        LLog.logWarn("bcf", "FreezeUI 接收UI:" + bean.toString());
        if (getView() == null) {
            return;
        }
        getView().setTitle(bean.title);
        getView().showFrameIndex(bean.type);
        // Title and frame index are set for every action; actions other than these three change
        // nothing else.
        if (bean.action.equals("InitTitle")) {
            getView().clearFrames();
        } else if (bean.action.equals("AddItem") || bean.action.equals("AddItemEx")) {
            sortByIndex(bean.item);
            getView().showFrames(bean.item);
        }
    }

    // Orders items by ascending index
    private void sortByIndex(List<FreezeBean.Item> list) {
        Collections.sort(list, new Comparator<FreezeBean.Item>() {
            @Override
            public int compare(FreezeBean.Item o1, FreezeBean.Item o2) {
                // Example: indexes 5 and 2 give 2 - 5 = -3, so 1 is returned and 5 sorts after 2.
                int indexDiff = o2.index - o1.index;
                if (indexDiff > 0) {
                    return -1;
                } else if (indexDiff < 0) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
    }

    public void onBeanReceived(FreezeBean bean) {
        handleBean(bean);
    }

    @Override
    public void onDetached() {
        Log.i("view-uninstall", "SecondActivity finished");
    }
}
