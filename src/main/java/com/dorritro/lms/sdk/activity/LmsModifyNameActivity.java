/*
 * Screen for editing the user's nickname. initData loads the locally stored PersonInfoBean, puts
 * its name in the field and records it as the starting value. Typing or clearing updates the save
 * button's opacity, and leaving with a changed, non-empty name asks for confirmation first. Saving
 * checks connectivity and a non-blank name, sends the updated bean through LMS.setUserInfo behind
 * a loading dialog, and on code 2000 writes it to AccountManagerHelper and closes.
 */
package com.dorritro.lms.sdk.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.bean.PersonInfoBean;
import com.dorritro.lms.sdk.helper.AccountManagerHelper;
import com.dorritro.lms.sdk.listener.IPersonCallback;
import com.dorritro.lms.sdk.utils.ColorUtil;
import com.dorritro.lms.sdk.utils.ConfigurationUtilsKt;
import com.dorritro.lms.sdk.utils.NetworkUtil;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.weiget.LmsLoadDialog;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.weiget.VciClassicDialog;

public class LmsModifyNameActivity extends LmsBaseActivity {
    private ImageView mIvBack;
    /**
     * Starts empty and is replaced by the loaded name, so until initData's callback runs any
     * non-blank text counts as a change.
     */
    private String mInitialName = "";
    private EditText mEtName;
    private LinearLayout llDelete;
    private LinearLayout llChangeNick;
    private ImageView ivDelete;
    private LinearLayout llRoot;
    private LinearLayout linear;
    private TextView tvSave;
    /**
     * One confirmation dialog is created in initView and reused each time showExit is called.
     */
    private VciClassicDialog mDialog;
    /**
     * Filled by initData's callback; submit edits this same object and, on success, hands it to
     * AccountManagerHelper.
     */
    private PersonInfoBean mPersonInfoBean;
    private LmsLoadDialog mLoadDialog;



    private void exitModify() {
        // The blank check trims, but the comparison with mInitialName does not: with an initial
        // "Ann", typing "Ann " counts as a change and opens the dialog.
        if (mEtName.getText().toString().trim().isEmpty() || mEtName.getText().toString().equals(mInitialName)) {
            finish();
        } else {
            showExit();
        }
    }

    private void showExit() {
        mDialog.setTitle(getString(R.string.lms_unsaved));
        mDialog.setMessage(R.string.lms_modify_name_tips);
        // Confirming discards the edit by finishing; cancelling passes a null listener and only
        // closes the dialog.
        mDialog.setRightListener(R.string.lms_app_confirm, v -> finish());
        mDialog.setLeftListener(R.string.lms_app_cancel,null);
        mDialog.show();
    }


    public static void startActivity(Context context) {
        Intent starter = new Intent(context, LmsModifyNameActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    private void submit() {
        // Without a connection the save stops at a toast, before the loading dialog is shown.
        if (!NetworkUtil.isConnected(mContext)) {
            TToast.shortToast(mContext, R.string.lms_setting_http_error);
            return;
        }
        String name = mEtName.getText().toString();
        // A blank name returns silently; the field's untrimmed text is what gets sent, so
        // surrounding spaces are kept.
        if (TextUtils.isEmpty(name.trim())) {
            //用户名不能为空
            return;
        }
        mLoadDialog.show();
        mPersonInfoBean.setUserName(name);
        // The name is set on the bean before the request, so on failure the in-memory bean already
        // holds the rejected name although nothing is stored locally.
        LMS.getInstance().setUserInfo(mPersonInfoBean, commonBean -> {
            mLoadDialog.dismiss();
            int code = commonBean.code;
            // Only code 2000 counts as success; any other code becomes a message through
            // StringUtils.getResString.
            if (code == 2000) {
                AccountManagerHelper.getInstance(mContext).updatePersonData(mPersonInfoBean);
                TToast.shortToast(mContext, R.string.lms_tip_save_success);
                finish();
            } else {
                String result = StringUtils.getResString(mContext, code);
                TToast.shortToast(mContext, result);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back follows the same unsaved-change check as the back icon.
        exitModify();
    }

    @Override
    public void initData() {
        LMS.getInstance().getLocalUserInfo((IPersonCallback) personInfoBean -> {
            mPersonInfoBean = personInfoBean;
            mEtName.setText(mPersonInfoBean.getUserName());
            // mInitialName is read back from the field after setText, so it equals exactly what
            // the field shows.
            mInitialName = mEtName.getText().toString();
            updateSaveAlpha();
        });
    }

    @Override
    public void initView() {
        statusView = findViewById(R.id.tb_top_view);
        // The title bar's save action calls submit, which repeats the blank check, so the dimmed
        // state is only a visual hint.
        setTitleAndSave(getString(R.string.lms_ui_modify_nickname), R.string.lms_person_save, v -> submit());
        mDialog = new VciClassicDialog(mContext);
        mLoadDialog = new LmsLoadDialog(mContext);
        mIvBack = findViewById(R.id.iv_back);
        mEtName = findViewById(R.id.et_nickName);
        llDelete = findViewById(R.id.ll_delete);
        llChangeNick = findViewById(R.id.ll_change_nick);
        ivDelete = findViewById(R.id.iv_delete);
        llRoot = findViewById(R.id.ll_root);
        linear = findViewById(R.id.linear);
        tvSave = findViewById(R.id.tv_save);
        llRoot.setBackgroundResource(ColorUtil.bgColor);
        linear.setBackgroundResource(ColorUtil.bgSecondaryColor);
        ConfigurationUtilsKt.updateUserInfoItemBg(llChangeNick);
        ConfigurationUtilsKt.updateEditTextBg(false,mEtName);
        ivDelete.setImageResource(ColorUtil.clearDrawable);
    }

    @Override
    public void setListener() {
        super.setListener();
        mIvBack.setOnClickListener(v -> exitModify());
        // Clearing the text also fires afterTextChanged; the explicit updateSaveAlpha repeats what
        // the watcher does.
        llDelete.setOnClickListener(v -> {
            mEtName.setText("");
            updateSaveAlpha();
        });
        mEtName.setOnFocusChangeListener((v, hasFocus) -> {
            // The clear button is shown only while the field has focus.
            llDelete.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
        });
        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSaveAlpha();
            }
        });
    }

    @SuppressLint("NewApi")
    private void updateSaveAlpha() {
        // Blank or whitespace-only text dims save to half opacity; any other text shows it fully.
        if ("".equals(mEtName.getText().toString().trim()))
            tvSave.setAlpha(0.5f);
        else
            tvSave.setAlpha(1.0f);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch that reaches the activity hides the keyboard and clears focus, which also hides
        // the clear button through the focus listener.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEtName.getWindowToken(), 0);
        mEtName.clearFocus();
        return super.onTouchEvent(event);
    }

    @Override
    public int setLayoutResID() {
        return R.layout.lms_activity_modify_name;
    }
}
