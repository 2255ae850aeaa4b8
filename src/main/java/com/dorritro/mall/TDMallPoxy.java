/*
 * Declares session accessors (access token, user id, region, token setter), a status value, and
 * refresh, cache-clear and logout hooks. It also declares a device-check bean written as
 * CheckUserDeviceBean but read back as MallCheckUserDeviceBean.
 */
package com.dorritro.mall;

import com.dorritro.diagnose.core.bean.tab.CheckUserDeviceBean;
import com.dorritro.mall.bean.MallCheckUserDeviceBean;

public interface TDMallPoxy {
    String  getAccessToken();

    String getUserId();

    String getRegion();

    void setToken(String token);

    void clearCache();

    int getStatus();

    void setCheckUserDeviceBean(CheckUserDeviceBean checkUserDeviceBean);

    MallCheckUserDeviceBean getCheckUserDeviceBean();

    void refresh();

    void onLogout();

}
