package com.dorritro.upgrademodel.listener;

import com.dorritro.upgrademodel.bean.FirmwareBean;

public interface CallBackListener {
    void onResult(int status, FirmwareBean.DataBean.RecordsBean recordsBean);
}
