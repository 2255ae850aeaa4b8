/*
 * Configures the one-tap phone number login page of a PhoneNumberAuthHelper for the given
 * Activity. configAuthPage first clears any earlier custom registrations. It then registers a
 * custom layout whose views are themed from ColorUtil and wired to back, register, other-number,
 * password and WeChat actions, installs a click listener that records the privacy checkbox state,
 * and finally sets the page's AuthUIConfig. The checkbox listener and the WeChat button share the
 * isCkeck field: the listener writes it from the helper's JSON events, and the WeChat handler
 * reads it to decide whether to log in or ask for agreement.
 */
package com.dorritro.lms.sdk.weiget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;
import com.dorritro.lms.sdk.Config;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.activity.LoginForCodeActivity;
import com.dorritro.lms.sdk.activity.LoginForPwActivity;
import com.dorritro.lms.sdk.activity.RegisterActivity;
import com.dorritro.lms.sdk.activity.chinese.AgreePrivacyActivity;
import com.dorritro.lms.sdk.utils.ColorUtil;
import com.dorritro.lms.sdk.utils.ConfigurationUtilsKt;
import com.dorritro.lms.sdk.utils.SPUtils;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.utils.UMEventUtils;

public class CustomViewConfig {
    public PhoneNumberAuthHelper mAuthHelper;
    public Activity mActivity;
    /**
     * Same as calling the constructor; it returns a fresh instance on each call and keeps no
     * reference to it.
     */
    public static CustomViewConfig init( Activity activity, PhoneNumberAuthHelper authHelper){
        return new CustomViewConfig(activity,authHelper);
    }

    public CustomViewConfig(Activity activity, PhoneNumberAuthHelper authHelper) {
        this.mAuthHelper = authHelper;
        this.mActivity = activity ;
    }
    /**
     * Starts false, matching setPrivacyState(false) below, so WeChat login is withheld until the
     * helper reports the checkbox as checked.
     */
    public boolean isCkeck = false;


    public void configAuthPage() {

        // Removes both the normal and the privacy XML and view registrations first, so running
        // configAuthPage again replaces the custom layout instead of adding a second one.
        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.removeAuthRegisterViewConfig();
        mAuthHelper.removePrivacyAuthRegisterViewConfig();
        mAuthHelper.removePrivacyRegisterXmlConfig();
        //自定义授权页布局
        mAuthHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.custom_full_port, new AbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {

                        // findViewById here is the delegate's lookup inside
                        // R.layout.custom_full_port; each cast assumes the view type declared in
                        // that layout.
                        RelativeLayout rl_root = (RelativeLayout) findViewById(R.id.rl_root);
                        ImageView btn_back = (ImageView) findViewById(R.id.btn_back);
                        TextView tv_regis = (TextView) findViewById(R.id.tv_regis);
                        TextView tv_pass = (TextView) findViewById(R.id.tv_pass);
                        TextView tv_welcome = (TextView) findViewById(R.id.tv_welcome);
                        TextView btn_other = (TextView) findViewById(R.id.btn_other);
                        ImageView iv_wx = (ImageView) findViewById(R.id.iv_wx);
                        ImageView logo = (ImageView) findViewById(R.id.logo);


                        rl_root.setBackgroundResource(ColorUtil.bgDrawable);
                        btn_back.setImageResource(ColorUtil.backDrawable);
                        // Colours are resolved against LMS.mContext, not mActivity, so that static
                        // context must already be set when the page is created.
                        tv_regis.setTextColor(ContextCompat.getColor(LMS.mContext, ColorUtil.titleRightTextColor));
                        tv_welcome.setTextColor(ContextCompat.getColor(LMS.mContext, ColorUtil.editHintTextColor));
                        btn_other.setBackgroundResource(ColorUtil.oneKeyOtherBtnBg);
                        btn_other.setTextColor(ContextCompat.getColor(LMS.mContext, ColorUtil.textColor));

                        // tv_pass is styled through the secondary text colour helper instead of an
                        // explicit ColorUtil colour.
                        ConfigurationUtilsKt.updateTextSecondaryColor(tv_pass);
                        iv_wx.setImageResource(ColorUtil.wxDrawable);
                        logo.setImageResource(ColorUtil.squareLogoDrawable);
                        // Back closes the helper's login page and also finishes the hosting
                        // Activity, so the user leaves the whole login flow.
                        btn_back.setOnClickListener(view1 -> {
                            mAuthHelper.quitLoginPage();
                            mActivity.finish();
                        });
                        tv_regis.setOnClickListener(view1 -> {
                            Intent intent = new Intent(mActivity, RegisterActivity.class);
                            // TYPE is set to 1 for a registration started from this page.
                            intent.putExtra("TYPE", 1);
                            mActivity.startActivity(intent);
                        });
                        btn_other.setOnClickListener(view1 -> {
                            // 其他手机号码
                            UMEventUtils.INSTANCE.setDCEvent("Event_ClickOtherTel");
                            // The analytics event is logged before the code-login screen starts;
                            // neither the helper page nor mActivity is closed here.
                            Intent intent = new Intent(mActivity, LoginForCodeActivity.class);
                            mActivity.startActivity(intent);
                        });
                        tv_pass.setOnClickListener(view1 -> {
                            UMEventUtils.INSTANCE.setDCEvent("Event_ClickPasswordLogin");
                            // Like the other-number button, this logs its event first and leaves
                            // the current pages open.
                            Intent intent = new Intent(mActivity, LoginForPwActivity.class);
                            mActivity.startActivity(intent);
                        });
                        iv_wx.setOnClickListener(view1 -> {
                            // The stored agreement flag defaults to false and is cast to Boolean,
                            // so the value under Config.KEY_PRIVACY_AGREEMENT must be a boolean.
                            if ((Boolean)SPUtils.getInstance(mActivity).get(Config.KEY_PRIVACY_AGREEMENT, false)) {
                                if (isCkeck) {
                                    // Reached only when both the saved agreement and the on-page
                                    // checkbox are true.
                                    LMS.loginWeixin("state_wechat_login");
                                } else {
                                    // The agreement is saved but the on-page box is unchecked, so
                                    // the user is sent to AgreePrivacyActivity instead of logging
                                    // in.
                                    mActivity.startActivity(new Intent(mActivity, AgreePrivacyActivity.class));
                                }
                            } else{
                                // No agreement is saved yet, so the privacy dialog is shown and
                                // nothing else happens on this tap.
                                LMS.getInstance().showPrivacyDialog(mActivity);
                            }
                        });


                    }

                })
                .build());


        // 协议勾选状态监听
        mAuthHelper.setUIClickListener(new AuthUIControlClickListener() {
            // Called by the helper for UI control clicks; code and context are not consulted, only
            // the JSON payload.
            @Override
            public void onClick(String code,Context context, String jsonString) {
                // An event with an empty payload is ignored and leaves isCkeck unchanged.
                if(StringUtils.isEmpty(jsonString)){
                    return;
                }
                Boolean isChecked = JSON.parseObject(jsonString).getBoolean("isChecked");
                // getBoolean yields null when the key is absent, so events that do not carry
                // isChecked return here without touching isCkeck.
                if (isChecked == null) {
                    return;
                }
                // Overwritten on every event whose payload has isChecked, so isCkeck always holds
                // the most recent reported checkbox state.
                isCkeck = isChecked;

            }
        });

        //授权页面配置
