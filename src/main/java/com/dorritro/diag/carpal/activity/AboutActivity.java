package com.dorritro.diag.carpal.activity;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.diag.carpal.R;
import com.dorritro.diag.carpal.base.BaseActivity;
import com.dorritro.diag.carpal.utils.AppVersionUtil;
import com.dorritro.diag.carpal.utils.tools.CheckDoubleClick;
import com.dorritro.diag.carpal.widget.TitleBar;
import com.dorritro.diagnose.tool.DiagnoseTool;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.framework.AppUtil;
import com.dorritro.lms.sdk.Config;
import com.dorritro.lms.sdk.bean.AppInfoBean;
import com.dorritro.lms.sdk.utils.SPUtils;
import com.dorritro.lms.sdk.weiget.TToast;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(com.dorritro.diag.carpal.R.id.tv_new_version)
    TextView mTvNewVersion;
    @BindView(com.dorritro.diag.carpal.R.id.view_dot)
    View view_dot;
    @BindView(com.dorritro.diag.carpal.R.id.cl_version)
    ConstraintLayout clVersion;
    @BindView(com.dorritro.diag.carpal.R.id.tv_copyRight)
    TextView tv_copyright;
    /**
     * Created on the first checkAppVersion call and reused afterwards, so one listener serves
     * every check.
     */
    public AppVersionUtil appVersionUtil = null;
    public boolean showToast=false;
    /**
     * Set and cleared through onCheckingChanged; while it is true, a row tap only raises the flags
     * and relies on the running check's result.
     */
    public boolean requesting=false;
    public int requestCount=0;
    public boolean checkAppDialog;
    @Override
    public void init() {
        setContentView(R.layout.activity_about);
    }

    @Override
    public void initData() {
        super.initData();
        String localLanguage = (String) SPUtils.getInstance(mContext).get(Config.KEY_LANGUAGE);
        // Compared in lower case, so zh, zh-CN and zh-TW all match; within this branch only the
        // non-OEM text differs, gaining a second line.
        if (localLanguage.toLowerCase().equals("zh")||localLanguage.toLowerCase().equals("zh-cn")||
                localLanguage.toLowerCase().equals("zh-tw")){
            if (DiagnoseTool.isFirstOemObd()){
                tv_copyright.setText("©Fabrikam Ltd. 2026. All rights reserved.");
            }else {
                tv_copyright.setText("©Contoso Ltd. 2024. All rights reserved.\n粤ICP备2023101035号-10A");
            }
        }else {
            if (DiagnoseTool.isFirstOemObd()){
                tv_copyright.setText("©Fabrikam Ltd. 2026. All rights reserved.");
            }else {
                tv_copyright.setText("©Contoso Ltd. 2024. All rights reserved.");
            }

        }
    }

    @Override
    public void initTitle(){
        super.initTitle();
        setStatusBar(findViewById(com.dorritro.ble.R.id.tb_top_view));
    }


    @Override
    public void initView() {
        super.initView();
        titleBar.setLeftOnViewClickListener(this::finish);
        checkAppVersion();
        // Shown as the localized label, a colon, then V and the version name, e.g. "<label>:
        // V1.2.3".
        mTvVersion.setText(getString(com.dorritro.ble.R.string.version_current)+": V"+ AppUtil.getVersionName(mContext));
        findViewById(com.dorritro.ble.R.id. iv_logo).setOnClickListener(view -> {
        });
    }

    @OnClick({R.id.cl_version})
    public void onClick(View v) {
        // A tap that CheckDoubleClick treats as a repeat within its 1000 ms window is dropped.
        if(CheckDoubleClick.isDoubleClick(1000)){return;}
        switch (v.getId()){
            case R.id.cl_version:
                showToast=true;
                // mLoadDialog is shown even when a check is already running; the flags set above
                // still apply to that check's result.
                mLoadDialog.show();
                checkAppDialog=true;
                if(requesting){
                    LLog.logWarn("bcf","版本更新正在请求");
                    return;
                }
                checkAppVersion();
                break;
        }
    }
    private void checkAppVersion() {
        if (appVersionUtil==null) {
            appVersionUtil = new AppVersionUtil(mContext, new AppVersionUtil.DotIsShowListener() {
                @Override
                public void onNewVersionFound(boolean isShow,AppInfoBean appInfoBean) {
                    try {
                        LLog.logWarn("bcf",TAG+"--isShow--show="+isShow+"--ThreadName="+ Thread.currentThread().getName()+"--是否弹框isCheckAPPDialog="+checkAppDialog);
                        // dialogDismiss runs for both outcomes before the result is handled.
                        dialogDismiss();
                        if (isShow) {
                            clVersion.setVisibility(View.VISIBLE);
                            // Only row taps set checkAppDialog, so the silent check from initView
                            // never opens the update dialog.
                            if (checkAppDialog) {
                                appVersionUtil.showUpdateDialog(appInfoBean,null);
                            }
                        } else {
                            LLog.logWarn("bcf",TAG+"--提示没有更新--isShowToast="+showToast);
                            // Likewise, the latest-version toast appears only after a tap.
                            if (showToast){
                                TToast.shortToast(BaseApp.getContext(),com.dorritro.ble.R.string.app_latest_version);

                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCheckingChanged(boolean request) {
                    LLog.logWarn("bcf",TAG+"--isRequest--request="+request+"--ThreadName="+Thread.currentThread().getName());
                    requesting = request;
                }
            });
        }
        appVersionUtil.checkAppUpdate2();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Null until checkAppVersion first runs.
        if (appVersionUtil != null) {
            appVersionUtil.checkPendingInstall();
        }
    }

}
