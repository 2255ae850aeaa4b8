/*
 * Common dialogs and purchase flows for the history screens. checkBrandExpired finds the vehicle's
 * brand in the cached records bean and shows a renewal dialog when the service time has passed the
 * brand's effect time. Renewing submits a quick order through MallHttpUtil and, on code 2000,
 * opens the mall order detail screen tagged FOR_HISTORY_CAR. After payment, an event bus message
 * with code 3000 carrying that tag shows a non-cancelable loading dialog. A later event of type
 * 4000 dismisses it, so the two handlers work as a pair. findMatchingVehicle resolves the local
 * vehicle entry for a history record.
 */
package com.dorritro.diag.carpal.history;

import android.content.Intent;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.dorritro.ble.R;
import com.dorritro.commons.bean.VehicleInfoBean;
import com.dorritro.commons.util.LLog;
import com.dorritro.commons.util.SoftCodeUtils;
import com.dorritro.diag.carpal.ArtiApp;
import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.base.BaseActivity;
import com.dorritro.diag.carpal.tab.bean.FastSubmitOrderBean;
import com.dorritro.diag.carpal.widget.CommonDialog;
import com.dorritro.diag.carpal.widget.TipDialog;
import com.dorritro.diagnose.core.bean.tab.CheckUserDeviceBean;
import com.dorritro.diagnose.core.bean.tab.VciBean;
import com.dorritro.diagnose.core.utils.DBUtils;
import com.dorritro.diagnose.core.utils.DiagUtils;
import com.dorritro.diagnose.core.utils.EBConstants;
import com.dorritro.diagnose.core.utils.LocalVehicleInfoUtils;
import com.dorritro.diagnose.tool.DiagnoseTool;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.framework.NetworkUtil;
import com.dorritro.framework.db.bean.HistoryRecordDiagBean;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.mall.act.MallOrderDetailActivity;
import com.dorritro.mall.act.PurchaseJumpType;
import com.dorritro.mall.bean.PayResultBean;
import com.dorritro.mall.util.MallEBConstants;
import com.dorritro.mall.util.MallHttpUtil;

import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 为诊断记录界面提供公共方法
 */
public abstract class HistoricalDiagnosisBaseActivity extends BaseActivity {

