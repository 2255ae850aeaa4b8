/*
 * Shared base for the SDK's login and account screens. It builds each screen from a layout the
 * subclass chooses, applies build-specific theme, fullscreen, font-scale and locale handling, then
 * runs the initView, setListener and initData hooks in that order. Resources, the context and
 * inflation go through I18n wrappers whenever LMS.getInstance().needI18nContextWrapper() is true.
 * Error and loading views created in onCreate back the error, retry and loading helpers. Policy
 * links fetch a document URL before opening a web screen, and the finish helpers close groups of
 * login or verification screens.
 */
package com.dorritro.lms.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.geek.thread.GeekThreadManager;
import com.dorritro.baselib.i18n.I18nContextWrapper;
import com.dorritro.baselib.i18n.I18nLayoutInflater;
import com.dorritro.baselib.i18n.I18nResources;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.activity.chinese.CaptchaCodeActivity;
import com.dorritro.lms.sdk.activity.chinese.EmailCodeActivity;
import com.dorritro.lms.sdk.activity.chinese.InputEmailActivity;
import com.dorritro.lms.sdk.activity.chinese.LoginForOneKeyActivity;
import com.dorritro.lms.sdk.activity.doi.DoiLoginForCodeActivity;
import com.dorritro.lms.sdk.activity.doi.DoiLoginForPwActivity;
import com.dorritro.lms.sdk.activity.hd.HDEmailCodeActivity;
import com.dorritro.lms.sdk.activity.hd.HDLoginForCodeActivity;
import com.dorritro.lms.sdk.activity.hd.HDLoginForPwActivity;
import com.dorritro.lms.sdk.activity.hd.WebViewActivity;
import com.dorritro.lms.sdk.activity.verification.activity.BackupCodeActivity;
import com.dorritro.lms.sdk.activity.verification.activity.SecondaryVerificationActivity;
import com.dorritro.lms.sdk.activity.verification.activity.SecondaryVerificationFirstActivity;
import com.dorritro.lms.sdk.activity.verification.activity.SecondaryVerificationSecondActivity;
import com.dorritro.lms.sdk.activity.verification.activity.SecondaryVerificationThirdActivity;
import com.dorritro.lms.sdk.bean.CommonBean;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.ColorUtil;
import com.dorritro.lms.sdk.utils.ConfigurationUtilsKt;
import com.dorritro.lms.sdk.utils.LanguageUtils;
import com.dorritro.lms.sdk.utils.LmsDpadFocusHelper;
import com.dorritro.lms.sdk.utils.LoginTypeToolKt;
import com.dorritro.lms.sdk.utils.NetworkUtil;
import com.dorritro.lms.sdk.utils.SystemUtil;
import com.dorritro.lms.sdk.utils.UMEventUtils;
import com.dorritro.lms.sdk.weiget.LmsLoadDialog;
import com.dorritro.lms.sdk.weiget.LmsTitleHolder;
import com.dorritro.lms.sdk.weiget.OtherView;
import com.dorritro.lms.sdk.weiget.OtherViewHolder;
import com.dorritro.lms.sdk.weiget.TToast;

import java.util.List;

/**
 * Subclasses override either isViewBinding together with setLayoutView, or setLayoutResID, because
 * the defaults return false and 0 and onCreate takes its layout from these hooks.
 */
