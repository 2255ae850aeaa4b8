/*
 * Drives the "me" tab: the user's name, avatar and email, an optional activity banner, red dots on
 * menu items, and taps routed to MeViewModel or other screens. Two LiveData values on the view
 * model feed the screen. userInfoBean goes to showUserInfo and activityInfoBean to
 * showActivityBanner, both observed from lazyLoad. Login state from LMS decides, at setup, on
 * resume, on refresh and on EventBus events, whether to load user data or reset to the logged-out
 * look. The host must be MainActivity, since it is cast to read feedbackData and
 * hasTransferDevices.
 */
package com.dorritro.diag.carpal.tab;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.lxj.xpopup.XPopup;
import com.dorritro.ai.assistant.R;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.dc.lib.DCApp;
import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.base.BaseTopScanFragment;
import com.dorritro.diag.carpal.bean.FeedbackProgressBean;
import com.dorritro.diag.carpal.module.bluetooth.Bluetooth2Activity;
import com.dorritro.diag.carpal.tab.me.VciManagerActivity;
import com.dorritro.diag.carpal.tab.vm.MeViewModel;
import com.dorritro.diag.carpal.utils.LoginUtils;
import com.dorritro.diag.carpal.utils.Utils;
import com.dorritro.diag.carpal.utils.tools.CheckDoubleClick;
import com.dorritro.diag.carpal.widget.CommonDialog;
import com.dorritro.diag.carpal.widget.MineItemView;
import com.dorritro.diagnose.core.utils.EBConstants;
import com.dorritro.diagnose.tool.DiagnoseTool;
import com.dorritro.lms.sdk.Config;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.bean.PersonInfoBean;
import com.dorritro.lms.sdk.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的
 * <p>
 */
public class MeFragment extends BaseTopScanFragment implements MeViewModel.IMeViewModel {
    /**
     * Created by the ViewModelProvider in initView and scoped to this fragment. It is null before
     * that, which is why the lifecycle and event handlers check it.
     */
    public MeViewModel viewModel;

