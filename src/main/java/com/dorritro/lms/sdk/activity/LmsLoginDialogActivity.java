/*
 * Dialog-styled variant of the login screen built on LmsBaseLoginActivity. initView binds the
 * bottom button row and divider and then resizes the window: 90% of the display width in portrait
 * and 45% in landscape. switchType follows the base call by showing the bottom row and divider
 * only in sign-in mode (0) and hiding them for sign-up (1) and forgotten password (2). It also
 * restores saved login data or clears and prefills the name and password fields for each mode.
 */
package com.dorritro.lms.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.utils.SystemUtil;

public class LmsLoginDialogActivity extends LmsBaseLoginActivity {
    private LinearLayout mLlBottom;
    private View mViewLine2;

    /**
     * The mode travels as the "TYPE" extra, matching the 0/1/2 cases in switchType.
     */
    public static void startActivity(Context context, int type) {
        Intent starter = new Intent(context, LmsLoginDialogActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        starter.putExtra("TYPE", type);
        context.startActivity(starter);
    }

    @Override
    public void initView() {
        super.initView();
        mLlBottom = findViewById(R.id.ll_bottom_btn);
        mViewLine2 = findViewById(R.id.view_line2);
        // setAttributes runs after super.initView so the window already exists and the base setup
        // is done before its width is overridden.
        setAttributes();
    }

    @Override
    public int setLayoutResID() {
        return R.layout.lms_dialog_login;
    }

    private void setAttributes() {
        Display mDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();

        // Orientation decides the width factor; the height in the window attributes is left
        // untouched.
        boolean oriatationPortrait = SystemUtil.isScreenOriatationPortrait(mContext);
        if (oriatationPortrait) {
            // For example a 1080 px wide portrait display gives 972.0, cast to 972 px; the cast
            // truncates rather than rounds.
            double scaledWidth = 0.9 * mDisplay.getWidth();
            int widthPx = (int) scaledWidth;
            p.width = widthPx;
        } else {
            // A 2400 px wide landscape display gives 1080 px, so the dialog stays narrow on wide
            // screens.
            double scaledWidth = 0.45 * mDisplay.getWidth();
            int widthPx = (int) scaledWidth;
            p.width = widthPx;
        }

        getWindow().setAttributes(p);
    }

    @Override
    public boolean isDialogTheme() {
        return true;
    }

    @Override
    public int getThemeId() {
        // Paired with isDialogTheme returning true, this style makes the activity present as a
        // dialog.
        return R.style.lms_dialog_activity;
    }

    @Override
    public void switchType(int type) {
        super.switchType(type);
        if (type == 0) {
            mLlBottom.setVisibility(View.VISIBLE);
            mViewLine2.setVisibility(View.VISIBLE);
            initLoginInfo();
        } else if (type == 1) {
            // The bottom row and second divider appear only in sign-in mode.
            mLlBottom.setVisibility(View.GONE);
            mViewLine2.setVisibility(View.GONE);
            mEtName.setText("");
            mEtPass.clear();
            mEtConfirmPass.clear();
        } else if (type == 2) {
            mLlBottom.setVisibility(View.GONE);
            mViewLine2.setVisibility(View.GONE);
            String loginName = LMS.getInstance().getLoginName();
            if (!TextUtils.isEmpty(loginName)) {
                mEtName.setText(loginName);
            }
            mEtPass.clear();
            mEtConfirmPass.clear();
        }
    }
}
