/*
 * Collects the target account ID twice plus an emailed verification code, then submits the
 * transfer of the devices cached under TransferChooseDeviceActivity's simple name. Every edit in
 * the three inputs runs updateSubmitState, which enables submit only for two identical non-empty
 * IDs and a four-character code. Get-code sends the comma-joined serial numbers and the trimmed
 * ID; on success it starts a 60-second countdown that locks the button. Submit asks for
 * confirmation and then posts the serial list. A successful transfer caches the server's result
 * data under TransferDeviceResultActivity's simple name and opens that screen, which reads it
 * back.
 */
package com.dorritro.diag.carpal.tab.me.trans;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.dorritro.ble.R;
import com.dorritro.commons.util.CacheTool;
import com.dorritro.commons.util.LLog;
import com.dorritro.diag.carpal.base.BaseActivity;
import com.dorritro.diag.carpal.http.HttpUtils;
import com.dorritro.diag.carpal.tab.me.trans.adapter.TransferDeviceVerifyAdapter;
import com.dorritro.diag.carpal.tab.me.trans.bean.TransferResultBean;
import com.dorritro.diag.carpal.utils.TextUtil;
import com.dorritro.diag.carpal.widget.CommonDialog;
import com.dorritro.diag.carpal.widget.TitleBar;
import com.dorritro.diag.carpal.widget.TransferHelpPop;
import com.dorritro.diagnose.core.bean.tab.VciBean;
import com.dorritro.diagnose.core.utils.EBConstants;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.framework.NetworkUtil;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.bean.PersonInfoBean;
import com.dorritro.lms.sdk.feedback.bean.BaseResponseBean;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.xutils.common.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 输入账号码 发送验证码页面
 */
public class TransferDeviceVerifyActivity extends BaseActivity implements TransferDeviceVerifyAdapter.OnItemClickListener {
    public TitleBar titleBar;
    public EditText idInput;
    public ImageView helpIcon;
    public View tipLayout;
    public EditText confirmIdInput;
    public TextView idErrorText;
    public TextView verifyTipText;
    public EditText codeInput;
    public TextView getCodeButton;
    public ImageView arrowIcon;
    public RecyclerView recyclerView;
    public TransferDeviceVerifyAdapter adapter;
    public TextView submitButton;

    /**
     * Flipped by toggleDeviceList, which also swaps the arrow icon. It starts false, so the first
     * tap on the arrow shows the list with the up arrow.
     */
    public boolean listExpanded = false;
    public int deviceCount = 0;
    /**
     * This is the same list object given to the adapter. It is the only source for both the serial
     * string sent with the code request and the transfer body, so removing a device here drops it
     * from both.
     */
    public List<VciBean.DataBean.RecordsBean> devices = new ArrayList<>();
    /**
     * Only one timer is kept. startCountDown cancels any previous one before replacing it, and
     * onDestroy cancels the last.
     */
    public CountDownTimer countDownTimer;

    @Override
    public void init() {
        setContentView(R.layout.activity_transfer_device_verify);
        isLogOffReceiver = true;
    }

    @Override
    public void initData() {
        super.initData();

        // The hint shows the logged-in user's email padded with spaces. With no local user info,
        // the hint keeps its layout text.
        PersonInfoBean personInfoBean = LMS.getInstance().getLocalUserInfo();
        if (personInfoBean != null) {
            String verifyText = getString(R.string.please_input_verify_code, " " + personInfoBean.email + " ");
            verifyTipText.setText(verifyText);
        }

        // Reads the device selection cached under TransferChooseDeviceActivity's simple name. It
        // uses devices and adapter, so initView must have run first.
        String folderName = TransferChooseDeviceActivity.class.getSimpleName();
        String cacheRecordsListStr = CacheTool.read(mContext, folderName, folderName);
        List<VciBean.DataBean.RecordsBean> recordsBeans = GsonUtils.fromJson(cacheRecordsListStr, new TypeToken<List<VciBean.DataBean.RecordsBean>>() {
        }.getType());
        if (recordsBeans != null){
            devices.addAll(recordsBeans);
            LLog.logError("bcf", "TransferDeviceVerifyActivity--folderName=" + folderName + "--recordsBeans=" + devices.size());
            adapter.notifyDataSetChanged();
        }

        // Runs once even with no input, so the submit button starts disabled.
        updateSubmitState();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setStatusBar(findViewById(R.id.tb_top_view));
    }