    public void showExitDialog() {
        // The only button is the confirm label, which does nothing beyond the dialog's own
        // handling because noOpAction is empty. The third text argument is an empty string.
        commonDialog = new CommonDialog(mContext, HistoricalDiagnosisBaseActivity::noOpAction,
                getString(R.string.app_tip), getString(R.string.No_software_to_support_model), "", getString(R.string.app_confirm));
        new XPopup.Builder(mContext)
                .navigationBarColor(ContextCompat.getColor(mContext, R.color.black))
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        super.onDismiss(popupView);
                        // Clearing the shared commonDialog field on dismiss stops it from keeping
                        // a reference to a popup that is already closed.
                        commonDialog = null;
                    }
                }).asCustom(commonDialog)
                .show();
    }

    /**
     * Empty on purpose, so it can be passed as a method reference where the dialog requires a
     * callback.
     */
    public static void noOpAction() {
    }

    public final void showRenewalDialog(CheckUserDeviceBean.DataBean.BrandListBean brandBean) {
        // The brand name is wrapped in an HTML font tag coloured #FBD823 and placed into the
        // format string as its argument.
        String message = getString(R.string.brand_expired_renew_tip, String.format("<font color='#FBD823'>%s</font>",  brandBean.getBrandName()));
        TipDialog dialog = new TipDialog.Builder(this)
                .setTitle(R.string.brand_expired_title)
                .setMessage(message)
                .setPositiveButton(R.string.go_to_renewal, () -> goToRenewal(brandBean))
                .setNegativeButton(R.string.app_cancel, null)
                .create();
        dialog.show();
    }

    /**
     * Returns Unit (null) to fit the Kotlin callback of the dialog button. The order is placed
     * against the VCI serial number stored in DBUtils.
     */
    public final Unit goToRenewal(CheckUserDeviceBean.DataBean.BrandListBean bean) {
        String vciSn = DBUtils.getVciSn();
        fastSubmitOrder(vciSn, bean);
        return null;
    }

    public void fastSubmitOrder(final String vciSn, CheckUserDeviceBean.DataBean.BrandListBean bean) {
        // With no network, only a toast is shown. No loading dialog appears and no request is
        // made.
        if (!NetworkUtil.isNetworkConnected(ArtiApp.appContext)) {
            TToast.shortToast(ArtiApp.appContext, R.string.network_is_abnormal_check_the_network);
            return;
        }
        LLog.logDebug(TAG, "fastSubmitOrder--" + bean.getBrandName());
        mLoadDialog.setMessage(R.string.tip_loading);
        mLoadDialog.show();
        // The brand id is sent as a single-element array, so each renewal covers exactly one
        // brand.
        MallHttpUtil.submitGiftCardOrder(vciSn, 0, 2, 12, new int[] {bean.getBrandId()}, new IResponseCallback() {
            @Override
            public void onCancelable(com.dorritro.lms.sdk.xutils.common.Callback.Cancelable cancelable) {
                IResponseCallback.super.onCancelable(cancelable);
                // Each request handle is added to the base activity's cancelableList.
                cancelableList.add(cancelable);
            }

            @Override
            public void onResponseNew(String data) {
                // The loading dialog is closed before parsing, so it goes away whatever the reply
                // contains.
                dialogDismiss();
                FastSubmitOrderBean feedback = GsonUtils.fromJson(data, FastSubmitOrderBean.class);
                // Only code 2000 with data opens the order screen. Any other code shows the text
                // mapped from that code. A null parse result, or 2000 with null data, shows
                // nothing.
                if (feedback != null && feedback.getCode() == 2000 && feedback.getData() != null) {
                    Intent intent = new Intent(mContext, MallOrderDetailActivity.class);
                    intent.putExtra("skip_type", 4);
                    intent.putExtra("orderNo", feedback.getData().getOrderNo());
                    // This jump type is the value onMessageEvent(MallEBConstants) later compares
                    // against to recognise a purchase started from here.
                    intent.putExtra("jump_type", PurchaseJumpType.FOR_HISTORY_CAR);
                    startActivity(intent);
                } else if (feedback != null && feedback.getCode() != 2000) {
                    TToast.shortToast(mContext, StringUtils.getResString(BaseApp.getContext(), feedback.getCode()));
                }
            }


            @Override
            public void onFail(Exception e) {
                dialogDismiss();
            }

            @Override
            public void onResponse(String data) {
            }

            @Override
            public void onFail(String message, String errCode) {
                IResponseCallback.super.onFail(message, errCode);
                try {
                    LLog.logError("bcf", "errorCode=" + errCode + "--" + message);
                    // An empty errCode maps to -500 before the text lookup. A non-numeric errCode
                    // makes parseInt throw, and that exception is caught below.
                    TToast.shortToast(mContext, StringUtils.getResString(BaseApp.getContext(), TextUtils.isEmpty(errCode) ? -500 : Integer.parseInt(errCode)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns true only when the renewal dialog was shown. It returns false when the OEM/OBD check
     * fails, info is null, no records or brand list exist, no brand matches, selWay is not 2,
     * effectTime is 0 or less, or the service time has not passed effectTime. For example, with
     * effectTime 100, a service time of 150 is expired, but 100 is not, because the comparison is
     * strict.
     */
    public boolean checkBrandExpired(VehicleInfoBean info) {
        if(!DiagnoseTool.isFirstOemObd()) {
            return false;
        }
        if(info == null) {
            return false;
        }
        VciBean.DataBean.RecordsBean recordsBean = DiagUtils.getRecordsBean();

        if (recordsBean != null && recordsBean.getBrandList() != null) {
            CheckUserDeviceBean.DataBean.BrandListBean mBrandsBean = null;
            for (int index = 0; index < recordsBean.getBrandList().size(); index++) {
                CheckUserDeviceBean.DataBean.BrandListBean brandBean = recordsBean.getBrandList().get(index);
                // The first brand whose soft code equals the vehicle's soft code is used. The loop
                // breaks there, so any later duplicates are ignored.
                if (brandBean != null&& info.getSoftCode().equals(brandBean.getSoftCode())) {
                    mBrandsBean = brandBean;
                    break;
                }
            }
            LLog.logDebug(TAG, "--checkBrandIsExpired--:" + mBrandsBean);
            if (mBrandsBean != null && mBrandsBean.getSelWay() == 2 && mBrandsBean.getEffectTime() > 0
                    && LMS.getInstance().getServiceTimes() > mBrandsBean.getEffectTime()) { //判断车系是否过期
                showRenewalDialog(mBrandsBean);
                return true;
            }

        }
        return false;
    }

    /**
     * Uses the same mLoadDialog as fastSubmitOrder, but the user cannot dismiss it by back or
     * outside touch. Only dialogDismiss closes it.
     */
    public final void showLoading() {
        mLoadDialog.setCancelable(false);
        mLoadDialog.setCancelTouchOutside(false);
        mLoadDialog.show();
    }


    public void showBuyCarDialog() {
        new TipDialog.Builder(mContext)
                .setTitle(R.string.app_tip)
                .setMessage(R.string.software_expired_buy_tip)
                .setPositiveButton(com.dorritro.ai.assistant.R.string.buy_car, this::gotoMall)
                .setNegativeButton(R.string.app_cancel, () -> null)
                .create().show();
    }

    /**
     * Same flow as in the maintenance screen: it opens the mall through MainActivity and finishes
     * every activity in the list that is not a MainActivity.
     */
    public final Unit gotoMall() {
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.putExtra("key_action", "open_mall");
        startActivity(intent);
        finish();
        ActivityUtils.getActivityList().forEach(activity -> {
            if (!(activity instanceof MainActivity)) {
                activity.finish();
            }
        });
        return null;
    }

    /**
     * The record's car software code is normalised and used both as the query key and as the name
     * to match. For example, a record whose normalised code is "ABC" with downType 0 returns the
     * first queried entry named "abc" or "ABC" whose downType is 0. It returns null for a null
     * record or when nothing matches.
     */
    public VehicleInfoBean findMatchingVehicle(HistoryRecordDiagBean bean, int downType, String name) {
        if (bean == null){
            return null;
        }
        List<VehicleInfoBean> vehicleInfoBeanListBySoftCode = LocalVehicleInfoUtils.getVehicleInfoBeanListBySoftCode(name, downType, "All", SoftCodeUtils.normalizeSoftCode(bean.getCarSoftwareCode()));
        for (int i = 0; i < vehicleInfoBeanListBySoftCode.size(); i++) {
            VehicleInfoBean info = vehicleInfoBeanListBySoftCode.get(i);
            if (info.getDownType() == downType && info.getName().equalsIgnoreCase(SoftCodeUtils.normalizeSoftCode(bean.getCarSoftwareCode()))) {
                return info;
            }
        }
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MallEBConstants event) {
        // Code 3000 carries a pay result. Only a successful payment with pay source 4 and the
        // FOR_HISTORY_CAR jump type shows the loading dialog.
        if (event.getCode() == 3000) {
            Object data = event.getData();
            if (data instanceof PayResultBean){
                PayResultBean bean = (PayResultBean) data;
                if (bean.getPaySource() == 4 && bean.isPaySuccess() && bean.getJumpType() == PurchaseJumpType.FOR_HISTORY_CAR) { //从历史页面购买车系成功
                    LLog.logDebug("bcf", TAG + "--品牌购买成功等待刷新--");
                    showLoading();
                }
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EBConstants ebRevBean) {
        // Event type 4000 closes the loading dialog opened after the purchase.
        if (ebRevBean.getEventType() == 4000) {
            LLog.logDebug("bcf", TAG + "--刷新设备列表数据成功--");
            //购买成功后关闭加载弹窗
            dialogDismiss();
        }
    }
}
