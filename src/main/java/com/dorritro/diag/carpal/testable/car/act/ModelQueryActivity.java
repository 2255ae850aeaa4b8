/*
 * Drives a cascading vehicle-model query form with seven levels: device model, software type,
 * software name, brand, car model, year and vehicle function, plus an optional free-text
 * sub-function. Tapping a level other than device model calls requestModelData, which checks the
 * earlier levels with checkRequiredInputs and posts a filter request built from the values already
 * chosen. The response fills popupItems and dataList and opens showSelectPop. A choice returns
 * through onItemSelected, which stores ids via applySelectedItem and clears every lower level when
 * the value changed. A shared TextWatcher enables tv_next once the five required values are
 * filled, and tv_next passes the collected values to ModelQueryResultActivity.
 */
package com.dorritro.diag.carpal.testable.car.act;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.dorritro.ble.R;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.diag.carpal.base.BaseActivity;
import com.dorritro.diag.carpal.http.HttpUtils;
import com.dorritro.diag.carpal.testable.car.bean.ModelQueryBean;
import com.dorritro.diag.carpal.testable.car.widget.ModelQueryPop;
import com.dorritro.diag.carpal.utils.ScreenUtil;
import com.dorritro.diag.carpal.utils.Utils;
import com.dorritro.diag.carpal.widget.TitleBar;
import com.dorritro.diagnose.tool.DiagnoseTool;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.framework.NetworkUtil;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.network.RequestParams;
import com.dorritro.lms.sdk.utils.ServerToolKt;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.xutils.common.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Levels use one integer code throughout showSelectPop, requestModelData, checkRequiredInputs,
 * applySelectedItem and onItemSelected: 6 device model, 0 software type, 1 software name, 2 brand,
 * 3 car model, 4 year, 5 vehicle function.
 */
public class ModelQueryActivity extends BaseActivity {

