/*
 * Runs the sign-in screen that unlocks a brand-specific diagnostic function. setupByBean reads the
 * FcaBean type and the isOverseas flag to pick the region, tab, contact block and remembered
 * credentials, and fillAccount puts those credentials in the boxes. The unlock button makes sure
 * the LMS user is logged in, then doUnlock sends the account to CoreHttpUtils.loginAuth.
 * handleLoginResponse then either reports the region back through sendResultAction or checks paid
 * rights in checkRightsAndSubmit, and certain failure codes open purchase, secondary-verification
 * or email-binding dialogs instead. The methods share the region, fcaBean, needAesPsd and
 * isPsdChanged fields and several static Constants values, and setupByBean must run before
 * switchTab, updateSn or the email watcher, because they all read fcaBean.
 */
package com.dorritro.diagnose.core.module.diagnose.fca;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.lxj.xpopup.XPopup;
import com.dorritro.commons.util.LLog;
import com.dorritro.bluetooth.module.Constants;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.diagnose.core.base.MVPBaseDiagnoseFragment;
import com.dorritro.diagnose.core.bean.VehicleSoftBean;
import com.dorritro.diagnose.core.http.CoreHttpUtils;
import com.dorritro.diagnose.core.module.diagnose.DiagnoseFragmentActivity;
import com.dorritro.diagnose.core.utils.DBUtils;
import com.dorritro.diagnose.core.widget.CommonDialog;
import com.dorritro.diagnose.core.widget.FcaLoadingDialog;
import com.dorritro.diagnose.core.widget.FcaRegionPop;
import com.dorritro.diagnose.module.Constant;
import com.dorritro.diagnose.module.IDiagnoseAidlInterface;
import com.dorritro.diagnose.service.jni.diagnostic.bean.AllRightsBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FcaAuthNetBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FcaBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FcaSendSaveBean;
import com.dorritro.diagnose.service.jni.diagnostic.jni.JniDefault;
import com.dorritro.diagnose.tool.DiagnoseTool;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.diagnose.view.R;
import com.dorritro.framework.NetworkUtil;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.activity.verification.bean.AutoAuthLoginBean;
import com.dorritro.lms.sdk.bean.LoginBean;
import com.dorritro.lms.sdk.bean.PersonInfoBean;
import com.dorritro.lms.sdk.listener.ILoginCallback;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.AesHelper;
import com.dorritro.lms.sdk.utils.MD5Util;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.presenter.module.presenter.fca.FcaPresenter;
import com.dorritro.presenter.module.view.fca.FcaView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * FCA账号登录
 */
public class FcaFragment extends MVPBaseDiagnoseFragment<FcaView, FcaPresenter> implements FcaView, View.OnClickListener {

    public ImageView titleImage;//标题图片
    public View regionView;//地区分隔view
    public TextView switchBtnText;//切换按钮文字
    public TextView snText;
    public TextView vinText;
    public LinearLayout regionLayout;
    /**
     * Account region passed to loginAuth and written into FcaSendSaveBean: 1 and 2 are the two
     * official-site account sets, each with its own reset and register links in openWebsite, and 3
     * is the app-account tab. Within this class only setupByBean, switchTab and onRegionSelected
     * change it.
     */
    public int region = 1;
    public TextView regionText;
    public EditText emailEdit;
    public TextView emailHintText;
    public EditText passwordEdit;
    public ImageView showPsdIcon;
    public TextView forgetPsdText;
    public TextView registerText;
    public LinearLayout createAccountLayout;
    public TextView webText;
    public ImageView emailCloseIcon;
    public TextView techSupportText;
    public TextView supportEmailText;
    public TextView webTitleText;
    public LinearLayout addressLayout;
    public LinearLayout webLayout;
    public LinearLayout supportLayout;
    public TextView renaultCountText;
    public TextView leftTabText;
    public TextView rightTabText;
    public LinearLayout topSwitchLayout;
    public CheckBox rememberPsdCheck;

    /**
     * onShowPsdClick flips between the two values; any other value would make a click do nothing.
     */
    public int psdShowState = 0;//0:密码隐藏，1:密码可见
    //主题色
    public int txtColorRes = R.color.txt_333;
    public int hintColorRes = R.color.color_BBBBBB;

    /**
     * Colour applied to the email and software name inside the purchase prompt built by
     * showBuyDialog.
     */
    public int keyColorRes = R.color.key_color;
    /**
     * A new popup is built on every showRegionPop call; onRegionSelected and exitFca dismiss
     * whichever one was built last.
     */
    public FcaRegionPop regionPop;
    /**
     * Colour of the highlighted account name in the mismatched-email prompt from
     * showEmailNotBindDialog.
     */
    public int linkColorRes = R.color.color_0164E6;
    /**
     * Registered in initView; its results arrive in onActivityResult.
     */
    public ActivityResultLauncher activityLauncher = null;
    /**
     * Set through setOverseas; must be set before setupByBean, because every branch there and in
     * switchTab and onRegionSelected reads it to pick regions and contact details.
     */
    public boolean isOverseas;//是否为海外用户
    public TextWatcher psdWatcher;
    /**
     * fillAccount resets this to false, and so does the password box gaining focus while
     * needAesPsd is true; the password watcher sets it on the first edit after that.
     */
    public boolean isPsdChanged = false;//密码是否被修改
    /**
     * When true, the password box holds a stored value passed through MD5Util.encodeAesPsd rather
     * than what the user typed, so doUnlock must decode it instead of encrypting it, for as long
     * as isPsdChanged stays false.
     */
    public boolean needAesPsd = false;//是否需要展示与AES加密的密码
    /**
     * Created lazily in doUnlock and set back to null by onLoadingCancel, which is why every place
     * that closes it checks for null first.
     */
    public FcaLoadingDialog loadingDialog;
    /**
     * Assigned in setupByBean; its uType chooses the branch in nearly every method below, so most
     * of them assume it is non-null.
     */
    public FcaBean fcaBean;
    /**
     * Keeps a connected but empty SN update from overwriting an SN that updateSn has already
     * shown.
     */
    public boolean isSnSet = false;

    /**
     * The AIDL interface goes straight to the base fragment; nothing here keeps its own reference
     * to it.
     */
    public FcaFragment(IDiagnoseAidlInterface iDiagnoseAidlInterface) {
        super(iDiagnoseAidlInterface);
    }

    /**
     * Returns a fresh presenter on every call; the base class decides how often to call it.
     */
    @NonNull
    @Override
    public FcaPresenter getPresenter() {
        return new FcaPresenter();
    }

    /**
     * This fragment is its own FcaView.
     */
    @NonNull
    @Override
    public FcaView getView2() {
        return this;
    }

    public int getLayoutId() {
        return R.layout.fragment_fca;
    }

    /**
     * Inflates fragment_fca, binds every widget to its public field, and wires clicks before
     * initView, because the watchers set up there use these fields.
     */
    @Override
    public View init(@NonNull LayoutInflater inflater,
                     @Nullable ViewGroup container,
                     @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        titleImage = view.findViewById(R.id.iv_title);
        regionView = view.findViewById(R.id.view_region);
        switchBtnText = view.findViewById(R.id.tv_switch_btn);
        snText = view.findViewById(R.id.tv_sn);
        vinText = view.findViewById(R.id.tv_vin);
        regionLayout = view.findViewById(R.id.rl_region);
        regionText = view.findViewById(R.id.tv_region);
        emailEdit = view.findViewById(R.id.edit_email);
        emailHintText = view.findViewById(R.id.tv_email_hint);
        passwordEdit = view.findViewById(R.id.edit_psd);
        showPsdIcon = view.findViewById(R.id.iv_show_psd);
        forgetPsdText = view.findViewById(R.id.tv_forget_psd);
        registerText = view.findViewById(R.id.tv_register);
        createAccountLayout = view.findViewById(R.id.ll_create_account);
        webText = view.findViewById(R.id.tv_web);
        emailCloseIcon = view.findViewById(R.id.iv_email_close);
        techSupportText = view.findViewById(R.id.tv_tech_support);
        supportEmailText = view.findViewById(R.id.tv_support_email);
        webTitleText = view.findViewById(R.id.tv_web_title);
        addressLayout = view.findViewById(R.id.ll_address);
        webLayout = view.findViewById(R.id.ll_web);
        supportLayout = view.findViewById(R.id.ly_support);
        topSwitchLayout = view.findViewById(R.id.ll_top_switch);
        leftTabText = view.findViewById(R.id.tv_left);
        rightTabText = view.findViewById(R.id.tv_right);
        rememberPsdCheck = view.findViewById(R.id.cb_remember_psd);
        // The support contact block is shown only when neither OEM OBD build flag is set.
        if (!DiagnoseTool.isFirstOemObd() && !DiagnoseTool.isSecondOemObd()) {
            supportLayout.setVisibility(View.VISIBLE);
        } else {
            supportLayout.setVisibility(View.GONE);
        }
        renaultCountText = view.findViewById(R.id.tv_renault_count);

        // All of these views share the single onClick dispatcher, which branches on view id; the
        // password-eye icon gets its own handler in initTitle.
        regionText.setOnClickListener(this);
        emailCloseIcon.setOnClickListener(this);
        forgetPsdText.setOnClickListener(this);
        registerText.setOnClickListener(this);
        webText.setOnClickListener(this);
        renaultCountText.setOnClickListener(this);
        switchBtnText.setOnClickListener(this);
        leftTabText.setOnClickListener(this);
        rightTabText.setOnClickListener(this);

        initView();

        return view;
    }