    @Override
    public void initView() {
        super.initView();
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setLeftOnViewClickListener(() -> finish());

        idInput = findViewById(R.id.et_id);
        helpIcon = findViewById(R.id.iv_help);
        tipLayout = findViewById(R.id.ll_tip);
        confirmIdInput = findViewById(R.id.et_confirm_id);
        idErrorText = findViewById(R.id.tv_id_error);
        verifyTipText = findViewById(R.id.tv_verify_tip);
        codeInput = findViewById(R.id.et_code);
        getCodeButton = findViewById(R.id.tv_get_code);
        arrowIcon = findViewById(R.id.iv_arrow);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new TransferDeviceVerifyAdapter(devices, this);
        recyclerView.setAdapter(adapter);

        submitButton = (TextView)findViewById(R.id.tv_done);

        // Input filters
        idInput.setFilters(new InputFilter[] {
                TextUtil.createInvalidCharFilter(),
                new InputFilter.LengthFilter(20)
        });
        // Both ID fields get the same invalid-character filter and 20-character cap, so the two
        // accept the same characters up to the same length.
        confirmIdInput.setFilters(new InputFilter[] {
                TextUtil.createInvalidCharFilter(),
                new InputFilter.LengthFilter(20)
        });
        // Add text change listeners
        idInput.addTextChangedListener(inputWatcher);
        // Because one watcher sits on all three inputs, any change to either ID or to the code
        // re-evaluates the submit state.
        confirmIdInput.addTextChangedListener(inputWatcher);
        codeInput.addTextChangedListener(inputWatcher);

        initListener();
    }

    private void initListener(){
        // Tapping the help icon while its popup shows dismisses it and clears the reference, so
        // the next tap builds a fresh popup. The popup is destroyed on dismiss, so it is never
        // reused.
        helpIcon.setOnClickListener(v -> {
            if (helpPop != null && helpPop.isShow()) {
                helpPop.dismiss();
                helpPop = null;
                return;
            }
            helpPop = new TransferHelpPop(mContext);
            new XPopup.Builder(mContext)
                    .offsetX(20)
                    .offsetY(-18)
                    .popupWidth(ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64))
                    .navigationBarColor(ContextCompat.getColor(mContext, R.color.black))
                    .isDestroyOnDismiss(true)
                    .atView(helpIcon)
                    .hasShadowBg(Boolean.FALSE)
                    .asCustom(helpPop)
                    .show();
        });

        getCodeButton.setOnClickListener(view -> {
            // These checks compare the untrimmed IDs ignoring case. Only a non-empty matching pair
            // triggers a request, which carries every current device serial joined by commas and
            // the trimmed first ID.
            String id1 = idInput.getText().toString();
            String id2 = confirmIdInput.getText().toString();
            if (TextUtils.isEmpty(id1) || TextUtils.isEmpty(id2)){
                TToast.shortToast(mContext, R.string.dorritro_id_no_empty);
            }else if (!id1.equalsIgnoreCase(id2)){
                TToast.shortToast(mContext, R.string.error_dorritro_id_not_same);
            }else {
                requestVerifyCode(joinDeviceSns(), idInput.getText().toString().trim());
            }
        });

        arrowIcon.setOnClickListener(v -> toggleDeviceList(v));

