package com.dorritro.diagnose;

import com.dorritro.lms.sdk.bean.LoginBean;
import com.dorritro.lms.sdk.listener.ILoginCallback;

/**
 * Handles the login result for the dialog opened by ConnectDiagService$5.
 */
class ConnectDiagService$5$1 implements ILoginCallback {
    public final ConnectDiagService$5 listener;

    public ConnectDiagService$5$1(ConnectDiagService$5 listener) {
        this.listener = listener;
    }

    @Override
    public void callback(LoginBean loginBean) {
        // On 2000 the saved submission is retried. Otherwise -4 is reported and the busy flag is
        // cleared.
        if (loginBean.code == 2000) {
            ConnectDiagService.submitAlgorithmTo(listener.service, listener.type, listener.data, listener.length);
        } else {
            ConnectDiagService.sendResult(-4, "Algorithm", "SendAlgorithm");
            //还原服务暴露出来的接口使用状态
            ConnectDiagService.setAlgorithmBusy(false);
        }
        ConnectDiagService.getLoginDialog().dismiss();
    }
}
