/*
 * Mutable holder that pairs an AppInfoBean with a dissMiss flag. The fields start as null and
 * false and change only through the setters.
 */
package com.dorritro.diagnose.core.utils.dialog;

import com.dorritro.lms.sdk.bean.AppInfoBean;

public class DialogApkBean {
    private boolean dissMiss;
    private AppInfoBean appInfoBean;

    public AppInfoBean getAppInfoBean() {
        return appInfoBean;
    }

    public boolean isDissMiss() {
        return dissMiss;
    }

    public void setAppInfoBean(AppInfoBean appInfoBean) {
        this.appInfoBean = appInfoBean;
    }

    public void setDissMiss(boolean dissMiss) {
        this.dissMiss = dissMiss;
    }
}
