/*
 * Lets the user edit a time value in seconds, stored in preferences under CHECK_REFRESH_TIME.
 * Views are looked up by hand in initView, which then attaches all listeners through setListener.
 * The save button is enabled only while the field holds non-blank text. On save, the value is
 * stored as an int and handed to LMS.setEffectiveTime converted to milliseconds, and the screen
 * closes. A stored 0 is treated as unset and shows the default of 2592000 seconds (30 days).
 */
package com.dorritro.diag.carpal.tab.me;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorritro.ble.R;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.diag.carpal.base.BaseActivity;
import com.dorritro.diag.carpal.widget.TitleBar;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.utils.ColorUtil;
import com.dorritro.lms.sdk.utils.ConfigurationUtilsKt;

public class UpdateTimeActivity extends BaseActivity {

    public EditText timeInput;
    public LinearLayout contentLayout,deleteLayout,userInfoItemLayout;
    public LinearLayout rootLayout;
    public TextView saveButton;
    public TextView resetButton;
    public TitleBar titleBar;
    public ImageView deleteIcon;
    @Override
    public void init() {
        setContentView(R.layout.activity_update_time);
    }

    @Override
    public void initData() {
        // A missing key reads as 0, and so does an explicitly saved 0; both show the default.
        int time = PreUtil.getInstance(mContext).getInt("CHECK_REFRESH_TIME",0);
        if (time==0){
            timeInput.setText("2592000");
        }else {
            timeInput.setText(time+"");
        }
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setStatusBar(findViewById(R.id.tb_top_view));
        titleBar.setLeftOnViewClickListener(()->{
            finish();
        });
        titleBar.setTitle("修改Token校验时间");
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.title_bar);
        saveButton = findViewById(R.id.tv_save);
        resetButton = findViewById(R.id.tv_reset_default);
        timeInput  = findViewById(R.id.et_input);
        contentLayout = findViewById(R.id.linear);
        rootLayout =  findViewById(R.id.ll_root);
        deleteLayout =  findViewById(R.id.ll_delete);
        userInfoItemLayout = findViewById(R.id.fl_userInfoItem);
        deleteIcon = findViewById(R.id.iv_delete);
        rootLayout.setBackgroundResource(ColorUtil.bgColor);
        contentLayout.setBackgroundResource(ColorUtil.bgSecondaryColor);
        ConfigurationUtilsKt.updateUserInfoItemBg(userInfoItemLayout);
        ConfigurationUtilsKt.updateEditTextBg(false,timeInput);
        deleteIcon.setImageResource(ColorUtil.clearDrawable);
        setListener();
    }

    /**
     * Only touches that no child view consumes reach here. They hide the keyboard and drop focus,
     * which through the focus listener also hides the delete button.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager imm = (InputMethodManager)
                getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(timeInput.getWindowToken(), 0);
        /**清除焦点**/
        timeInput.clearFocus();

        return super.onTouchEvent(event);
    }

    public void setListener() {
        saveButton.setOnClickListener((v)->{
            submit();
        });
        resetButton.setOnClickListener((v)->{
                // Restores the same default that initData shows when nothing is stored.
                timeInput.setText("2592000");
        });
        deleteLayout.setOnClickListener((v)->{
            // Clears the field and refreshes the save state at once, so the save button is
            // disabled immediately.
            timeInput.setText("");
            updateSaveAlpha();
        });
        timeInput.setOnFocusChangeListener((v,b)->{
            // The delete button is visible only while the field has focus.
            deleteLayout.setVisibility(b ?View.VISIBLE:View.GONE);
        });
        timeInput.addTextChangedListener(new TextWatcher() {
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

    public final void updateSaveAlpha(){
        // Trimming means whitespace-only input such as "  " also disables saving.
        if ("".equals(timeInput.getText().toString().trim())){
            saveButton.setEnabled(false);
        }else {
            saveButton.setEnabled(true);
        }
    }

    private void submit() {
        String time = timeInput.getText().toString();
        // Integer.parseInt throws NumberFormatException for text that is not a plain int.
        PreUtil.getInstance(mContext).put("CHECK_REFRESH_TIME",Integer.parseInt(time));
        // The multiplier is a long so the product cannot overflow int. The default 2592000 × 1000
        // is 2,592,000,000, which is above Integer.MAX_VALUE.
        LMS.getInstance().setEffectiveTime(Integer.parseInt(time) * 1000L);
        finish();
    }
}