    /**
     * Sets the sign-in title, hides the right-side and home icons, and routes the back arrow to
     * the same exit path as the cancel button.
     */
    @Override
    public void initTitle() {
        super.initTitle();
        if (titleHolder != null) {
            titleHolder.setTitleText(getString(R.string.app_sign_in));
            titleHolder.setRightIconVisibility(View.GONE);
            getTitleHolder().setHomeVisible(false);
            getTitleHolder().getRightView().setVisibility(View.GONE);
            getTitleHolder().getBackView().setVisibility(View.VISIBLE);
            getTitleHolder().setOnBackClickListener(this::onExitClick);
        }
        if (bottomBar != null) {
            // Cancel calls exitFca directly with the same string the EventBus event uses, so both
            // routes run the same exit logic.
            bottomBar.setBtn1Text(hostActivity.getString(R.string.app_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitFca("ExitFca");
                }
            });
            // Unlock: when no LMS user is logged in, the LMS login screen opens first, and
            // doUnlock runs only if its callback returns code 2000; any other code leaves the
            // screen as it is.
            bottomBar.setBtn0Text(hostActivity.getString(R.string.diag_unlock), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!LMS.getInstance().isLogin()) {
                        LMS.getInstance().activityLogin(new ILoginCallback() {
                            @Override
                            public void callback(LoginBean loginBean) {
                                if (loginBean.code == 2000) {
                                    doUnlock();
                                }
                            }
                        });
                    } else {
                        doUnlock();
                    }
                }
            });
        }

        showPsdIcon.setOnClickListener(this::onShowPsdClick);
    }

    /**
     * Resets the bottom bar to exactly two enabled buttons, then attaches the password and email
     * watchers and the result launcher.
     */
    @Override
    public void initView() {
        super.initView();
        if (bottomBar != null) {
            bottomBar.hideAllButtons();
            bottomBar.clearButtons();
            bottomBar.setBtn1Visible(true);
            bottomBar.setBtn1Enabled(true);
            bottomBar.setBtn0Visible(true);
            bottomBar.setBtn0Enabled(true);
        }
        //密码框输入监听
        psdWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence allS, int start, int before, int count) {
                // Only the first user edit to a displayed stored password runs this; that edit
                // replaces the whole box with just the characters the edit inserted. Example: the
                // box shows a 24-character stored value and the user types "k" at the end, so
                // start is 24 and count is 1, and the box becomes "k"; a backspace gives count 0
                // and empties the box. The focus check keeps fillAccount's own setText calls from
                // triggering it.
                if (passwordEdit.hasFocus() && needAesPsd && !isPsdChanged) {
                    isPsdChanged = true;
                    CharSequence s = allS.subSequence(start, count + start);
                    // The listener is detached around setText because setText fires onTextChanged
                    // again, which would re-enter this block.
                    passwordEdit.removeTextChangedListener(this);
                    passwordEdit.setText(s);
                    passwordEdit.setSelection(passwordEdit.getText().length());
                    passwordEdit.addTextChangedListener(this);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables unlock only when the password is non-empty and the trimmed email is
                // non-empty as well.
                updateLoginButton(emailEdit,s.length() > 0);
            }
        };
        passwordEdit.addTextChangedListener(psdWatcher);

        //密码框焦点变化监听
        passwordEdit.setOnFocusChangeListener(this::onPsdFocusChanged);

        //邮箱输入监听
        emailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Mirrors the password watcher: a non-empty email enables unlock only if the
                // password box also has text.
                if (editable.length() > 0) {
                    emailCloseIcon.setVisibility(View.VISIBLE);
                    updateLoginButton(passwordEdit,true);
                    emailHintText.setVisibility(View.GONE);
                } else {
                    emailCloseIcon.setVisibility(View.INVISIBLE);
                    updateLoginButton(passwordEdit,false);
                    // For SST_FUNC_FCA_AUTH or SST_FUNC_NISSAN_AUTH in region 1, an empty email
                    // box shows the separate emailHintText view in place of the normal hint; every
                    // other case gets the standard email hint.
                    if ((fcaBean.uType == JniDefault.eSpecialShowType.SST_FUNC_FCA_AUTH.code && region == 1) ||
                            (fcaBean.uType == JniDefault.eSpecialShowType.SST_FUNC_NISSAN_AUTH.code && region == 1)) {
                        emailEdit.setHint("");
                        emailHintText.setVisibility(View.VISIBLE);
                        emailHintText.setSelected(true);
                    } else {
                        emailEdit.setHint(R.string.hint_email);
                        emailHintText.setVisibility(View.GONE);
                    }
                }
            }
        });

        // The Activity Result API requires this registration before the fragment reaches STARTED,
        // so it happens during view setup rather than when a result is needed.
        activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onActivityResult);
    }

    /**
     * 根据认证类型初始化界面
     *
     * @param initData 是否初始化数据
     */
    public void setupByBean(FcaBean fcaBean, boolean initData) {
        // initData is forced true when the static fragmentId differs from this bean's id; for
        // example, a previous id of 5 and a new bean id of 7 re-fills the VIN and link styling.
        if (!initData) {
            //不是初始化的时候init数据
            initData = MVPBaseDiagnoseFragment.fragmentId != fcaBean.id;
        }
        // The comparison above must happen before these static fields are overwritten with the new
        // bean's class, id and action.
        MVPBaseDiagnoseFragment.clazzName = fcaBean.clazz;
        MVPBaseDiagnoseFragment.fragmentId = fcaBean.id;
        MVPBaseDiagnoseFragment.actionName = fcaBean.action;
        // Assigned before the branches because switchTab, called inside them, reads fcaBean.uType.
        this.fcaBean = fcaBean;
        if (initData) {
            vinText.setText(Constants.mVin);
            webText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
            webText.getPaint().setAntiAlias(true);//抗锯齿
        }
        // SST_FUNC_FCA_AUTH: overseas users are fixed to region 1 on the left tab with the region
        // row hidden; other users start on the right tab in region 3, with a clickable region
        // selector and a visible arrow.
        if (fcaBean.uType == JniDefault.eSpecialShowType.SST_FUNC_FCA_AUTH.code) {
            if (isOverseas) {
                setRegionVisibility(View.GONE);
                region = 1;
                // switchTab already sets region, contacts and the remembered account for the tab;
                // the statements that follow reapply or override parts of that.
                switchTab(0);
                emailEdit.setHint("");
                setContactByRegion(region);
                webLayout.setVisibility(View.VISIBLE);
            } else {
                switchTab(1);
                region = 3;
                regionText.setClickable(true);
                setRegionArrow(true);
                // The account label swaps its brand word depending on which OEM OBD flag is set;
                // the same three-way choice repeats wherever this label is written.
                regionText.setText(DiagnoseTool.isFirstOemObd() ? getString(R.string.dorritro_account).replace("DORRITRO", "ACME") :
                        (DiagnoseTool.isSecondOemObd() ? getString(R.string.dorritro_account).replace("DORRITRO", "Globex") : getString(R.string.dorritro_account)));
                setContactByRegion(region);
                webLayout.setVisibility(View.GONE);
            }
            topSwitchLayout.setVisibility(View.VISIBLE);
            renaultCountText.setVisibility(View.GONE);
            switchBtnText.setVisibility(View.GONE);
            // Remembered credentials are filled only for a logged-in LMS user. Overseas users read
            // the user-scoped keys with AES display enabled, while others prefer the cached
            // vehicle account over the stored name and show the stored password as it is.
            if (LMS.getInstance().isLogin()) {
                if (isOverseas) {
                    fillAccount(PreUtil.getInstance(hostActivity).getString(LMS.getInstance().getDorritroId() + "_FCA_US_NAME"),
                            PreUtil.getInstance(hostActivity).getString(LMS.getInstance().getDorritroId() + "_FCA_US_PSD"), true);
                } else {
                    fillAccount(TextUtils.isEmpty(Constants.cache_vehicle_account) ? PreUtil.getInstance(hostActivity).getString("_FCA_DORRITRO_NAME") : Constants.cache_vehicle_account,
                            PreUtil.getInstance(hostActivity).getString("_FCA_DORRITRO_PSD"), false);
                }
            }
        } else if (fcaBean.uType == JniDefault.eSpecialShowType.SST_FUNC_RENAULT_AUTH.code) {
            // SST_FUNC_RENAULT_AUTH: always region 2 with a disabled grey selector; only the
            // contact block depends on isOverseas.
            titleHolder.setTitleRes(R.string.app_sign_in);
            titleImage.setImageResource(R.mipmap.renault_logo);
            emailEdit.setHint(R.string.hint_email);
            emailHintText.setVisibility(View.GONE);
            webLayout.setVisibility(View.GONE);
            renaultCountText.setVisibility(View.GONE);
            region = 2;
            regionText.setClickable(false);
            setRegionArrow(false);
            regionText.setTextColor(hostActivity.getColor(R.color.txt_999));
            regionText.setText(DiagnoseTool.isFirstOemObd() ? getString(R.string.dorritro_account).replace("DORRITRO", "ACME") :
                    (DiagnoseTool.isSecondOemObd() ? getString(R.string.dorritro_account).replace("DORRITRO", "Globex") : getString(R.string.dorritro_account)));
            if (isOverseas) {
                setContactByRegion(1);
            } else {
                setContactByRegion(2);
            }
            switchBtnText.setVisibility(View.GONE);
            if (LMS.getInstance().isLogin()) {
                fillAccount(TextUtils.isEmpty(Constants.cache_vehicle_account) ? PreUtil.getInstance(hostActivity).getStringOrDefault("_RENAULT_FCA_NAME", "") : Constants.cache_vehicle_account,
                        PreUtil.getInstance(hostActivity).getStringOrDefault("_RENAULT_FCA_PSD", ""), false);
            }
        } else if (fcaBean.uType == JniDefault.eSpecialShowType.SST_FUNC_NISSAN_AUTH.code) {
            // SST_FUNC_NISSAN_AUTH follows the same overseas/left-tab versus domestic/right-tab
            // split as the first branch, but the region selector is never clickable here.
            if (isOverseas) {
                titleImage.setImageResource(R.mipmap.fca_logo);
                region = 1;
                switchTab(0);
                setRegionVisibility(View.GONE);
                setContactByRegion(region);
                webLayout.setVisibility(View.VISIBLE);
                emailEdit.setHint("");
                emailHintText.setVisibility(View.VISIBLE);
            } else {
                titleImage.setImageResource(R.mipmap.nissan_logo);
                region = 3;
                switchTab(1);
                regionText.setClickable(false);
                setRegionArrow(false);
                regionText.setTextColor(hostActivity.getColor(R.color.txt_999));
                regionText.setText(DiagnoseTool.isFirstOemObd() ? getString(R.string.dorritro_account).replace("DORRITRO", "ACME") :
                        (DiagnoseTool.isSecondOemObd() ? getString(R.string.dorritro_account).replace("DORRITRO", "Globex") : getString(R.string.dorritro_account)));
                setContactByRegion(region);
                webLayout.setVisibility(View.GONE);
                emailEdit.setHint(R.string.hint_email);
                emailHintText.setVisibility(View.GONE);
            }
            topSwitchLayout.setVisibility(View.VISIBLE);
            renaultCountText.setVisibility(View.GONE);
            switchBtnText.setVisibility(View.GONE);
            // Overseas users read the keys that the region 1 success path in handleLoginResponse
            // writes, with AES display enabled; others read the keys written for region 3.
            if (LMS.getInstance().isLogin()) {
                if (isOverseas) {
                    fillAccount(TextUtils.isEmpty(Constants.cache_vehicle_account) ? PreUtil.getInstance(hostActivity).getStringOrDefault("_NISSAN_AUTOAUTH_NAME", "") : Constants.cache_vehicle_account,
                            PreUtil.getInstance(hostActivity).getStringOrDefault("_NISSAN_AUTOAUTH_PSD", ""), true);
                } else {
                    fillAccount(TextUtils.isEmpty(Constants.cache_vehicle_account) ? PreUtil.getInstance(hostActivity).getStringOrDefault("_NISSAN_FCA_NAME", "") : Constants.cache_vehicle_account,
                            PreUtil.getInstance(hostActivity).getStringOrDefault("_NISSAN_FCA_PSD", ""), false);
                }
            }
        } else if (fcaBean.uType == JniDefault.eSpecialShowType.SST_FUNC_VW_AUTH.code) {
            titleHolder.setTitleRes(R.string.app_sign_in);
            titleImage.setImageResource(R.mipmap.vw_logo);
            emailEdit.setHint(R.string.hint_email);
            emailHintText.setVisibility(View.GONE);
            webLayout.setVisibility(View.GONE);
            renaultCountText.setVisibility(View.GONE);

            // SST_FUNC_VW_AUTH and SST_FUNC_DEMO_AUTH map overseas users to region 1 and others to
            // region 2, which also selects the matching contact block.
            if (isOverseas) {
                region = 1;
            } else {
                region = 2;
            }

            regionText.setClickable(false);
            setRegionArrow(false);
            regionText.setTextColor(hostActivity.getColor(R.color.txt_999));
            regionText.setText(DiagnoseTool.isFirstOemObd() ? getString(R.string.dorritro_account).replace("DORRITRO", "ACME") :
                    (DiagnoseTool.isSecondOemObd() ? getString(R.string.dorritro_account).replace("DORRITRO", "Globex") : getString(R.string.dorritro_account)));
            setContactByRegion(region);
            // The switch button appears only in this branch; clicking it posts a message code
            // through onClick.
            switchBtnText.setVisibility(View.VISIBLE);

            if (LMS.getInstance().isLogin()) {
                fillAccount(TextUtils.isEmpty(Constants.cache_vehicle_account) ? PreUtil.getInstance(hostActivity).getStringOrDefault("_VW_FCA_NAME", "") : Constants.cache_vehicle_account,
                        PreUtil.getInstance(hostActivity).getStringOrDefault("_VW_FCA_PSD", ""), false);
            }
        } else if (fcaBean.uType == JniDefault.eSpecialShowType.SST_FUNC_DEMO_AUTH.code) {
            titleHolder.setTitleRes(R.string.app_sign_in);
            titleImage.setImageResource(R.mipmap.demo_logo);
            emailEdit.setHint(R.string.hint_email);
            emailHintText.setVisibility(View.GONE);
            webLayout.setVisibility(View.GONE);
            renaultCountText.setVisibility(View.GONE);

            if (isOverseas) {
                region = 1;
            } else {
                region = 2;
            }

            regionText.setClickable(false);
            regionText.setTextColor(hostActivity.getColor(R.color.txt_999));
            regionText.setText(DiagnoseTool.isFirstOemObd() ? getString(R.string.dorritro_account).replace("DORRITRO", "ACME") :
                    (DiagnoseTool.isSecondOemObd() ? getString(R.string.dorritro_account).replace("DORRITRO", "Globex") : getString(R.string.dorritro_account)));
            setRegionArrow(false);
            setContactByRegion(region);
            switchBtnText.setVisibility(View.GONE);
            if (LMS.getInstance().isLogin()) {
                // The demo type refills only the cached vehicle account and always leaves the
                // password box empty.
                fillAccount(Constants.cache_vehicle_account,"" , false);
            }
        }

        webTitleText.setText(getString(R.string.web) + ": ");
        // The presenter receives the bean only after all the view state above has been set.
        presenter.updateFca(fcaBean);
    }

    /**
     * Connected with a non-empty SN: show it and mark it set. Connected with an empty SN: fall
     * back to Constants.vciSn, but only if nothing has been shown yet. Disconnected: clear the
     * mark and show a placeholder.
     */
    public void updateSn(boolean connected, String sn) {
        if (connected) {
            if (!TextUtils.isEmpty(sn)) {
                isSnSet = true;
                snText.setText(sn);
            } else {
                if (!isSnSet) {
                    if (!TextUtils.isEmpty(Constants.vciSn)) {
                        isSnSet = true;
                        snText.setText(Constants.vciSn);
                    }
                }
            }
        } else {
            isSnSet = false;
            //demo版本未连接时显示本地保存的sn
            if (fcaBean.uType == JniDefault.eSpecialShowType.SST_FUNC_DEMO_AUTH.code) {
                String savedSn = DBUtils.getVciSn();
                if (!TextUtils.isEmpty(savedSn)) {
                    snText.setText(savedSn);
                } else {
                    snText.setText("1104*******001");
                }
            } else {
                // The literal "--" matters: checkRightsAndSubmit and doUnlock compare the SN text
                // with it to decide whether to send an empty SN.
                snText.setText("--");
            }
        }
    }

    public void setOverseas(boolean woverseas) {
        isOverseas = woverseas;
    }

    /**
     * 检查fca权益
     */
    public final void checkRightsAndSubmit() {
        // Stops without feedback when the fragment has no host activity, and with a toast when no
        // network is available.
        if ((DiagnoseFragmentActivity) getActivity() == null) {
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(BaseApp.getContext())) {
            TToast.shortToast(BaseApp.getContext(), R.string.network_is_abnormal_check_the_network);
            return;
        }
        VehicleSoftBean.Records records = ((DiagnoseFragmentActivity) getActivity()).getRecordsBean();
        // One software id is chosen per auth type; the demo type, or any type not listed, sends an
        // empty list.
        ArrayList<Integer> softIds = new ArrayList<>();
        if (fcaBean.uType == JniDefault.eSpecialShowType.SST_FUNC_NISSAN_AUTH.code) {
            softIds.add(3);
        } else if (fcaBean.uType == JniDefault.eSpecialShowType.SST_FUNC_RENAULT_AUTH.code) {
            softIds.add(2);
        } else if (fcaBean.uType == JniDefault.eSpecialShowType.SST_FUNC_VW_AUTH.code) {
            softIds.add(9);
        } else if (fcaBean.uType == JniDefault.eSpecialShowType.SST_FUNC_FCA_AUTH.code) {
            softIds.add(1);
        }
        // The rights query uses the VIN, the displayed SN (or an empty string when it shows "--")
        // and the trimmed email.
        CoreHttpUtils.queryUserAllEquity(Constants.mVin, snText.getText().toString().trim().equals("--") ? "" : snText.getText().toString().trim(),
                emailEdit.getText().toString().trim(), softIds, new IResponseCallback() {
                    @Override
                    public void onResponse(String msg) {
                        // The outer code decides everything: 2000 leads to parsing rights, and any
                        // other code becomes a toast built from that code.
                        Integer code = JSON.parseObject(msg).getInteger("code");
                        if (code.intValue() == 2000) {
                            AllRightsBean allRightsBean = JSON.parseObject(msg, AllRightsBean.class);
                            // Only the first data entry is examined; when the data list is null or
                            // empty no dialog or result follows, though the loading dialog still
                            // closes below.
                            if (allRightsBean.getData() != null && !allRightsBean.getData().isEmpty()) {
                                AllRightsBean.Data data = allRightsBean.getData().get(0);
                                if (data.chargeType != null) {
                                    // chargeType 1 passes when remainTimes is above zero, and
                                    // chargeType 2 passes when available equals 1; a failed check
                                    // shows the purchase prompt, a null chargeType shows it too,
                                    // and any other chargeType value does nothing.
                                    if (data.chargeType == 1) {
                                        if (data.remainTimes != null && data.remainTimes > 0) {
                                            // Only SST_FUNC_FCA_AUTH in region 3 copies the
                                            // account, the raw typed password and the SN into the
                                            // static send fields before reporting success.
                                            if (fcaBean.uType == JniDefault.eSpecialShowType.SST_FUNC_FCA_AUTH.code && region == 3) {
                                                Constants.fcaSendName = emailEdit.getText().toString().trim();
                                                Constants.fcaSendPsd = passwordEdit.getText().toString().trim();
                                                Constants.fcaSn = Constants.vciSn;
                                            }
                                            // Success reports only the region, serialised by Gson,
                                            // with the "clickOK" action.
                                            FcaSendSaveBean fcaSendSaveBean = new FcaSendSaveBean();
                                            fcaSendSaveBean.region = region;
                                            sendResultAction(GsonUtils.toJson(fcaSendSaveBean), "clickOK");
                                        } else {
                                            showBuyDialog(records);
                                        }
                                    } else if (data.chargeType == 2) {
                                        if (data.available != null && data.available == 1) {
                                            if (fcaBean.uType == JniDefault.eSpecialShowType.SST_FUNC_FCA_AUTH.code && region == 3) {
                                                Constants.fcaSendName = emailEdit.getText().toString().trim();
                                                Constants.fcaSendPsd = passwordEdit.getText().toString().trim();
                                                Constants.fcaSn = Constants.vciSn;
                                            }
                                            FcaSendSaveBean fcaSendSaveBean = new FcaSendSaveBean();
                                            fcaSendSaveBean.region = region;
                                            sendResultAction(GsonUtils.toJson(fcaSendSaveBean), "clickOK");
                                        } else {
                                            showBuyDialog(records);
                                        }
                                    }
                                } else {
                                    showBuyDialog(records);
                                }
                            }
                        } else {
                            TToast.shortToast(hostActivity, StringUtils.getResString(BaseApp.getContext(), code.intValue()));
                        }
                        // Placed after every branch so the loading dialog closes whatever the
                        // response code was.
                        if (loadingDialog != null) {
                            loadingDialog.closeLoading();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {

                    }

                    @Override
                    public void onFail(String code, String message) {
                        IResponseCallback.super.onFail(code, message);
                        // The failure message is mapped to display text by
                        // StringUtils.getResString before it is toasted.
                        TToast.shortToast(hostActivity, StringUtils.getResString(BaseApp.getContext(), message));
                        if (loadingDialog != null) {
                            loadingDialog.closeLoading();
                        }
                    }
                });
    }

    /**
     * @param email      用户登录名
     * @param psd        用户密码
     * @param isNeedAesP 保存的密码是否为aes加密
     */
    public final void fillAccount(String email, String psd, boolean isNeedAesP) {
        // Resets the edit tracking first, so the setText calls below count as a fresh stored value
        // rather than a user edit.
        isPsdChanged = false;
        needAesPsd = isNeedAesP;
        // An empty or null email clears both boxes and disables unlock, whatever psd holds.
        if (TextUtils.isEmpty(email)) {
            emailEdit.setText("");
            passwordEdit.setText("");
            bottomBar.setBtn0Enabled(false);
        } else {
            emailEdit.setText(email);
            // Example: email "a@x", psd "p" and isNeedAesP true make the box show
            // MD5Util.encodeAesPsd("a@x", "p"); with isNeedAesP false the box shows "p"; an empty
            // psd is shown as it is.
            String rPsd = TextUtils.isEmpty(psd) || !isNeedAesP ? psd : MD5Util.encodeAesPsd(email, psd);
            passwordEdit.setText(rPsd);
            // The setText calls above already ran the watchers, which may have enabled unlock;
            // this explicit disable runs afterwards, so it wins when either value is empty.
            if (email.isEmpty() || psd.isEmpty()) {
                bottomBar.setBtn0Enabled(false);
            }
            // "Remember password" is ticked exactly when a stored password was supplied.
            rememberPsdCheck.setChecked(!psd.isEmpty());
        }
    }


    @Override
    public void clearContent() {
    }

    /**
     * 选择地区dialog
     */
    public final void showRegionPop() {
        // setCompoundDrawables uses the drawable's own bounds, so the bounds have to be set from
        // its minimum size or the arrow would not be drawn.
        Drawable rightIcon = ContextCompat.getDrawable(hostActivity, R.mipmap.fac_up_click);
        rightIcon.setBounds(0, 0, rightIcon.getMinimumWidth(), rightIcon.getMinimumHeight());
        regionText.setCompoundDrawables(null, null, rightIcon,
                null);
        // The popup gets the current region so it can reflect it, and it reports the chosen item
        // back to onRegionSelected.
        regionPop = new FcaRegionPop(hostActivity, region, this::onRegionSelected);
        //设置位置
        regionPop.showAsDropDown(regionLayout, 0, 20);
        // Dismissing the popup, whether through a selection or any other way, puts the down arrow
        // back.
        regionPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable rightIcon = ContextCompat.getDrawable(hostActivity, R.mipmap.fca_down_click);
                rightIcon.setBounds(0, 0, rightIcon.getMinimumWidth(), rightIcon.getMinimumHeight());
                regionText.setCompoundDrawables(null, null, rightIcon,
                        null);
            }
        });
    }

    /**
     * Opens the URL with an implicit ACTION_VIEW intent, leaving the choice of app to the
     * platform.
     */
    public final void openUrl(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * 点击切换密码可见模式
     */
    private void onShowPsdClick(View view) {
        // Toggles between hiding and showing the password through the transformation method, and
        // moves the cursor back to the end each time, because changing the transformation method
        // can move it.
        if (psdShowState == 0) {
            psdShowState = 1;
            showPsdIcon.setImageResource(R.mipmap.img_paw_shut);
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            passwordEdit.setSelection(passwordEdit.getText().length());
        } else if (psdShowState == 1) {
            psdShowState = 0;
            showPsdIcon.setImageResource(R.mipmap.img_paw_open);
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordEdit.setSelection(passwordEdit.getText().length());
        }
    }

    /**
     * 显示其他账号提示dialog
     */
    public final void showOtherDialog() {
        // Informational prompt with only a confirm button; it changes no region or account state.
        CommonDialog commonDialog = new CommonDialog(hostActivity, null,
                getString(R.string.dialog_prompt),
                getString(R.string.fca_other_hint),
                "",
                getString(R.string.app_confirm), 3);
        new XPopup.Builder(hostActivity).asCustom(commonDialog).show();

    }

    private void onExitClick(View view) {
        exitFca("ExitFca");
    }

    /**
     * One region item sets region 3 with the app-account label and fills credentials from the
     * region 3 keys without AES display; the other sets region 2, shows the official-site label
     * and link, and fills from the user-scoped keys with AES display. The "other" item only shows
     * a notice and leaves the region unchanged.
     */
    public final void onRegionSelected(View view) {
        int id = view.getId();
        if (id == R.id.tv_north_america) {
            regionText.setText(DiagnoseTool.isFirstOemObd() ? getString(R.string.dorritro_account).replace("DORRITRO", "ACME") :
                    (DiagnoseTool.isSecondOemObd() ? getString(R.string.dorritro_account).replace("DORRITRO", "Globex") : getString(R.string.dorritro_account)));
            webLayout.setVisibility(View.GONE);
            region = 3;
            if (isOverseas) {
                // Overseas users always get contact block 1; otherwise the region number picks the
                // block, and 2 and 3 share the same block.
                setContactByRegion(1);
            } else {
                setContactByRegion(3);
            }
            fillAccount(TextUtils.isEmpty(Constants.cache_vehicle_account) ? PreUtil.getInstance(hostActivity).getString("_FCA_DORRITRO_NAME") : Constants.cache_vehicle_account,
                    PreUtil.getInstance(hostActivity).getString("_FCA_DORRITRO_PSD"), false);
        } else if (id == R.id.tv_europe) {
            regionText.setText(R.string.europe_fca_official_site);
            webLayout.setVisibility(View.VISIBLE);
            region = 2;
            if (isOverseas) {
                setContactByRegion(1);
            } else {
                setContactByRegion(2);
            }
            fillAccount(PreUtil.getInstance(hostActivity).getString(LMS.getInstance().getDorritroId() + "_FCA_EU_NAME"),
                    PreUtil.getInstance(hostActivity).getString(LMS.getInstance().getDorritroId() + "_FCA_EU_PSD"), true);
        } else if (id == R.id.tv_other) {
            showOtherDialog();
        }
        // Runs for every item, including "other", so the popup always closes after a choice.
        regionPop.dismiss();
    }

    /**
     * Each time the password box gains focus while it holds a stored AES value, the next edit is
     * treated as a first edit again, so the watcher will replace the box contents.
     */
    public final void onPsdFocusChanged(View view, boolean b) {
        if (b && needAesPsd) {
            isPsdChanged = false;
        }
    }

    @Override
    public void onClick(View view) {
        // Shared click dispatcher for the views registered in init; ids with no branch here are
        // ignored.
        int id = view.getId();
        if (id == R.id.tv_region) {
            showRegionPop();
        } else if (id == R.id.iv_email_close) {
            emailEdit.setText("");
        } else if (id == R.id.tv_forget_psd) {
            openWebsite(0);
        } else if (id == R.id.tv_register) {
            openWebsite(1);
        } else if (id == R.id.tv_web) {
            openUrl(webText.getText().toString());
        } else if (id == R.id.tv_renault_count) {
            openVideoTutorial();
        } else if (id == R.id.tv_switch_btn) {
            // The switch button only acts for SST_FUNC_VW_AUTH, where it hands a fixed message
            // code to the base class through setMessageRes.
            if (fcaBean.uType == JniDefault.eSpecialShowType.SST_FUNC_VW_AUTH.code) {
                setMessageRes(Constant.getCode80000030());
            }
        } else if (id == R.id.tv_left) {
            switchTab(0);
        } else if (id == R.id.tv_right) {
            switchTab(1);
        }
    }

    /**
     * Highlights the chosen tab, then configures region, logo, contacts and remembered account.
     * Index 0 means region 1 with AES-displayed credentials; any other index means region 3 with
     * plain stored credentials.
     */
    public final void switchTab(int index) {
        leftTabText.setBackground(index == 0 ? AppCompatResources.getDrawable(hostActivity, R.drawable.bg_rect_corners_6) : null);
        rightTabText.setBackground(index == 1 ? AppCompatResources.getDrawable(hostActivity, R.drawable.bg_rect_corners_6) : null);
        leftTabText.setTextColor(hostActivity.getColor(index == 0 ? R.color.btn_font_color : R.color.txt_999));
        rightTabText.setTextColor(hostActivity.getColor(index == 1 ? R.color.btn_font_color : R.color.txt_999));
        // Start empty, so auth types without stored keys for the chosen tab end up with cleared
        // boxes through fillAccount.
        String saveEmail = "";
        String savePsd = "";
        if (index == 0) {//左边
            setRegionVisibility(View.GONE);
            titleImage.setImageResource(R.mipmap.fca_logo);
            region = 1;
            if (!isOverseas) {
                setContactByRegion(2);
            } else {
                setContactByRegion(1);
            }
            webLayout.setVisibility(View.VISIBLE);
            renaultCountText.setVisibility(View.GONE);
            switchBtnText.setVisibility(View.GONE);
            // Left-tab credentials come from the keys written by the region 1 success path in
            // handleLoginResponse, so the stored password is the value that was sent and must be
            // shown through AES display.
            if (fcaBean.uType == JniDefault.eSpecialShowType.SST_FUNC_FCA_AUTH.code) {
                saveEmail = PreUtil.getInstance(hostActivity).getString(LMS.getInstance().getDorritroId() + "_FCA_US_NAME");
                savePsd = PreUtil.getInstance(hostActivity).getString(LMS.getInstance().getDorritroId() + "_FCA_US_PSD");
            } else if (fcaBean.uType == JniDefault.eSpecialShowType.SST_FUNC_NISSAN_AUTH.code) {
                saveEmail = PreUtil.getInstance(hostActivity).getString("_NISSAN_AUTOAUTH_NAME");
                savePsd = PreUtil.getInstance(hostActivity).getString("_NISSAN_AUTOAUTH_PSD");
            }
            fillAccount(saveEmail, savePsd, true);
        } else {
            // The right tab shows the region row again; only SST_FUNC_FCA_AUTH makes it clickable,
            // and SST_FUNC_NISSAN_AUTH shows it greyed out without an arrow.
            setRegionVisibility(View.VISIBLE);
            if (fcaBean.uType == JniDefault.eSpecialShowType.SST_FUNC_FCA_AUTH.code) {//右边
                titleImage.setImageResource(R.mipmap.fca_dorritro_logo);
                regionText.setClickable(true);
                regionText.setTextColor(hostActivity.getColor(R.color.lms_white));
                saveEmail = TextUtils.isEmpty(Constants.cache_vehicle_account) ? PreUtil.getInstance(hostActivity).getString("_FCA_DORRITRO_NAME") : Constants.cache_vehicle_account;
                savePsd = PreUtil.getInstance(hostActivity).getString("_FCA_DORRITRO_PSD");
            } else if (fcaBean.uType == JniDefault.eSpecialShowType.SST_FUNC_NISSAN_AUTH.code) {
                titleImage.setImageResource(R.mipmap.nissan_logo);
                setRegionArrow(false);
                regionText.setClickable(false);
                regionText.setTextColor(hostActivity.getColor(R.color.txt_999));
                setRegionArrow(false);
                saveEmail = TextUtils.isEmpty(Constants.cache_vehicle_account) ? PreUtil.getInstance(hostActivity).getString("_NISSAN_FCA_NAME") : Constants.cache_vehicle_account;
                savePsd = PreUtil.getInstance(hostActivity).getString("_NISSAN_FCA_PSD");
            }
            // Region is forced to 3 on the right tab whatever the auth type is.
            region = 3;
            if (isOverseas) {
                setContactByRegion(1);
            } else {
                setContactByRegion(3);
            }
            regionText.setText(DiagnoseTool.isFirstOemObd() ? getString(R.string.dorritro_account).replace("DORRITRO", "ACME") :
                    (DiagnoseTool.isSecondOemObd() ? getString(R.string.dorritro_account).replace("DORRITRO", "Globex") : getString(R.string.dorritro_account)));
            webLayout.setVisibility(View.GONE);
            renaultCountText.setVisibility(View.GONE);
            switchBtnText.setVisibility(View.GONE);
            // Right-tab passwords were saved as typed, so no AES display is used.
            fillAccount(saveEmail, savePsd, false);
        }
    }

    /**
     * Type 0 opens the password-reset page and type 1 the registration page, and only regions 1
     * and 2 have them; region 3 or an unknown type leaves the URL empty, so nothing opens.
     */
    public final void openWebsite(int type) {
        String url = "";
        if (type == 0) {
            //忘记密码
            if (region == 1) {
                url = "https://webapp.autoauth.com/resetPassword";
            } else if (region == 2) {
                url = "https://www.technicalinformation.fiat.com/regAuth/en/login";
            }
        } else if (type == 1) {
            //注册用户
            if (region == 1) {
                url = "https://webapp.autoauth.com/signup";
            } else if (region == 2) {
                url = "https://www.technicalinformation.fiat.com/regAuth/en/registration/O";
            }
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        openUrl(url);
    }

    /**
     * Starts an activity with an implicit action made from this app's package name; the screen
     * receiving it reads the skip type, title and the fixed video link passed under the
     * serialNumber extra.
     */
    public final void openVideoTutorial() {
        Intent intent = new Intent();
        intent.setAction(AppUtils.getAppPackageName() + ".action_webview_title");
        intent.putExtra("skip_type", 3);
        intent.putExtra("show_more_btn_flag", false);
        intent.putExtra("title_name", "");
        intent.putExtra("serialNumber", "https://youtu.be/nuoNBrLhzuQ");
        hostActivity.startActivity(intent);
    }

    /**
     * The region row and its divider are always shown or hidden together.
     */
    public final void setRegionVisibility(int visibility) {
        regionLayout.setVisibility(visibility);
        regionView.setVisibility(visibility);
    }

    /**
     * The active arrow marks a clickable selector and the inactive one a fixed region; the bounds
     * are set for the same reason as in showRegionPop.
     */
    public final void setRegionArrow(boolean isShow) {
        Drawable rightIcon = isShow ? ContextCompat.getDrawable(hostActivity, R.mipmap.fca_down_click) :
                ContextCompat.getDrawable(hostActivity, R.mipmap.fca_down_unclick);
        rightIcon.setBounds(0, 0, rightIcon.getMinimumWidth(), rightIcon.getMinimumHeight());
        regionText.setCompoundDrawables(null, null, rightIcon,
                null);
    }

    /**
     * 设置联系方式
     *
     * @param region 1:美洲联系方式，2、3:欧洲联系方式
     */
    public final void setContactByRegion(int region) {
        // The parameter shadows the field, so callers can show a contact block that differs from
        // the login region (overseas users get block 1 in any region). Values other than 1, 2 and
        // 3 leave the current text as it is.
        if (region == 1) {
            techSupportText.setText(getString(R.string.contact_number) + ": (+1) 555–010–0199");
            supportEmailText.setText(getString(R.string.tech_support) + ": support@us.vendor.example");
            webText.setText("https://us.vendor.example/");
        } else if (region == 2 || region == 3) {
            techSupportText.setText(getString(R.string.contact_number) + ": +34 555 000 149");
            supportEmailText.setText(getString(R.string.tech_support) + ": support.eu@vendor.example");
            webText.setText("https://eu.vendor.example/");
        }
    }

    /**
     * editContent describes the field that changed, and editText is the other field. Example:
     * password "x" with email "  " trims to empty, so unlock stays disabled.
     */
    public final void updateLoginButton(EditText editText,boolean editContent) {
        if (editContent&&!editText.getText().toString().trim().isEmpty()) {
            bottomBar.setBtn0Enabled(true);
        } else {
            bottomBar.setBtn0Enabled(false);   //当邮箱或密码为空时，登录按钮不可点击
        }
    }
    /**
     * Also an EventBus subscriber on the main thread for String events; any string other than
     * "ExitFca" is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitFca(String from) {
        if (from.equals("ExitFca")) {
            // With a bean, closing the region popup comes first, then the host activity is asked
            // to show its gateway hint fragment for that bean; without one, the base class gets
            // the all-bits mask message.
            if (fcaBean != null) {
                if (regionPop != null) {
                    regionPop.dismiss();
                }
                if ((DiagnoseFragmentActivity) getActivity() != null) {
                    ((DiagnoseFragmentActivity) getActivity()).showGatewayHintFragment(fcaBean);
                }
            } else {
                if (regionPop != null) {
                    regionPop.dismiss();
                }
                setMessageRes(Constant.getMaskAllBits());
            }
        }
    }


    /**
     * 显示需要购买的弹框
     */
    public final void showBuyDialog(VehicleSoftBean.Records records) {
        // The message is formatted with the trimmed email and the software name, and then the
        // first occurrence of each is coloured with keyColorRes.
        String msg = com.blankj.utilcode.util.StringUtils.getString(R.string.unlock_rights_need_buy, emailEdit.getText().toString().trim(), records.getSoftName());
        String needClickStr = emailEdit.getText().toString().trim();
        String needClickStr1 = records.getSoftName();
        ForegroundColorSpan clickColor = new ForegroundColorSpan(getResources().getColor(keyColorRes));
        ForegroundColorSpan clickColor1 = new ForegroundColorSpan(getResources().getColor(keyColorRes));

        SpannableString spannableString = new SpannableString(msg);
        spannableString.setSpan(clickColor, msg.indexOf(needClickStr), msg.indexOf(needClickStr) + needClickStr.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(clickColor1, msg.indexOf(needClickStr1), msg.indexOf(needClickStr1) + needClickStr1.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // Confirming the prompt leaves this screen for the gateway hint fragment, just as cancel
        // does.
        CommonDialog commonDialog = new CommonDialog(hostActivity, new CommonDialog.OnClickListener() {
            @Override
            public void onOptionSelected(int position) {
                ((DiagnoseFragmentActivity) getActivity()).showGatewayHintFragment(fcaBean);
            }
        }, getString(R.string.dialog_prompt),
                spannableString,
                "",
                getString(R.string.app_confirm), 3);
        new XPopup.Builder(hostActivity).asCustom(commonDialog).show();
    }

    /**
     * 执行解锁动作
     */
    public final void doUnlock() {
        // Same activity and network guards as checkRightsAndSubmit.
        if ((DiagnoseFragmentActivity) getActivity() == null) {
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(BaseApp.getContext())) {
            TToast.shortToast(BaseApp.getContext(), R.string.network_is_abnormal_check_the_network);
            return;
        }
        // The demo type skips the network login entirely and reports its region at once.
        if (fcaBean.uType == JniDefault.eSpecialShowType.SST_FUNC_DEMO_AUTH.code) {
            FcaSendSaveBean fcaSendSaveBean = new FcaSendSaveBean();
            fcaSendSaveBean.region = region;
            sendResultAction(GsonUtils.toJson(fcaSendSaveBean), "clickOK");
            return;
        }

        // Reuses one loading dialog until it is cancelled, and shows it only if it is not already
        // on screen, so repeated taps do not stack dialogs.
        if (loadingDialog == null) {
            loadingDialog = new FcaLoadingDialog(hostActivity, FcaFragment.this::onLoadingCancel);
        }
        if (!loadingDialog.isLoadingShowing()) {
            loadingDialog.showLoading();
        }

        VehicleSoftBean.Records records = ((DiagnoseFragmentActivity) getActivity()).getRecordsBean();
        // The soft code goes into a static field because autoLogin later reads it from there,
        // through handleLoginResponse.
        Constants.veh_softcode = records != null ? records.getSoftCode() : "";
        // 输入框是原始密码时需要加密，否则输入框显示的是保存的aes密码，需要还原
        boolean isNeedAES = !(needAesPsd && !isPsdChanged);
        // If fillAccount showed a stored value with AES display and the user has not edited it
        // since, isNeedAES is false and the shown text is run through MD5Util.decodeAesPsd with
        // the email. In every other case the typed text is encrypted with AesHelper.encryptPass.
        // The result is what gets sent, and it is also what handleLoginResponse may store.
        String psd = isNeedAES ? AesHelper.encryptPass(passwordEdit.getText().toString().trim()) :
                MD5Util.decodeAesPsd(emailEdit.getText().toString().trim(), passwordEdit.getText().toString().trim());
        com.dorritro.commons.util.LLog.logDebug("FcaFragment", "isNeedAES: " + isNeedAES
                 + " ,email: " + emailEdit.getText().toString().trim());
        // The SN is sent as Constants.vciSn unless the SN view shows the "--" placeholder, in
        // which case an empty string is sent.
        CoreHttpUtils.loginAuth(
                emailEdit.getText().toString().trim(),
                psd,
                region,
                fcaBean.uType,
                !snText.getText().toString().trim().equals("--") ? Constants.vciSn : "",
                Constants.veh_softcode,
                Constants.mVin,
                new IResponseCallback() {
                    @Override
                    public void onResponse(String msg) {
                        com.dorritro.commons.util.LLog.logDebug("lenkor_app", "fca_login response: " + msg);
                        // Passes along the records and the password exactly as sent, so the
                        // success path can store it and the verification path can reuse it.
                        handleLoginResponse(msg, records, psd);
                    }

                    @Override
                    public void onFail(Exception e) {

                    }

                    @Override
                    public void onFail(String code, String msg) {
                        IResponseCallback.super.onFail(code, msg);
                        if (getActivity() != null && loadingDialog != null) {
                            // The failure message is parsed as an integer error code for the
                            // loading dialog to display.
                            loadingDialog.showError(Integer.parseInt(msg), getActivity());
                        }
                    }
                }
        );
    }


    /**
     * Setting the field to null makes the next doUnlock build a new dialog; the null checks
     * elsewhere cover callbacks that arrive after a cancel.
     */
    public final void onLoadingCancel(View v) {
        loadingDialog.closeLoading();
        loadingDialog = null;
    }

    /**
     * A RESULT_OK from the launched activity goes on to the rights check; any other result just
     * closes the loading dialog if it is showing.
     */
    public final void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            checkRightsAndSubmit();
        } else {
            if (loadingDialog != null && loadingDialog.isLoadingShowing()) {
                loadingDialog.closeLoading();
            }
        }
    }

    /**
     * @param psd 需要记住的密码
     */
    public final void handleLoginResponse(String msg, VehicleSoftBean.Records records, String psd) {
        // Code 2000 means a successful login, and the remaining codes are sorted below; a null
        // parse result, or a missing host activity on failure, leads to no further action.
        FcaAuthNetBean fcaAuth = JSON.parseObject(msg, FcaAuthNetBean.class);
        if (fcaAuth != null && fcaAuth.getCode() == 2000) {
            // Direct-success group: every type except SST_FUNC_RENAULT_AUTH and SST_FUNC_VW_AUTH,
            // and SST_FUNC_NISSAN_AUTH or SST_FUNC_FCA_AUTH only when the region is not 3. These
            // report the region at once without a rights check.
            if (fcaBean.uType != JniDefault.eSpecialShowType.SST_FUNC_RENAULT_AUTH.code &&
                    !(fcaBean.uType == JniDefault.eSpecialShowType.SST_FUNC_NISSAN_AUTH.code && region == 3) &&
                    fcaBean.uType != JniDefault.eSpecialShowType.SST_FUNC_VW_AUTH.code &&
                    !(fcaBean.uType == JniDefault.eSpecialShowType.SST_FUNC_FCA_AUTH.code && region == 3)) {
                FcaSendSaveBean fcaSendSaveBean = new FcaSendSaveBean();
                // For SST_FUNC_FCA_AUTH in region 1 or 2, the account and SN go into the static
                // send fields, and the name, plus the sent password when "remember" is ticked, go
                // into keys scoped to the LMS user id.
                if (fcaBean.uType == JniDefault.eSpecialShowType.SST_FUNC_FCA_AUTH.code &&
                        (region == 1 || region == 2)) {
                    //FCA保存账号，密码，sn
                    Constants.fcaSendName = emailEdit.getText().toString().trim();
                    // When the box still showed the untouched stored value, the plain password is
                    // recovered by decrypting the value that was sent; otherwise the typed text is
                    // used as it is.
                    Constants.fcaSendPsd = needAesPsd && !isPsdChanged ? AesHelper.decryptPass(psd) : passwordEdit.getText().toString().trim();
                    Constants.fcaSn = Constants.vciSn;
                    // Region 1 writes the US keys and region 2 the EU keys; these are the keys
                    // switchTab and onRegionSelected read back with AES display enabled.
                    if(region==1){
                        PreUtil.getInstance(hostActivity).put(LMS.getInstance().getDorritroId() + "_FCA_US_NAME",
                                emailEdit.getText().toString().trim());
                        if(rememberPsdCheck.isChecked()){
                            PreUtil.getInstance(hostActivity).put(LMS.getInstance().getDorritroId() + "_FCA_US_PSD",
                                    psd);
                        }else {
                            PreUtil.getInstance(hostActivity).put(LMS.getInstance().getDorritroId() + "_FCA_US_PSD",
                                    "");
                        }
                    }else {
                        PreUtil.getInstance(hostActivity).put(LMS.getInstance().getDorritroId() + "_FCA_EU_NAME",
                                emailEdit.getText().toString().trim());
                        if(rememberPsdCheck.isChecked()){
                            PreUtil.getInstance(hostActivity).put(LMS.getInstance().getDorritroId() + "_FCA_EU_PSD",
                                    psd);
                        }else {
                            PreUtil.getInstance(hostActivity).put(LMS.getInstance().getDorritroId() + "_FCA_EU_PSD",
                                    "");
                        }
                    }

                }else if(fcaBean.uType == JniDefault.eSpecialShowType.SST_FUNC_NISSAN_AUTH.code&&region == 1){
                    // SST_FUNC_NISSAN_AUTH in region 1 stores the account under global keys rather
                    // than user-scoped ones, again keeping the sent password only when "remember"
                    // is ticked.
                    PreUtil.getInstance(hostActivity).put("_NISSAN_AUTOAUTH_NAME",emailEdit.getText().toString().trim());
                    if(rememberPsdCheck.isChecked()){
                        PreUtil.getInstance(hostActivity).put("_NISSAN_AUTOAUTH_PSD",psd);
                    }else {
                        PreUtil.getInstance(hostActivity).put("_NISSAN_AUTOAUTH_PSD","");
                    }
                }
                // The demo type and unlisted types reach this line with no credentials saved; only
                // the region is reported.
                fcaSendSaveBean.region = region;
                sendResultAction(GsonUtils.toJson(fcaSendSaveBean), "clickOK");
                if (loadingDialog != null) {
                    loadingDialog.closeLoading();
                }
            } else {
                // App-account group: the name, and the typed password if "remember" is ticked, are
                // saved under per-type keys; SST_FUNC_FCA_AUTH in region 3 falls into the final
                // else.
                if (fcaBean.uType == JniDefault.eSpecialShowType.SST_FUNC_RENAULT_AUTH.code) {
                    //雷诺
                    PreUtil.getInstance(hostActivity).put("_RENAULT_FCA_NAME", emailEdit.getText().toString().trim());
                    PreUtil.getInstance(hostActivity).put("_RENAULT_FCA_PSD", rememberPsdCheck.isChecked() ? passwordEdit.getText().toString().trim() : "");
                } else if (fcaBean.uType == JniDefault.eSpecialShowType.SST_FUNC_NISSAN_AUTH.code) {
                    //日产
                    PreUtil.getInstance(hostActivity).put("_NISSAN_FCA_NAME", emailEdit.getText().toString().trim());
                    PreUtil.getInstance(hostActivity).put("_NISSAN_FCA_PSD", rememberPsdCheck.isChecked() ? passwordEdit.getText().toString().trim() : "");
                } else if (fcaBean.uType == JniDefault.eSpecialShowType.SST_FUNC_VW_AUTH.code) {
                    //大众
                    PreUtil.getInstance(hostActivity).put("_VW_FCA_NAME", emailEdit.getText().toString().trim());
                    PreUtil.getInstance(hostActivity).put("_VW_FCA_PSD", rememberPsdCheck.isChecked() ? passwordEdit.getText().toString().trim() : "");
                } else {
                    PreUtil.getInstance(hostActivity).put("_FCA_DORRITRO_NAME", emailEdit.getText().toString().trim());
                    PreUtil.getInstance(hostActivity).put("_FCA_DORRITRO_PSD", rememberPsdCheck.isChecked() ? passwordEdit.getText().toString().trim() : "");
                }
                // The cached account takes priority over stored names the next time setupByBean or
                // switchTab fills the right tab.
                Constants.cache_vehicle_account = emailEdit.getText().toString().trim();
                // For SST_FUNC_VW_AUTH a needRelateInfo of 1 goes to onNeedRelateInfo, which does
                // nothing in this class, instead of the rights check; every other case checks
                // rights, and that check closes the loading dialog when it answers.
                if (fcaBean.uType == JniDefault.eSpecialShowType.SST_FUNC_VW_AUTH.code) {
                    if (fcaAuth.getData().getNeedRelateInfo() == 1) {
                        onNeedRelateInfo(emailEdit.getText().toString().trim(), fcaAuth.getData().getToken());
                    } else {
                        checkRightsAndSubmit();//检查权益
                    }
                } else {
                    checkRightsAndSubmit();//检查权益
                }

            }
            // Runs for both success groups, after the rights request has been started, and records
            // the region and the response token in static fields.
            Constants.fcaSendRegion = region;
            Constants.fca_token = fcaAuth.getData().getToken();
        }else if (getActivity() != null && fcaAuth != null) {
            // Code 102060 shows the purchase prompt; 13136 and 13137 open LMS secondary
            // verification through autoLogin; 13135 shows the email-binding flow; any other code
            // is shown through the loading dialog's error view.
            if (fcaAuth.getCode() == 102060) {
                if (loadingDialog != null) {
                    loadingDialog.closeLoading();
                }
                showBuyDialog(records);
            } else if (fcaAuth.getCode() == 13136 ||
                    fcaAuth.getCode() == 13137) {
                if (loadingDialog != null) {
                    loadingDialog.closeLoading();
                }
                // The password handed over is the one that was sent with the login request, not
                // the box text.
                autoLogin(records, emailEdit.getText().toString().trim(), psd, region, fcaBean.uType,
                        Constants.vciSn, Constants.veh_softcode);
            } else if (fcaAuth.getCode() == 13135) {
                //未绑定邮箱的用户
                if (loadingDialog != null) {
                    loadingDialog.closeLoading();
                }
                showEmailNotBindDialog();
            } else if (loadingDialog != null) {
                loadingDialog.showError(fcaAuth.getCode(), getActivity());
            }
        }
    }

    /**
     * The preference flag is only logged here; the branch below depends on LMS.checkEmailNotBind.
     */
    public final void showEmailNotBindDialog() {
        LLog.logWarn("bcf", "FcaFragment--" + "设置无邮箱isSwitch=" + PreUtil.getInstance(hostActivity).getBoolean("BACKDOOR_NO_EMAIL", false));
        // When LMS reports no binding problem, the entered account is compared case-insensitively
        // with the local user's email, which counts as empty when there is no profile.
        if (!LMS.getInstance().checkEmailNotBind()) {
            PersonInfoBean userInfoBean = LMS.getInstance().getLocalUserInfo();
            String userEmail = "";
            if (userInfoBean != null) {
                userEmail = userInfoBean.getEmail();
            }
            // A match offers to open LMS secondary verification; a mismatch shows an explanation
            // with the entered account highlighted.
            if (emailEdit.getText().toString().equalsIgnoreCase(userEmail)) {
                //FCA账号是用户本人，引导去绑定
                CommonDialog commonDialog = new CommonDialog(hostActivity, new CommonDialog.OnClickListener() {
                    @Override
                    public void onOptionSelected(int position) {
                        // Only option 0 opens verification; cancel and other options just close
                        // the dialog.
                        if (position == 0) {
                            LMS.getInstance().activityOpenSecondaryVerification();
                        }
                    }
                }, getString(R.string.explanation),
                        getString(R.string.tips_authentication), getString(R.string.app_cancel), getString(R.string.user_immediate_open));
                new XPopup.Builder(hostActivity).asCustom(commonDialog).show();
            } else {
                //FCA账号不是用户本人，提示去绑定
                String msg = String.format(getString(R.string.tips_authentication_account_error_new), emailEdit.getText().toString());
                String needClickStr = emailEdit.getText().toString();
                ForegroundColorSpan clickColor = new ForegroundColorSpan(hostActivity.getColor(linkColorRes));
                SpannableString spannableString = new SpannableString(msg);
                // The span covers the first occurrence of the entered text within the formatted
                // message.
                int startPosition = msg.indexOf(needClickStr);
                int endPosition = startPosition + needClickStr.length();
                spannableString.setSpan(clickColor, startPosition, endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                CommonDialog commonDialog = new CommonDialog(hostActivity, null,
                        getString(R.string.explanation),
                        spannableString,
                        null,
                        getString(R.string.app_confirm),
                        false);
                new XPopup.Builder(hostActivity).asCustom(commonDialog).show();
            }
        } else {
            // Otherwise the email-binding prompt comes from LMS itself.
            LMS.showBindEmailDialog();
        }
    }

    /**
     * 需要关联信息时调用
     */
    public void onNeedRelateInfo(String email, String vindToken) {

    }

    /**
     * Builds the secondary-verification request from the login inputs. The brand argument here is
     * the auth type, and it is mapped to the request's brand and auth type. The verification
     * result goes through the same handling as a direct login response.
     */
    public final void autoLogin(VehicleSoftBean.Records records, String account, String psd, int region, int brand, String sn, String softCode) {
        AutoAuthLoginBean bean = new AutoAuthLoginBean();
        bean.setUsername(account);
        bean.setPassword(psd);
        // Source is 0 for brand 3; otherwise region 3 maps to 2 and any other region is used as it
        // is. Example: brand 0 in region 1 gives source 1, brand 1 and auth type 1; brand 0 in
        // region 3 gives source 2, brand 5 and auth type 2.
        bean.setSource(brand == 3 ? 0 : region == 3 ? 2 : region);
        // Brands 1, 2 and 3 map to request brands 2, 3 and 4 with auth type 2; any other brand
        // value leaves the request's brand and auth type unset.
        if (brand == 0) {
            bean.setBrand(region == 3 ? 5 : 1);
            bean.setAuthType(region == 3 ? 2 : 1);
        } else if (brand == 1) {
            bean.setBrand(2);
            bean.setAuthType(2);
        } else if (brand == 2) {
            bean.setBrand(3);
            bean.setAuthType(2);
        } else if (brand == 3) {
            bean.setBrand(4);
            bean.setAuthType(2);
        }
        bean.setSn(sn);
        bean.setSoftCode(softCode);
        bean.setVin(Constants.mVin);
        LMS.getInstance().activitySecondaryVerification(bean, result -> {
            com.dorritro.commons.util.LLog.logDebug("lenkor_app", "LMS activitySecondaryVerification callback: " + result);
            // An empty result means verification produced nothing, so no further handling happens;
            // otherwise the same records and password are reused.
            if (!TextUtils.isEmpty(result)) {
                handleLoginResponse(result, records, psd);
            }
        });
    }
}
