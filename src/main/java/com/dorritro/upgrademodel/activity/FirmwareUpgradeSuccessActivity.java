/*
 * Success screen shown after a firmware upgrade. init applies full-screen window flags when
 * ActivityUtil asks for them and, for login type 9 where isAd800AndAd500 is false, the ArtiDiag900
 * theme; it then inflates the layout. Both back controls simply finish the screen.
 */
package com.dorritro.upgrademodel.activity;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorritro.lms.sdk.LMS;
import com.dorritro.upgrademodel.R;
import com.dorritro.upgrademodel.utils.ActivityUtil;

public class FirmwareUpgradeSuccessActivity extends BaseActivity  {

    @Override
    public void init() {
        // requestWindowFeature must run before setContentView, or Android throws.
        if (ActivityUtil.getInstance().isFullScreen()) {
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // setTheme has to precede setContentView, or the inflated views keep the previous theme.
        if (LMS.mLoginType == 9) {
            if(!LMS.getInstance().isAd800AndAd500()){
                setTheme(R.style.Theme_ArtiDiag900);
            }

        }
        setContentView(R.layout.lib_activity_firmware_upgrade_success);
        findViewById(R.id.btn_back).setOnClickListener(this::onBtnBackClick);
        findViewById(R.id.iv_back).setOnClickListener(this::onIvBackClick);
        ((TextView)findViewById(R.id.tv_title)).setSelected(true);
    }

    /**
     * Runs after init, so tb_top_view already exists for the status bar padding.
     */
    @Override
    public void initTitle() {
        super.initTitle();
        setStatusBar(findViewById(R.id.tb_top_view));
    }

    public final void onBtnBackClick(View view) {
        finish();
    }

    public final void onIvBackClick(View view) {
        finish();
    }
}