//屏幕横竖屏问题处理
        int screenOrientation = Build.VERSION.SDK_INT == Build.VERSION_CODES.O
                ? ActivityInfo.SCREEN_ORIENTATION_BEHIND
                : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;

        // screenOrientation, computed above, is SCREEN_ORIENTATION_BEHIND only on API 26
        // (Build.VERSION_CODES.O) and sensor portrait on every other level. The two app agreements
        // are shown wrapped in 《 》 and point to Config.PRIVACY_POLICY and
        // Config.SERVICES_AGREEMENT. Their protocol action is the app package name plus
        // .protocolWeb, so a package x.y gives x.y.protocolWeb. Checkbox images, button
        // backgrounds, dialog colours and the close icon all come from ColorUtil, so retheming
        // this page means changing those values rather than this builder.
        mAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setLightColor(ColorUtil.isDarkFont)
                .setSwitchAccHidden(true)
                .setSloganHidden(true)//隐藏预设slogan
                .setLogoHidden(true)
                .setLogBtnToastHidden(true)//第三方协议选择框及运营商协议选择框部分用到toast的地方均可隐藏掉
                //协议1
                .setAppPrivacyOne("《" + mActivity.getString(R.string.privacy_agreement) + "》", Config.PRIVACY_POLICY)
                //协议2
                .setAppPrivacyTwo("《" + mActivity.getString(R.string.lms_term_of_service) + "》", Config.SERVICES_AGREEMENT)
                .setVendorPrivacyPrefix("《")//协议前缀
                .setVendorPrivacySuffix("》")//协议后缀
                .setAppPrivacyColor(ColorUtil.oneKeyTextColor, ColorUtil.oneKeyTextSecondaryColor)//隐私条款协议颜色
                .setPrivacyBefore(mActivity.getString(R.string.lms_login_privacy_and_agreement))//隐私条款1前的开屏文字
                .setPrivacyTextSize(12)//隐私一行字体大小
                .setPrivacyState(false)//设置隐私条款默认是否勾选
                .setCheckboxHidden(false)//是否隐藏隐私条款勾选框
                .setUncheckedImgDrawable(mActivity.getResources().getDrawable(ColorUtil.oneKeyChenkBoxOff))
                .setCheckedImgDrawable(mActivity.getResources().getDrawable(ColorUtil.oneKeyChenkBoxOn))//隐私条款勾选框选中状态图片
                .setPrivacyOperatorIndex(2)
                .setPrivacyMargin(20)//隐私一行page页左右边距
                .setNavHidden(true)
                .setStatusBarColor(Color.TRANSPARENT)//设置状态栏颜色
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)//状态栏UI标志
                .setNavColor(Color.TRANSPARENT)//导航栏颜色
                .setNumberSizeDp(28)//手机号字体大小
                .setNumberColor(ColorUtil.oneKeyTextColor)//手机号字体颜色
                .setNumFieldOffsetY(210)//手机号码栏相对顶部偏移量
                .setProtocolAction( mActivity.getApplication().getPackageName() + ".protocolWeb")
                .setProtocolLayoutGravity(Gravity.CENTER_VERTICAL)
                .setProtocolGravity(Gravity.LEFT)//协议栏内文字排列方式
                .setLogBtnBackgroundDrawable(mActivity.getResources().getDrawable(ColorUtil.btnConfirmRes))
                .setLogBtnTextColor(ColorUtil.oneKeyDialogBtnTextColor)
                .setLogBtnMarginLeftAndRight(40)//登录按钮左右偏移量
                .setLogBtnHeight(49)//登录按钮高度
                .setLogBtnOffsetY(300)//登录按钮相对于top偏移量
                .setLogBtnTextSizeDp(16)//登录按钮字体大小
                .setLogBtnText(mActivity.getString(R.string.lms_local_mobile_login))//登录按钮文字
                .setScreenOrientation(screenOrientation)
                .setPrivacyAlertIsNeedShow(true)//协议二次弹窗开关
                .setPrivacyAlertIsNeedAutoLogin(true)//点击协议二次弹窗同意按钮后是否自动刷新协议状态并登录
                .setPrivacyAlertTitleBackgroundColor(ColorUtil.oneKeyDialogBg)//协议二次弹窗标题部分的背景颜色
                .setPrivacyAlertContentBackgroundColor(ColorUtil.oneKeyDialogBg)//协议二次弹窗中间内容部分的背景颜色
                .setPrivacyAlertBackgroundColor(ColorUtil.oneKeyDialogBg)//协议二次弹窗背景
                .setPrivacyAlertAlignment(Gravity.CENTER)//协议二次弹窗对齐方式
                .setPrivacyAlertWidth(300)//协议二次弹窗宽度
                .setPrivacyAlertHeight(210)//协议二次弹窗高度
                .setPrivacyAlertCornerRadiusArray(new int[]{5, 5, 5, 5})//协议二次弹窗试圆角
                .setPrivacyAlertTitleTextSize(16)//协议二次弹窗标题文字字体大小
                .setPrivacyAlertTitleContent(mActivity.getString(R.string.dialog_prompt))//设置协议二次弹窗标题文字
                .setPrivacyAlertTitleColor(ColorUtil.oneKeyTextColor)//协议二次弹窗标题文字颜色
                .setPrivacyAlertTitleOffsetY(10)//协议二次弹窗标题文字距弹出的窗口顶部偏移量
                .setPrivacyAlertContentTextSize(14)//设置协议二次弹窗内容文字字体大小
                .setPrivacyAlertContentColor(0xffff0000)//协议二次弹窗内容文字颜色
                .setPrivacyAlertContentHorizontalMargin(20)//协议二次弹窗内容文字左右边距
                .setPrivacyAlertContentVerticalMargin(10)//协议二次弹窗内容文字上下边距
                .setPrivacyAlertBtnBackgroundImgPath(ColorUtil.oneKeyDialogBtnBg)//设置协议二次弹窗按钮背景
                .setPrivacyAlertBtnTextColor(ColorUtil.oneKeyDialogBtnTextColor)//协议二次弹窗按钮文字颜色
                .setPrivacyAlertBtnTextSize(16)//协议二次弹窗按钮文字大小
                .setPrivacyAlertBtnWidth(260)//协议二次弹窗按钮宽度
                .setPrivacyAlertBtnHeigth(44)//协议二次弹窗按钮高度
                .setPrivacyAlertBtnVerticalMargin(20)//协议二次弹窗按钮上下边距
                .setPrivacyAlertOneColor(ColorUtil.oneKeyTextSecondaryColor)//协议二次弹窗一个协议字体颜色
                .setPrivacyAlertTwoColor(ColorUtil.oneKeyTextSecondaryColor)//协议二次弹窗两个协议字体颜色
                .setPrivacyAlertOperatorColor(ColorUtil.oneKeyTextSecondaryColor)//协议二次弹窗运营商协议字体颜色
                .setPrivacyAlertCloseImagDrawable(mActivity.getResources().getDrawable(ColorUtil.popupCloseDrawable))
                .setPrivacyAlertCloseScaleType(ImageView.ScaleType.FIT_CENTER)//closeImageIcon缩放类型
                .setPrivacyAlertCloseImgWidth(20)//协议二次弹窗关闭按钮宽度
                .setPrivacyAlertCloseImgHeight(20)//协议二次弹窗关闭按钮高度
                .create());



    }
}
