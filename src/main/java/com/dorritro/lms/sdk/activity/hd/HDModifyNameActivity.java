/*
 * Lets the user edit their nickname. initData loads the locally stored user info into the text
 * field, and a text watcher keeps the clear button and the enabled state of the save button in
 * step with the input. submit checks the network and the input, then sends the edited bean. On
 * success it stores the bean locally and closes the screen; on failure it restores the old name
 * and shows the error. Leaving the screen asks for confirmation when the text differs from the
 * stored name.
 */
package com.dorritro.lms.sdk.activity.hd;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.activity.LmsBaseActivity;
import com.dorritro.lms.sdk.bean.PersonInfoBean;
import com.dorritro.lms.sdk.helper.AccountManagerHelper;
import com.dorritro.lms.sdk.listener.IPersonCallback;
import com.dorritro.lms.sdk.utils.ConfigurationUtilsKt;
import com.dorritro.lms.sdk.utils.NetworkUtil;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.weiget.VciClassicDialog;

@SuppressLint("SetTextI18n")
public class HDModifyNameActivity extends LmsBaseActivity {

    private EditText mEtName;
    private TextView tvName;
    /**
     * Filled only by the initData callback; exitModify, updateSaveAlpha and submit all read it, so
     * they rely on that callback having run first.
     */
    private PersonInfoBean mPersonInfoBean;
    private LinearLayout llRoot,linear;
    private ImageView mIvBack;
    private LinearLayout llDelete;
    private Button btnSave;

    @Override
    public void initData() {
        // setText fires the text watcher, so the save button is disabled right away, because the
        // text equals the stored name.
        LMS.getInstance().getLocalUserInfo((IPersonCallback) personInfoBean -> {
            mPersonInfoBean = personInfoBean;
            mEtName.setText(personInfoBean.getUserName());
            updateSaveAlpha();
        });
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.lms_ui_modify_nickname));
        mIvBack = findViewById(R.id.iv_back);
        mEtName = findViewById(R.id.et_nickName);
        llRoot = findViewById(R.id.ll_root);
        linear = findViewById(R.id.linear);
        tvName = findViewById(R.id.tv_name);
        btnSave = findViewById(R.id.btn_save);
        llDelete = findViewById(R.id.ll_delete);
        // Appends a full-width colon to the label.
        tvName.setText(getString(R.string.lms_person_nickname)+"\uff1a");

        // Picks one of two background schemes: fixed resources for those devices, the shared theme
        // helper otherwise.
        if(LMS.getInstance().isAd800AndAd500()){
            llRoot.setBackgroundResource(R.color.lms_color_E7ECF6);
            linear.setBackgroundResource(R.drawable.bg_feedback);
        }else{
            ConfigurationUtilsKt.updateAppBg(llRoot,1);
            ConfigurationUtilsKt.updateAppBg(linear,2);
        }
        ConfigurationUtilsKt.updateEditTextBg(false,mEtName);
    }

    @Override
    public void onBackPressed() {
        exitModify();
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.iv_back||v.getId()==R.id.tv_title){
            finish();
        }
    }
    private void exitModify() {
        // Closes without asking when the trimmed text is empty or the raw text equals the stored
        // name. With stored "Tom", typing "Tom " shows the dialog even though the save button
        // stays disabled.
        if (mEtName.getText().toString().trim().isEmpty()||mEtName.getText().toString().equals(mPersonInfoBean.getUserName())){
            finish();
            return;
        }
        showExit();
    }


    private void showExit() {
        VciClassicDialog dialog = new VciClassicDialog(mContext);
        dialog.setMessage(R.string.lms_modify_name_tips);
        // Only the confirm button discards the edit by finishing; the cancel button gets no
        // listener.
        dialog.setRightListener(R.string.lms_app_confirm, v -> finish());
        dialog.setLeftListener(R.string.lms_app_cancel, null);
        dialog.show();
    }


    @Override
    public int setLayoutResID() {
        return R.layout.activity_modify_name_for_hd;
    }

    @Override
    public void setListener() {
        super.setListener();
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_title).setOnClickListener(this);
        // A view holds a single click listener, so this replaces the one set above, and back icon
        // clicks go through exitModify instead of onClick.
        mIvBack.setOnClickListener(v -> exitModify());
        llDelete.setOnClickListener(v -> {
            // setText also triggers afterTextChanged, which repeats the hiding and the save update
            // done here.
            mEtName.setText("");
            llDelete.setVisibility(View.GONE);
            updateSaveAlpha();
        });

        btnSave.setOnClickListener(v-> submit());

        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while there is text.
                llDelete.setVisibility(s.length()>0?View.VISIBLE:View.GONE);
                updateSaveAlpha();
            }
        });
    }

    private void submit() {

        if (!NetworkUtil.isConnected(mContext)) {
            TToast.shortToast(mContext, R.string.lms_setting_http_error);// network error
            return;
        }

        // The name is sent untrimmed; only the blank check trims it, so "  Ann " is saved with its
        // spaces.
        String name = mEtName.getText().toString();
        if (TextUtils.isEmpty(name.trim())) {
            TToast.shortToast(mContext, R.string.lms_ui_please_input_your_name);// please enter new nickname
            return;
        }

        lmsLoadDialog.show();
        // The bean is changed before the request, so the old name is kept to roll it back if the
        // request fails.
        String oldName = mPersonInfoBean.getUserName();
        mPersonInfoBean.setUserName(name);
        LMS.getInstance().setUserInfo(mPersonInfoBean, msg -> {
            lmsDialogDismiss();
            // Only code 2000 counts as success; only then is the local account copy updated.
            if (msg.code == 2000) {
                AccountManagerHelper.getInstance(mContext).updatePersonData(mPersonInfoBean);
                TToast.shortToast(mContext, R.string.lms_tip_save_success);// save successfully
                finish();
            } else {
                mPersonInfoBean.setUserName(oldName);
                VciClassicDialog dialog = new VciClassicDialog(
                        mContext);
                // Maps the error code to a message and falls back to the generic failure text when
                // none is found.
                String resString = StringUtils.getResString(mContext, msg.code);
                dialog.setMessage(TextUtils.isEmpty(resString) ? getString(R.string.lms_request_fail) : resString);// request fail
                dialog.setLeftListener(R.string.lms_app_confirm, null);
                dialog.show();
            }
        });
    }

    @SuppressLint("NewApi")
    private void updateSaveAlpha() {
        String input = mEtName.getText().toString().trim();
        // Enabled only for non-blank input that differs from the stored name after trimming. With
        // stored "Tom", "Tom" and "   " disable the button, while "Tim" enables it.
        btnSave.setEnabled(!StringUtils.isEmpty(input) && !input.equals(mPersonInfoBean.getUserName()));
    }

    /* change keyboard status when screen is touched */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity unconsumed hides the keyboard and clears the field's
        // focus, then falls through to default handling.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(mEtName.getWindowToken(), 0);// hide keyboard
        mEtName.clearFocus();
        return super.onTouchEvent(event);
    }

    public static void startActivity(Context ctx) {
        Intent intent = new Intent(ctx, HDModifyNameActivity.class);
        // NEW_TASK lets a non-Activity context start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }
}
