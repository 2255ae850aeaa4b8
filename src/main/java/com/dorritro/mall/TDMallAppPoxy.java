package com.dorritro.mall;

import com.blankj.utilcode.util.GsonUtils;
import com.dorritro.diagnose.core.bean.tab.CheckUserDeviceBean;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.utils.ServerToolKt;
import com.dorritro.mall.bean.MallCheckUserDeviceBean;
import com.dorritro.mall.util.MallEBConstants;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

/**
 * The app's side of the mall: login state comes from LMS, the product model from the app's device list, and the
 * last device check (free-vehicle options) is kept here. The app start hands one to TDMallManager.init.
 */
public class TDMallAppPoxy implements TDMallPoxy {
    private MallCheckUserDeviceBean checkUserDeviceBean;
    private String token = "";

    @Override
    public String getAccessToken() {
        return LMS.getInstance().getToken();
    }

    @Override
    public String getUserId() {
        return LMS.getInstance().getDorritroId();
    }

    @Override
    public String getRegion() {
        return Locale.getDefault().getDisplayCountry();
    }

    /**
     * Keeps the referrer the mall names for its free-vehicle entry ("ShopShow", "ProductTips").
     */
    @Override
    public void setToken(String token) {
        this.token = token == null ? "" : token;
    }

    @Override
    public void clearCache() {
        checkUserDeviceBean = null;
        token = "";
    }

    /**
     * The product model id the app is registered under (1764 on the release server, 1773 otherwise).
     */
    @Override
    public int getStatus() {
        return ServerToolKt.isReleaseServer() ? 1764 : 1773;
    }

    @Override
    public void setCheckUserDeviceBean(CheckUserDeviceBean checkUserDeviceBean) {
        this.checkUserDeviceBean = checkUserDeviceBean == null ? null
                : GsonUtils.fromJson(GsonUtils.toJson(checkUserDeviceBean), MallCheckUserDeviceBean.class);
    }

    @Override
    public MallCheckUserDeviceBean getCheckUserDeviceBean() {
        return checkUserDeviceBean;
    }

    /**
     * Asks the mall screens to read the bound VCI again and reload (event 1040).
     */
    @Override
    public void refresh() {
        EventBus.getDefault().post(new MallEBConstants(1040));
    }

    @Override
    public void onLogout() {
        clearCache();
    }
}
