package com.dorritro.diag.carpal.tab.vm;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.dorritro.ble.R;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.diag.carpal.ArtiApp;
import com.dorritro.diag.carpal.http.HttpUtils;
import com.dorritro.diag.carpal.tab.bean.BaseResponseBean;
import com.dorritro.diag.carpal.tab.bean.UnReadBean;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.framework.NetworkUtil;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

public class MsgViewModel extends BaseViewModel {

    public MutableLiveData<Boolean> clearResult = new MutableLiveData<>();

    public MutableLiveData<Integer> unreadCount = new MutableLiveData<>();
    public MutableLiveData<Integer> unreadType1004 = new MutableLiveData<>();
    public MutableLiveData<Integer> unreadType1002 = new MutableLiveData<>();
    public Integer allUnreadRow = 0;
    public MutableLiveData<Integer> unreadBadge = new MutableLiveData<>();

    public void loadUnreadCount(){
        if (!NetworkUtil.isNetworkAvailable(BaseApp.getContext())) {
            TToast.shortToast(BaseApp.getContext(), R.string.lms_setting_http_error);
            return;
        }
        if (!LMS.getInstance().isLogin()) {
            return;
        }
        HttpUtils.queryUnreadMessageCount(new IResponseCallback() {
            @Override
            public void onCancelable(Callback.Cancelable cancelable) {
                IResponseCallback.super.onCancelable(cancelable);
                cancelables.add(cancelable);
            }

            @Override
            public void onFail(Exception e) {
            }

            @Override
            public void onResponse(String data) {
                UnReadBean unReadBean = JSON.parseObject(data, UnReadBean.class);
                if(unReadBean.getCode() == 2000){
                    if(unReadBean.getData() == null || unReadBean.getData().getRecords() == null){
                        refreshUnread(new ArrayList<>(), 0);
                    }else {
                        allUnreadRow = unReadBean.getData().getAllUnreadRow();
                        refreshUnread(unReadBean.getData().getRecords(), unReadBean.getData().getAllUnreadRow());
                    }
                }else {
                    TToast.shortToast(ArtiApp.appContext,StringUtils.getResString (BaseApp.getContext (),unReadBean.getCode()));
                }
            }

            @Override
            public void onFail(String data, String errorCode) {
                IResponseCallback.super.onFail(data, errorCode);
                try {
                    LLog.logWarn("bcf", "errorCode=" + errorCode + "--" + data);
                    TToast.shortToast(ArtiApp.appContext, StringUtils.getResString(BaseApp.getContext(), TextUtils.isEmpty(errorCode) ? -500 : Integer.parseInt(errorCode)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void clearMessages() {
        if (!NetworkUtil.isNetworkAvailable(BaseApp.getContext())) {
            TToast.shortToast(BaseApp.getContext(), R.string.lms_setting_http_error);
            return;
        }

        HttpUtils.readMsg(new ArrayList<>(), 1,new IResponseCallback() {
            @Override
            public void onCancelable(Callback.Cancelable cancelable) {
                IResponseCallback.super.onCancelable(cancelable);
                cancelables.add(cancelable);
            }

            @Override
            public void onFail(Exception e) {
                clearResult.postValue(false);
            }

            @Override
            public void onResponse(String data) {
                BaseResponseBean baseResponseBean=JSON.parseObject(data, BaseResponseBean.class);
                if(baseResponseBean.getCode()==2000){
                    TToast.shortToast(ArtiApp.appContext,R.string.op_success);
                    clearResult.postValue(true);
                    allUnreadRow = 0;
                }else {
                    clearResult.postValue(false);
                    TToast.shortToast(ArtiApp.appContext,StringUtils.getResString (BaseApp.getContext (),baseResponseBean.getCode ()));
                }
            }

            @Override
            public void onFail(String data, String errorCode) {
                IResponseCallback.super.onFail(data, errorCode);
                try {
                    LLog.logWarn("bcf", "errorCode=" + errorCode + "--" + data);
                    TToast.shortToast(ArtiApp.appContext, StringUtils.getResString(BaseApp.getContext(), TextUtils.isEmpty(errorCode) ? -500 : Integer.parseInt(errorCode)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public final void refreshUnread(List<UnReadBean.Records> records, int allUnreadRow){
        int updateCount = 0;
        int unreadType1004 = 0;
        int unreadType1002 = 0;
        for (UnReadBean.Records unReadBean : records) {
            if(unReadBean.getMsgTypeId() == 1002){
                unreadType1002 = unReadBean.getUnreadRow();
            } else if(unReadBean.getMsgTypeId() == 1004){
                unreadType1004 = unReadBean.getUnreadRow();
            } else {
                updateCount += unReadBean.getUnreadRow();
            }
        }
        this.unreadCount.setValue(updateCount);
        this.unreadType1004.setValue(unreadType1004);
        this.unreadType1002.setValue(unreadType1002);
    }
}
