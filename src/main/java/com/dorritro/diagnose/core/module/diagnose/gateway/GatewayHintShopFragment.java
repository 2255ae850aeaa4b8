/*
 * Runs a vehicle gateway-authorization page inside the diagnose flow: it shows an account and that
 * account's gateway rights, the connected VCI serial and that serial's software validity period,
 * and a bottom bar whose Next button submits the FcaBean to the host activity. The activity hands
 * the bean in through updateGatewayHint, which sets the description text and publishes the bean's
 * id, clazz and action to the base class. onResume and setSnText then start two server queries:
 * loadAccount and queryRights fill the rights panel through setRemainingState, and
 * querySoftwarePeriod fills the period row through setPeriodState and enables Next only for a
 * valid period or in demo mode. Shared state ties these steps together: fcaBean.uType and autoAuth
 * choose the branch in nearly every method, and gatewayCount, softCode and returningFromMall carry
 * results on to the mall intent and to the next resume. updateGatewayHint has to run before
 * onResume or setSnText, because both dereference fcaBean.
 */
package com.dorritro.diagnose.core.module.diagnose.gateway;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.AppUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.dorritro.commons.util.LLog;
import com.dorritro.bluetooth.module.Constants;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.diagnose.core.base.MVPBaseDiagnoseFragment;
import com.dorritro.diagnose.core.bean.VehicleSoftBean;
import com.dorritro.diagnose.core.http.CoreHttpUtils;
import com.dorritro.diagnose.core.module.diagnose.DiagnoseFragmentActivity;
import com.dorritro.diagnose.core.utils.DBUtils;
import com.dorritro.diagnose.core.utils.DiagUtils;
import com.dorritro.diagnose.core.widget.CommonDialog;
import com.dorritro.diagnose.core.widget.EditInputDialog;
import com.dorritro.diagnose.module.Constant;
import com.dorritro.diagnose.module.IDiagnoseAidlInterface;
import com.dorritro.diagnose.module.utils.TimeUtil;
import com.dorritro.diagnose.service.jni.diagnostic.bean.AllRightsBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FcaBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.SoftwarePeriodBean;
import com.dorritro.diagnose.service.jni.diagnostic.jni.JniDefault;
import com.dorritro.diagnose.tool.DiagnoseTool;
import com.dorritro.diagnose.view.R;
import com.dorritro.framework.NetworkUtil;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.bean.PersonInfoBean;
import com.dorritro.lms.sdk.listener.ILoginFinishCallback;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.weiget.LmsLoadDialog;
import com.dorritro.lms.sdk.weiget.LmsLoadView;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.xutils.common.Callback;
import com.dorritro.presenter.module.presenter.gateway.GatewayHintShopPresenter;
import com.dorritro.presenter.module.view.gateway.GatewayHintShopView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the view given to its own presenter and as the click listener for the buy row,
 * account-change icon, period refresh link and renew link.
 */
