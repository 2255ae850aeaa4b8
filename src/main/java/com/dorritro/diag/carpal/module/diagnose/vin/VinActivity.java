/*
 * Screen where a VIN is typed on a custom car keyboard or picked from a per-user history, then
 * handed to the diagnosis preparation step. A manual confirm starts diagnosis with the vehicle
 * from the intent. An automatic VIN result arriving over EventBus as a Bundle is matched against
 * installed vehicle software and routed through inputVin, which checks language and maintenance
 * support before starting. The vehicle map is loaded on a background thread in initData and read
 * by later lookups. The ignoreAutoVin flag is set once a vehicle is chosen and cleared on resume
 * or manual confirm; while it is set, later automatic results are dropped.
 */
package com.dorritro.diag.carpal.module.diagnose.vin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.geek.thread.GeekThreadPools;
import com.dorritro.bluetooth.module.Constants;
import com.dorritro.commons.bean.VehicleInfoBean;
import com.dorritro.commons.util.LLog;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.commons.util.SoftCodeUtils;
import com.dorritro.dc.lib.DCApp;
import com.dorritro.diag.carpal.R;
import com.dorritro.diag.carpal.base.BaseActivity;
import com.dorritro.diag.carpal.module.bluetooth.Bluetooth2Activity;
import com.dorritro.diag.carpal.module.diagnose.vin.bean.VinHistoryBean;
import com.dorritro.diag.carpal.service.ScanVehicleService;
import com.dorritro.diag.carpal.tab.download.DBUtils;
import com.dorritro.diag.carpal.utils.LimitInputTextWatcher;
import com.dorritro.diag.carpal.utils.StartDiagnosePrepareUtil;
import com.dorritro.diag.carpal.widget.AutoVinHistoryPop;
import com.dorritro.diag.carpal.widget.AutoVinSelectDialog;
import com.dorritro.diag.carpal.widget.BottomBar;
import com.dorritro.diag.carpal.widget.CarKeyboardView;
import com.dorritro.diagnose.core.bean.VehicleSoftBean;
import com.dorritro.diagnose.core.utils.CarKeyBoardUtil;
import com.dorritro.diagnose.core.utils.DiagnoseUtil;
import com.dorritro.diagnose.core.utils.LocalVehicleInfoUtils;
import com.dorritro.diagnose.core.utils.NetSoftUtils;
import com.dorritro.diagnose.core.utils.VehicleUtils;
import com.dorritro.diagnose.module.bean.VciStateBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.VinBean;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.framework.LanguageUtil;
import com.dorritro.framework.NetworkUtil;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.helper.AccountManagerHelper;
import com.dorritro.lms.sdk.weiget.TToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VinActivity extends BaseActivity {
    @BindView(R.id.et_vin)
    EditText mEtVin;
    @BindView(R.id.iv_vci)
    ImageView mIvVci;
    @BindView(R.id.iv_list)
    ImageView mIvList;
    @BindView(R.id.rl_edit)
    RelativeLayout mrlEdit;
    @BindView(com.dorritro.ble.R.id.iv_feedback)
    ImageView iv_feedback;
    /**
     * inputVin looks keys up in uppercase. The field starts empty and is replaced wholesale by the
     * background load in initData, so lookups made before that load finishes find nothing.
     */
    private HashMap<String, VehicleInfoBean> vehicleInfoMap = new HashMap<>();

    private BottomBar bottomBar;
    /**
     * Created in initView; onTouchEvent calls hide on it, and the edit field's touch listener
     * rebuilds it if it is null.
     */
    CarKeyBoardUtil keyBoardUtil;

    private AutoVinHistoryPop historyPop;
    /**
     * Read once in initData; saveVinHistory writes storage without refreshing this field, so the
     * dropdown lists the history as it was when the screen opened.
     */
    private VinHistoryBean vinHistory;
    /**
     * Preference key for the JSON history, built as userId plus "_HISTORY_VIN", e.g.
     * "default_HISTORY_VIN" when no account id could be read.
     */
    private String historyKey;
    /**
     * Vehicle from the VEHICLES extra; used by manual confirm and feedback, while the auto-VIN
     * path diagnoses the bean found in vehicleInfoMap instead.
     */
    private VehicleInfoBean vehicleInfo;
    /**
     * True after validateAndDiagnose commits to a vehicle, so getAutoVinListAndCopy ignores
     * further results until onResume or a manual confirm clears it.
     */
    private boolean ignoreAutoVin=false;
    /**
     * From the down_type extra, default 0; passed to every vehicle-list load, the feedback query
     * and diagnosis preparation.
     */
    private int diagType=0;
    /**
     * Overwritten from the main_tain extra and may become null; TextUtils.isEmpty treats null like
     * empty, and a non-empty value makes validateAndDiagnose demand that maintenance entry.
     */
    private String mainTain="";
    /**
     * Kept so a newer auto-VIN result can dismiss the previous chooser before showing another one.
     */
    private AutoVinSelectDialog selectDialog;

    /**
     * Publishes the typed VIN globally through Constants.mVin before preparing, and shows the
     * loading dialog that onPrepareFinished later dismisses.
     */
    private void startDiagnose(VehicleInfoBean vehicleInfo) {
        Constants.mVin = mEtVin.getText().toString();
        mLoadDialog.setMessage(com.dorritro.ble.R.string.tip_loading);
        mLoadDialog.show();
        startDiagnosePrepare(vehicleInfo,diagType);
    }

    private void startDiagnosePrepare(VehicleInfoBean vehicleInfo, int diagType) {
        StartDiagnosePrepareUtil.startDiagnose(mContext, vehicleInfo, mainTain, diagType, 0, null, this::onPrepareFinished);
    }

    @Override
    public void init() {
        setContentView(R.layout.activity_vin);
    }

    @Override
    public void initData() {
        super.initData();
        // Extras must be read before the history key and map load below, because both depend on
        // diagType or the user id.
        diagType = getIntent().getIntExtra("down_type",0);
        mainTain = getIntent().getStringExtra("main_tain");
        // Falls back to "default" when the account helper is missing or throws, so all such
        // sessions share one history key.
        String userId = "default";
        try {
            AccountManagerHelper accountHelper = LMS.getInstance().getAccountManagerHelper();
            if (accountHelper != null) {
                userId = accountHelper.getAccountDataByKey("USER_ID",true);
            } else {
                LLog.logError("bcf", "AccountManagerHelper is null, using default user ID");
            }
        } catch (Exception e) {
            LLog.logInfo("bcf", "Get user ID failed: " + e.getMessage());
        }
        historyKey = userId + "_HISTORY_VIN";
        String type = getIntent().getStringExtra("TYPE");
        vehicleInfo = (VehicleInfoBean) getIntent().getSerializableExtra("VEHICLES");
        // Only the "Scan" entry type shows the loading dialog on open.
        if ("Scan".equals(type)) {
            mLoadDialog.setMessage(com.dorritro.ble.R.string.geting_vehicle);
            mLoadDialog.show();
        }
        String inputContent = getIntent().getStringExtra("INPUT_CONTENT");
        if (!TextUtils.isEmpty(inputContent)){
            mEtVin.setText(inputContent);
        }
        //获取vin输入历史
        String string = PreUtil.getInstance(mContext).getString(historyKey);
        // The null check covers the case where no history is stored; the dropdown icon is shown
        // only when at least one VIN is saved.
        vinHistory = GsonUtils.fromJson(string, VinHistoryBean.class);
        if (vinHistory != null && vinHistory.content.size() >= 1) {
            mIvList.setVisibility(View.VISIBLE);
        } else {
            mIvList.setVisibility(View.INVISIBLE);
        }

        // load the local vehicle list in the background
        GeekThreadPools.executeWithGeekThreadPool(() -> {
            // Assigns a new map rather than filling the existing one; until this runs, inputVin
            // sees the empty initial map and shows the no-download toast.
            vehicleInfoMap = LocalVehicleInfoUtils.getVehicleInfoBeanHashMap(DBUtils.getDbFileName(),diagType,"All");
        });
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setStatusBar(findViewById(R.id.vin_status_bar));
        bottomBar = new BottomBar(findViewById(com.dorritro.ble.R.id.ll_bottom));
        // The bottom bar shows DiagnoseUtil.vehicleInfo, not the vehicle bean taken from the
        // intent.
        bottomBar.setVehicleInfo(DiagnoseUtil.vehicleInfo);
        findViewById(R.id.top_view_back).setOnClickListener(this::onBackClick);
        bottomBar.showConfirmButton(this::onConfirmClick);
        bottomBar.setMarqueeVisible(true);
        // Tapping the marquee clears the VIN field through clearInput.
        bottomBar.setMarqueeText(getString(R.string.input_vin_help), this::clearInput);
    }

    @Override
    public void initView() {
        super.initView();
        CarKeyboardView carKeyboardView = findViewById(R.id.view_car_key);
        LinearLayout linear = findViewById(R.id.ll_root_car);
        carKeyboardView.setMaskChangeColor("VVVVVVVVVVVVVVVVV");
        mEtVin.addTextChangedListener(new LimitInputTextWatcher(mEtVin, "[^0-9A-Z\\- && [^I] && [^O] && [^Q] ]"));
        // Built here with the extra "V" argument; the fallback in the touch listener below uses
        // the three-argument constructor instead.
        keyBoardUtil = new CarKeyBoardUtil(linear, carKeyboardView, mEtVin,"V");
        mEtVin.setOnTouchListener((v, event) -> {
            if (keyBoardUtil == null) {
                keyBoardUtil = new CarKeyBoardUtil(linear, carKeyboardView, mEtVin);
            }
            keyBoardUtil.show();
            // Returning false lets the EditText still process the touch itself after the custom
            // keyboard is shown.
            return false;
        });
        iv_feedback.setOnClickListener(v -> {
            onFeedbackClick(v);
        });

    }

    private void onFeedbackClick(View v) {
        requestVehicleInfo();
    }

    private void requestVehicleInfo() {
        // Asynchronously fetches the soft code and version for the intent's vehicle, then opens
        // feedback with them.
        VehicleUtils.queryVehicleNameAndVersion(mContext,vehicleInfo,diagType,(softCode,version)->{
            skipToFeedback(softCode,version);
        });
    }

    private void skipToFeedback(String softCode,String softVersion){
        skipFeedbackActivity(true,vehicleInfo,softCode,softVersion,diagType);
    }

    /**
     * Wired by VinActivity_ViewBinding to clicks on iv_vci and iv_list.
     */
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_vci:
                startActivity(new Intent(mContext, Bluetooth2Activity.class));
                break;
            case R.id.iv_list:
                // Shows the history read in initData; a tap goes to onHistoryItemSelected, which
                // indexes this same list.
                historyPop = new AutoVinHistoryPop(mContext, vinHistory.content, this::onHistoryItemSelected);
                historyPop.showAsDropDown(mrlEdit);
                break;
            default:
                break;
        }
    }

    /**
     * Resolves a soft code to a downloaded vehicle and diagnoses it only if it supports the UI
     * language or English. Every miss shows the same no-download toast, whether the key is absent,
     * the value is null, the path does not resolve or no language matches.
     */
    private void inputVin(String carType) {
        if (vehicleInfoMap.containsKey(carType.toUpperCase(Locale.ENGLISH))) {
            VehicleInfoBean vehicleBean = vehicleInfoMap.get(carType.toUpperCase(Locale.ENGLISH));
            if (vehicleBean != null) {
                VehicleInfoBean vci;
                // With a "/" in the path, the bean's own language list is checked. Otherwise the
                // path is resolved to another map entry and that entry's list is checked, though
                // vehicleBean is still what gets diagnosed.
                if (vehicleBean.getPath().contains("/")){
                    // E.g. with UI language "de" this looks for "DE"; a list containing "EN"
                    // passes for any UI language.
                    if (vehicleBean.getListLanguage().contains(LanguageUtil.getLanguageCode().toUpperCase(Locale.ENGLISH))||vehicleBean.getListLanguage().contains("EN")){
                        validateAndDiagnose(vehicleBean);
                    }else{
                        TToast.shortToast(BaseApp.getContext(),com.dorritro.ble.R.string.no_download_car_type);
                    }
                }else{
                    vci=VehicleUtils.getVehicleFromMap(vehicleBean.getPath(),vehicleInfoMap);
                    LLog.logError("bcf","输入VIN--"+ GsonUtils.toJson(vci));
                    if (vci!=null){
                        if (vci.getListLanguage().contains(LanguageUtil.getLanguageCode().toUpperCase(Locale.ENGLISH))||vci.getListLanguage().contains("EN")){
                            validateAndDiagnose(vehicleBean);
                        }else{
                            TToast.shortToast(BaseApp.getContext(),com.dorritro.ble.R.string.no_download_car_type);
                        }
                    }else{
                        TToast.shortToast(BaseApp.getContext(),com.dorritro.ble.R.string.no_download_car_type);
                    }
                }
            } else {
                TToast.shortToast(BaseApp.getContext(),com.dorritro.ble.R.string.no_download_car_type);
            }
        } else {
            TToast.shortToast(BaseApp.getContext(),com.dorritro.ble.R.string.no_download_car_type);
        }
    }

    private void validateAndDiagnose(VehicleInfoBean vehicleBean) {
        // With a maintenance key set, the vehicle's maintenance map must contain that key mapped
        // to exactly "1". A null map, an empty map, a missing key or any other value stops here
        // with a toast.
        if (!TextUtils.isEmpty(mainTain)) {
            if (vehicleBean.getMaintenance()==null
                    || vehicleBean.getMaintenance().size()==0
                    || !vehicleBean.getMaintenance().containsKey(mainTain)
                    || !Objects.equals(vehicleBean.getMaintenance().get(mainTain), "1")) {
                TToast.shortToast(mContext, R.string.service_not_support);
                return;
            }
        }
        // Set before starting so auto-VIN results arriving during preparation do not start a
        // second diagnosis.
        ignoreAutoVin=true;
        saveVinHistory();
        VinBean vinBean = new VinBean();
        vinBean.setVin(mEtVin.getText().toString());
        // The VinBean is posted before startDiagnose so subscribers have the VIN before
        // preparation begins.
        EventBus.getDefault().post(vinBean);
        startDiagnose(vehicleBean);
    }

    private void onConfirmClick(View v) {
        // Needs at least six characters, e.g. "ABC12" (length 5) only shows the please-input
        // toast.
        if (TextUtils.isEmpty(mEtVin.getText().toString()) || mEtVin.getText().toString().length() < 6) {
            TToast.shortToast(mContext, com.dorritro.ble.R.string.please_input_vin);
        } else {
            ignoreAutoVin=false;
            VinBean vinBean = new VinBean();
            vinBean.setVin(mEtVin.getText().toString());
            EventBus.getDefault().post(vinBean);
            // Uses the intent's vehicle directly and skips the maintenance check and the history
            // save that the auto-VIN path performs.
            startDiagnose(vehicleInfo);
        }
    }

    private void onBackClick(View v) {
        finish();
    }

    private void clearInput(View v) {
        mEtVin.setText("");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables auto-VIN handling whenever the screen returns to the foreground.
        ignoreAutoVin=false;
    }

    private void saveVinHistory() {
        // Re-reads stored history instead of using vinHistory, appends the current text and
        // dedupes through a HashSet. Saved order therefore follows the set's iteration order, not
        // entry order; e.g. stored [A, B] plus A stores two entries.
        String historyString = PreUtil.getInstance(mContext).getString(historyKey);
        VinHistoryBean historyBean = GsonUtils.fromJson(historyString, VinHistoryBean.class);
        if (historyBean != null && historyBean.content.size() >= 1) {
            List<String> content = historyBean.content;
            content.add(mEtVin.getText().toString());
            HashSet<String> strings = new HashSet<>(content);
            VinHistoryBean vinHistoryBean = new VinHistoryBean();
            vinHistoryBean.content.addAll(strings);
            //存缓存
            PreUtil.getInstance(mContext).put(historyKey, GsonUtils.toJson(vinHistoryBean));
        } else {
            // With nothing stored, or an empty list, a fresh one-element history is written.
            List<String> temp = new ArrayList<>();
            temp.add(mEtVin.getText().toString());
            VinHistoryBean vinHistoryBean = new VinHistoryBean();
            vinHistoryBean.content.addAll(temp);
            //存缓存
            PreUtil.getInstance(mContext).put(historyKey, GsonUtils.toJson(vinHistoryBean));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAutoVinListAndCopy(Bundle bundle) {
        int type = bundle.getInt("TYPE");
        // Only bundles whose TYPE is 15 are handled; any other Bundle posted on the bus is ignored
        // here.
        if (type==15){
            if (ignoreAutoVin) return;
            ArrayList<String> list = bundle.getStringArrayList("AUTOVIN_LIST");
            if (list!=null&&list.size()>0){
                // The success event carries Constants.mVin, the value set by the last
                // startDiagnose, not an entry from the received list.
                DCApp.reportEventWithKey(this,"Event_Vinreadsucc","VIN", Constants.mVin);
            }
            if (list == null||list.size()==0) {
                reportVinReadFailure();
                return;
            }
            String dbFileName = DBUtils.getDbFileName();
            List<VehicleSoftBean.Records> localVehicleInfoList = new ArrayList<>();
            // Online, the candidates are the overdue records for all areas. Offline, the locally
            // installed vehicles are turned into records by addSoftRecord.
            if (NetworkUtil.isNetworkConnected(mContext)) {
                localVehicleInfoList.addAll(NetSoftUtils
                        .getOverdueRecordsByArea(dbFileName, diagType, "All"));
            } else {
                LocalVehicleInfoUtils
                        .getVehicleInfoBeanHashMap(dbFileName, diagType, "All")
                        .forEach((s, vehicleInfoBean) -> addSoftRecord(dbFileName, localVehicleInfoList, s, vehicleInfoBean));
            }
            ArrayList<String> carList=new ArrayList<>();
            // Each received item is compared with every record, and an item is added once per
            // matching record, so carList can repeat a code. E.g. list [X, Y] where only Y matches
            // one record gives [Y].
            localVehicleInfoList.forEach(records -> filterMatchingSofts(list, carList, records));

            if (carList.size()>0){
                // A single match skips the chooser and goes straight to inputVin.
                if (carList.size()==1){
                    inputVin(carList.get(0));
                    return;
                }
                // Dismisses a chooser left open by an earlier result, so only one is ever shown.
                if (selectDialog != null) {
                    selectDialog.dismiss();
                    selectDialog = null;
                }
                selectDialog = new AutoVinSelectDialog(mContext, carList);
                selectDialog.show();
                selectDialog.setButtonClickListener(new AutoVinSelectDialog.OnButtonClickListener() {
                    @Override
                    public void onCarTypeSelected(String code) {
                        inputVin(code);
                        selectDialog.dismiss();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }else{
                // No record matched any received code, so this is reported like an empty read.
                reportVinReadFailure();
                return;
            }
        }
    }

    /**
     * Logs and reports the failure event, and shows the undetermined-vehicle toast 500 ms later
     * through mHandler. It also starts ScanVehicleService with action "autovin_up_log",
     * vin_is_auto 0, the typed VIN, Constants.mVehInfo and diagType.
     */
    private void reportVinReadFailure() {
        LLog.logError("bcf--","toast");
        DCApp.reportEvent(this,"Event_Vinreadfail");
        mHandler.postDelayed(()->{
            showUndeterminedToast();
        },500);
        String vehicleInfo = Constants.mVehInfo;
        Intent serviceIntent = new Intent(mContext, ScanVehicleService.class);
        serviceIntent.setAction("autovin_up_log");
        serviceIntent.putExtra("vin_is_auto", 0);
        serviceIntent.putExtra("vehicle_vin", mEtVin.getText().toString());
        serviceIntent.putExtra("vehicle_info", vehicleInfo);
        serviceIntent.putExtra("diag_type", diagType);
        startService(serviceIntent);
    }

    private static void showUndeterminedToast() {
        TToast.shortToast(BaseApp.getContext(), com.dorritro.ble.R.string.notbedetermined_vehicle);
    }

    private static void filterMatchingSofts(ArrayList<String> list, ArrayList<String> carList, VehicleSoftBean.Records s) {
        list.forEach(item -> addIfSoftCodeMatches(s, carList, item));
    }

    private static void addIfSoftCodeMatches(VehicleSoftBean.Records s, ArrayList<String> carList, String item) {
        // Only the record's code is normalized; the item is compared as is, so it must already be
        // in normalized form to match.
        if (item.equals(SoftCodeUtils.normalizeSoftCode(s.getSoftCode()))) {
            carList.add(item);
        }
    }

    /**
     * Builds a minimal record from a local vehicle. The vehicle name serves as both soft name and
     * soft code, dbFileName goes into sn, and the current UI language is stored as the download
     * language.
     */
    private static void addSoftRecord(String dbFileName, List<VehicleSoftBean.Records> localVehicleInfoList, String s, VehicleInfoBean vehicleInfoBean) {
        VehicleSoftBean.Records records = new VehicleSoftBean.Records();
        records.setSoftName(vehicleInfoBean.getName());
        records.setSoftCode(vehicleInfoBean.getName());
        records.setSn(dbFileName);
        records.setMaxVersion(vehicleInfoBean.getVersion());
        records.setDownloadLanguage(LanguageUtil.getLanguageCode());
        localVehicleInfoList.add(records);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setVciState(VciStateBean vciStateBean) {
        // Only states with getBluetooth() equal to 1 change the icon; any other value leaves it
        // untouched.
        if (vciStateBean.getBluetooth() == 1) {
            if (vciStateBean.isConnect()) {
                mIvVci.setContentDescription(mContext.getString(R.string.connected));
                // Connected with connect type 1 shows the library mipmap icon; any other connect
                // type shows the app's ic_vci1 drawable.
                if (vciStateBean.getConnectType()==1){
                    mIvVci.setImageResource(com.dorritro.ble.R.mipmap.ic_vci_1);
                }else{
                    mIvVci.setImageResource(R.drawable.ic_vci1);
                }
            } else {
                mIvVci.setContentDescription(mContext.getString(com.dorritro.ble.R.string.bluetooth_connect_fail));
                mIvVci.setImageResource(R.drawable.ic_vci);
            }
        }
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEtVin.getWindowToken(), 0);
        mEtVin.clearFocus();
        // keyBoardUtil is non-null here because initView creates it.
        keyBoardUtil.hide();
        return super.onTouchEvent(event);
    }

    private void onHistoryItemSelected(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the same vinHistory.content list that was handed to the popup.
        String itemText = vinHistory.content.get(position);
        mEtVin.setText(itemText);
        historyPop.dismiss();
    }

    private void onPrepareFinished(int result) {
        // The prepare result code is ignored; whatever it is, only the loading dialog is
        // dismissed, posted to mHandler.
        mHandler.post(this::dialogDismiss);
    }
}
