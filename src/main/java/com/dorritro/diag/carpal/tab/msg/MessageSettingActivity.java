/*
 * Shows and edits the user's message preferences: three channel switches whose state lives on a
 * server, two switches kept only in local preferences, and a row that opens the system
 * notification settings. On startup initData fetches the server states through getMsgReceiveInfo,
 * which passes the returned list to applySwitchList to fill the status fields and switch icons,
 * and reads the local flags through getPushInfo. A click on a server switch sends the opposite of
 * its current status through addMsgReceiveInfo. Only after a 2000 reply does it fetch again, so
 * the icon changes from server data rather than locally.
 */
package com.dorritro.diag.carpal.tab.msg;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.dorritro.ble.R;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.diag.carpal.base.BaseActivity;
import com.dorritro.diag.carpal.http.HttpUtils;
import com.dorritro.diag.carpal.tab.bean.BaseResponseBean;
import com.dorritro.diag.carpal.tab.bean.MsgSwitchBean;
import com.dorritro.diag.carpal.widget.MessageSettingItem;
import com.dorritro.diag.carpal.widget.TitleBar;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.framework.NetworkUtil;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.xutils.common.Callback;

import java.util.List;

public class MessageSettingActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.item_sale)
    MessageSettingItem item_sale;
    @BindView(R.id.item_activities)
    MessageSettingItem item_activities;
    @BindView(R.id.item_system)
    MessageSettingItem item_system;
    //是否允许推送
    @BindView(R.id.item_setting)
    MessageSettingItem item_setting;
    //推荐
    @BindView(R.id.item_recommend)
    MessageSettingItem item_recommend;

    //是否开启产品特惠
    public int saleStatus = 1;
    //开启活动优惠
    public int activitiesStatus = 1;
    //系统状态
    public int systemStatus = 1;

    /**
     * Holds the receive status of every message type other than 1004, 1002 and 1003, which
     * includes 1001. Together with systemStatus it drives the single system switch, where a value
     * of 1 shows as on.
     */
    public int systemOtherStatus = 1;
    @BindView(R.id.message_setting_item_push)
    MessageSettingItem messageSettingItemPush;


    @Override
    public void init() {
        setContentView(R.layout.activity_message_setting);
    }

    @Override
    public void initData() {
        super.initData();
        getMsgReceiveInfo();
        getPushInfo();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setStatusBar(findViewById(R.id.tb_top_view));
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setLeftOnViewClickListener(this::finish);
        //产品特惠消息频道
        item_sale.setOnSwitchClickListener(() -> {
            // Sends 2 when the channel is currently 1, and 1 otherwise; for example, saleStatus 1
            // sends isReceive 2. The field and icon change only when the fetch after a successful
            // reply returns.
            addMsgReceiveInfo(new Integer[]{1004}, saleStatus == 1 ? 2 : 1);
        });
        //活动消息频道
        item_activities.setOnSwitchClickListener(() -> {
            addMsgReceiveInfo(new Integer[]{1002}, activitiesStatus == 1 ? 2 : 1);
        });
        //系统消息频道
        item_system.setOnSwitchClickListener(() -> {
            // Both system types get one shared value. If either status is 1, for example
            // systemStatus 1 and systemOtherStatus 2, both are set to 2; only when neither is 1
            // are both set to 1.
            addMsgReceiveInfo(new Integer[]{1001, 1003}, (systemStatus == 1 || systemOtherStatus == 1) ? 2 : 1);
        });
        //推送通知
        item_setting.setOnSwitchClickListener(() -> {
            // Local-only switch: flips the flag, stores it under the key getPushInfo reads, and
            // updates the icon at once, with no server call.
            isPush = !isPush;
            PreUtil.getInstance(mContext).put("is_push_notification", isPush);
            item_setting.getIvSwitch().setImageResource(isPush ? R.mipmap.msg_switch_on : R.mipmap.msg_switch_off);
        });

        //推荐
        item_recommend.setOnSwitchClickListener(() -> {
            // Works like the push switch but under the recommend key.
            isRecommendPush = !isRecommendPush;
            PreUtil.getInstance(mContext).put("is_recommend_notification", isRecommendPush);
            item_recommend.getIvSwitch().setImageResource(isRecommendPush ? R.mipmap.msg_switch_on : R.mipmap.msg_switch_off);
        });
        // This row opens the system notification settings instead of toggling a stored value.
        messageSettingItemPush.setOnClickListener(this::onClick);
    }

    /**
     * Lets only the first getMsgReceiveInfo call show the loading dialog, so the fetch that
     * follows each change runs without it.
     */
    public boolean isFirstLoad = true;
    /**
     * 增加用户消息接收信息
     */
    public final void addMsgReceiveInfo(Integer[] msgId, Integer isReceive) {
        // Without a network the request is skipped with a toast, and no dialog is shown.
        if (!NetworkUtil.isNetworkAvailable(BaseApp.getContext())) {
            TToast.shortToast(BaseApp.getContext(), com.dorritro.ble.R.string.lms_setting_http_error);
            return;
        }
        mLoadDialog.setMessage(com.dorritro.ble.R.string.tip_loading);
        mLoadDialog.show();
        HttpUtils.addMsgReceiveInfo(msgId, isReceive, new IResponseCallback() {
            @Override
            public void onCancelable(Callback.Cancelable cancelable) {
                IResponseCallback.super.onCancelable(cancelable);

                // Adds the pending request to cancelableList, the same list that
                // getMsgReceiveInfo's requests are added to.
                cancelableList.add(cancelable);
            }

            @Override
            public void onFail(Exception exception) {
                dialogDismiss();
            }

            @Override
            public void onResponse(String result) {
                dialogDismiss();
                BaseResponseBean bean = JSON.parseObject(result,
                        BaseResponseBean.class);
                // Code 2000 counts as success. The dialog is already dismissed and isFirstLoad is
                // normally false by now, so the fetch runs silently. Any other code is turned into
                // a message through getResString.
                if (bean.getCode() == 2000) {
                    //重新加载消息信息
                    getMsgReceiveInfo();

                } else {
                    TToast.shortToast(mContext, StringUtils.getResString(BaseApp.getContext(), bean.getCode()));
                }
            }

            @Override
            public void onFail(String ex, String errorCode) {
                IResponseCallback.super.onFail(ex, errorCode);
                try {
                    LLog.logWarn("bcf", "errorCode=" + errorCode + "--" + ex);
                    // An empty error code falls back to -500. A non-numeric one makes parseInt
                    // throw, which the catch absorbs, so no toast appears.
                    int resID = TextUtils.isEmpty(errorCode) ? -500 : Integer.parseInt(errorCode);
                    TToast.shortToast(mContext, StringUtils.getResString(BaseApp.getContext(), resID));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public boolean isPush = true;
    public boolean isRecommendPush = true;
    /**
     * 获取用户推送
     */
    public final void getPushInfo() {
        // Both flags default to true when nothing has been stored yet, so a fresh install shows
        // both switches on.
        isPush = PreUtil.getInstance(mContext).getBoolean("is_push_notification", true);
        item_setting.getIvSwitch().setImageResource(isPush ? R.mipmap.msg_switch_on : R.mipmap.msg_switch_off);
        isRecommendPush = PreUtil.getInstance(mContext).getBoolean("is_recommend_notification", true);
        item_recommend.getIvSwitch().setImageResource(isRecommendPush ? R.mipmap.msg_switch_on : R.mipmap.msg_switch_off);
    }

    /**
     * 获取用户消息接收信息
     */
    public final void getMsgReceiveInfo() {
        if (!NetworkUtil.isNetworkAvailable(BaseApp.getContext())) {
            TToast.shortToast(BaseApp.getContext(), com.dorritro.ble.R.string.lms_setting_http_error);
            return;
        }
        if (isFirstLoad) {
            isFirstLoad = false;
            mLoadDialog.setMessage(com.dorritro.ble.R.string.tip_loading);
            mLoadDialog.show();
        }

        HttpUtils.queryMessageReceiveInfo(new IResponseCallback() {
            @Override
            public void onCancelable(Callback.Cancelable cancelable) {
                IResponseCallback.super.onCancelable(cancelable);
                cancelableList.add(cancelable);
            }

            @Override
            public void onFail(Exception exception) {
                dialogDismiss();
            }

            @Override
            public void onResponse(String result) {
                dialogDismiss();
                MsgSwitchBean bean = JSON.parseObject(result, MsgSwitchBean.class);

                if (bean.getCode() == 2000) {
                    // A null data list leaves the fields and icons as they were.
                    if (null != bean.getData()) {
                        applySwitchList(bean.getData());
                    }
                } else {
                    TToast.shortToast(mContext, StringUtils.getResString(BaseApp.getContext(), bean.getCode()));
                }
            }

            @Override
            public void onFail(String ex, String errorCode) {
                IResponseCallback.super.onFail(ex, errorCode);
                try {
                    LLog.logWarn("bcf", "errorCode=" + errorCode + "--" + ex);
                    int resID = TextUtils.isEmpty(errorCode) ? -500 : Integer.parseInt(errorCode);
                    TToast.shortToast(mContext, StringUtils.getResString(BaseApp.getContext(), resID));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void openNotificationSettings() {
        Intent intent = new Intent();
        // From Android O, the app's details settings page for this package is opened. Below it,
        // the notification settings action is sent with the package name and uid as extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        } else {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
        }
        startActivity(intent);
    }

    private void onClick(View view) {
        openNotificationSettings();
    }

    /**
     * 设置消息开关
     */
    public final void applySwitchList(List<MsgSwitchBean.DataBean> list) {
        // Entries are matched by type id, and a later entry overwrites an earlier one with the
        // same id. Any id not matched, including 1001, falls into the last branch, so with several
        // such ids the last one wins.
        for (MsgSwitchBean.DataBean dataBean : list) {
            if (dataBean.getMsgTypeId() == 1004) {
                saleStatus = dataBean.getIsReceive();
                item_sale.getIvSwitch().setImageResource(saleStatus == 1 ? R.mipmap.msg_switch_on : R.mipmap.msg_switch_off);
            } else if (dataBean.getMsgTypeId() == 1002) {
                activitiesStatus = dataBean.getIsReceive();
                item_activities.getIvSwitch().setImageResource(activitiesStatus == 1 ? R.mipmap.msg_switch_on : R.mipmap.msg_switch_off);
            } else if (dataBean.getMsgTypeId() == 1003) {
                // Type 1003 only updates its field here; its icon is set after the loop together
                // with the other system types.
                systemStatus = dataBean.getIsReceive();
            } else {
                systemOtherStatus = dataBean.getIsReceive();
            }
        }
        // The system switch shows on when either status is 1. With an empty list it reflects the
        // current fields, which start at 1, so it shows on.
        item_system.getIvSwitch().setImageResource((systemStatus == 1 || systemOtherStatus == 1) ? R.mipmap.msg_switch_on : R.mipmap.msg_switch_off);
    }
}
