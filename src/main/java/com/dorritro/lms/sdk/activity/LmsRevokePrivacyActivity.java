/*
 * Explains what revoking privacy consent means before the user goes on to delete the account. The
 * tip texts depend on the app type and the login variant. Next opens a deletion screen chosen by
 * screen orientation, passing the user's email and intentType 1. A local broadcast receiver,
 * registered in initView and unregistered in onDestroy, closes this screen when the deletion
 * action is broadcast.
 */
package com.dorritro.lms.sdk.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorritro.lms.sdk.Config;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.activity.hd.HDDelUserActivity;
import com.dorritro.lms.sdk.bean.PersonInfoBean;
import com.dorritro.lms.sdk.utils.ConfigurationUtilsKt;
import com.dorritro.lms.sdk.utils.LoginTypeToolKt;

//撤销隐私授权页面
public class LmsRevokePrivacyActivity extends LmsBaseActivity {

    private ConstraintLayout mRlRoot;
    private TextView tvTitle, tvTitle1, tvTitle2, tvTip1, tvTip2;
    private Button btnNext;

    @Override
    public int setLayoutResID() {
        return R.layout.activity_revoke_privacy_authorization;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.revoke_privacy_authorization));
        mRlRoot = findViewById(R.id.rl_root);
        tvTitle = findViewById(R.id.tv_title3);
        tvTitle1 = findViewById(R.id.tv_title1);
        tvTitle2 = findViewById(R.id.tv_title2);
        tvTip1 = findViewById(R.id.tv_tip1);
        tvTip2 = findViewById(R.id.tv_tip2);
        btnNext = findViewById(R.id.btn_next);

        // App type 1 always uses the neutral texts. Otherwise the variants are checked in order:
        // Topscan, then ArtiDiag, then the default. The default sets only tvTip1 and leaves tvTip2
        // as the layout defines it.
        if (LMS.getInstance().getAppType() == 1) {
            tvTip1.setText(R.string.revoke_authorization_tips2_neutral);
            tvTip2.setText(R.string.revoke_authorization_tips4_neutral);
        } else {
            if (LoginTypeToolKt.isTopscan()) {
                tvTip1.setText(R.string.revoke_authorization_tips2);
                tvTip2.setText(R.string.revoke_authorization_tips4);
            } else if (LoginTypeToolKt.isArtiDiag()) {
                // Blank lines are collapsed for ArtiDiag, so "a\n\nb" becomes "a\nb".
                String item1Str = getString(R.string.revoke_authorization_tips2_new).replace("\n\n", "\n");
                tvTip1.setText(item1Str);
                String item3Str = getString(R.string.revoke_authorization_tips4).replace("\n\n", "\n");
                tvTip2.setText(item3Str);
            } else {
                tvTip1.setText(R.string.revoke_authorization_tips2_new);
            }
        }

        btnNext.setOnClickListener(v -> {
            PersonInfoBean infoBean = LMS.getInstance().getLocalUserInfo();
            Intent intent;
            // Orientation value 1 opens LmsDelUserActivity. Any other value opens
            // HDDelUserActivity.
            if (LMS.getInstance().getScreenOrientation() == 1){
                intent = new Intent(LmsRevokePrivacyActivity.this, LmsDelUserActivity.class);
            }else{
                intent = new Intent(LmsRevokePrivacyActivity.this,HDDelUserActivity.class);
            }

            // The email is stored under the extra key "phone", which the deletion screens read.
            intent.putExtra("phone", infoBean.getEmail());
            intent.putExtra("intentType", 1);
            startActivity(intent);
        });

        updateColor();
        // The receiver is registered once per initView. onDestroy unregisters it before calling
        // super.
        registerBroadcastReceiver();
    }

    private void registerBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Config.ACTION_BROADCAST_DELUSER);
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
    }

    /**
     * Finishes this screen when the account-deletion broadcast arrives, so it is removed from the
     * back stack along with the deletion flow.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Config.ACTION_BROADCAST_DELUSER)) {
                finish();
            }
        }
    };

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);//解除监听
        super.onDestroy();
    }


    /**
     * Applies the configured background, text, hint and button colours. It is called at the end of
     * initView, after all the views are found.
     */
    public void updateColor() {
        ConfigurationUtilsKt.updateAppBg(mRlRoot, 1);
        ConfigurationUtilsKt.updateTextColor(tvTitle, tvTitle1, tvTitle2);
        ConfigurationUtilsKt.updateHintTextColor(tvTip1, tvTip2);
        ConfigurationUtilsKt.updatebtnConfirmBg(btnNext);
    }

}
