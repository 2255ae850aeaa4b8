/*
 * Lets a user pick the server base URL for the SDK, either one of six preset addresses or a typed
 * custom one, and then restarts the app so the choice takes effect. initView resolves the
 * production address, binds the views, shows the preset set that fits the project type and wires
 * the save handler. initData then labels each preset and checks the one matching the current
 * UrlConstant.BASE_URL. On save the chosen URL goes both to UrlConstant.setBaseUrl and to SPUtils
 * under KEY_BASE_URL, and killAppProcess ends the process half a second later.
 */
package com.dorritro.lms.sdk.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.UrlConstant;
import com.dorritro.lms.sdk.utils.SPUtils;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.weiget.TToast;

import java.util.List;

public class LmsEnvConfigureActivity extends LmsBaseActivity {
    private ImageView mIvBack;
    private EditText mEtEnv;
    private TextView mTvSave;
    private RadioGroup mRadioGroup;
    /**
     * mRB1 to mRB6 each stand for one preset address; the same literal appears in initData for the
     * label and match and in the save handler, so changing an address means editing all three
     * places.
     */
    private RadioButton mRB1;
    private RadioButton mRB2;
    private RadioButton mRB3;
    private RadioButton mRB4;
    private RadioButton mRB5;
    private RadioButton mRB6;
    /**
     * The custom choice pairs with mEtEnv; the two checked-change listeners in initView keep it
     * exclusive with the group's buttons.
     */
    private RadioButton mRBCustom;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be started from a non-Activity Context such as the
     * application context.
     */
    public static void startActivity(Context context) {
        Intent starter = new Intent(context, LmsEnvConfigureActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    public void initData() {
        // mRB3's label uses productionEnvUrl, which is only set in initView, so initView must run
        // before initData or the label reads "null".
        mRB1.setText(getString(R.string.server_development) + "\nhttp://dev.example:8015/");
        mRB2.setText(getString(R.string.server_test) + "\nhttp://test.example:8022/");
        mRB3.setText(getString(R.string.server_product) + "\n" + productionEnvUrl);
        mRB4.setText(getString(R.string.server_other) + "\nhttp://203.0.113.97:8762/");
        mRB5.setText(getString(R.string.server_product) + "\nhttps://prod-alt.example/");
        mRB6.setText(getString(R.string.server_other) + "\nhttps://uat-alt.example/");

        if (TextUtils.equals(UrlConstant.BASE_URL, "http://dev.example:8015/")) {    //开发环境
            mRadioGroup.check(mRB1.getId());
        } else if (TextUtils.equals(UrlConstant.BASE_URL, "http://test.example:8022/")) {    //测试环境
            mRadioGroup.check(mRB2.getId());
        } else if (TextUtils.equals(UrlConstant.BASE_URL, productionEnvUrl)) {    //生产
            mRadioGroup.check(mRB3.getId());
        } else if (TextUtils.equals(UrlConstant.BASE_URL, "http://203.0.113.97:8762/")) {    //其他
            mRadioGroup.check(mRB4.getId());
        } else if (TextUtils.equals(UrlConstant.BASE_URL, "https://prod-alt.example/")) {    //生产
            mRadioGroup.check(mRB5.getId());
        } else if (TextUtils.equals(UrlConstant.BASE_URL, "https://uat-alt.example/")) {    //其他
            mRadioGroup.check(mRB6.getId());
        } else {    //自定义
            mEtEnv.setText(UrlConstant.BASE_URL);
            mRBCustom.setChecked(true);
        }
    }

    /**
     * Production address chosen by app type in initView; used both for mRB3's label and match and
     * for what mRB3 saves.
     */
    private String productionEnvUrl;

    @Override
    public void initView() {
        setTitle(R.string.url_change_tips);
        // Only app type 1 gets the first host; every other value, 0 included, gets the second.
        if (LMS.getInstance().getAppType() == 1) {
            productionEnvUrl = "https://api.brand-one.example/";
        } else {
            productionEnvUrl = "https://api.brand-two.example/";
        }

        mIvBack = findViewById(R.id.iv_back);
        mTvSave = findViewById(R.id.tv_save);
        mIvBack.setOnClickListener(view -> finish());
        // If nothing is checked, no branch matches and the click does nothing.
        mTvSave.setOnClickListener(view -> {
            int checkedRadioButtonId = mRadioGroup.getCheckedRadioButtonId();
            if (checkedRadioButtonId == mRB1.getId()) {
                // Every preset branch does the same three steps: update UrlConstant in memory,
                // persist the URL so it outlasts the coming process kill, toast, then schedule the
                // kill.
                UrlConstant.setBaseUrl("http://dev.example:8015/", LMS.getInstance().isDOIProject());
                SPUtils.getInstance(getApplicationContext()).put("KEY_BASE_URL", "http://dev.example:8015/");
                TToast.shortToast(this, R.string.lms_tip_save_success);
                killAppProcess();
            } else if (checkedRadioButtonId == mRB2.getId()) {
                UrlConstant.setBaseUrl("http://test.example:8022/", LMS.getInstance().isDOIProject());
                SPUtils.getInstance(getApplicationContext()).put("KEY_BASE_URL", "http://test.example:8022/");
                TToast.shortToast(this, R.string.lms_tip_save_success);
                killAppProcess();
            } else if (checkedRadioButtonId == mRB3.getId()) {
                UrlConstant.setBaseUrl(productionEnvUrl, LMS.getInstance().isDOIProject());
                SPUtils.getInstance(getApplicationContext()).put("KEY_BASE_URL", productionEnvUrl);
                TToast.shortToast(this, R.string.lms_tip_save_success);
                killAppProcess();
            } else if (checkedRadioButtonId == mRB4.getId()) {
                UrlConstant.setBaseUrl("http://203.0.113.97:8762/", LMS.getInstance().isDOIProject());
                SPUtils.getInstance(getApplicationContext()).put("KEY_BASE_URL", "http://203.0.113.97:8762/");
                TToast.shortToast(this, R.string.lms_tip_save_success);
                killAppProcess();
            } else if (checkedRadioButtonId == mRB5.getId()) {
                UrlConstant.setBaseUrl("https://prod-alt.example/",LMS.getInstance().isDOIProject());
                SPUtils.getInstance(getApplicationContext()).put("KEY_BASE_URL", "https://prod-alt.example/");
                TToast.shortToast(this, R.string.lms_tip_save_success);
                killAppProcess();
            } else if (checkedRadioButtonId == mRB6.getId()) {
                UrlConstant.setBaseUrl("https://uat-alt.example/", LMS.getInstance().isDOIProject());
                SPUtils.getInstance(getApplicationContext()).put("KEY_BASE_URL", "https://uat-alt.example/");
                TToast.shortToast(this, R.string.lms_tip_save_success);
                killAppProcess();
            } else if (mRBCustom.isChecked()) {
                String etEnv = mEtEnv.getText().toString().trim();
                if (TextUtils.isEmpty(etEnv)) {
                    TToast.shortToast(this, getString(R.string.url_custom_tips));
                    return;
                }
                // An empty value and a value StringUtils.isHttpUrl rejects each show their own
                // toast and return, so nothing is saved or killed.
                if (!StringUtils.isHttpUrl(etEnv)) {
                    TToast.shortToast(this, getString(R.string.url_error_tips));
                    return;
                }
                UrlConstant.setBaseUrl(etEnv, LMS.getInstance().isDOIProject());
                SPUtils.getInstance(getApplicationContext()).put("KEY_BASE_URL", etEnv);
                TToast.shortToast(this, R.string.lms_tip_save_success);
                killAppProcess();
            }
        });
        // Binding the radio group after the save listener is fine because the lambda only reads
        // these fields when clicked.
        mRadioGroup = findViewById(R.id.rg_url);
        mRB1 = findViewById(R.id.radio_1);
        mRB2 = findViewById(R.id.radio_2);
        mRB3 = findViewById(R.id.radio_3);
        mRB4 = findViewById(R.id.radio_4);
        mRB5 = findViewById(R.id.radio_5);
        mRB6 = findViewById(R.id.radio_6);
        mRBCustom = findViewById(R.id.radio_custom);
        mEtEnv = findViewById(R.id.et_env);

        // mRB1 is never hidden. A DOI project sees mRB1, mRB5 and mRB6; any other project sees
        // mRB1 to mRB4.
        if (LMS.getInstance().isDOIProject()) {
            mRB2.setVisibility(View.GONE);
            mRB3.setVisibility(View.GONE);
            mRB4.setVisibility(View.GONE);
            mRB5.setVisibility(View.VISIBLE);
            mRB6.setVisibility(View.VISIBLE);
        } else {
            mRB2.setVisibility(View.VISIBLE);
            mRB3.setVisibility(View.VISIBLE);
            mRB4.setVisibility(View.VISIBLE);
            mRB5.setVisibility(View.GONE);
            mRB6.setVisibility(View.GONE);
        }

        // A checked group button unchecks the custom choice. After clearCheck the checked id is
        // -1, findViewById returns null, and the custom choice stays checked.
        mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            RadioButton radioButton = findViewById(group.getCheckedRadioButtonId());
            if (radioButton != null && radioButton.isChecked()) {
                mRBCustom.setChecked(false);
            }
        });

        // Checking the custom choice clears the group, so only one option ever appears selected.
        mRBCustom.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (mRBCustom.isChecked()) {
                mRadioGroup.clearCheck();
            }
        });
    }

    /**
     * 杀死进程
     */
    public void killAppProcess() {
        // The kill runs 500 ms after the click on the UI thread, by which point the success toast
        // has been queued.
        mTvSave.postDelayed(() -> {
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();
            // Every listed process except the current one is killed first, then the current
            // process, then System.exit as a last step.
            for (ActivityManager.RunningAppProcessInfo appProcessInfo : procList) {
                if (appProcessInfo.pid != Process.myPid()) {
                    Process.killProcess(appProcessInfo.pid);
                }
            }
            Process.killProcess(Process.myPid());
            System.exit(0);
        }, 500);
    }

    @Override
    public int setLayoutResID() {
        return R.layout.lms_activity_env;
    }
}
