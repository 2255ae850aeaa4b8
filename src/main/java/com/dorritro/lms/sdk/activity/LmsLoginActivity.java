/*
 * Full-screen login page that reuses the shared login flow of LmsBaseLoginActivity and only
 * adjusts its own header and bottom link per mode. switchType calls the base first, then sets the
 * title text, shows or hides the bottom "login" link and fills or clears the form fields for mode
 * 0 (sign in), 1 (sign up) or 2 (forgotten password). Tapping the bottom link returns to mode 0.
 */
package com.dorritro.lms.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.R;

public class LmsLoginActivity extends LmsBaseLoginActivity {
    private TextView mTvBottomLogin;
    private TextView mTvTypeTitle;

    /**
     * The mode is passed as the "TYPE" extra; 0, 1 and 2 are the values switchType handles.
     */
    public static void startActivity(Context context, int type) {
        Intent starter = new Intent(context, LmsLoginActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        starter.putExtra("TYPE", type);
        context.startActivity(starter);
    }

    @Override
    public void initView() {
        super.initView();
        mTvBottomLogin = findViewById(R.id.tv_bottom_login);
        mTvTypeTitle = findViewById(R.id.tv_type_title);
    }

    @Override
    public void setListener() {
        super.setListener();
        // The activity itself is the click listener, so clicks reach onClick, which forwards to
        // the base before its own check.
        mTvBottomLogin.setOnClickListener(this);
    }

    @Override
    public int setLayoutResID() {
        return R.layout.lms_activity_login;
    }

    @Override
    public int getThemeId() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_bottom_login) {
            // The bottom link is only visible in sign-up mode, so this is the way back to sign in
            // from there.
            switchType(0);
        }
    }

    @Override
    public void switchType(int type) {
        super.switchType(type);
        if (type == 0) {
            mTvBottomLogin.setVisibility(View.GONE);
            mTvTypeTitle.setText(R.string.lms_app_sign_in);
            // Sign-in mode restores saved login data through initLoginInfo instead of clearing
            // fields.
            initLoginInfo();
        } else if (type == 1) {
            mTvBottomLogin.setVisibility(View.VISIBLE);
            mTvTypeTitle.setText(R.string.lms_login_sign_up);
            mEtName.setText("");
            mEtPass.clear();
            mEtConfirmPass.clear();
        } else if (type == 2) {
            mTvBottomLogin.setVisibility(View.GONE);
            mTvTypeTitle.setText(R.string.lms_login_forgotten);
            // In forgotten-password mode a stored login name is prefilled; an empty or null one
            // leaves the name field as it was, while both password fields are cleared.
            String loginName = LMS.getInstance().getLoginName();
            if (!TextUtils.isEmpty(loginName)) {
                mEtName.setText(loginName);
            }
            mEtPass.clear();
            mEtConfirmPass.clear();
        }
    }


}