public abstract class LmsBaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set to this in onCreate, so it is null until onCreate runs; getSpannableStringBuilder and
     * the load dialog rely on it.
     */
    public Context mContext;
    public GeekThreadManager geekThreadManager;
    /**
     * Created in onCreate and given to otherView when the layout has one; setRetryListener
     * installs listeners on this same holder, so retries reach the error view.
     */
    private OtherViewHolder mHolder;
    /**
     * Assigned only when the layout contains R.id.otherView, and then starts hidden; the error and
     * content helpers below dereference it, so they need such a layout.
     */
    public OtherView otherView;
    public View statusView;
    /**
     * Created in onCreate and set to null in onDestroy after dismissal, so callers check for null
     * as lmsDialogDismiss does.
     */
    public LmsLoadDialog lmsLoadDialog;

    @Override
    public void setContentView(int layoutResID) {
        // The inflater is installed before super inflates the resource, so views from this layout
        // are created through it.
        if (LMS.getInstance().needI18nContextWrapper()) {
            I18nLayoutInflater.install(this);
        }
        super.setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        // This view was already built by the caller, so the install only affects inflation done
        // afterwards through this activity.
        if (LMS.getInstance().needI18nContextWrapper()) {
            I18nLayoutInflater.install(this);
        }
        super.setContentView(view);
    }

    @Override
    public Resources getResources() {
        // 全局字体缩放恢复成正常的大小
        Resources res = super.getResources();
        // Font scale is forced back to 1 unless isAd800AndAd500() or isTs001() is true. For
        // example, a system scale of 1.3 is set to 1 and the resources are updated in place, so
        // later lookups see normal-size text.
        if (!LMS.getInstance().isAd800AndAd500() && !LoginTypeToolKt.isTs001()) {
            if (res != null && res.getConfiguration().fontScale != 1) {
                Configuration config = res.getConfiguration();
                config.fontScale = 1;
                res.updateConfiguration(config, res.getDisplayMetrics());
            }
        }
        // Wrapping is skipped when super already returns an I18nResources, so one object is never
        // wrapped twice; otherwise a new wrapper is built on each call.
        if (LMS.getInstance().needI18nContextWrapper() && res != null && !(res instanceof I18nResources)) {
            return new I18nResources(res);
        }
        return res;
    }

    /**
     * Returning true makes onCreate pass setLayoutView() to setContentView instead of
     * setLayoutResID().
     */
    public boolean isViewBinding() {
        return false;
    }

    public int setLayoutResID() {
        return 0;
    }

    public View setLayoutView() {
        return null;
    }

    /**
     * onCreate calls these hooks after the content view, load dialog and otherView exist, in the
     * order initView, setListener, initData.
     */
    public void initView() {
    }

    public void initData() {
    }

    public void setListener() {
    }

    /**
     * Zero means keep the current theme. DorritroOne and UltraDiag builds ignore this value and
     * always get Theme_ArtiDiag900.
     */
    public int getThemeId() {
        return 0;
    }

    /**
     * Called by onCreate only when getThemeId() is non-zero and the build is neither DorritroOne
     * nor UltraDiag.
     */
    public void setThemeId(int res) {
        setTheme(res);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Orientation comes from the SDK configuration and is applied before any layout is set.
        super.onCreate(savedInstanceState);
        //强制竖屏或者横屏
        setRequestedOrientation(LMS.getInstance().getScreenOrientation());
        mContext = this;
        // The theme is set after super.onCreate but before setContentView, so the inflated views
        // pick it up; these two build types take precedence over any subclass theme.
        if (LoginTypeToolKt.isDorritroOne() || LoginTypeToolKt.isUltraDiag()) {
            setTheme(R.style.Theme_ArtiDiag900);
        } else if (getThemeId() != 0) {
            setThemeId(getThemeId());
        }
        // requestWindowFeature must come before setContentView, or Android throws, so the
        // fullscreen setup sits here.
        if(LoginTypeToolKt.isArtiDiag800()
                ||LoginTypeToolKt.isArtiDiag500()
                ||LoginTypeToolKt.isDorritroOne()){
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (isViewBinding()) {
            setContentView(setLayoutView());
        } else {
            setContentView(setLayoutResID());
        }
        lmsLoadDialog = new LmsLoadDialog(mContext);
        mHolder = new OtherViewHolder(this);
        // Layouts without R.id.otherView leave otherView null.
        if (findViewById(R.id.otherView) != null) {
            otherView = findViewById(R.id.otherView);
            otherView.setHolder(mHolder);
            otherView.setVisibility(View.GONE);
        }
        geekThreadManager = GeekThreadManager.getInstance();
        initView();
        setListener();
        initData();
        // initConfiguration runs after the subclass hooks, so a background it sets on the layout
        // root replaces one set in those hooks.
        initConfiguration();
        // Page entry is reported with 0; onDestroy reports the matching exit with 1 under the same
        // class name.
        UMEventUtils.INSTANCE.setEntryOrExitPageDCEvent(this.getClass().getName(), 0);
    }

    private void initConfiguration() {
        // Skipped for ArtiDiag and DorritroOne builds. contentChild is the root of the layout set
        // by setContentView, the first child of android.R.id.content.
        if (!LoginTypeToolKt.isArtiDiag() && !LoginTypeToolKt.isDorritroOne()) {
            ViewGroup contentView = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content));
            View contentChild = contentView.getChildAt(0);
            ConfigurationUtilsKt.updateConfiguration(this, findViewById(R.id.tb_top_view));
            //根据不同租户区分而修改不同界面颜色
            if (LMS.mLoginType == 4) {
                contentChild.setBackgroundResource(R.color.lms_color_16131E);
            }
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // With the I18n wrapper, the localized context is wrapped, falling back to the raw base
        // context when getNewLocalContext returns null; otherwise the localized context is
        // attached directly.
        if(LMS.getInstance().needI18nContextWrapper()) {
            Context localContext = LanguageUtils.getNewLocalContext(newBase);
            super.attachBaseContext(I18nContextWrapper.wrap(localContext != null ? localContext : newBase));
        } else {
            super.attachBaseContext(LanguageUtils.getNewLocalContext(newBase));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on each resume, so the inset handling is set again whenever the screen comes
        // back to the foreground.
        setNavigationBar(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and removed in onStop, so the IME listener exists only while the
        // activity is started.
        LmsDpadFocusHelper.registerImeListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        LmsDpadFocusHelper.unregisterImeListener(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The scroll-view check runs before the EditText check; a true from either one consumes
        // the key and skips normal dispatch.
        if (LmsDpadFocusHelper.tryConsumeDpadForScrollView(this, event)) {
            return true;
        }
        if (LmsDpadFocusHelper.tryConsumeDpadForEditText(this, event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Static so any activity can call it. Below API 35 (VANILLA_ICE_CREAM) it does nothing. On 35
     * and above, the window draws behind the system bars and each inset pass resets the content
     * view's padding to zero, returning the insets unchanged.
     */
    public static void setNavigationBar(Activity activity) {
        if (activity == null||activity.getWindow() == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            Window window = activity.getWindow();
            WindowCompat.setDecorFitsSystemWindows(window, false);
            final View contentView = window.getDecorView().findViewById(android.R.id.content);
            ViewCompat.setOnApplyWindowInsetsListener(contentView, new OnApplyWindowInsetsListener() {
                @Override
                public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                    insets.getInsets(WindowInsetsCompat.Type.systemBars());
                    v.setPadding(0, 0, 0, 0);
                    return insets;
                }
            });
            // Requests an inset pass now, so the listener runs without waiting for the next layout
            // change.
            contentView.requestApplyInsets();
        }
    }

    /**
     * Needs otherView, which exists only when the layout contains R.id.otherView.
     */
    public void showContentView() {
        otherView.showContentView();
        otherView.setVisibility(View.GONE);
    }

    /**
     * Posted with runOnUiThread so it can be called from network callbacks. For example, code
     * 100001 shows the timeout page, and any code other than -1000, 100001 and -1, such as 500,
     * shows the server error page.
     */
    public void showErrorView(final int code) {
        runOnUiThread(() -> {
            otherView.setVisibility(View.VISIBLE);
            if (code == -1000) {
                //显示数据解析异常页面
                otherView.showDataErrorView();
            } else if (code == 100001) {
                //显示连接超时页面
                otherView.showTimeOutView();
            } else if (code == -1) {
                //显示网络异常页面
                otherView.showNetView();
            } else {
                //显示系统异常页面
                otherView.showServerView();
            }
        });
    }

    public void setErrorViewBg(int bg) {
        otherView.setBackgroundResource(bg);
    }

    /**
     * Installs the listener on the holder shared with otherView, so it works whether it is called
     * before or after an error is shown.
     */
    public void setRetryListener(OtherViewHolder.RetryBtnListener listener) {
        mHolder.setOnListener(listener);
    }

    /**
     * Each title helper wraps R.id.rl_title in a new LmsTitleHolder, so the layout must contain
     * that id, and no holder state is kept between calls.
     */
    public void setTvSaveGone() {
        new LmsTitleHolder(findViewById(R.id.rl_title)).setTvSaveGone();
    }


    public void lmsDialogDismiss() {
        if (lmsLoadDialog != null) {
            lmsLoadDialog.dismiss();
        }
    }

    public void setLineVisibility(int visibility) {
        new LmsTitleHolder(findViewById(R.id.rl_title)).showLine(visibility);
    }

    public void setDotViewVisibility(int visibility) {
        new LmsTitleHolder(findViewById(R.id.rl_title)).setDotView(visibility);
    }

    public void setBack(View.OnClickListener listener) {
        new LmsTitleHolder(findViewById(R.id.rl_title)).back(listener);
    }

    public void setTitleBack(View.OnClickListener listener) {
        new LmsTitleHolder(findViewById(R.id.rl_title)).titleBack(listener);
    }

    /**
     * Besides setting the title text, this makes the back control call finish().
     */
    public void setTitle(String title) {
        LmsTitleHolder lmsTitleHolder = new LmsTitleHolder(findViewById(R.id.rl_title));
        lmsTitleHolder.setTitle(title);
        lmsTitleHolder.back(v -> finish());
    }

    /**
     * Passes the string resource id to setTitle; the back control is also bound to finish().
     */
    public void setTitleTextAndColor(int resId) {
        LmsTitleHolder lmsTitleHolder = new LmsTitleHolder(findViewById(R.id.rl_title));
        lmsTitleHolder.setTitle(resId);
        lmsTitleHolder.back(v -> finish());
    }

    /**
     * Sets the title text, a right-hand text button built from resId with its listener, and a back
     * control that calls finish().
     */
    public void setTitleAndSave(String title, int resId, View.OnClickListener listener) {
        LmsTitleHolder lmsTitleHolder = new LmsTitleHolder(findViewById(R.id.rl_title));
        lmsTitleHolder.setTitle(title);
        lmsTitleHolder.setTvSave(resId, listener);
        lmsTitleHolder.back(v -> finish());
    }

    public void setRightText(int resId, View.OnClickListener listener) {
        LmsTitleHolder lmsTitleHolder = new LmsTitleHolder(findViewById(R.id.rl_title));
        lmsTitleHolder.setTvSave(resId, listener);
        lmsTitleHolder.back(v -> finish());
    }

    /**
     * Puts a drawable button on the right with its listener and binds back to finish().
     */
    public void setRightMenu(int drawableId, View.OnClickListener listener) {
        LmsTitleHolder lmsTitleHolder = new LmsTitleHolder(findViewById(R.id.rl_title));
        lmsTitleHolder.setRight(drawableId, listener);
        lmsTitleHolder.back(v -> finish());
    }

    public void hideBack() {
        new LmsTitleHolder(findViewById(R.id.rl_title)).hideBack();
    }

    /**
     * Empty default for the OnClickListener this class implements; subclasses that register
     * themselves as listeners override it.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        // Dismisses the dialog only if it is showing, then drops the reference, so helpers that
        // null-check it do nothing after destruction.
        super.onDestroy();
        if (lmsLoadDialog != null && lmsLoadDialog.isShowing()) {
            lmsLoadDialog.dismiss();
        }
        lmsLoadDialog = null;
        UMEventUtils.INSTANCE.setEntryOrExitPageDCEvent(this.getClass().getName(), 1);
    }

    /**
     * Focus is cleared only for an EditText; the keyboard is hidden for any view passed in.
     */
    public void inputClose(View v) {
        if (v instanceof EditText) {
            v.clearFocus();
        }
        KeyboardUtils.hideSoftInput(v);
    }

    /**
     * Type "22" selects the privacy agreement title, and any other value selects the terms of
     * service. The type is sent to the server unchanged and must not be null, since equals is
     * called on it.
     */
    public void ClickStatement(String type) {
        String title;
        if (type.equals("22")) {
            title = getString(R.string.privacy_agreement);
        } else {
            title = getString(R.string.lms_term_of_service);
        }
        getStatement(type, title);
    }

    public void updatePolicy(TextView tvRead) {
        // backgroundColor holds the plain text color from ColorUtil.textColor. textSecondaryColor
        // is a field that the ClickableSpan callbacks read at draw time, so the latest
        // updatePolicy or updatePolicy3 call sets the link color for all of them.
        int backgroundColor = ContextCompat.getColor(LMS.mContext, ColorUtil.textColor);
        if (LoginTypeToolKt.isRhinovyObd()) {
            textSecondaryColor = ContextCompat.getColor(LMS.mContext, R.color.vci_color_theme);
        } else {
            textSecondaryColor = ContextCompat.getColor(LMS.mContext, ColorUtil.textSecondaryColor);
        }

        // In SpanUtils each setter styles the segment appended just before it. The chain yields
        // the intro sentence (standard wording when getAppType() is 0, neutral otherwise), a
        // 《privacy agreement》 link, the lms_and text, a 《terms of service》 link, and a trailing
        // space; create() puts the result on tvRead.
        SpanUtils.with(tvRead)
                .append(LMS.getInstance().getAppType() == 0 ? getString(R.string.lms_login_privacy_and_agreement) : getString(R.string.lms_login_privacy_and_agreement_neutral))
                .setForegroundColor(backgroundColor).append("《" + getString(R.string.privacy_agreement) + "》")
                .setForegroundColor(textSecondaryColor).setClickSpan(new ClickableSpan() {
                                             @Override
                                             public void onClick(View widget) {
                                                 // The document request runs only when
                                                 // SystemUtil.isFastClick returns true for this
                                                 // widget.
                                                 if (SystemUtil.isFastClick(widget)) {
                                                     getStatement("22", getString(R.string.privacy_agreement));
                                                 }
                                             }

                                             @Override
                                             public void updateDrawState(TextPaint ds) {
                                                 // Color and underline are set after super so they
                                                 // replace the default link style: textSecondaryColor
                                                 // with no underline.
                                                 super.updateDrawState(ds);
                                                 ds.setColor(textSecondaryColor);
                                                 ds.setUnderlineText(false);
                                             }
                                         }).append(getString(R.string.lms_and)).setForegroundColor(backgroundColor)
                .append("《" + getString(R.string.lms_term_of_service) + "》")
                .setForegroundColor(textSecondaryColor).setClickSpan(new ClickableSpan() {
                                              @Override
                                              public void onClick(View widget) {
                                                  if (SystemUtil.isFastClick(widget)) {
                                                      // The terms link uses type "21"; the privacy link
                                                      // uses "22".
                                                      getStatement("21", getString(R.string.lms_term_of_service));
                                                  }
                                              }

                                              @Override
                                              public void updateDrawState(TextPaint ds) {
                                                  super.updateDrawState(ds);
                                                  ds.setColor(textSecondaryColor);
                                                  ds.setUnderlineText(false);
                                              }
                                          }).append(" ")
                .create();
        // A transparent highlight keeps the TextView from tinting the link area when it is
        // pressed.
        tvRead.setHighlightColor(ContextCompat.getColor(LMS.mContext, R.color.transparent));
    }

    /**
     * Same structure as updatePolicy, but with the registration wording, spaces instead of 《》
     * around the names, and underlined links.
     */
    public void updatePolicy3(TextView tvRead) {
        int backgroundColor = ContextCompat.getColor(LMS.mContext, ColorUtil.textColor);
        if (LoginTypeToolKt.isRhinovyObd()) {
            textSecondaryColor = ContextCompat.getColor(LMS.mContext, R.color.vci_color_theme);
        } else {
            textSecondaryColor = ContextCompat.getColor(LMS.mContext, ColorUtil.textSecondaryColor);
        }

        SpanUtils.with(tvRead)
                .append(getString(R.string.lms_register_privacy_and_agreement))
                .setForegroundColor(backgroundColor).append(" " + getString(R.string.privacy_agreement) + " ")
                .setUnderline().setForegroundColor(textSecondaryColor).setClickSpan(new ClickableSpan() {
                                                  @Override
                                                  public void onClick(View widget) {
                                                      if (SystemUtil.isFastClick(widget)) {
                                                          getStatement("22", getString(R.string.privacy_agreement));
                                                      }
                                                  }

                                                  @Override
                                                  public void updateDrawState(TextPaint ds) {
                                                      super.updateDrawState(ds);
                                                      ds.setColor(textSecondaryColor);
                                                      // The underline is kept here to match setUnderline
                                                      // on this segment.
                                                      ds.setUnderlineText(true);
                                                  }
                                              }).append(getString(R.string.lms_and)).setForegroundColor(backgroundColor)
                .append(" " + getString(R.string.lms_term_of_service)).setUnderline()
                .setForegroundColor(textSecondaryColor).setClickSpan(new ClickableSpan() {
                                             @Override
                                             public void onClick(View widget) {
                                                 if (SystemUtil.isFastClick(widget)) {
                                                     getStatement("21", getString(R.string.lms_term_of_service));
                                                 }
                                             }

                                             @Override
                                             public void updateDrawState(TextPaint ds) {
                                                 super.updateDrawState(ds);
                                                 ds.setColor(textSecondaryColor);
                                                 ds.setUnderlineText(true);
                                             }
                                         }).append(" ")
                .create();
        tvRead.setHighlightColor(ContextCompat.getColor(LMS.mContext, R.color.transparent));
    }


    /**
     * Colors the first occurrence of changeText. For example, allText "Read the Terms" with
     * changeText "Terms" gives startIndex 9 and endIndex 14. If changeText is absent, indexOf
     * returns -1 and the text comes back with no span.
     */
    public SpannableStringBuilder getSpannableStringBuilder(String allText, String changeText, int color) {
        int startIndex = allText.indexOf(changeText);
        int endIndex = changeText.length() + startIndex;
        //设置不同字体颜色
        SpannableStringBuilder style = new SpannableStringBuilder(allText);
        // color is a color resource id resolved through mContext, so this needs onCreate to have
        // run first.
        ForegroundColorSpan redSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, color));
        if (startIndex >= 0) style.setSpan(redSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }

    private void getStatement(String type, String title) {
        // With no connection it only shows a toast and sends no request.
        if (!NetworkUtil.isConnected(this)) {
            TToast.shortToast(this, R.string.lms_setting_http_error);
            return;
        }
        LMS.getInstance().getStatement(type, new IResponseCallback() {
            @Override
            public void onResponse(String result) {
                CommonBean bean = JSON.parseObject(result, CommonBean.class);
                // Only code 2000 counts as success; data is itself a JSON string, parsed a second
                // time to read legalDocumentsH5Url.
                if (bean.code == 2000) {
                    String url = JSON.parseObject(bean.data).getString("legalDocumentsH5Url");
                    if (!TextUtils.isEmpty(url)) {
                        Intent intent;
                        // isAd800AndAd500 devices open the URL in WebViewActivity and others in
                        // LmsStatementActivity; both receive it under the "URL" and "TITLE"
                        // extras.
                        if (LMS.getInstance().isAd800AndAd500()) {
                            intent = new Intent(LmsBaseActivity.this, WebViewActivity.class);
                        } else {
                            intent = new Intent(LmsBaseActivity.this, LmsStatementActivity.class);
                        }
                        intent.putExtra("URL", url);
                        intent.putExtra("TITLE", title);
                        startActivity(intent);
                    } else {
                        // A success code with an empty URL shows http_code_z996, while any other
                        // code, or a failed request, shows lms_request_fail.
                        TToast.shortToast(LmsBaseActivity.this, R.string.http_code_z996);
                    }
                } else {
                    TToast.shortToast(LmsBaseActivity.this, R.string.lms_request_fail);
                }
            }

            @Override
            public void onFail(Exception e) {
                TToast.shortToast(LmsBaseActivity.this, R.string.lms_request_fail);
            }
        });
    }

    /**
     * Shared by the ClickableSpans in updatePolicy and updatePolicy3 and read when they draw; both
     * methods overwrite it.
     */
    int textSecondaryColor;

    /**
     * Walks every activity that ActivityUtils lists and finishes the login-flow screens. The two
     * Doi checks use instanceof and so also match subclasses; the other checks need the exact
     * class.
     */
    public void finishActivity() {
        List<Activity> activitys = ActivityUtils.getActivityList();
        for (Activity activity : activitys) {
            if (activity instanceof DoiLoginForPwActivity
                    || activity instanceof DoiLoginForCodeActivity
                    || activity.getClass().equals(BackupCodeActivity.class)
                    || activity.getClass().equals(SecondaryVerificationSecondActivity.class)
                    || activity.getClass().equals(LoginForOneKeyActivity.class)//一键登录
                    || activity.getClass().equals(LoginForCodeActivity.class)
                    || activity.getClass().equals(SelectAccountActivity.class)
                    || activity.getClass().equals(LoginForPwActivity.class)
                    || activity.getClass().equals(EmailCodeActivity.class)
                    || activity.getClass().equals(CaptchaCodeActivity.class)
                    || activity.getClass().equals(HDLoginForCodeActivity.class)
                    || activity.getClass().equals(HDLoginForPwActivity.class)
                    || activity.getClass().equals(HDEmailCodeActivity.class)
                    || activity.getClass().equals(InputEmailActivity.class)) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes all four secondary verification screens wherever they sit in the list.
     */
    public void finishVerificationActivity() {
        List<Activity> activitys = ActivityUtils.getActivityList();
        for (Activity activity : activitys) {
            if (activity.getClass().equals(SecondaryVerificationActivity.class)) {
                activity.finish();
            } else if (activity.getClass().equals(SecondaryVerificationFirstActivity.class)) {
                activity.finish();
            } else if (activity.getClass().equals(SecondaryVerificationSecondActivity.class)) {
                activity.finish();
            } else if (activity.getClass().equals(SecondaryVerificationThirdActivity.class)) {
                activity.finish();
            }
        }
    }

    /**
     * Same as finishVerificationActivity, except that SecondaryVerificationActivity stays open.
     */
    public void finishVerificationActivity2() {
        List<Activity> activitys = ActivityUtils.getActivityList();
        for (Activity activity : activitys) {
            if (activity.getClass().equals(SecondaryVerificationFirstActivity.class)) {
                activity.finish();
            } else if (activity.getClass().equals(SecondaryVerificationSecondActivity.class)) {
                activity.finish();
            } else if (activity.getClass().equals(SecondaryVerificationThirdActivity.class)) {
                activity.finish();
            }
        }
    }
}