        submitButton.setOnClickListener(v -> onTransferClick(v));
    }

    /**
     * 模态框
     * @param onClickListener
     * @param title 标题
     * @param contentStr 内容
     * @param cancelStr 取消
     * @param confirmStr 确定
     */
    private void showCommonDialog(CommonDialog.OnClickListener onClickListener, String title, String contentStr, String cancelStr, String confirmStr) {
        // Drops the call while the dialog held in commonDialog is still showing, so quick repeated
        // triggers cannot stack two dialogs. A dismissed dialog is simply replaced.
        if (commonDialog != null){
            if (commonDialog.isShow())return;
        }
        commonDialog = new CommonDialog(mContext, onClickListener, title, contentStr, cancelStr,
                confirmStr);
        new XPopup.Builder(mContext )
                .dismissOnTouchOutside(Boolean.FALSE)
                .navigationBarColor(ContextCompat.getColor(mContext, R.color.black))
                .asCustom(commonDialog)
                .show();
    }

    /**
     * Only afterTextChanged does any work, so the state check sees the final text of each edit.
     */
    public TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }

        @Override
        public void afterTextChanged(Editable s) {
            updateSubmitState();
        }
    };

    /**
     * 更新提交按钮状态
     */
    private void updateSubmitState() {
        // The button is disabled and dimmed first and re-enabled only at the end, so every early
        // return leaves it disabled.
        submitButton.setEnabled(false);
        submitButton.setAlpha(0.5f);

        // Submit needs both IDs non-empty and exactly equal, case included, and the trimmed code
        // exactly four characters long. For example, IDs 'ab12' and 'AB12' with code '1234' keep
        // submit disabled and show the ID error. The ID 'ab12' in both fields with code '123'
        // keeps it disabled without the error.
        String id1 = idInput.getText().toString();
        String id2 = confirmIdInput.getText().toString();
        String code = codeInput.getText().toString()
                .trim();

        // Check if IDs match
        if (TextUtils.isEmpty(id1) || TextUtils.isEmpty(id2) || !id1.equals(id2) || code.length() != 4) {
            // Show/hide ID error
            if (!TextUtils.isEmpty(id1) && !TextUtils.isEmpty(id2)) {
                // The mismatch message appears only when both IDs are filled and differ; an empty
                // field hides it.
                if (!id1.equals(id2)) {
                    idErrorText.setVisibility(View.VISIBLE);
                } else {
                    idErrorText.setVisibility(View.GONE);
                }
            } else {
                idErrorText.setVisibility(View.GONE);
            }

            return;
        }

        // Show/hide ID error
        idErrorText.setVisibility(View.GONE);

        // Check all fields for submit state
        if (code.length() == 4 ) {
            submitButton.setEnabled(true);
            submitButton.setAlpha(1.0f);
        }
    }

    @Override
    public void onDeviceDelete(VciBean.DataBean.RecordsBean bean, int position) {
        // Deleting a device from the list first asks for confirmation, and only the confirm action
        // runs removeDevice.
        showCommonDialog(() -> {
            removeDevice(bean);
        }, getString(R.string.remove_device_title), getString(R.string.remove_device_content), getString(R.string.cancel), getString(R.string.confirm));

    }

    public final void removeDevice(VciBean.DataBean.RecordsBean bean){
        // Posts an EBConstants event with code 1114 carrying the bean before removing it locally.
        // It then redraws the list from the reduced devices.
        EventBus.getDefault().post(new EBConstants(1114, bean));
        devices.remove(bean);
        adapter.notifyDataSetChanged();
    }

    public final void toggleDeviceList(View v) {
        // Both the arrow image and the list visibility are derived from the flipped flag, which
        // keeps the two in step.
        listExpanded = !listExpanded;
        arrowIcon.setImageResource(listExpanded ? R.mipmap.transfer_arrow_up : R.mipmap.transfer_arrow_down);
        recyclerView.setVisibility(listExpanded ? View.VISIBLE : View.GONE);
    }

    public final void startTransfer(){
        // The code and the ID are both sent trimmed.
        transferDevices(codeInput.getText().toString().trim(), idInput.getText().toString().trim());
    }

    public final void onTransferClick(View v) {
        // The confirmation text embeds the trimmed target ID, and the span colours the first
        // occurrence of that ID in the text with the theme colour. The dialog's confirm action
        // calls startTransfer.
        String content = com.blankj.utilcode.util.StringUtils.getString(R.string.confirm_transfer_alert_content, idInput.getText().toString().trim());
        String targetId = idInput.getText().toString().trim();
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_theme));
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(colorSpan, content.indexOf(targetId), content.indexOf(targetId) + targetId.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        showConfirmDialog( () -> {
            startTransfer();
        }, getString(R.string.confirm_transfer), spannableString, getString(R.string.cancel), getString(R.string.confirm), Gravity.CENTER);
    }

    public final void showConfirmDialog(CommonDialog.OnClickListener onClickListener, String title, SpannableString contentStr, String cancelStr, String confirmStr, int gravity) {
        // Same one-dialog guard as showCommonDialog, but this variant takes styled content and a
        // gravity for it.
        if (commonDialog != null){
            if (commonDialog.isShow())return;
        }
        commonDialog = new CommonDialog(mContext, onClickListener, title, contentStr, cancelStr, confirmStr, gravity);
        new XPopup.Builder(mContext )
                .dismissOnTouchOutside(Boolean.FALSE)
                .navigationBarColor(ContextCompat.getColor(mContext, R.color.black))
                .asCustom(commonDialog)
                .show();
    }

    public final void requestVerifyCode(String sn, String id) {
        // Without a network, nothing is sent and a toast explains why.
        if (!NetworkUtil.isNetworkConnected(mContext)) {
            TToast.shortToast(mContext, R.string.network_is_abnormal_check_the_network);
            return;
        }
        // The loading dialog shown here is dismissed in onResponse and in the string-based onFail
        // callback.
        mLoadDialog.show();
        HttpUtils.getTransferCode(sn, id, new IResponseCallback() {
            @Override
            public void onCancelable(Callback.Cancelable cancelable) {
                IResponseCallback.super.onCancelable(cancelable);
                // Records the pending request in cancelableList, which belongs to the base
                // activity.
                cancelableList.add(cancelable);
            }

            @Override
            public void onResponse(String response) {
                dialogDismiss();
                BaseResponseBean baseBeanResponse = JSON.parseObject(response, BaseResponseBean.class);
                // Code 2000 in the parsed body shows an information dialog with no listener and an
                // empty cancel label, then starts the countdown. Any other code becomes a toast
                // whose text is looked up from that code.
                if (baseBeanResponse.getCode() == 2000) {
                    showCommonDialog(null, getString(R.string.app_tip), getString(R.string.send_email_tip), "", getString(R.string.confirm));
                    startCountDown();
                } else {
                    TToast.shortToast(BaseApp.getContext(), StringUtils.getResString(BaseApp.getContext(), baseBeanResponse.getCode()));
                }
            }

            @Override
            public void onFail(Exception e) {

            }

            @Override
            public void onFail(String message, String errorCode) {
                IResponseCallback.super.onFail(message, errorCode);
                try {
                    dialogDismiss();
                    com.dorritro.bluetooth.commons.util.LLog.logWarn("bcf", "errorCode=" + errorCode + "--" + message);
                    // An empty error code falls back to the -500 lookup. Otherwise the code is
                    // parsed as an integer; a non-numeric code throws into the catch, which only
                    // prints the stack trace.
                    if (TextUtils.isEmpty(errorCode)) {
                        TToast.shortToast(BaseApp.getContext(), StringUtils.getResString(BaseApp.getContext(), -500));
                    } else {
                        TToast.shortToast(BaseApp.getContext(), StringUtils.getResString(BaseApp.getContext(), Integer.parseInt(errorCode)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Does nothing beyond logging when no countdown was ever started, because of the null check.
     */
    public void cancelCountDown() {
        com.dorritro.bluetooth.commons.util.LLog.logWarn("bcf", "TransferDeviceVerifyActivity--cancelCountDown:");
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 验证码倒计时
     */
    public void startCountDown() {
        com.dorritro.bluetooth.commons.util.LLog.logWarn("bcf", "TransferDeviceVerifyActivity--countDownTimer");
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        getCodeButton.setBackgroundResource(R.drawable.bg_get_code_disabled);
        getCodeButton.setTextColor(ContextCompat.getColor(mContext, R.color.text_countdown_gray));
        getCodeButton.setEnabled(false);
        // Runs sixty seconds with a one-second interval. Each tick shows whole seconds left by
        // integer division, so 59400 ms remaining displays '59 s'.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                com.dorritro.bluetooth.commons.util.LLog.logWarn("bcf", "TransferDeviceVerifyActivity----onTick--millisUntilFinished=" + millisUntilFinished);
                getCodeButton.setText((millisUntilFinished / 1000 + " s"));
            }

            @Override
            public void onFinish() {
                // On finish, the button is re-enabled with the re-request label and enabled
                // styling, undoing what startCountDown set before starting.
                getCodeButton.setEnabled(true);
                com.dorritro.bluetooth.commons.util.LLog.logWarn("bcf", "TransferDeviceVerifyActivity----onTick--onFinish");
                getCodeButton.setText(R.string.update_rerequest);
                getCodeButton.setBackgroundResource(R.drawable.bg_get_code_enabled);
                getCodeButton.setTextColor(ContextCompat.getColor(mContext, R.color.color_theme));
                countDownTimer.cancel();
            }
        };
        countDownTimer.start();
    }

    /**
     * 提交设备转让
     */
    public final void transferDevices(String emailCode, String dorritroId) {
        if (!NetworkUtil.isNetworkConnected(mContext)) {
            TToast.shortToast(mContext, R.string.network_is_abnormal_check_the_network);
            return;
        }
        mLoadDialog.show();

        // The request body holds one map per current device, built by buildDeviceList.
        List<Map<String, String>> deviceList = buildDeviceList();

        LLog.logError("bcf", "TransferDeviceVerifyActivity--appTransfer--devices=" + GsonUtils.toJson(deviceList));
        HttpUtils.appTransfer(emailCode, dorritroId, deviceList, new IResponseCallback() {
            @Override
            public void onCancelable(Callback.Cancelable cancelable) {
                IResponseCallback.super.onCancelable(cancelable);
                cancelableList.add(cancelable);
            }

            @Override
            public void onResponse(String response) {
                dialogDismiss();
                BaseResponseBean baseBeanResponse = JSON.parseObject(response, BaseResponseBean.class);
                if (baseBeanResponse.getCode() == 2000) {
                    // On success it posts an EBConstants event with code 1115 and parses the same
                    // response again as TransferResultBean. It then caches the data as JSON under
                    // the key the result screen reads and opens that screen. Other codes show a
                    // toast looked up from the code, and the user stays here.
                    EventBus.getDefault().post(new EBConstants(1115));
                    TransferResultBean transferSnListBean = JSON.parseObject(response, TransferResultBean.class);
                    if (transferSnListBean != null && transferSnListBean.getData() != null){
                        String folderName = TransferDeviceResultActivity.class.getSimpleName();
                        LLog.logError("bcf", "TransferDeviceVerifyActivity--folderName=" + folderName);
                        CacheTool.write(mContext, GsonUtils.toJson(transferSnListBean.getData()), folderName, folderName);
                    }

                    startActivity(new Intent(mContext, TransferDeviceResultActivity.class));
                } else {
                    TToast.shortToast(BaseApp.getContext(), StringUtils.getResString(BaseApp.getContext(), baseBeanResponse.getCode()));
                }
            }

            @Override
            public void onFail(Exception e) {

            }

            @Override
            public void onFail(String message, String errorCode) {
                IResponseCallback.super.onFail(message, errorCode);
                // Same error-code handling as in requestVerifyCode: an empty code uses -500, and a
                // non-numeric code ends in the catch.
                try {
                    dialogDismiss();
                    com.dorritro.bluetooth.commons.util.LLog.logWarn("bcf", "errorCode=" + errorCode + "--" + message);
                    if (TextUtils.isEmpty(errorCode)) {
                        TToast.shortToast(BaseApp.getContext(), StringUtils.getResString(BaseApp.getContext(), -500));
                    } else {
                        TToast.shortToast(BaseApp.getContext(), StringUtils.getResString(BaseApp.getContext(), Integer.parseInt(errorCode)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Each device becomes a map with the single key 'sn', so devices A and B give [{sn=A},
     * {sn=B}]. An empty devices list gives an empty list.
     */
    public final List<Map<String, String>> buildDeviceList(){
        List<Map<String, String>> deviceList = new ArrayList<>();
        for (VciBean.DataBean.RecordsBean recordsBean : devices){
            Map<String, String> map = new HashMap<>();
            map.put("sn", recordsBean.getSn());
            deviceList.add(map);
        }
        return deviceList;
    }

    /**
     * Joins serial numbers with commas and no trailing separator. Devices A, B and C give 'A,B,C',
     * one device gives just its serial, and none gives an empty string.
     */
    public final String joinDeviceSns(){
        StringBuilder snsStr = new StringBuilder();
        for (int i = 0; i < devices.size(); i++) {
            VciBean.DataBean.RecordsBean recordsBean = devices.get(i);
            snsStr .append(recordsBean.getSn());
            if (i < devices.size() - 1){
                snsStr.append(",");
            }
        }
        return snsStr.toString();
    }

    /**
     * Kept so the help icon can tell whether its popup is currently showing.
     */
    public TransferHelpPop helpPop;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no further ticks update views of a destroyed activity.
        cancelCountDown();
    }

    @Override
    public void tokenOverdueLoginOff() {
        super.tokenOverdueLoginOff();
        // After the base handling of an expired token, this screen also closes.
        finish();
    }
}
