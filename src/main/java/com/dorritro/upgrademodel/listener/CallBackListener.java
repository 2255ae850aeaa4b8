/*
 * Callback that reports an integer status together with the affected firmware record.
 */
package com.dorritro.upgrademodel.listener;

import com.dorritro.diag.carpal.tab.bean.FirmwareBean;

public interface CallBackListener {
    void onResult(int status, FirmwareBean.DataBean.RecordsBean recordsBean);
}
