/*
 * Shows a dialog-sized screen asking the user to accept the privacy policy and terms of service.
 * onCreate narrows the window, then initView builds the message text, whose two bracketed titles
 * are clickable spans routed through ClickStatement to open LmsStatementActivity with a URL and
 * title. The close icon only finishes the screen, while the confirm button sends a local agree
 * broadcast, calls LMS.loginWeixin and then finishes.
 */
package com.dorritro.lms.sdk.activity.chinese;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.SpanUtils;
import com.dorritro.lms.sdk.Config;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.activity.LmsStatementActivity;
import com.dorritro.lms.sdk.utils.ColorUtil;
import com.dorritro.lms.sdk.utils.ConfigurationUtilsKt;
import com.dorritro.lms.sdk.utils.NetworkUtil;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.xutils.common.util.DensityUtil;

public class AgreePrivacyActivity extends AppCompatActivity implements View.OnClickListener{

    LinearLayout ll_root;
    TextView mTvMessage, tvTitle, mTvRight;
    ImageView ivClose;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agree_privacy);
        // Dialog-style window at 80% of the screen width
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is a fraction of the screen width, so a 1080 px wide screen gives 864 px.
        params.width = (int) (DensityUtil.getScreenWidth() * 0.8);
        window.setAttributes(params);
        initView();
    }
    private void initView(){
        ll_root = findViewById(R.id.ll_root);
        mTvMessage = findViewById(R.id.tv_message);
        tvTitle = findViewById(R.id.tv_title);
        ivClose = findViewById(R.id.iv_close);
        mTvRight = findViewById(R.id.tv_right_btn);
        // An app type of 0 picks the standard intro string; any other value picks the neutral
        // variant.
        String intro =  getString(LMS.getInstance().getAppType() == 0 ? (R.string.lms_login_privacy_and_agreement) : (R.string.lms_login_privacy_and_agreement_neutral));
        String privacyTitle =  getString((R.string.privacy_agreement));
        String andText = getString(R.string.lms_and);
        String termsTitle =  getString(R.string.lms_term_of_service);
        // Each append starts a new segment, and the setters that follow style only that segment:
        // intro, privacy title, connector text, terms title, in that order.
        SpanUtils.with(mTvMessage)
                .append(intro)
                .setForegroundColor(ContextCompat.getColor(this, ColorUtil.textColor))
                .append("《"+privacyTitle+"》")
                .setForegroundColor(ContextCompat.getColor(this, ColorUtil.textSecondaryColor))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // "22" is the code ClickStatement reads as the privacy policy.
                        ClickStatement("22");
                    }
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // Setting the color and clearing the underline after super replaces the
                        // default link look, which would otherwise use the link color and an
                        // underline.
                        super.updateDrawState(ds);
                        ds.setColor(ContextCompat.getColor(LMS.mContext, ColorUtil.textSecondaryColor));
                        ds.setUnderlineText(false);
                    }
                })
                .append(andText)
                .setForegroundColor(ContextCompat.getColor(this, ColorUtil.textColor))
                .append("《"+termsTitle+"》")
                .setForegroundColor(ContextCompat.getColor(this, ColorUtil.textSecondaryColor))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // Any code other than "22" is treated as the terms of service, so "21"
                        // reaches the services agreement branch.
                        ClickStatement("21");
                    }
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ContextCompat.getColor(LMS.mContext, ColorUtil.textSecondaryColor));
                        ds.setUnderlineText(false);
                    }
                })
                .create();
        // A transparent highlight stops the tapped span from flashing a colored background when it
        // is pressed.
        mTvMessage.setHighlightColor(ContextCompat.getColor(LMS.mContext, R.color.transparent));
        initListener();

        // The background, close icon, title color and confirm button style are applied after the
        // text is built, using the theme values held in ColorUtil and ConfigurationUtilsKt.
        ll_root.setBackgroundResource(ColorUtil.dialogBg);
        ivClose.setImageResource(ColorUtil.popupCloseDrawable);
        ConfigurationUtilsKt.updateTextColor(tvTitle);
        ConfigurationUtilsKt.updateTxtConfirmBg(mTvRight);
    }
    private void initListener() {
        ivClose.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
    }
    private void ClickStatement(String Id) {
        // With no connection the method shows a toast and returns, so no statement page is opened.
        if (!NetworkUtil.isConnected(this)) {
            TToast.shortToast(this, R.string.lms_setting_http_error);
            return;
        }
        Intent intent = new Intent(this, LmsStatementActivity.class);
        if (Id.equals("22")) {
            intent.putExtra("URL", Config.PRIVACY_POLICY);
        }else {
            intent.putExtra("URL", Config.SERVICES_AGREEMENT);
        }
        // The title uses the same "22" test as the URL, so the page's title and content always
        // match.
        intent.putExtra("TITLE", getString(Id.equals("22") ? R.string.privacy_agreement : R.string.lms_term_of_service));
        startActivity(intent);
    }



    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            finish();
        } else if (id == R.id.tv_right_btn) {
            // The broadcast goes out before login and finish, so listeners registered through
            // LocalBroadcastManager hear of the agreement; closing with the icon sends nothing.
            LocalBroadcastManager.getInstance(this).sendBroadcast(
                    new Intent(Config.ACTION_BROADCAST_AGREE_PRIVACY));
            LMS.loginWeixin("state_wechat_login");
            finish();
        }
    }
}