public class GatewayHintShopFragment extends MVPBaseDiagnoseFragment<GatewayHintShopView, GatewayHintShopPresenter>
        implements GatewayHintShopView, View.OnClickListener {

    /**
     * Set only by updateGatewayHint; its uType selects the FCA, NISSAN, RENAULT, VW or DEMO branch
     * in onConfirm, onResume, setSnText, loadAccount, queryRights, querySoftwarePeriod and
     * onClick.
     */
    public FcaBean fcaBean;
    /**
     * Colour for an expired period; on deep-scan builds setPeriodState replaces it with
     * color_ff565f the first time an expired state is shown, and the new value stays for later
     * calls.
     */
    public int statusColorRes = R.color.key_color;
    public int txtColorRes = R.color.txt_333;
    /**
     * 剩余次数：-1 未查询，0 无权限，-10 不限次数
     */
    public int gatewayCount = -1;
    /**
     * Created anew by showAccountInput each time the dialog opens; queryRights with isInput true
     * dereferences it, so that path is only reached after the dialog exists.
     */
    public EditInputDialog editInputDialog;
    /**
     * Marks that a serial was shown while connected, so an empty sn falls back to Constants.vciSn
     * only once; a disconnect clears it.
     */
    public boolean snLoaded = false;
    /**
     * Used only on deep-scan builds; showLoading creates it lazily, onDestroyView nulls it, and
     * other builds use the inherited loadDialog.
     */
    public LmsLoadDialog lmsLoadDialog;
    /**
     * Refreshed from the activity's records bean before each rights or period request, empty when
     * there is no records bean, and passed to the period query and to the mall intent.
     */
    public String softCode;
    /**
     * Set just before a mall activity starts; onResume clears it and re-queries the software
     * period once.
     */
    public boolean returningFromMall = false;

    public TextView currentAccountView;
    public TextView accountView;
    public ImageView accountChangeView;
    // gateway计数信息
    public TextView gatewayRemainingView;
    public TextView closingDateContentView;
    public TextView countsContentView;
    public TextView remainingNumberView;
    public TextView closingDateView;
    public TextView remainingErrorView;
    // 底部详细信息
    public TextView noteView;
    public RelativeLayout buyLayout;
    public LinearLayout gatewayRemainingLayout;
    /**
     * Spinner shown while rights are being queried; accountChangeView is disabled for the same
     * span, so the change icon cannot open another query until a response or failure re-enables
     * it.
     */
    public LmsLoadView accountLoadView;
    // 软件有效期
    public TextView snTitleView;
    public TextView currentSnView;
    public TextView periodTitleView;
    public TextView softwarePeriodView;
    public TextView softwarePeriodRefreshView;
    /**
     * Spinner for the period row, visible only in period state 3.
     */
    public LmsLoadView periodLoadView;
    public TextView renewView;
    public TextView interestsBuyView;

    public TextView descView;
    public RelativeLayout accountLayout;
    public View accountLineView;
    public View accountPieceView;
    public LinearLayout permissionLayout;
    public CardView shopCardView;

    /**
     * When true for the FCA or NISSAN uType, updateGatewayHint hides the account, permission and
     * shop sections, onResume skips loadAccount, and onConfirm clears the cached account.
     */
    public boolean autoAuth = false;
    public boolean isOverseas;//是否为海外用户

    /**
     * The diagnose service is only passed to the base fragment here.
     */
    public GatewayHintShopFragment(IDiagnoseAidlInterface mDiagnoseService) {
        super(mDiagnoseService);
    }

    /**
     * Binds every view, registers this fragment as listener for just the four clickable views,
     * then runs the inherited initView before returning the inflated root.
     */
    @Override
    public View init(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View rootView = inflater.inflate(getLayoutResId(), container, false);
        currentAccountView = rootView.findViewById(R.id.tv_current_account);
        accountView = rootView.findViewById(R.id.tv_account);
        accountChangeView = rootView.findViewById(R.id.iv_account_change);
        gatewayRemainingView = rootView.findViewById(R.id.tv_gateway_remaining);
        closingDateContentView = rootView.findViewById(R.id.tv_closing_date_content);
        countsContentView = rootView.findViewById(R.id.tv_counts_content);
        remainingNumberView = rootView.findViewById(R.id.tv_remaining_number);
        closingDateView = rootView.findViewById(R.id.tv_closing_date);
        remainingErrorView = rootView.findViewById(R.id.tv_remaining_error);
        noteView = rootView.findViewById(R.id.tv_note);
        buyLayout = rootView.findViewById(R.id.rly_interests_buy);
        gatewayRemainingLayout = rootView.findViewById(R.id.ll_gateway_remaining);
        accountLoadView = rootView.findViewById(R.id.lms_loadview);
        snTitleView = rootView.findViewById(R.id.tv_sn_title);
        currentSnView = rootView.findViewById(R.id.tv_current_sn);
        periodTitleView = rootView.findViewById(R.id.tv_period_title);
        softwarePeriodView = rootView.findViewById(R.id.tv_software_period);
        softwarePeriodRefreshView = rootView.findViewById(R.id.tv_software_period_refresh);
        periodLoadView = rootView.findViewById(R.id.lms_loadview_period);
        renewView = rootView.findViewById(R.id.tv_renew);
        interestsBuyView = rootView.findViewById(R.id.tv_interests_buy);
        accountLayout = rootView.findViewById(R.id.rl_account);
        descView = rootView.findViewById(R.id.tv_desc);
        accountLineView = rootView.findViewById(R.id.view_account_line);
        accountPieceView = rootView.findViewById(R.id.view_account_piece);
        permissionLayout = rootView.findViewById(R.id.ll_permission);
        shopCardView = rootView.findViewById(R.id.cd_shop);
        buyLayout.setOnClickListener(this);
        accountChangeView.setOnClickListener(this);
        softwarePeriodRefreshView.setOnClickListener(this);
        renewView.setOnClickListener(this);
        initView();
        return rootView;
    }

    @Override
    public GatewayHintShopPresenter getPresenter() {
        // Returns a new presenter on each call.
        return new GatewayHintShopPresenter();
    }

    @Override
    public GatewayHintShopView getView2() {
        // The fragment itself implements GatewayHintShopView.
        return this;
    }

    public int getLayoutResId() {
        return R.layout.fragment_gateway_hint_shop;
    }

    @Override
    public void initTitle() {
        // Everything below, the bottomBar setup included, is skipped when titleHolder is null.
        super.initTitle();
        if (null != titleHolder) {
            titleHolder.setTitle(R.string.detail_info);
            getTitleHolder().getRightView().setVisibility(View.GONE);
            getTitleHolder().getBackView().setVisibility(View.VISIBLE);
            titleHolder.setRightVisibility(View.GONE);
            getTitleHolder().setRightEnabled(false);
            // The title back arrow takes the same exit path as Cancel.
            getTitleHolder().setOnBackClickListener(this::onTitleBackClick);
            // Next starts disabled; querySoftwarePeriod or the demo branch of setSnText enables it
            // later.
            bottomBar.setConfirmEnabled(false);
        }
    }

    @Override
    public void showHint() {
        // Existing buttons are cleared first so Next and Cancel are set on an empty bar each time
        // the hint is shown.
        bottomBar.clearButtons();
        bottomBar.showBottomBar();
        bottomBar.setCancelVisible(true);
        bottomBar.setCancelEnabled(true);
        bottomBar.setConfirmVisible(true);
        // Next is enabled here, but a later period query disables it again until a valid period is
        // returned.
        bottomBar.setConfirmEnabled(true);
        bottomBar.setConfirmButton(hostActivity.getString(R.string.app_next), this::onConfirm);
        bottomBar.setCancelButton(hostActivity.getString(R.string.app_cancel), this::onCancelClick);
    }

    //确定
    private void onConfirm(View view) {
        // Caches the account for the next page unless auto-auth is on, then hands the current bean
        // to the host activity; nothing happens when the fragment is detached.
        DiagnoseFragmentActivity activity = (DiagnoseFragmentActivity) getActivity();
        if (activity != null) {
            // Because && binds tighter than ||, the test reads (not FCA and not NISSAN) or not
            // autoAuth: NISSAN with autoAuth true gives (true && false) || false, so the cache is
            // cleared, while RENAULT with autoAuth true gives true and caches the account.
            int uType = fcaBean.uType;
            if (uType != JniDefault.eSpecialShowType.SST_FUNC_FCA_AUTH.code
                    && uType != JniDefault.eSpecialShowType.SST_FUNC_NISSAN_AUTH.code || !autoAuth) {
                Constants.cache_vehicle_account = accountView.getText().toString().trim();
            } else {
                Constants.cache_vehicle_account = "";
            }
            activity.submitFcaBean(fcaBean);
        }
    }

    //取消
    public final void onCancelClick(View view) {
        // Cancel and the title back arrow both post the same exit event through exitFca.
        exitFca("ExitFca");
    }

    private void onTitleBackClick(View view) {
        exitFca("ExitFca");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitFca(String event) {
        if (event.equals("ExitFca")) {
            int id = Constant.getMaskAllBits();
            // Sends the all-bits mask from Constant as the page result to the base class.
            setMessageRes(id);
        }

    }

    /**
     * 更新 gateway hint
     *
     * @param fcaBean  FcaBean
     */
    public void updateGatewayHint(FcaBean fcaBean, boolean isAutoAuth) {
        // These are static fields of the base class, so every fragment sharing it sees the values
        // of the most recent bean.
        MVPBaseDiagnoseFragment.fragmentId = fcaBean.id;
        MVPBaseDiagnoseFragment.clazzName = fcaBean.clazz;
        MVPBaseDiagnoseFragment.actionName = fcaBean.action;
        this.fcaBean = fcaBean;
        // Each label is built from a string resource with a colon appended, so it follows the
        // current locale.
        noteView.setText(hostActivity.getString(R.string.setting_notice) + ":");
        snTitleView.setText(hostActivity.getString(R.string.current_connect_sn) + ":");
        gatewayRemainingView.setText(hostActivity.getString(R.string.permission_status) + ":");
        countsContentView.setText(hostActivity.getString(R.string.count) + ":");
        closingDateContentView.setText(hostActivity.getString(R.string.closing_date) + ":");
        periodTitleView.setText(hostActivity.getString(R.string.software_period_of_validity) + ":");
        // The presenter receives the bean before this method adjusts visibility and text.
        presenter.onBeanReceived(fcaBean);

        // Hiding depends on the autoAuth field, so setAutoAuth has to run before this method for
        // the sections to disappear.
        if (this.fcaBean.uType == JniDefault.eSpecialShowType.SST_FUNC_FCA_AUTH.code) {
            if (autoAuth) {
                accountLayout.setVisibility(View.GONE);
                accountLineView.setVisibility(View.GONE);
                accountPieceView.setVisibility(View.GONE);
                permissionLayout.setVisibility(View.GONE);
                shopCardView.setVisibility(View.GONE);
            }
            if (DiagnoseTool.isDeepScanBuild() || DiagnoseTool.isDeepScanBuild()) {
                descView.setText(R.string.fca_gateway_hint_deepscan);
            } else {
                descView.setText(R.string.fca_north_america_gateway_hint);
            }
        } else if (this.fcaBean.uType == JniDefault.eSpecialShowType.SST_FUNC_NISSAN_AUTH.code) {
            if (autoAuth) {
                accountLayout.setVisibility(View.GONE);
                accountLineView.setVisibility(View.GONE);
                accountPieceView.setVisibility(View.GONE);
                permissionLayout.setVisibility(View.GONE);
                shopCardView.setVisibility(View.GONE);
            }
            if (DiagnoseTool.isDeepScanBuild() || DiagnoseTool.isDeepScanBuild()) {
                descView.setText(getString(R.string.renault_gateway_hint_new_nissan_deepscan));
            } else {
                descView.setText(getString(R.string.nissan_gateway_hint));
            }
        } else if (this.fcaBean.uType == JniDefault.eSpecialShowType.SST_FUNC_RENAULT_AUTH.code) {
            if (DiagnoseTool.isDeepScanBuild() || DiagnoseTool.isDeepScanBuild()) {
                descView.setText(R.string.gateway_buy_tips_neutral_deepscan);
            } else {
                descView.setText(R.string.gateway_buy_tips);
            }
        } else if (this.fcaBean.uType == JniDefault.eSpecialShowType.SST_FUNC_VW_AUTH.code) {
            if (DiagnoseTool.isDeepScanBuild() || DiagnoseTool.isDeepScanBuild()) {
                descView.setText(R.string.vw_gateway_hint_deepscan);
            } else {
                descView.setText(R.string.vw_gateway_hint);
            }
        } else if (this.fcaBean.uType == JniDefault.eSpecialShowType.SST_FUNC_DEMO_AUTH.code) {
            // For a uType outside these five, descView keeps its layout text.
            descView.setText(R.string.demo_gateway_hint);
        }
    }

    /**
     * gateway计数显示面板状态
     *
     * @param type           0:网络异常 1：无权限 2：有权限 3：无限制
     * @param remainingCount 剩余次数
     * @param closeDate      截止日期
     */
    public final void setRemainingState(int type, String remainingCount, String closeDate) {
        // Types 0, 1 and 3 show one text in remainingErrorView and hide the count layout; only
        // type 2 shows the count and closing date, and any other type leaves the panel unchanged.
        if (type == 0) {
            remainingErrorView.setVisibility(View.VISIBLE);
            gatewayRemainingLayout.setVisibility(View.GONE);
            // 网络异常
            remainingErrorView.setText("--");
        } else if (type == 1) {
            remainingErrorView.setVisibility(View.VISIBLE);
            gatewayRemainingLayout.setVisibility(View.GONE);
            // 剩余次数为0
            remainingErrorView.setText(R.string.unlock_rights_zero);
        } else if (type == 2) {
            remainingErrorView.setVisibility(View.GONE);
            gatewayRemainingLayout.setVisibility(View.VISIBLE);
            // 有权限
            remainingNumberView.setText(remainingCount);
            // closeDate is an empty string when the server gave neither an expiration time nor an
            // unlimited duration.
            closingDateView.setText(closeDate);
        } else if (type == 3) {
            remainingErrorView.setVisibility(View.VISIBLE);
            gatewayRemainingLayout.setVisibility(View.GONE);
            // 无限制
            remainingErrorView.setText(R.string.unlimited);
        }
    }

    /**
     * 设置软件有效时间
     *
     * @param type  0：可用 1：过期 2：请求异常 3：请求中 4：sn 为空 5：demo 模式
     * @param count 有效期时间戳（秒）
     */
    public void setPeriodState(int type, long count) {
        // count is in seconds and multiplied as a long, so 86400 becomes 86400000 ms before
        // formatting; each state shows exactly one of period text, refresh link or spinner, and
        // only state 1 shows the renew link.
        if (type == 0) {// 可用状态
            softwarePeriodView.setVisibility(View.VISIBLE);
            softwarePeriodRefreshView.setVisibility(View.GONE);
            periodLoadView.setVisibility(View.GONE);
            renewView.setVisibility(View.GONE);
            // 时间戳 转 时间
            String time = TimeUtil.formatMillis(count * 1000, "yyyy-MM-dd HH:mm:ss");
            softwarePeriodView.setText(time);
            softwarePeriodView.setTextColor(hostActivity.getColor(txtColorRes));
        } else if (type == 1) {// 过期状态
            softwarePeriodView.setVisibility(View.VISIBLE);
            softwarePeriodRefreshView.setVisibility(View.GONE);
            periodLoadView.setVisibility(View.GONE);
            renewView.setVisibility(View.VISIBLE);
            if (DiagnoseTool.isDeepScanBuild()) {
                // The colour change persists in statusColorRes, so later expired states reuse it
                // without this check mattering.
                statusColorRes = R.color.color_ff565f;
            }
            softwarePeriodView.setTextColor(hostActivity.getColor(statusColorRes));
            // 时间戳 转 时间
            String time = TimeUtil.formatMillis(count * 1000, "yyyy-MM-dd HH:mm:ss");
            softwarePeriodView.setText(time);
        } else if (type == 2) {// 请求接口异常，需重新请求
            softwarePeriodView.setVisibility(View.GONE);
            softwarePeriodRefreshView.setVisibility(View.VISIBLE);
            periodLoadView.setVisibility(View.GONE);
            renewView.setVisibility(View.GONE);
        } else if (type == 3) {// 正在请求接口
            // The old text is cleared so a stale period does not reappear if the view is shown
            // before the response.
            softwarePeriodView.setText("");
            softwarePeriodView.setVisibility(View.GONE);
            softwarePeriodRefreshView.setVisibility(View.GONE);
            periodLoadView.setVisibility(View.VISIBLE);
            renewView.setVisibility(View.GONE);
        } else if (type == 4) {// sn 为null
            softwarePeriodView.setText("--");
            softwarePeriodView.setTextColor(hostActivity.getColor(txtColorRes));
            softwarePeriodView.setVisibility(View.VISIBLE);
            softwarePeriodRefreshView.setVisibility(View.GONE);
            periodLoadView.setVisibility(View.GONE);
            renewView.setVisibility(View.GONE);
        } else if (type == 5) {//demo 模式
            // States 2, 3 and 5 leave the text colour as it was.
            Calendar instance = Calendar.getInstance();
            Date curDate = new Date();
            instance.setTime(curDate);
            int year = instance.get(Calendar.YEAR);
            // year + 30 is evaluated as an int before concatenation because + runs left to right,
            // so the text starts with a year thirty ahead rather than the year's digits followed
            // by 30.
            String time = year + 30 + "-12-31 23:59:59";
            softwarePeriodView.setText(time);
            softwarePeriodView.setVisibility(View.VISIBLE);
            softwarePeriodRefreshView.setVisibility(View.GONE);
            periodLoadView.setVisibility(View.GONE);
            renewView.setVisibility(View.GONE);
        }
    }

    /**
     * 直接显示VCI SN
     *
     * @param isConnect 是否连接
     */
    public void setSnText(boolean isConnect, String sn) {
        // A non-empty sn always replaces the shown serial and starts a period query; the query
        // itself sends Constants.vciSn, not this sn argument.
        if (isConnect) {
            if (!TextUtils.isEmpty(sn)) {
                snLoaded = true;
                currentSnView.setText(sn);
                querySoftwarePeriod();
            } else if (!snLoaded && !TextUtils.isEmpty(Constants.vciSn)) {
                snLoaded = true;
                currentSnView.setText(Constants.vciSn);
                querySoftwarePeriod();
            }
        } else {
            snLoaded = false;
            // In demo mode the stored serial from DBUtils is shown, or a fixed masked placeholder
            // when none is stored.
            if (fcaBean.uType == JniDefault.eSpecialShowType.SST_FUNC_DEMO_AUTH.code){
                if (!TextUtils.isEmpty(DBUtils.getVciSn())){
                    currentSnView.setText(DBUtils.getVciSn());
                }else {
                    currentSnView.setText("1104*******001");
                }
            }else {
                currentSnView.setText("--");
            }

            // Demo mode keeps Next enabled with its fixed period; every other uType disables Next
            // and shows the "--" period state.
            if (fcaBean.uType == JniDefault.eSpecialShowType.SST_FUNC_DEMO_AUTH.code){
                setPeriodState(5, 0);
                bottomBar.setConfirmEnabled(true);
            }else {
                bottomBar.setConfirmEnabled(false);
                setPeriodState(4, 0);
            }

        }
    }

    /**
     * 加载帐号权限信息
     *
     */
    public final void loadAccount() {
        // Picks the account in this order: text already in accountView, then
        // Constants.cache_vehicle_account, then a per-uType saved preference, then the logged-in
        // user's email, then empty; queryRights then runs with whatever accountView shows.
        if (getActivity() == null) return;
        accountLoadView.setVisibility(View.VISIBLE);
        accountChangeView.setEnabled(false);
        String account = "";
        if (TextUtils.isEmpty(accountView.getText().toString().trim())) {
            if (TextUtils.isEmpty(Constants.cache_vehicle_account)) {
                // NISSAN reads a different preference key depending on autoAuth.
                if (fcaBean.uType == JniDefault.eSpecialShowType.SST_FUNC_NISSAN_AUTH.code) {
                    if (autoAuth) {
                        account = PreUtil.getInstance(hostActivity).getStringOrDefault("_NISSAN_AUTOAUTH_NAME", "");
                    } else {
                        account = PreUtil.getInstance(hostActivity).getStringOrDefault("_NISSAN_FCA_NAME", "");
                    }
                } else if (fcaBean.uType == JniDefault.eSpecialShowType.SST_FUNC_RENAULT_AUTH.code) {
                    account = PreUtil.getInstance(hostActivity).getStringOrDefault("_RENAULT_FCA_NAME", "");
                } else if(fcaBean.uType == JniDefault.eSpecialShowType.SST_FUNC_VW_AUTH.code){
                    account = PreUtil.getInstance(hostActivity).getStringOrDefault("_VW_FCA_NAME", "");
                } else {
                    // FCA with autoAuth, DEMO and any other uType read no preference, so account
                    // stays empty and falls through to the user's email.
                    if (fcaBean.uType == JniDefault.eSpecialShowType.SST_FUNC_FCA_AUTH.code && !autoAuth) {
                        account = PreUtil.getInstance(hostActivity).getStringOrDefault("_FCA_DORRITRO_NAME", "");
                    }
                }
            } else {
                account = Constants.cache_vehicle_account;
            }
        } else {
            account = accountView.getText().toString().trim();
        }
        if (TextUtils.isEmpty(account)) {
            // Without local user info the field is empty, and queryRights then shows "--" for the
            // panel.
            PersonInfoBean personInfo = LMS.getInstance().getLocalUserInfo();
            if (personInfo != null) {
                accountView.setText(personInfo.email);
            } else {
                accountView.setText("");
            }
        } else {
            accountView.setText(account);
        }
        // Clears the previous result before the query, so the panel shows nothing until the
        // response arrives.
        remainingErrorView.setText("");
        gatewayRemainingLayout.setVisibility(View.GONE);
        // isInput is false, so failures here show "--" in the panel rather than feedback in the
        // input dialog.
        queryRights(accountView.getText().toString().trim(), false);
    }

    /**
     * 查询权限信息
     */
    public final void queryRights(String account, boolean isInput) {

        // DEMO makes no request: it shows the unlimited state for any dialog input, even an empty
        // one, and for a non-empty loaded account, and shows "--" only for an empty loaded
        // account.
        if (fcaBean.uType == JniDefault.eSpecialShowType.SST_FUNC_DEMO_AUTH.code){
            accountLoadView.setVisibility(View.GONE);
            accountChangeView.setEnabled(true);
            if (isInput) {
                dismissLoading();
                if (editInputDialog.isShow()) {
                    editInputDialog.dismiss();
                }
                accountView.requestLayout();
                accountView.setText(account);
            }else {
                if (TextUtils.isEmpty(account)){
                    setRemainingState(0, "", "");
                    return;
                }
            }
            setRemainingState(3, "", "");
            return;
        }
        // The toast appears only for a missing network; an empty account fails silently, and on
        // the dialog path the panel and dialog stay as they were.
        if (!NetworkUtil.isNetworkAvailable(hostActivity) || TextUtils.isEmpty(account)) {
            if (!NetworkUtil.isNetworkAvailable(hostActivity)) {
                TToast.shortToast(hostActivity, R.string.network_is_abnormal_check_the_network);
            }
            accountLoadView.setVisibility(View.GONE);
            accountChangeView.setEnabled(true);
            if (isInput) {
                dismissLoading();
            } else {
                setRemainingState(0, "", "");
            }
            return;
        }
        // Without an activity the previous softCode is kept.
        if (getActivity() != null) {
            VehicleSoftBean.Records recordsBean = ((DiagnoseFragmentActivity) getActivity()).getRecordsBean();
            if (recordsBean == null) {
                softCode = "";
            } else {
                softCode = recordsBean.getSoftCode();
            }
        }

        // One version code is sent per uType; DEMO returned earlier, and any other uType sends an
        // empty list.
        ArrayList<Integer> versionCodes = new ArrayList<>();
        if (fcaBean.uType == JniDefault.eSpecialShowType.SST_FUNC_NISSAN_AUTH.code) {
            versionCodes.add(3);
        } else if (fcaBean.uType == JniDefault.eSpecialShowType.SST_FUNC_RENAULT_AUTH.code) {
            versionCodes.add(2);
        } else if(fcaBean.uType == JniDefault.eSpecialShowType.SST_FUNC_VW_AUTH.code) {
            versionCodes.add(9);
        } else if(fcaBean.uType == JniDefault.eSpecialShowType.SST_FUNC_FCA_AUTH.code) {
            versionCodes.add(1);
        }
        // The request combines the global VIN and VCI serial with the chosen account.
        CoreHttpUtils.queryUserAllEquity(Constants.mVin, Constants.vciSn,account,versionCodes, new IResponseCallback() {
            @Override
            public void onCancelable(Callback.Cancelable cancelable) {
                IResponseCallback.super.onCancelable(cancelable);
                // The cancelable handle is kept in the inherited httpCallbacks list.
                httpCallbacks.add(cancelable);
            }

            @Override
            public void onResponse(String res) {
                Integer code = JSON.parseObject(res).getInteger("code");
                // Only code 2000 is read as success; any other code goes to the error branch
                // below.
                if (code == 2000) {
                    AllRightsBean allRightsBean = JSON.parseObject(res, AllRightsBean.class);
                    if (allRightsBean.getData() == null || allRightsBean.getData().isEmpty()) {
                        setRemainingState(0, "", "");
                    } else {
                        // Only the first rights entry is used when the server returns several.
                        AllRightsBean.Data data = allRightsBean.getData().get(0);
                        if (data.chargeType != null) {
                            // endDate becomes a yyyy-MM-dd date when unlimitedDuration is 0 and an
                            // expiration time exists, the unlimited text when it is 1, and stays
                            // empty otherwise.
                            String endDate = "";
                            if (data.unlimitedDuration != null) {
                                if (data.unlimitedDuration == 0) { // 有截至时间
                                    if (data.expirationTime != null) {
                                        endDate = TimeUtil.formatMillis(data.expirationTime * 1000, "yyyy-MM-dd");
                                    }
                                } else if (data.unlimitedDuration == 1) { // 无限时间
                                    endDate = getString(R.string.unlimited);
                                }
                            }
                            // Count rights: remainTimes 5 sets gatewayCount to 5 and shows "5";
                            // null or 0 sets gatewayCount to 0 and shows the no-rights text.
                            if (data.chargeType == 1) { // 次数权限
                                if (data.remainTimes != null && data.remainTimes != 0) {
                                    gatewayCount = data.remainTimes;
                                    setRemainingState(2, data.remainTimes + "", endDate);
                                } else {
                                    gatewayCount = 0;
                                    setRemainingState(1, "", "");
                                }
                            } else if (data.chargeType == 2) { // 限时权限
                                if (data.available != null && data.available == 1) {
                                    // 无限制
                                    gatewayCount = -10;
                                    setRemainingState(2, getString(R.string.unlimited), endDate);
                                } else {
                                    gatewayCount = 0;
                                    setRemainingState(1, "", "");
                                }
                            }
                        } else {
                            // A null chargeType shows no rights but leaves gatewayCount at its
                            // earlier value, as does a chargeType other than 1 or 2, which also
                            // leaves the panel unchanged.
                            setRemainingState(1, "", "");
                        }
                    }
                    // On any 2000 response, even with empty data, the dialog path closes the
                    // loader and dialog and writes the entered account into the field.
                    if (isInput) {
                        dismissLoading();
                        if (editInputDialog.isShow()) {
                            editInputDialog.dismiss();
                        }
                        accountView.requestLayout();
                        accountView.setText(account);
                    }
                } else {
                    if (isInput) {
                        dismissLoading();
                        // On the dialog path the dialog stays open: code 13121 puts the
                        // account-not-found text on its input, and other codes show a toast looked
                        // up from the code.
                        if (code == 13121) {
                            editInputDialog.setError(hostActivity.getString(R.string.account_not_exist_or_forbidden));
                        } else {
                            TToast.shortToast(hostActivity, StringUtils.getResString(hostActivity, code));
                        }
                    } else {
                        setRemainingState(0, "", "");
                    }
                }
                // Runs after both success and error codes, so the spinner hides and the change
                // icon works again.
                accountLoadView.setVisibility(View.GONE);
                accountChangeView.setEnabled(true);
            }

            @Override
            public void onFail(Exception ex) {
                // This overload only writes a log line with the current thread name and changes no
                // view.
                LLog.logWarn("bcf", "GatewayHintShopFragment--=loadDataFinish---5--ThreadName=" + Thread.currentThread().getName());
            }

            @Override
            public void onFail(String errCode, String errMsg) {
                // Resets the spinner and icon and shows "--"; on the dialog path the loader closes
                // but the dialog stays open behind a toast of the error message.
                IResponseCallback.super.onFail(errCode, errMsg);
                accountLoadView.setVisibility(View.GONE);
                accountChangeView.setEnabled(true);
                setRemainingState(0, "", "");
                if (isInput) {
                    dismissLoading();
                    TToast.shortToast(hostActivity, StringUtils.getResString(hostActivity, errMsg));
                }
            }
        });
    }

    public final void dismissLoading() {
        // Closes whichever loader showLoading used for this build; both are null-checked.
        if (DiagnoseTool.isDeepScanBuild()) {
            if (lmsLoadDialog != null) {
                lmsLoadDialog.dismiss();
            }
        } else {
            if (loadDialog != null) {
                loadDialog.dismiss();
            }
        }
    }

    /**
     * 查询软件有效期
     */
    public final void querySoftwarePeriod() {
        // Demo mode needs no request: it shows the fixed future period and enables Next.
        if (fcaBean.uType == JniDefault.eSpecialShowType.SST_FUNC_DEMO_AUTH.code){
            setPeriodState(5, 0);
            bottomBar.setConfirmEnabled(true);
        }else {
            // Next is disabled before any early return, so it comes back only when a response
            // reports an effective period.
            bottomBar.setConfirmEnabled(false);
            // While the page is hidden nothing else changes and Next stays disabled until a later
            // call, such as the refresh link or a resume after the mall.
            if (!isVisible()) {
                LLog.logDebug("dev_app", "网关计数页面不可见，不请求有效期接口及ui的改变");
                return;
            }
            if (!NetworkUtil.isNetworkAvailable(hostActivity)) {
                TToast.shortToast(hostActivity, R.string.network_is_abnormal_check_the_network);
                // State 2 shows the refresh link so the user can retry once the network returns.
                setPeriodState(2, 0);
                return;
            }
            setPeriodState(3, 0);//正在请求接口
            if (getActivity() != null) {
                VehicleSoftBean.Records recordsBean = ((DiagnoseFragmentActivity) getActivity()).getRecordsBean();
                if (recordsBean == null) {
                    softCode = "";
                } else {
                    softCode = recordsBean.getSoftCode();
                }
            }

            // The query uses the global VCI serial and the softCode just refreshed.
            CoreHttpUtils.querySoftExpire(Constants.vciSn, softCode, new IResponseCallback() {
                @Override
                public void onCancelable(Callback.Cancelable cancelable) {
                    IResponseCallback.super.onCancelable(cancelable);
                    httpCallbacks.add(cancelable);
                }

                @Override
                public void onResponse(String res) {
                    int code = JSON.parseObject(res).getInteger("code");
                    if (code == 2000) {
                        SoftwarePeriodBean softwarePeriodBeans = JSON.parseObject(res, SoftwarePeriodBean.class);
                        if (softwarePeriodBeans.getData() != null) {
                            // Effective gives state 0 and enables Next; not effective with a
                            // positive time gives the expired state with the renew link; a zero or
                            // negative time gives the retry state.
                            if (softwarePeriodBeans.getData().isEffective()) {
                                setPeriodState(0, softwarePeriodBeans.getData().getEffectiveTime());//可用状态
                                bottomBar.setConfirmEnabled(true);
                            } else {
                                if (softwarePeriodBeans.getData().getEffectiveTime() > 0) {
                                    setPeriodState(1, softwarePeriodBeans.getData().getEffectiveTime());//过期状态
                                } else {
                                    setPeriodState(2, 0);//请求接口异常状态
                                }
                            }
                        } else {
                            setPeriodState(2, 0);//请求接口异常状态
                        }
                    } else {
                        setPeriodState(2, 0);//请求接口异常状态
                    }
                }

                @Override
                public void onFail(Exception ex) {

                }

                @Override
                public void onFail(String errCode, String errMsg) {
                    IResponseCallback.super.onFail(errCode, errMsg);
                    // errMsg is read as a number; 401 opens the login screen and, if login
                    // succeeds, runs the whole query again, including the visibility and network
                    // checks.
                    if (Integer.parseInt(errMsg) == 401) {//token 失效
                        LMS.getInstance().activityLogin(new ILoginFinishCallback() {
                            @Override
                            public void callback(boolean isLoginSuccess) {
                                if (isLoginSuccess) {
                                    querySoftwarePeriod();
                                } else {
                                    setPeriodState(2, 0);//请求接口异常状态
                                }
                            }
                        });
                    } else {
                        setPeriodState(2, 0);//请求接口异常状态
                    }
                }
            });
        }
    }

    /**
     * 购买与续期提示
     */
    public final void showBuyTips(){
        // Shows an informational dialog with only a confirm button and no callback; demo mode uses
        // it in place of the mall.
        CommonDialog dialog = new CommonDialog(hostActivity, null, getString(R.string.buy_tips), getString(R.string.demo_buy_tips),
                null, getString(R.string.app_confirm));
        new XPopup.Builder(hostActivity)
                .asCustom(dialog)
                .show();
    }

    /**
     * 显示用户输入
     */
    public final void showAccountInput() {
        // A shown "--" is pre-filled as empty, and each call builds a new dialog that replaces
        // editInputDialog.
        String account = accountView.getText().toString().trim();
        editInputDialog = new EditInputDialog(hostActivity, true, false, account.equals("--")?"":account, new EditInputDialog.OnClickListener() {
            @Override
            public void onNegative() {
                editInputDialog.dismiss();
            }

            @Override
            public void onPositive(String name) {
                // The dialog stays open through the query; queryRights closes it only on a 2000
                // response or in demo mode.
                showLoading();
                queryRights(name, true);
            }
        });
        // Tapping outside and pressing back do not dismiss the dialog; an outside tap only hides
        // the soft keyboard through the popup's window token.
        new XPopup.Builder(hostActivity)
                .navigationBarColor(ContextCompat.getColor(hostActivity, R.color.black))
                .autoOpenSoftInput(false)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onClickOutside(BasePopupView popupView) {
                        super.onClickOutside(popupView);
                        InputMethodManager imm = (InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(popupView.getWindowToken(), 0);
                    }
                })
                .asCustom(editInputDialog)
                .show();
    }

    public final void showLoading() {
        // Deep-scan builds lazily create their own loader, because onDestroyView nulls it; other
        // builds show the inherited loadDialog.
        if (DiagnoseTool.isDeepScanBuild()) {
            if (lmsLoadDialog == null) {
                lmsLoadDialog = new LmsLoadDialog(hostActivity);
            }
            lmsLoadDialog.show();
        } else {
            loadDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rly_interests_buy) {
            // Demo mode shows the buy tip instead of opening the mall.
            if (fcaBean.uType == JniDefault.eSpecialShowType.SST_FUNC_DEMO_AUTH.code){
                showBuyTips();
            }else {
                Intent intent = new Intent();
                // The mall is opened by an implicit action built from the app's own package name,
                // so it resolves to an activity in this app.
                intent.setAction(AppUtils.getAppPackageName() + ".aciton_mall");
                // Each uType sends its own homeType value; DEMO never reaches here, and another
                // uType sends none.
                if (this.fcaBean.uType == JniDefault.eSpecialShowType.SST_FUNC_NISSAN_AUTH.code) {
                    intent.putExtra("homeType", 3);
                } else if (this.fcaBean.uType == JniDefault.eSpecialShowType.SST_FUNC_RENAULT_AUTH.code) {
                    intent.putExtra("homeType", 2);
                } else if (this.fcaBean.uType == JniDefault.eSpecialShowType.SST_FUNC_VW_AUTH.code) {
                    intent.putExtra("homeType", 6);
                } else if(this.fcaBean.uType == JniDefault.eSpecialShowType.SST_FUNC_FCA_AUTH.code){
                    intent.putExtra("homeType", 5);
                }
                if (getActivity() != null) {
                    intent.putExtra("down_type", ((DiagnoseFragmentActivity) getActivity()).downType);
                }
                // gatewayCount may still be -1 if no rights query finished, 0 for no rights, -10
                // for unlimited, or the remaining count.
                intent.putExtra("gateway_count", gatewayCount);
                intent.putExtra("current_vin", Constants.mVin);
                intent.putExtra("current_softcode", softCode);
                // Set before starting the mall so onResume re-queries the software period on
                // return.
                returningFromMall = true;
                hostActivity.startActivity(intent);
            }
        } else if (id == R.id.tv_renew) {
            if (fcaBean.uType == JniDefault.eSpecialShowType.SST_FUNC_DEMO_AUTH.code){
                showBuyTips();
            }else {
                Intent intent = new Intent();
                intent.setAction(AppUtils.getAppPackageName() + ".aciton_mall");
                intent.putExtra("down_type", ((DiagnoseFragmentActivity) getActivity()).downType);
                // Renewal always sends homeType 1 and, unlike the buy row, no count, VIN or
                // softCode.
                intent.putExtra("homeType", 1);
                returningFromMall = true;
                hostActivity.startActivity(intent);
            }
        } else if (id == R.id.iv_account_change) {
            showAccountInput();
        } else if (id == R.id.tv_software_period_refresh) {
            // The refresh link reruns the whole period query, including the network and visibility
            // checks.
            querySoftwarePeriod();
        }
    }

    @Override
    public void onDestroyView() {
        // Closes any open loader before the views go away; showLoading will create a new deep-scan
        // loader if needed.
        dismissLoading();
        lmsLoadDialog = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the account and rights on every resume, except for FCA or NISSAN with autoAuth,
        // where the account sections are hidden.
        if (fcaBean.uType != JniDefault.eSpecialShowType.SST_FUNC_FCA_AUTH.code && fcaBean.uType != JniDefault.eSpecialShowType.SST_FUNC_NISSAN_AUTH.code) {
            loadAccount();
        } else {
            if (!autoAuth) {
                loadAccount();
            }
        }
        // Only a return from the mall re-queries the period here; a serial change goes through
        // setSnText instead.
        if (returningFromMall) {
            returningFromMall = false;
            querySoftwarePeriod();
        }
        // When AI mode is on, DiagUtils decides whether the buy row is shown.
        if (DiagUtils.isAiEnabled()) {
            DiagUtils.applyAiVisibility(buyLayout);
        }
    }

    /**
     * Has to be called before updateGatewayHint and onResume, since both read autoAuth to choose
     * what is hidden and loaded.
     */
    public void setAutoAuth(boolean autoAuth) {
        this.autoAuth = autoAuth;
    }

    /** North American users; set by the activity before the page is attached, as for FcaFragment. */
    public void setOverseas(boolean overseas) {
        this.isOverseas = overseas;
    }
}
