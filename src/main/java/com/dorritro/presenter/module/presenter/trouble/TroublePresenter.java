/*
 * Pushes a TroubleBean into a TroubleView. render logs the bean, sets the title, sorts the bean's
 * item list in place by index and shows it. It then shows the repair-info map only when that map
 * holds at least one entry. update forwards to render.
 */
package com.dorritro.presenter.module.presenter.trouble;

import android.util.Log;

import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.diagnose.service.jni.diagnostic.bean.TroubleBean;
import com.dorritro.presenter.module.presenter.BasePresenter;
import com.dorritro.presenter.module.view.trouble.TroubleView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TroublePresenter extends BasePresenter<TroubleView> {

    @Override
    public void onDetached() {
        Log.i("view-uninstall", "SecondActivity finished");
    }

    // sorts items by ascending index
    private void sortItems(List array) {
        // The raw list must hold only TroubleBean.Item elements, or the comparator's cast fails.
        // Collections.sort is stable, so items with equal index keep their order.
        Collections.sort(array, new Comparator<TroubleBean.Item>() {
            @Override
            public int compare(TroubleBean.Item o1, TroubleBean.Item o2) {
                // Example: o1.index 2 and o2.index 5 give delta 3, which returns -1, so o1 sorts
                // first.
                int delta = o2.index - o1.index;
                if (delta > 0) {
                    return -1;
                } else if (delta < 0) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
    }

    public final void render(TroubleBean bean) {
        if (getView() != null) {
            LLog.logWarn("bcf", "TroublePresenter 接收UI:" + bean.toString());
            getView().setTitle(bean.title);
            // The sort reorders bean.item itself before that same list is handed to the view.
            sortItems(bean.item);
            getView().showTroubleList(bean.item);
            if (bean.mRepairInfoItemHashMap.size() >= 1) {
                getView().showTroubleInfo(bean.mRepairInfoItemHashMap);
            }
        }
    }

    public void update(TroubleBean bean) {
        render(bean);
    }
}