    /**
     * ButterKnife-injected views. The *_value views show the chosen values, and the *_name labels
     * get a red asterisk in initData.
     */
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.tv_device_model_value)
    TextView tv_device_model_value;
    @BindView(R.id.tv_soft_type_value)
    TextView tv_soft_type_value;
    @BindView(R.id.tv_car_soft_value)
    TextView tv_car_soft_value;
    @BindView(R.id.tv_car_brand_value)
    TextView tv_car_brand_value;
    @BindView(R.id.tv_report_car_model_value)
    TextView tv_report_car_model_value;
    @BindView(R.id.tv_tsb_notice_year_value)
    TextView tv_tsb_notice_year_value;
    @BindView(R.id.tv_tsb_function_value)
    TextView tv_tsb_function_value;
    /**
     * Free-text sub-function, limited to 1000 characters in initView and optional for the next
     * step.
     */
    @BindView(R.id.et_vehicle_sun_function_value)
    EditText et_vehicle_sun_function_value;
    /**
     * Another label that markRequiredLabel prefixes with a red asterisk.
     */
    @BindView(R.id.tv_must_input)
    TextView tv_must_input;
    @BindView(R.id.tv_device_model_name)
    TextView tv_device_model_name;
    @BindView(R.id.tv_soft_type_name)
    TextView tv_soft_type_name;
    @BindView(R.id.tv_car_soft_name)
    TextView tv_car_soft_name;
    @BindView(R.id.tv_car_brand_name)
    TextView tv_car_brand_name;
    @BindView(R.id.tv_report_car_model_name)
    TextView tv_report_car_model_name;


    /**
     * Items from the most recent successful non-empty response. applySelectedItem searches it by
     * name, so it must hold the list the open popup was built from.
     */
    public List<ModelQueryBean.DataBean> dataList;
    /**
     * Raw map from a displayed software-type label to its numeric id. Only a type 0 response
     * builds it, and a device-model change sets it to null.
     */
    public Map softTypeIdMap;
    /**
     * Non-null while a popup is showing. showSelectPop refuses to open another one until onDismiss
     * clears it.
     */
    public ModelQueryPop modelQueryPop;
    /**
     * Stays -1 until a software type is chosen. Requests for levels 1 to 5 send it as vehicleType,
     * and tv_next passes it as INTENT_SOFT_TYPE.
     */
    public int softType = -1;
    /**
     * Labels for the next popup, cleared before each request and refilled from the response. The
     * same list instance is handed to ModelQueryPop.
     */
    public List<String> popupItems = new ArrayList<>();
    /**
     * The chosen software name's softCodeId as a string. tv_next parses it back with
     * Integer.parseInt.
     */
    public String softCodeId;
    /**
     * Brand name chosen at level 2, sent as carBrand for levels 3 to 5.
     */
    public String carBrand;
    /**
     * Car model name chosen at level 3, sent as model for levels 4 and 5.
     */
    public String carModel;
    /**
     * Year chosen at level 4, sent with the level 5 request only when non-empty.
     */
    public String carYear;
    /**
     * Holds the swId of the chosen function rather than its displayed name, and is passed as
     * INTENT_CAR_FUNCTION.
     */
    public String carFunctionId;

    @Override
    public void init() {
        setContentView(R.layout.act_model_query);
    }

    @Override
    public void initData() {
        super.initData();

        // Call this once per label, because each call prepends another "* ".
        markRequiredLabel(tv_device_model_name);
        markRequiredLabel(tv_soft_type_name);
        markRequiredLabel(tv_car_soft_name);
        markRequiredLabel(tv_car_brand_name);
        markRequiredLabel(tv_report_car_model_name);
        markRequiredLabel(tv_must_input);
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setStatusBar(findViewById(R.id.tb_top_view));
    }

    @Override
    public void initView() {
        super.initView();
        //标题栏
        titleBar.setLeftOnViewClickListener(this::finish);

        // The button starts disabled. The watcher added below re-evaluates it whenever any of the
        // five required values changes.
        tv_next.setEnabled(false);
        tv_device_model_value.addTextChangedListener(textWatcher);
        tv_soft_type_value.addTextChangedListener(textWatcher);
        tv_car_soft_value.addTextChangedListener(textWatcher);
        tv_car_brand_value.addTextChangedListener(textWatcher);
        tv_report_car_model_value.addTextChangedListener(textWatcher);
        // LengthFilter silently drops typed or pasted characters beyond 1000.
        et_vehicle_sun_function_value.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)});
    }

    /**
     * One watcher is shared by all five required TextViews. Programmatic setText("") in
     * onItemSelected also fires it, so clearing a lower level disables tv_next at once.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            updateNextButtonState();
        }
    };

    /**
     * Starts from the disabled state and enables the button only if all five values are non-empty.
     * When isSecondOemObd is true the text stays black in both states. Otherwise it switches from
     * #4dffffff, which is white at alpha 0x4d (77/255, about 30%), to opaque white. The locals
     * carModel and softType shadow the fields but hold device-model and software-type text.
     */
    private void updateNextButtonState() {
        tv_next.setEnabled(false);
        tv_next.setTextColor(DiagnoseTool.isSecondOemObd() ? Color.BLACK : Color.parseColor("#4dffffff"));
        String carModel = tv_device_model_value.getText().toString();
        String softType = tv_soft_type_value.getText().toString();
        String carSoft = tv_car_soft_value.getText().toString();
        String brand = tv_car_brand_value.getText().toString();
        String carSeries = tv_report_car_model_value.getText().toString();
        if (!TextUtils.isEmpty(carModel)
                && !TextUtils.isEmpty(softType)
                && !TextUtils.isEmpty(carSoft)
                && !TextUtils.isEmpty(brand)
                && !TextUtils.isEmpty(carSeries)) {
            tv_next.setEnabled(true);
            tv_next.setTextColor(DiagnoseTool.isSecondOemObd() ? Color.BLACK : Color.parseColor("#ffffffff"));
        }
    }

    @OnClick({R.id.tv_soft_type_value, R.id.tv_car_soft_value, R.id.tv_car_brand_value,
            R.id.tv_report_car_model_value, R.id.tv_tsb_notice_year_value, R.id.tv_tsb_function_value,
            R.id.tv_next, R.id.tv_device_model_value, R.id.et_vehicle_sun_function_value})
    public void onClick(View v) {
        // Device model uses a locally built list, and levels 0 to 5 fetch their options from the
        // server. The free-text field only hides the soft keyboard when tapped.
        switch (v.getId()) {
            case R.id.et_vehicle_sun_function_value:
                KeyboardUtils.hideSoftInput(v);
                break;
            case R.id.tv_device_model_value:
                // Recreates the list if it is null, because the device-model branch adds to it
                // directly without a request.
                if (popupItems != null) {
                    popupItems.clear();
                } else {
                    popupItems = new ArrayList<>();
                }
                // Exactly one option is offered, chosen by the device checks, with the app name as
                // the fallback.
                if (DiagnoseTool.isFirstOemObd()) {
                    popupItems.add("DS100");
                } else if (DiagnoseTool.isSecondOemObd()) {
                    popupItems.add("RD30");
                } else {
                    popupItems.add(Utils.getAppName());
                }
                //设备型号
                showSelectPop(6);
                break;
            case R.id.tv_soft_type_value:
                if (popupItems != null) {
                    popupItems.clear();
                }
                // Cleared before the request; a successful response clears it again before
                // refilling.
                requestModelData(0);
                break;
            case R.id.tv_car_soft_value:
                if (popupItems != null) {
                    popupItems.clear();
                }
                requestModelData(1);
                break;
            case R.id.tv_car_brand_value:
                if (popupItems != null) {
                    popupItems.clear();
                }

                requestModelData(2);
                break;
            case R.id.tv_report_car_model_value:
                if (popupItems != null) {
                    popupItems.clear();
                }
                requestModelData(3);
                break;
            case R.id.tv_tsb_notice_year_value:
                if (popupItems != null) {
                    popupItems.clear();
                }
                requestModelData(4);
                break;
            case R.id.tv_tsb_function_value:
                LLogNoWrite.logE("bcf", TAG + "--请求数据");
                if (popupItems != null) {
                    popupItems.clear();
                }
                requestModelData(5);
                break;
            case R.id.tv_next:
                // Year, function and sub-function are added only when non-empty, so the receiving
                // activity sees those extras as absent rather than empty. INTENT_SOFT_NAME carries
                // softCodeId as an int, so softCodeId must hold a number set at level 1. Brand and
                // model are read from the TextViews, not the fields.
                Intent intent = new Intent(mContext, ModelQueryResultActivity.class);
                intent.putExtra("INTENT_SOFT_TYPE_NAME", tv_soft_type_value.getText().toString());
                intent.putExtra("INTENT_SOFT_TYPE", softType);
                intent.putExtra("INTENT_SOFT_NAME", Integer.parseInt(softCodeId));
                intent.putExtra("INTENT_CAR_BRAND", tv_car_brand_value.getText().toString());
                intent.putExtra("INTENT_CAR_MODEL", tv_report_car_model_value.getText().toString());
                String yearStr = tv_tsb_notice_year_value.getText().toString();
                if (!TextUtils.isEmpty(yearStr)) {
                    intent.putExtra("INTENT_CAR_YEAR", yearStr);
                }
                if (!TextUtils.isEmpty(carFunctionId)) {
                    intent.putExtra("INTENT_CAR_FUNCTION", carFunctionId);
                }
                String subStr = et_vehicle_sun_function_value.getText().toString();
                if (!TextUtils.isEmpty(subStr)) {
                    intent.putExtra("INTENT_CAR_SUB_FUNCTION", subStr);
                }
                startActivity(intent);
                break;
        }
    }

    /**
     * 弹出选项对话框
     */
    private void showSelectPop(int type) {
        // Stops a second popup from stacking when one is already open, for example after a double
        // tap or a late response. The freshly loaded list is then not shown.
        if (modelQueryPop != null) {
            return;
        }

        //获取选择的是哪个功能类型
        String title = "";
        String selectValue = "";
        // Picks the title and the currently shown value for the level. An unknown type leaves both
        // as empty strings.
        switch (type) {
            case 6:
                selectValue = tv_device_model_value.getText().toString();
                title = getString(R.string.device_model);
                break;
            case 0:
                selectValue = tv_soft_type_value.getText().toString();
                title = getString(R.string.software_type);
                break;
            case 1:
                selectValue = tv_car_soft_value.getText().toString();
                title = getString(R.string.software_name);
                break;
            case 2:
                selectValue = tv_car_brand_value.getText().toString();
                title = getString(R.string.tsb_notice_brand);
                break;
            case 3:
                selectValue = tv_report_car_model_value.getText().toString();
                title = getString(R.string.report_car_model);
                break;
            case 4:
                selectValue = tv_tsb_notice_year_value.getText().toString();
                title = getString(R.string.tsb_notice_year);
                break;
            case 5:
                selectValue = tv_tsb_function_value.getText().toString();
                title = getString(R.string.vehicle_function);
                break;
        }
        LLogNoWrite.logE("bcf", TAG + "--selectValue=" + selectValue);
        // The callback's second value, named pos, is forwarded unchanged as onItemSelected's type
        // argument, which chooses the branch there.
        modelQueryPop = new ModelQueryPop(mContext, (item, pos) -> {
            onItemSelected(item, pos);
        }, popupItems, type, title, selectValue);

        new XPopup.Builder(mContext)
                .navigationBarColor(ContextCompat.getColor(mContext, R.color.black))
                .autoOpenSoftInput(false)
                .setPopupCallback(new SimpleCallback() {
                    // Clearing the reference here is what lets the next showSelectPop call open a
                    // popup.
                    @Override
                    public void onDismiss(BasePopupView basePopupView) {
                        super.onDismiss(basePopupView);
                        modelQueryPop = null;
                    }
                })
                .popupHeight((int) (ScreenUtil.getScreenHeight(mContext) * 0.58))
                .asCustom(modelQueryPop)
                .show();
    }

    /**
     * 请求车型查询数据
     */
    public final void requestModelData(int type) {
        // Without a network connection it only shows a toast: no loading dialog and no request.
        if (!NetworkUtil.isNetworkAvailable(BaseApp.getContext())) {
            LLogNoWrite.logE("bcf", TAG + "--请求数据----11111");
            TToast.shortToast(BaseApp.getContext(), R.string.network_is_abnormal_check_the_network);
            return;
        }
        // A true result means a prerequisite level is empty. checkRequiredInputs has already shown
        // its toast, so the request is skipped.
        if (checkRequiredInputs(type)) {
            LLogNoWrite.logE("bcf", TAG + "--请求数据----22222");
            return;
        }
        // The loading dialog is dismissed in onFail(Exception) and at the start of onResponse.
        mLoadDialog.show();
        RequestParams params = new RequestParams();
        // Every request carries these fixed selectType and status values, whatever the level.
        params.addBodyParameter("selectType", 3);
        params.addBodyParameter("status", 1);
        // 按设备区分正式/测试服务器的产品型号ID
        if (DiagnoseTool.isFirstOemObd()) {
            params.addBodyParameter("produceModelIds", ServerToolKt.isReleaseServer() ? new String[]{"2152"} : new String[]{"1852"});
        } else if (DiagnoseTool.isSecondOemObd()) {
            params.addBodyParameter("produceModelIds", ServerToolKt.isReleaseServer() ? new String[]{"2499"} : new String[]{"2789"});
        } else {
            params.addBodyParameter("produceModelIds", ServerToolKt.isReleaseServer() ? new String[]{"1764"} : new String[]{"1773"});
        }

        // The server's "type" codes differ from the level codes (level 0→7, 1→6, 2→0, 3→1, 4→2,
        // 5→4). Each level also sends the filters chosen above it, so the brand request carries
        // vehicleType and softCodeId, for example.
        switch (type) {
            case 0:
                //软件类型
                params.addBodyParameter("type", 7);
                break;
            case 1:
                //软件名称
                LLog.logWarn("bcf", TAG + "--mSoftType2222=" + softType);
                params.addBodyParameter("type", 6);
                params.addBodyParameter("vehicleType", softType);
                break;
            case 2:
                //品牌
                params.addBodyParameter("type", 0);
                params.addBodyParameter("vehicleType", softType);
                params.addBodyParameter("softCodeId", softCodeId);
                break;
            case 3:
                //车型
                params.addBodyParameter("type", 1);
                params.addBodyParameter("vehicleType", softType);
                params.addBodyParameter("softCodeId", softCodeId);
                params.addBodyParameter("carBrand", carBrand);
                break;
            case 4:
                //年份
                params.addBodyParameter("type", 2);
                params.addBodyParameter("vehicleType", softType);
                params.addBodyParameter("softCodeId", softCodeId);
                params.addBodyParameter("carBrand", carBrand);
                params.addBodyParameter("model", carModel);
                break;
            case 5:
                //车辆功能
                params.addBodyParameter("type", 4);
                params.addBodyParameter("vehicleType", softType);
                params.addBodyParameter("softCodeId", softCodeId);
                params.addBodyParameter("carBrand", carBrand);
                params.addBodyParameter("model", carModel);
                // Year is not checked by checkRequiredInputs, so the function query may run
                // without it and then omits the parameter.
                if (!TextUtils.isEmpty(carYear)) {
                    params.addBodyParameter("year", carYear);
                }
                break;
        }
        LLogNoWrite.logE("bcf", TAG + "--请求数据--params=" + GsonUtils.toJson(params.getBody()));
        HttpUtils.selectOutMeasurableModels(params, new IResponseCallback() {
            @Override
            public void onCancelable(Callback.Cancelable cancelable) {
                // Registers the request in the activity's cancelableList.
                IResponseCallback.super.onCancelable(cancelable);
                cancelableList.add(cancelable);
            }

            @Override
            public void onFail(Exception e) {
                dialogDismiss();
            }

            @Override
            public void onResponse(String result) {
                try {
                    // Dismissing first means a parse exception in the try still leaves the dialog
                    // closed.
                    dialogDismiss();
                    ModelQueryBean bean = JSON.parseObject(result, ModelQueryBean.class);
                    // Code 2000 counts as success. Any other code is turned into a toast through
                    // StringUtils.getResString.
                    if (bean.getCode() == 2000) {
                        popupItems.clear();
                        //取出响应参数
                        if (bean.getData() != null && bean.getData().size() > 0) {
                            //数据集合
                            dataList = bean.getData();
                            switch (type) {
                                case 0:
                                    //获取选择的软件类型，取中文，通过对应的软件ID传给车型页面查询对应的数据
                                    softTypeIdMap = new HashMap();
                                    for (int i = 0; i < dataList.size(); i++) {
                                        String id = dataList.get(i).getSwId();
                                        if (TextUtils.equals(id, "0")) {
                                            softTypeIdMap.put(getString(R.string.software_type_car_diagnosis), 0);
                                            popupItems.add(getString(R.string.software_type_car_diagnosis));
                                        } else if (TextUtils.equals(id, "10")) {
                                            softTypeIdMap.put(getString(R.string.software_type_heavy_truck_diagnosis), 10);
                                            popupItems.add(getString(R.string.software_type_heavy_truck_diagnosis));
                                        } else if (TextUtils.equals(id, "11")) {
                                            softTypeIdMap.put(getString(R.string.software_type_adas), 11);
                                            popupItems.add(getString(R.string.software_type_adas));
                                        } else if (TextUtils.equals(id, "12")) {
                                            softTypeIdMap.put(getString(R.string.software_type_new_energy_diagnosis), 12);
                                            popupItems.add(getString(R.string.software_type_new_energy_diagnosis));
                                        } else if (TextUtils.equals(id, "13")) {
                                            softTypeIdMap.put(getString(R.string.software_type_car_IMMO), 13);
                                            popupItems.add(getString(R.string.software_type_car_IMMO));
                                        } else if (TextUtils.equals(id, "14")) {
                                            softTypeIdMap.put(getString(R.string.software_type_moto_diagnosis), 14);
                                            popupItems.add(getString(R.string.software_type_moto_diagnosis));
                                        } else if (TextUtils.equals(id, "15")) {
                                            softTypeIdMap.put("T-Darts", 15);
                                            popupItems.add("T-Darts");
                                        }
                                    }
                                    break;
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                    // Levels 1 to 5 show the item names as sent, in response
                                    // order.
                                    for (int i = 0; i < dataList.size(); i++) {
                                        popupItems.add(dataList.get(i).getName());
                                    }
                                    break;
                            }
                        }
                        showSelectPop(type);
                    } else if (bean.getCode() != 2000){
                        TToast.shortToast(BaseApp.getContext(), StringUtils.getResString(BaseApp.getContext(), bean.getCode()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String result, String code) {
                // An empty code falls back to -500 for the message lookup. A non-numeric code
                // makes parseInt throw, which the catch swallows, so no toast appears.
                IResponseCallback.super.onFail(result, code);
                try {
                    LLog.logWarn("bcf", "errorCode=" + code + "--" + result);
                    TToast.shortToast(BaseApp.getContext(),
                            StringUtils.getResString(BaseApp.getContext(),
                                    TextUtils.isEmpty(code) ? -500 : Integer.parseInt(code)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 校验参数是否为空，以及对应的提示
     */
    public final boolean checkRequiredInputs(int type) {
        if (TextUtils.isEmpty(tv_device_model_value.getText().toString())) {
            TToast.shortToast(mContext, R.string.device_model_cannot_be_empty);
            return true;
        }
        //软件类型只需要设备型号
        if (0 == type) {
            return false;
        }
        if (TextUtils.isEmpty(tv_soft_type_value.getText().toString())) {
            TToast.shortToast(mContext, R.string.software_type_cannot_be_empty);
            return true;
        }
        //软件名称
        if (1 == type) {
            return false;
        }
        if (TextUtils.isEmpty(tv_car_soft_value.getText().toString())) {
            TToast.shortToast(mContext, R.string.software_name_cannot_be_empty);
            return true;
        }
        //品牌
        if (2 == type) {
            return false;
        }
        if (TextUtils.isEmpty(tv_car_brand_value.getText().toString())) {
            TToast.shortToast(mContext, R.string.brand_cannot_be_empty);
            return true;
        }
        //车型
        if (3 == type) {
            return false;
        }
        if (TextUtils.isEmpty(tv_report_car_model_value.getText().toString())) {
            TToast.shortToast(mContext, R.string.car_model_cannot_be_empty);
            return true;
        }

        return false;
    }

    /**
     * 将name字段 前面的 * 给标记成红色
     */
    public final void markRequiredLabel(TextView textView) {
        int colorId = ContextCompat.getColor(mContext, R.color.red_mark);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(colorId);
        String label = textView.getText().toString();
        String start = "* ";
        textView.setText(start + label);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(textView.getText().toString());
        stringBuilder.setSpan(foregroundColorSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(stringBuilder);
    }

    /**
     * 选择之后，记录所选项对应的数据
     */
    public final void applySelectedItem(String item, int type) {
        for (ModelQueryBean.DataBean dataBean : dataList) {
            if (!TextUtils.isEmpty(dataBean.getName())) {
                if (item.equals(dataBean.getName())) {
                    LLogNoWrite.logE("bcg", TAG + "--item=" + item + "--type=" + type);
                    switch (type) {
                        case 1:
                            //软件名称：保存对应的softNameId
                            softCodeId = "" + dataBean.getSoftCodeId();
                            break;
                        case 2:
                            carBrand = dataBean.getName();
                            break;
                        case 3:
                            carModel = dataBean.getName();
                            break;
                        case 4:
                            carYear = dataBean.getName();
                            break;
                        case 5:
                            carFunctionId = dataBean.getSwId();
                            break;
                    }

                }
            }
        }
    }


    /**
     * 点击选项对话框，对选择的值的操作
     */
    public final void onItemSelected(String item, int type) {
        // Each level compares the new value with the shown one. Only on a change does it clear the
        // text and stored state of every lower level, and then it shows the new value. The cleared
        // TextViews fire the watcher, which disables tv_next.
        LLog.logWarn("bcf", TAG + "--value=" + item);
        switch (type) {
            case 6:
                //设备型号
                if (!item.equals(tv_device_model_value.getText().toString())) {
                    tv_soft_type_value.setText("");
                    tv_car_soft_value.setText("");
                    tv_car_brand_value.setText("");
                    tv_report_car_model_value.setText("");
                    tv_tsb_notice_year_value.setText("");
                    tv_tsb_function_value.setText("");
                    et_vehicle_sun_function_value.setText("");

                    // A new device model drops the software-type map. softType keeps its last
                    // value until a software type is chosen again.
                    softTypeIdMap = null;
                    softCodeId = "";
                    carBrand = "";
                    carModel = "";
                    carYear = "";
                    carFunctionId = "";
                }
                tv_device_model_value.setText(item);
                break;
            case 0:
                if (!item.equals(tv_soft_type_value.getText().toString())) {
                    tv_car_soft_value.setText("");
                    tv_car_brand_value.setText("");
                    tv_report_car_model_value.setText("");
                    tv_tsb_notice_year_value.setText("");
                    tv_tsb_function_value.setText("");
                    et_vehicle_sun_function_value.setText("");

                    softCodeId = "";
                    carBrand = "";
                    carModel = "";
                    carYear = "";
                    carFunctionId = "";
                }
                //获取选择的是哪个软件类型，取中文，通过对应的软件ID传给车型页面
                if (softTypeIdMap != null) {
                    softType = (int) softTypeIdMap.get(item);
                }
                LLog.logWarn("bcf", TAG + "--mSoftType=" + softType);
                tv_soft_type_value.setText(item);
                break;
            case 1:
                // Runs before the change check, so re-picking the same name still refreshes
                // softCodeId from dataList.
                applySelectedItem(item, type);
                if (!item.equals(tv_car_soft_value.getText().toString())) {
                    tv_car_brand_value.setText("");
                    tv_report_car_model_value.setText("");
                    tv_tsb_notice_year_value.setText("");
                    tv_tsb_function_value.setText("");
                    et_vehicle_sun_function_value.setText("");

                    carBrand = "";
                    carModel = "";
                    carYear = "";
                    carFunctionId = "";
                }
                tv_car_soft_value.setText(item);
                break;
            case 2:
                applySelectedItem(item, type);
                if (!item.equals(tv_car_brand_value.getText().toString())) {
                    tv_report_car_model_value.setText("");
                    tv_tsb_notice_year_value.setText("");
                    tv_tsb_function_value.setText("");
                    et_vehicle_sun_function_value.setText("");

                    carModel = "";
                    carYear = "";
                    carFunctionId = "";
                }
                tv_car_brand_value.setText(item);
                break;
            case 3:
                applySelectedItem(item, type);
                if (!item.equals(tv_report_car_model_value.getText().toString())) {
                    tv_tsb_notice_year_value.setText("");
                    tv_tsb_function_value.setText("");
                    et_vehicle_sun_function_value.setText("");

                    carYear = "";
                    carFunctionId = "";
                }
                tv_report_car_model_value.setText(item);
                break;
            case 4:
                applySelectedItem(item, type);
                if (!item.equals(tv_tsb_notice_year_value.getText().toString())) {
                    tv_tsb_function_value.setText("");
                    et_vehicle_sun_function_value.setText("");

                    carFunctionId = "";
                }
                tv_tsb_notice_year_value.setText(item);
                break;
            case 5:
                // The function is the last level, so nothing below it is cleared, and the
                // free-text sub-function is kept.
                applySelectedItem(item, type);
                tv_tsb_function_value.setText(item);
                break;
        }


    }

}