    @BindView(R.id.top_view)
    View top_view;

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_account)
    TextView tv_account;
    @BindView(R.id.iv_message)
    ImageView iv_message;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;//刷新
    @BindView(R.id.user_lay)
    ConstraintLayout user_lay;
    @BindView(R.id.constraint_tp_main)
    ConstraintLayout constraint_tp_main;
    @BindView(R.id.item_vci_manager)
    MineItemView item_vci_manager;
    @BindView(R.id.item_help_feedback)
    MineItemView item_help_feedback;
    @BindView(R.id.item_firmware_update)
    MineItemView item_firmware_update;
    @BindView(R.id.ll_mine_tool)
    LinearLayout ll_mine_tool;
    @BindView(R.id.linear_data_stream)
    LinearLayout linear_data_stream;
    @BindView(R.id.linear_diagnostic_record)
    LinearLayout linear_diagnostic_record;
    @BindView(R.id.linear_history_diagnostic)
    LinearLayout linear_history_diagnostic;
    @BindView(R.id.item_setting)
    MineItemView item_setting;

    @BindView(R.id.tv_data_stream)
    TextView tv_data_stream;

    @BindView(R.id.tv_diagnostic_record)
    TextView tv_diagnostic_record;

    @BindView(R.id.tv_history_diagnostic)
    TextView tv_history_diagnostic;

    @BindView(R.id.view_circle)
    View viewCircle;

    /**
     * Set when a logged-in user taps the avatar, account or name, just before the user-info page
     * opens. The next onResume while logged in clears it and asks the view model for fresh user
     * info once, so changes made on that page show on return.
     */
    public boolean pendingUserInfoRefresh;

    @Override
    public View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Picks the first OEM layout when DiagnoseTool.isFirstOemObd() is true. Both layouts must
        // contain every id bound by the annotated fields.
        return inflater.inflate(DiagnoseTool.isFirstOemObd() ? R.layout.fragment_me_gooloo : R.layout.fragment_me, container, false);
    }

    @Override
    public void initTitle() {
        super.initTitle();
        // Applies the immersion bar using the top view. setUserVisibleHint repeats this when the
        // tab becomes visible again.
        initImmersionBar(top_view, false);
    }

    @Override
    public void initView() {
        super.initView();
        viewModel = new ViewModelProvider(this).get(MeViewModel.class);
        // setView hands this fragment to the view model as its IMeViewModel callback.
        viewModel.setView(this);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(context, R.color.color_refresh), ContextCompat.getColor(context, R.color.color_refresh));
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(context, com.dorritro.ble.R.color.color_theme));
        // false keeps the spinner unscaled, and 300 is the spinner's end offset from the top.
        swipeRefreshLayout.setProgressViewEndTarget(false, 300);
        // Pull-to-refresh runs refreshUserInfo, which stops the spinner after 1.5 seconds whether
        // or not a request was made.
        swipeRefreshLayout.setOnRefreshListener(this::refreshUserInfo);
        // Must run after binding, since it rewrites text already set in the tab labels.
        adjustTabTextForEnglish();
        // Only a logged-in user gets cached user info and feedback data here. Otherwise the header
        // keeps its layout contents until onResume resets it.
        if (LMS.getInstance().isLogin()) {
            viewModel.loadLocalUserInfo();
            loadFeedbackData();
        }
        // The long-click handler returns true, so a long press on the firmware item is consumed
        // and does not also fire its click.
        item_firmware_update.setOnLongClickListener(view -> onFirmwareLongClick(view));
        // When Utils.isNotSupported() is true, the user area gets another background and the four
        // tool blocks switch to the plain item shape. Otherwise they use the standard shape.
        if (Utils.isNotSupported()) {
            user_lay.setBackground(getContext().getDrawable(R.mipmap.me_user_bg));
        }
        ll_mine_tool.setBackground(getContext().getDrawable(Utils.isNotSupported() ? R.drawable.shape_me_item_plain : R.drawable.shape_me_item));
        linear_data_stream.setBackground(getContext().getDrawable(Utils.isNotSupported() ? R.drawable.shape_me_item_plain : R.drawable.shape_me_item));
        linear_diagnostic_record.setBackground(getContext().getDrawable(Utils.isNotSupported() ? R.drawable.shape_me_item_plain : R.drawable.shape_me_item));
        linear_history_diagnostic.setBackground(getContext().getDrawable(Utils.isNotSupported() ? R.drawable.shape_me_item_plain : R.drawable.shape_me_item));
        // The message icon is made INVISIBLE rather than GONE, so it keeps its space and the
        // header layout does not shift.
        if (DiagnoseTool.isSecondOemObd()) {
            iv_message.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void lazyLoad() {
        // Updates arrive only while the fragment, as owner, is at least started. A null user bean
        // resets the header, and a null banner bean hides the banner.
        viewModel.userInfoBean.observe(this, bean -> showUserInfo(bean));
        viewModel.activityInfoBean.observe(this, dataBean -> showActivityBanner(dataBean));
    }

    @OnClick({R.id.constraint_tp, R.id.item_faq, R.id.item_firmware_update, R.id.item_help_feedback, R.id.item_setting, R.id.item_user_manual, R.id.item_vci_manager, R.id.item_vci_print,
            com.dorritro.ble.R.id.item_vci_binding, R.id.item_support, com.dorritro.ble.R.id.iv_head, com.dorritro.ble.R.id.tv_account, com.dorritro.ble.R.id.tv_name,
            R.id.iv_message, R.id.linear_data_stream, R.id.linear_diagnostic_record, R.id.linear_history_diagnostic})
    public void onClick(View view) {
        // Returns before any branch when CheckDoubleClick.isDoubleClick(1000L) reports true, so
        // such taps also report no event.
        if (CheckDoubleClick.isDoubleClick(1000L)) return;
        switch (view.getId()) {
            case R.id.constraint_tp:
                // A logged-in tap opens the activity web page only when MainActivity already holds
                // feedbackData; with none, the tap does nothing. A logged-out tap starts login
                // instead.
                if (LMS.getInstance().isLogin()) {
                    if (getActivity() != null && ((MainActivity) getActivity()).feedbackData != null) {
                        FeedbackProgressBean.DataBean data = ((MainActivity) getActivity()).feedbackData;
                        Utils.openWebViewJs(context, data.getActivityH5Url(), data.getActivityIntroUrl());
                    }
                    break;
                }
                LoginUtils.login();
                break;
            case R.id.item_faq:
                viewModel.openFaq(context);
                break;
            case R.id.item_firmware_update:
                viewModel.openFirmwareUpgrade(context);
                break;
            case R.id.item_help_feedback:
                viewModel.openHelpFeedback(context);
                break;
            case R.id.item_setting:
                viewModel.openSetting(context);
                break;
            case R.id.item_user_manual:
                DCApp.reportEvent(context, "Event_ClickUserManual");
                viewModel.openPdf(context);
                break;
            case R.id.item_vci_manager:
                DCApp.reportEvent(context, "Event_Cus_ClickDeviceManagement");
                viewModel.openVciManager(context);
                break;
            // Leads to the same firmware-upgrade page as item_firmware_update.
            case R.id.item_vci_print:
                viewModel.openFirmwareUpgrade(context);
                break;
            case com.dorritro.ble.R.id.item_vci_binding:
                viewModel.openSoftManagement(context);
                break;
            case R.id.item_support:
                viewModel.openModelQuery(context);
                break;
            case com.dorritro.ble.R.id.iv_head:
            case com.dorritro.ble.R.id.tv_account:
            case com.dorritro.ble.R.id.tv_name:
                if (LMS.getInstance().isLogin()) {
                    // The flag is set before LMS opens its user-info page, so onResume reloads the
                    // profile once the user returns.
                    pendingUserInfoRefresh = true;
                    LMS.getInstance().activityUserInfo();
                    break;
                }
                LoginUtils.login();
                break;
            case R.id.iv_message:
                DCApp.reportEvent(context, "Event_Cus_ClickMessages");
                viewModel.openMsg(context);
                break;
            case R.id.linear_data_stream:
                DCApp.reportEvent(context, "Event_ClickDataStream");
                viewModel.openDataStream(context);
                break;
            case R.id.linear_diagnostic_record:
                DCApp.reportEvent(context, "Event_ClickDiagnosticReport");
                viewModel.openDiagnosticRecord(context);
                break;
            case R.id.linear_history_diagnostic:
                //诊断历史
                DCApp.reportEvent(context, "Event_Cus_ClickDiagnosticsHistory");
                viewModel.openHistory(context);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so events are received for the fragment's
        // whole life, not only while it is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels the view model's requests through cancelHttp, but only if initView created the
        // view model.
        if (viewModel != null) {
            viewModel.cancelHttp();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onResume() {
        super.onResume();
        if (LMS.getInstance().isLogin()) {
            LLog.logWarn("bcf","getUserInfo--1");
            // Consumes the flag set by a profile tap. If viewModel does not exist yet, the flag
            // stays set for a later resume.
            if (pendingUserInfoRefresh && viewModel != null) {
                pendingUserInfoRefresh = false;
                viewModel.requestUserInfo();
            }
            // Refreshes the VCI red dot from MainActivity.hasTransferDevices each time the tab
            // resumes while logged in.
            if (getActivity() != null && isAdded()) {
                setVciRemindVisible(((MainActivity) getActivity()).hasTransferDevices);
            }
        } else {
            // Logged out on resume: the name shows the login prompt, the email and banner are
            // hidden, and the default avatar returns.
            resetUserInfo();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before the view is bound, while top_view is still null, so the bar
        // is applied only once the view exists.
        if (isVisibleToUser && top_view != null) {
            initImmersionBar(top_view, false);
        }
    }

    @Override
    public void onNeedConnectVci(int vciState) {
        // vciState 1 offers to open the Bluetooth page and 2 offers the VCI manager; any other
        // value shows nothing. Outside touches and the back button do not dismiss either dialog.
        if (vciState == 1) {
            CommonDialog commonDialog = new CommonDialog(context, () -> openBluetooth(),
                    getString(com.dorritro.ble.R.string.Bluteooth_upgrade),
                    getString(com.dorritro.ble.R.string.app_cancel),
                    getString(com.dorritro.ble.R.string.to_connect));
            new XPopup.Builder(context)
                    .navigationBarColor(ContextCompat.getColor(context, com.dorritro.ble.R.color.black))
                    .dismissOnTouchOutside(false).dismissOnBackPressed(false)
                    .asCustom(commonDialog).show();
        } else if (vciState == 2) {
            CommonDialog commonDialog = new CommonDialog(context, () -> openVciManager(),
                    getString(com.dorritro.ble.R.string.vci_sn_no_agree),
                    getString(com.dorritro.ble.R.string.app_cancel),
                    getString(com.dorritro.ble.R.string.app_confirm));
            new XPopup.Builder(context)
                    .navigationBarColor(ContextCompat.getColor(context, com.dorritro.ble.R.color.black))
                    .dismissOnTouchOutside(false).dismissOnBackPressed(false)
                    .asCustom(commonDialog).show();
        }
    }

    // 消费长按事件，不做其他处理
    public final boolean onFirmwareLongClick(View v) {
        return true;
    }

    /**
     * 展示用户信息
     *
     * @param personInfoBean 用户信息实体类
     */
    public final void showUserInfo(PersonInfoBean personInfoBean) {
        // A null bean falls through to resetUserInfo, the same logged-out look used on resume.
        if (personInfoBean != null) {
            String nickName = personInfoBean.getUserName();
            // An empty user name shows a fixed default. A name longer than 20 characters is cut to
            // its first 20, so a 26-character name shows only characters 0 to 19.
            if (TextUtils.isEmpty(nickName)) {
                nickName = "CarPal";
            } else {
                if (nickName.length() > 20) {
                    nickName = nickName.substring(0, 20);
                }
            }
            tv_name.setText(nickName);
            // OEM builds load the avatar as a circle with the partner image for both drawable
            // arguments. Other builds load a rounded image with corner value 5 and the default
            // user avatar for both.
            if (DiagnoseTool.isFirstOemObd() || DiagnoseTool.isSecondOemObd()) {
                Utils.loadCircleImage(context, personInfoBean.getUrl(), iv_head, R.mipmap.ic_partner_avatar, R.mipmap.ic_partner_avatar);
            } else {
                Utils.loadRoundedImage(context, personInfoBean.getUrl(), iv_head, com.dorritro.ble.R.mipmap.ic_default_user_avatar, com.dorritro.ble.R.mipmap.ic_default_user_avatar, 5);
            }
            tv_account.setText(personInfoBean.getEmail());
            // Made visible on each non-null bean, because resetUserInfo hides it.
            tv_account.setVisibility(View.VISIBLE);
        } else {
            resetUserInfo();
        }
    }

    private void resetUserInfo() {
        tv_name.setText(R.string.app_login);
        tv_account.setVisibility(View.GONE);
        iv_head.setImageResource(DiagnoseTool.isFirstOemObd() || DiagnoseTool.isSecondOemObd() ? R.mipmap.ic_partner_avatar : com.dorritro.ble.R.mipmap.ic_default_user_avatar);
        // Also hides the activity banner, so a banner from the previous session does not stay on
        // the logged-out screen.
        constraint_tp_main.setVisibility(View.GONE);
    }

    public void setVciRemindVisible(boolean isRemind) {
        // Skipped while the fragment is detached. item_vci_manager is also checked for null, since
        // this may run before binding.
        if (getActivity() != null && isAdded()) {
            LLogNoWrite.logE("bcf", "MeFragment--setViewVciRemind" + "---isRemind=" + isRemind);
            if (item_vci_manager != null) {
                if (isRemind) {
                    item_vci_manager.showRedDot();
                } else {
                    item_vci_manager.hideRedDot();
                }
            }
        }
    }

    /**
     * 跳转到蓝牙页面
     */
    public final void openBluetooth() {
        Intent intent = new Intent(context, Bluetooth2Activity.class);
        startActivity(intent);
    }

    /**
     * 跳转到VCI管理页面
     */
    public final void openVciManager() {
        Intent intent = new Intent(context, VciManagerActivity.class);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMessageEvent(EBConstants eb_constants) {
        // Codes are compared as raw numbers. 1003 and 1017 reload feedback and local user info
        // when logged in, or reset the header when not.
        switch (eb_constants.getEventCode()) {
            case 1003:
            case 1017:
                LLog.logWarn("bcf--", "LOGIN_IN====GET_USERINFO");
                LLog.logWarn("bcf", "getUserInfo--3--" + eb_constants.getEventCode());

                // Events can arrive after onCreate but before initView creates the view model.
                // Those events are dropped, not queued.
                if (viewModel == null) {
                    return;
                }
                if (LMS.getInstance().isLogin()) {
                    loadFeedbackData();
                    viewModel.loadLocalUserInfo();
                } else {
                    resetUserInfo();
                }
                break;
            case 1004:
                LLog.logWarn("bcf--", "login_out=" + eb_constants.getEventCode());
                if (viewModel == null) {
                    return;
                }
                // Clearing both LiveData values makes the observers call showUserInfo(null) and
                // showActivityBanner(null), which reset the header and hide the banner.
                viewModel.userInfoBean.setValue(null);
                viewModel.activityInfoBean.setValue(null);
                break;
            case 1009:
            case 1010: {
                LLog.logWarn("bcf", "getUserInfo--4=" + eb_constants.getEventCode());
                if (viewModel == null) {
                    return;
                }
                // The banner is cleared first, then fresh user info is requested through the view
                // model.
                viewModel.activityInfoBean.setValue(null);
                viewModel.requestUserInfo();
                break;
            }
            // 1094 shows viewCircle and 1095 hides it. 1072 shows the firmware red dot and 1054,
            // 1062 and 1073 hide it. 1096 and 1097 do the same for help and feedback, and 1076
            // shows the settings dot. Codes not listed are ignored.
            case 1094:
                viewCircle.setVisibility(View.VISIBLE);
                break;
            case 1095:
                viewCircle.setVisibility(View.GONE);
                break;
            case 1072:
                LLog.logInfo("bcf", "\u56fa\u4ef6\u9700\u8981\u5347\u7ea7\uff0c\u663e\u793a\u7ea2\u70b9");
                item_firmware_update.showRedDot();
                break;
            case 1054:
            case 1062:
            case 1073:
                item_firmware_update.hideRedDot();
                break;
            case 1096:
                item_help_feedback.showRedDot();
                break;
            case 1097:
                item_help_feedback.hideRedDot();
                break;
            case 1076:
                item_setting.showRedDot();
                break;
        }
    }

    public final void loadFeedbackData() {
        // Reads the feedback data MainActivity holds. Nothing is posted when it is null, so any
        // earlier banner value stays.
        if (getActivity() != null && isAdded()) {
            FeedbackProgressBean.DataBean fbPDataBean = ((MainActivity) getActivity()).feedbackData;
            LLogNoWrite.logE("bcf", "MeFragment--getUserInfo" + "---\u52a0\u8f7d\u6570\u636e" + "--fbPDataBean=" + GsonUtils.toJson(fbPDataBean));
            if (fbPDataBean != null) {
                setFeedbackData(fbPDataBean);
            }
        }
    }

    public final void showActivityBanner(FeedbackProgressBean.DataBean dataBean) {
        LLogNoWrite.logE("bcf", "MeFragment" + "---activityInfoBeanLD=" + GsonUtils.toJson(dataBean));
        // The banner shows only when the bean has a non-empty H5 URL. A bean with only other
        // fields keeps it hidden.
        if (dataBean != null && !TextUtils.isEmpty(dataBean.getActivityH5Url())) {
            constraint_tp_main.setVisibility(View.VISIBLE);
        } else {
            constraint_tp_main.setVisibility(View.GONE);
        }
    }

    public void setFeedbackData(FeedbackProgressBean.DataBean dataBean) {
        LLogNoWrite.logE("bcf", "MeFragment" + "---meViewModel=" + viewModel + "---setFBData1111=" + GsonUtils.toJson(dataBean));
        if (viewModel != null) {
            // Uses postValue, so this may be called off the main thread; the observer then calls
            // showActivityBanner. If it is called twice before delivery, only the last bean is
            // shown.
            viewModel.activityInfoBean.postValue(dataBean);
        }
    }

    /**
     * 切换成英语时，刷新各个tab文字的换行显示
     */
    public final void adjustTabTextForEnglish() {
        String LanguageSP = (String) SPUtils.getInstance(context).get(Config.KEY_LANGUAGE);
        // Applies only when the stored language is "en". The first space in each of the three
        // labels becomes a line break, so "Data Stream" shows as "Data" over "Stream", and any
        // later spaces stay.
        if (!TextUtils.isEmpty(LanguageSP) && LanguageSP.equals("en")) {
            tv_data_stream.setText(tv_data_stream.getText().toString().replaceFirst(" ", "\n"));
            tv_diagnostic_record.setText(tv_diagnostic_record.getText().toString().replaceFirst(" ", "\n"));
            tv_history_diagnostic.setText(tv_history_diagnostic.getText().toString().replaceFirst(" ", "\n"));
        }
    }

    private void refreshUserInfo() {
        if (LMS.getInstance().isLogin()) {
            // When logged in, the host re-fetches feedback progress and the view model requests
            // user info.
            if (getActivity() != null) {
                ((MainActivity) getActivity()).refreshFeedbackProgress();
            }
            LLog.logWarn("bcf", "getUserInfo--2");
            viewModel.requestUserInfo();
        }
        MeFragment meFragment = this;
        // The spinner is stopped after 1500 ms on every pull, logged in or not, without waiting
        // for any request to finish.
        messageHandler.postDelayed(() -> meFragment.stopRefresh(), 1500L);
    }

    private void stopRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }
}
