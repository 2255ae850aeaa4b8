/*
 * Lets the user review and complete a diagnostic report before it is saved. The view callback
 * showReportData receives a ReportJsonBean, prefills the vehicle and customer fields and builds a
 * default report name. For calibration reports it also shows tire pressure, wheel eyebrow height
 * and fuel inputs, whose units can be switched and whose values are clamped when a field loses
 * focus. Confirming runs generateReport, which copies the inputs into the bean. fillReportInfo
 * then adds software, store, time, unit-converted data stream and 30-day history data on a worker
 * thread, after which the UI thread posts the bean and opens the report list.
 */
package com.dorritro.diagnose.core.module.diagnose.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.UriUtils;
import com.bumptech.glide.Glide;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.AttachPopupView;
import com.dorritro.commons.util.LLog;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.commons.util.UnitUtils;
import com.dorritro.diagnose.ConnectDiagService;
import com.dorritro.diagnose.core.activity.ReportRVActivity;
import com.dorritro.diagnose.core.base.MVPBaseDiagnoseFragment;
import com.dorritro.diagnose.core.utils.CoreUtils;
import com.dorritro.diagnose.core.utils.DBUtils;
import com.dorritro.diagnose.core.widget.LoadDialog;
import com.dorritro.diagnose.core.widget.PicAddItemLayout;
import com.dorritro.diagnose.module.Constant;
import com.dorritro.diagnose.module.IDiagnoseAidlInterface;
import com.dorritro.diagnose.module.utils.TimeUtil;
import com.dorritro.diagnose.service.jni.diagnostic.bean.AdasFuel;
import com.dorritro.diagnose.service.jni.diagnostic.bean.AdasTyrePressure;
import com.dorritro.diagnose.service.jni.diagnostic.bean.AdasWheelBrowHeight;
import com.dorritro.diagnose.service.jni.diagnostic.bean.DSInfoBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.DescribeInfoBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ReportJsonBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.SoftInfoBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.SystemDiagnoseInfoBean;
import com.dorritro.diagnose.tool.DiagnoseTool;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.diagnose.view.R;
import com.dorritro.framework.AppUtil;
import com.dorritro.framework.LanguageUtil;
import com.dorritro.framework.db.DbHelper;
import com.dorritro.framework.db.bean.ReportDBBean;
import com.dorritro.framework.db.dao.ReportDBBeanDao;
import com.dorritro.framework.widget.dashboard.tool.NumberTools;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.bean.PersonInfoBean;
import com.dorritro.lms.sdk.listener.SoftKeyBoardListener;
import com.dorritro.lms.sdk.utils.SPUtils;
import com.dorritro.lms.sdk.utils.TLog;
import com.dorritro.lms.sdk.weiget.LmsLoadDialog;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.presenter.module.presenter.report.ReportEditPresenter;
import com.dorritro.presenter.module.view.report.ReportEditView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements ReportEditView so the presenter can call showReportData, and View.OnClickListener for
 * the section arrows, unit buttons and fuel picture views registered in init.
 */
public class ReportEditFragment extends MVPBaseDiagnoseFragment<ReportEditView, ReportEditPresenter> implements View.OnClickListener, ReportEditView {
    public NestedScrollView scrollView;
    public LinearLayout scrollContent;
    public TextView systemTypeText;
    public EditText reportNameEdit;
    public View beforeRepairLayout;
    public EditText brandEdit;
    public EditText modelEdit;
    public EditText yearEdit;
    public EditText mileageEdit;
    public EditText vinEdit;
    public EditText engineEdit;
    public EditText engineSubEdit;
    public EditText plateNumberEdit;
    public EditText customerNameEdit;
    public EditText customerCallEdit;
    public EditText maintenanceNoEdit;
    public TextView mileageUnitText;
    public LinearLayout mileageLayout;
    public LinearLayout customerNameLayout;
    public TextView picCountText;
    public LinearLayout addPicLayout;
    public RecyclerView picRecycler;
    public TextView noteTitle;
    public EditText noteEdit;
    public TextView noteCountText;

    /**
     * Created on the first showPicChooser call and then reused, so its settings carry over between
     * picks; pickImages sets the max count and the preselection again each time.
     */
    public ImageSelector.ImageSelectorBuilder imageSelectorBuilder;
    /**
     * Raw list of report picture paths; stays null until addImages first adds a report picture,
     * and generateReport serialises it with Gson into the describe info images field.
     */
    public ArrayList picList;
    public TextView tirePressureTitle;
    public ImageView moreTirePressureIcon;
    public ConstraintLayout tirePressureContent;
    public TextView paUnitText;
    public TextView barUnitText;
    public TextView unitPaLtText;
    public TextView unitPaRtText;
    public TextView unitPaLbText;
    public TextView unitPaRbText;
    public EditText paLtEdit;
    public EditText paRtEdit;
    public EditText paLbEdit;
    public EditText paRbEdit;
    public TextView wheelEyebrowTitle;
    public ImageView moreWheelIcon;
    public ImageView helpWheelIcon;
    public ConstraintLayout wheelEyebrowContent;
    public ImageView helpWheelImage;
    public ImageView helpWheelArrow;
    public TextView inchText;
    public TextView cmText;
    public TextView mmText;
    public TextView unitHLtText;
    public TextView unitHRtText;
    public TextView unitHLbText;
    public TextView unitHRbText;
    public EditText wheelLtEdit;
    public EditText wheelRtEdit;
    public EditText wheelLbEdit;
    public EditText wheelRbEdit;
    public ImageView moreFuelIcon;
    public ConstraintLayout fuelContent;
    public LinearLayout fuelPicLayout;
    public ImageView addFuelPicIcon;
    public EditText fuelEdit;
    public ConstraintLayout tirePressureLayout;
    public ConstraintLayout wheelEyebrowLayout;
    public ConstraintLayout fuelLayout;

    public ReportEditFragment(IDiagnoseAidlInterface moHelper) {
        super(moHelper);
    }

    //km/mile
    public String distanceUnitKm = "km";
    public String distanceUnitMiles = "miles";

    /**
     * Current mileage unit label, either distanceUnitKm or distanceUnitMiles; initData picks it
     * from the stored "unit" preference, the mileage popup changes it, and showReportData converts
     * the stored mileage only when it is miles.
     */
    public String distanceUnit;
    public List unitList = new ArrayList();
    /**
     * Set by updateReportTypeVisibility for report types 17 and 20; it selects the calibration
     * stage strings and decides whether the ADAS sections are shown and saved.
     */
    public boolean isCalibration;//是否是标定车辆

    /**
     * The report being edited; null until showReportData runs, and generateReport returns early
     * while it is null.
     */
    public ReportJsonBean reportBean;
    /**
     * Compared in findHistoryReport against diagnosis times that are also in seconds (30 × 86400 =
     * 2592000).
     */
    public long thirtyDaysMillis = 2592000L;// 30 天（秒）
    /**
     * 0 means bar and 1 means pa. It starts at 1 so that initData's setTirePressureUnit(0) passes
     * the equality guard and actually configures the bar inputs.
     */
    public int tirePressureUnitType = 1;
    /**
     * Pascals per bar: 2.5 bar × 100000 = 250000 pa, and 250000 pa / 100000 = 2.5 bar; the pa
     * clamp range 100000–400000 is the bar range 1–4 times this.
     */
    public final int tirePressureScale = 100000;//单位换算，根据此进位数
    /**
     * 0 is inch, 1 is cm, 2 is mm. Starting at 1 means either initial choice in initData (2 for
     * km, 0 for miles) differs from it and passes the guard in setWheelHeightUnit.
     */
    public int wheelHeightUnitType = 1;
    public final float cmPerInch = 2.54f;
    /**
     * Default report name prefix built from brand, model and year in showReportData;
     * updateReportName appends to it and onReportTypeSelected concatenates it with the stage
     * label.
     */
    public StringBuilder builder;
    /**
     * Millisecond timestamp taken when showReportData runs; fillReportInfo divides it by 1000 for
     * the report number and diagnosis time and formats it for the create date.
     */
    public long reportTime;

    /**
     * Path of the single fuel gauge picture, set by addImages with type 18 and cleared when its
     * cancel button is pressed; generateReport saves it as the ADAS fuel picture.
     */
    public String picPath;
    public AdasTyrePressure adasTyrePressure;
    public AdasWheelBrowHeight adasWheelBrowHeight;
    public AdasFuel adasFuel;
    /**
     * Display text of the chosen stage (before, after or during, calibration or not);
     * generateReport maps it back to system type 1, 2 or 3 by comparing it with the same string
     * resources.
     */
    public String reportTypeName;

    /**
     * Cached thread pool created in init; generateReport submits the saving work to it so the
     * history query and JSON parsing run off the UI thread.
     */
    public ExecutorService executor;
    /**
     * Anchor view of the last picture chooser; the media picker callback compares it with
     * addFuelPicIcon to route the result to the fuel picture (18) or the report pictures (17).
     */
    public View clickedView;
    /**
     * Focus flags set by the focus listeners in initView and read by keyBoardShow to choose which
     * view's height drives the scroll offset.
     */
    public boolean isCustomerNameFocused;
    public boolean isCustomerCallFocused;
    public boolean isPlateFocused;
    public boolean isEngineFocused;
    public boolean isMaintenanceFocused;

    // 时区偏移字符串，如 "E+8"
    public static String createGmtOffsetString(boolean includeGmt, boolean includeColon, int offsetMillis) {
        int offsetMinutes = offsetMillis / 60000;
        StringBuilder builder = new StringBuilder(4);
        if (includeGmt) {
            builder.append("GMT");
        }
        if (offsetMinutes < 0) {
            builder.append("W");
            offsetMinutes = -offsetMinutes;
        } else {
            builder.append("E");
        }
        builder.append('+');
        builder.append(Integer.toString(offsetMinutes / 60));
        if (includeColon) {
            builder.append(':');
        }
        return builder.toString();
    }

    /**
     * Uses the raw offset, which leaves out daylight saving time, so the result stays the same all
     * year; fillReportInfo stores it as the diagnosis time zone.
     */
    public static String getDefaultTimeZone() {
        return createGmtOffsetString(false, false, TimeZone.getDefault().getRawOffset());
    }

    /**
     * The title back button and the bottom bar cancel button both call setMessageRes with the
     * all-bits mask, so they behave the same.
     */
    private void onBackClick(View view) {
        setMessageRes(Constant.getMaskAllBits());
    }

    private void onCancelClick(View view) {
        setMessageRes(Constant.getMaskAllBits());
    }

    /**
     * Empty hook called from init after the views are bound and the click listeners are set.
     */
    public void onViewBound(View root) {
    }

    /**
     * Registered as a field initializer because AndroidX requires registerForActivityResult to be
     * called before the fragment is created. The picker returns at most one image URI. A
     * persistable read grant is taken, the URI is turned into a file path, and the path is handed
     * to addImages as a one-element append list, with clickedView choosing fuel (18) or report
     * (17).
     */
    public ActivityResultLauncher<PickVisualMediaRequest> mediaPickerLauncher = registerForActivityResult(
            new ActivityResultContracts.PickVisualMedia(), uri -> {
                if (uri != null) {
                    // 如果需要持久化访问权限，可以保留 URI
                    int takeFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION;
                    if (getActivity() != null) {
                        getActivity().getApplication().getContentResolver().takePersistableUriPermission(uri, takeFlags);
                    }
                    String filePath = UriUtils.uri2File(uri).getPath();
                    LLog.logError("jdoe", "ReportEditFragment-----filePath=" + filePath);

                    ArrayList picPaths = new ArrayList();
                    picPaths.add(filePath);
                    //添加图片
                    addImages(picPaths, clickedView.equals(addFuelPicIcon) ? 18 : 17, true);
                } else {
                    // 用户取消了选择
                    TLog.d("jdoe", "No media selected");
                }
            }
    );

    public int getLayoutId() {
        return R.layout.fragment_report_edit;
    }

    /**
     * Binds every view by id and wires the click listeners; the view fields stay null until this
     * runs, so initData and initView, which use them, depend on it having run first.
     */
    @Override
    public View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);

        scrollView = rootView.findViewById(R.id.sv);
        scrollContent = rootView.findViewById(R.id.ll_report_edit);

        systemTypeText = rootView.findViewById(R.id.tv_system_type);
        reportNameEdit = rootView.findViewById(R.id.et_input_report_name);
        beforeRepairLayout = rootView.findViewById(R.id.rl_report_before_repair);
        brandEdit = rootView.findViewById(R.id.et_brand);
        modelEdit = rootView.findViewById(R.id.et_model);
        yearEdit = rootView.findViewById(R.id.et_year);
        mileageEdit = rootView.findViewById(R.id.et_mileage);
        vinEdit = rootView.findViewById(R.id.et_vin);
        engineEdit = rootView.findViewById(R.id.et_engine);
        engineSubEdit = rootView.findViewById(R.id.et_engine_sub);
        plateNumberEdit = rootView.findViewById(R.id.et_plate_number);
        customerNameEdit = rootView.findViewById(R.id.et_customer_name);
        customerCallEdit = rootView.findViewById(R.id.et_customer_call);
        maintenanceNoEdit = rootView.findViewById(R.id.et_maintenance_bill_number);
        mileageUnitText = rootView.findViewById(R.id.tv_spinner_mileage);
        mileageLayout = rootView.findViewById(R.id.ll_mileage);
        customerNameLayout = rootView.findViewById(R.id.ll_customer_name);

        picCountText = rootView.findViewById(R.id.tv_pic_count);
        addPicLayout = rootView.findViewById(R.id.ll_add_pic);
        picRecycler = rootView.findViewById(R.id.pic_recycler);
        noteTitle = rootView.findViewById(R.id.tv_note);
        noteEdit = rootView.findViewById(R.id.et_input_note);
        noteCountText = rootView.findViewById(R.id.tv_content_count);

        tirePressureTitle = rootView.findViewById(R.id.tv_tire_pressure_title);
        moreTirePressureIcon = rootView.findViewById(R.id.iv_more_tire_pressure);
        tirePressureContent = rootView.findViewById(R.id.cl_tire_pressure_content);
        paUnitText = rootView.findViewById(R.id.tv_pa);
        barUnitText = rootView.findViewById(R.id.tv_bar);
        unitPaLtText = rootView.findViewById(R.id.tv_unit_pa_l_t);
        unitPaRtText = rootView.findViewById(R.id.tv_unit_pa_r_t);
        unitPaLbText = rootView.findViewById(R.id.tv_unit_pa_l_b);
        unitPaRbText = rootView.findViewById(R.id.tv_unit_pa_r_b);
        paLtEdit = rootView.findViewById(R.id.et_pa_l_t);
        paRtEdit = rootView.findViewById(R.id.et_pa_r_t);
        paLbEdit = rootView.findViewById(R.id.et_pa_l_b);
        paRbEdit = rootView.findViewById(R.id.et_pa_r_b);

        wheelEyebrowTitle = rootView.findViewById(R.id.tv_wheel_eyebrow_height_title);
        moreWheelIcon = rootView.findViewById(R.id.iv_more_wheel_eyebrow_height);
        helpWheelIcon = rootView.findViewById(R.id.iv_help_wheel_eyebrow_height);
        wheelEyebrowContent = rootView.findViewById(R.id.cl_wheel_eyebrow_height_content);
        helpWheelImage = rootView.findViewById(R.id.iv_help_wheel_eyebrow_height_img);
        helpWheelArrow = rootView.findViewById(R.id.iv_help_wheel_eyebrow_height_arrow);
        inchText = rootView.findViewById(R.id.tv_inch);
        cmText = rootView.findViewById(R.id.tv_cm);
        mmText = rootView.findViewById(R.id.tv_mm);
        unitHLtText = rootView.findViewById(R.id.tv_unit_h_l_t);
        unitHRtText = rootView.findViewById(R.id.tv_unit_h_r_t);
        unitHLbText = rootView.findViewById(R.id.tv_unit_h_l_b);
        unitHRbText = rootView.findViewById(R.id.tv_unit_h_r_b);
        wheelLtEdit = rootView.findViewById(R.id.et_h_l_t);
        wheelRtEdit = rootView.findViewById(R.id.et_h_r_t);
        wheelLbEdit = rootView.findViewById(R.id.et_h_l_b);
        wheelRbEdit = rootView.findViewById(R.id.et_h_r_b);

        moreFuelIcon = rootView.findViewById(R.id.iv_more_fuel_gauge);
        fuelContent = rootView.findViewById(R.id.cl_fuel_gauge_content);
        fuelPicLayout = rootView.findViewById(R.id.ll_add_pic_fuel_gauge);
        addFuelPicIcon = rootView.findViewById(R.id.iv_add_pic_fuel_gauge);
        fuelEdit = rootView.findViewById(R.id.et_fuel_gauge);
        tirePressureLayout = rootView.findViewById(R.id.cl_tire_pressure);
        wheelEyebrowLayout = rootView.findViewById(R.id.cl_wheel_eyebrow_height);
        fuelLayout = rootView.findViewById(R.id.cl_fuel_gauge);
        // Only these views route to onClick; the other fields get their listeners in initView and
        // setupFocusListeners.
        addFuelPicIcon.setOnClickListener(this);
        moreTirePressureIcon.setOnClickListener(this);
        paUnitText.setOnClickListener(this);
        barUnitText.setOnClickListener(this);
        helpWheelIcon.setOnClickListener(this);
        moreWheelIcon.setOnClickListener(this);
        mmText.setOnClickListener(this);
        cmText.setOnClickListener(this);
        inchText.setOnClickListener(this);
        moreFuelIcon.setOnClickListener(this);
        fuelPicLayout.setOnClickListener(this);

        onViewBound(rootView);

        // A new pool is created on each init call; in this class, generateReport is its only user.
        executor = Executors.newCachedThreadPool();


        return rootView;
    }

    @Override
    public void initData() {
        unitList.add("km");
        unitList.add("Miles");
        // A stored "unit" of "0", which is also the default when nothing is stored, selects km
        // with mm heights; any other value selects miles with inch heights. Tire pressure always
        // starts in bar.
        String uniStr = (String) SPUtils.getInstance(hostActivity).get("unit", "0");
        LLog.logError("jdoe", "ReportEditFragment--uniStr=" + uniStr);

        if ("0".equals(uniStr)) {
            distanceUnit = distanceUnitKm;
            setWheelHeightUnit(2);
        } else {
            distanceUnit = distanceUnitMiles;
            setWheelHeightUnit(0);
        }
        setTirePressureUnit(0);
    }

    @Override
    public void initTitle() {
        super.initTitle();
        getTitleHolder().setBackClickListener(this::onBackClick);
        getTitleHolder().setMenuEnabled(false);
        getTitleHolder().setMenuVisibility(View.GONE);
        getTitleHolder().setSubTitleVisibility(View.GONE);
        getTitleHolder().getMenuView().setVisibility(View.GONE);
        getTitleHolder().getTitleView().setVisibility(View.VISIBLE);
        presenter.setTitle2(getString(R.string.generate_report));

        bottomBar = getBottomBar();
        bottomBar.resetButtons();
        bottomBar.showBar();
        bottomBar.setConfirmVisible(true);
        bottomBar.setConfirmEnabled(true);
        // Confirm runs generateReport, which validates the name and then saves asynchronously.
        bottomBar.setConfirmButton(getString(R.string.app_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                generateReport();
            }
        });

        bottomBar.setCancelVisible(true);
        bottomBar.setCancelEnabled(true);
        bottomBar.setCancelButton(getString(R.string.app_cancel), this::onCancelClick);
    }

    @Override
    public void initView() {
        reportNameEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                String text = s.toString();
                String sanitized = CoreUtils.sanitizeFileName(text);
                LLogNoWrite.logW("jdoe", "过滤str=" + sanitized);
                // Replaces the text with CoreUtils.sanitizeFileName's result whenever the two
                // differ, keeping the cursor at the end. The watcher removes itself around setText
                // so that the programmatic change does not re-enter afterTextChanged and loop.
                reportNameEdit.removeTextChangedListener(this);
                if (!text.equals(sanitized)) {
                    reportNameEdit.setText(sanitized);
                    reportNameEdit.setSelection(sanitized.length());
                }
                reportNameEdit.addTextChangedListener(this);
            }
        });

        // Clicking brand or model explicitly asks for the soft keyboard through showSoftInput2.
        brandEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSoftInput2(v);
            }
        });
        modelEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSoftInput2(v);
            }
        });

        // The stage labels are chosen at click time from isCalibration, so they match the report
        // loaded by showReportData; onReportTypeSelected handles the pick with position 0.
        systemTypeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showUnitPopup(0, systemTypeText,
                        new String[]{getString(isCalibration ? R.string.before_calibration : R.string.report_system_type_before),
                                getString(isCalibration ? R.string.after_calibration : R.string.report_system_type_after),
                                getString(isCalibration ? R.string.ing_calibration : R.string.report_system_type_ing)});
            }
        });

        // Position 1 makes showUnitPopup narrow the popup and makes onReportTypeSelected switch
        // only the unit label, not the number already entered.
        mileageUnitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showUnitPopup(1, mileageUnitText,
                        new String[]{"km", "miles"});
            }
        });


        // Each of these focus listeners sets its flag on both gain and loss, scrolls the content
        // on gain and resets it on loss. The customer name and customer call fields use
        // reportNameEdit's height for the offset.
        customerNameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                isCustomerNameFocused = true;
                if (b) {
                    scrollTo(reportNameEdit);
                } else {
                    scrollTo(null);
                }
            }
        });

        customerCallEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                isCustomerCallFocused = true;
                if (b) {
                    scrollTo(reportNameEdit);
                } else {
                    scrollTo(null);
                }
            }
        });
        plateNumberEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                isPlateFocused = true;
                if (b) {
                    scrollTo(plateNumberEdit);
                } else {
                    scrollTo(null);
                }
            }
        });
        engineSubEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                isEngineFocused = true;
                if (b) {
                    scrollTo(engineSubEdit);
                } else {
                    scrollTo(null);
                }
            }
        });

        maintenanceNoEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                isMaintenanceFocused = true;
                if (b) {
                    scrollTo(maintenanceNoEdit);
                } else {
                    scrollTo(null);
                }
            }
        });

        noteEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        noteTitle.setText(hostActivity.getString(R.string.report_remark));

        // Shows 0/12 before any picture is added.
        updatePicCount(0);

        // Attached after the view fields exist; setupFocusListeners also installs the fuel
        // validator and the touch handler that clears focus.
        setupKeyboardListener();
        setupFocusListeners();

        // 设置 RecyclerView
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        picRecycler.setLayoutManager(layoutManager);
        picAdapter = new ReportPicAdapter(getContext(), new ArrayList<>(), MAX_PIC_COUNT, itemClickListener);
        picRecycler.setAdapter(picAdapter);
    }

    @Override
    public ReportEditPresenter getPresenter() {
        return new ReportEditPresenter();
    }

    @Override
    public ReportEditView getView2() {
        return ReportEditFragment.this;
    }

    public ReportPicAdapter picAdapter;
    /**
     * Limit shown in the picture counter, passed to the adapter and used as the selection maximum
     * for report pictures in pickImages.
     */
    private static final int MAX_PIC_COUNT = 12;

    /**
     * Tapping a picture reopens the chooser anchored at that view; because the view is not
     * addFuelPicIcon, the result goes to the report pictures. Deleting removes by adapter position
     * from picList and redraws the count and the grid, so adapter positions must match picList
     * order.
     */
    public ReportPicAdapter.ItemClickListen itemClickListener = new ReportPicAdapter.ItemClickListen() {
        @Override
        public void onPicClick(View view, int posiiton) {
            showPicChooser(view);
        }

        @Override
        public void onDeleteClick(int posiiton) {
            picList.remove(posiiton);
            updatePicCount(picList.size());
            picAdapter.replacePics(picList);
        }
    };

    @Override
    public void onClick(View view) {
        // Each section arrow toggles its content and shows report_icon_pickup while the section is
        // open and report_icon_drop while it is closed. The unit buttons call the setters, which
        // ignore a tap on the unit already active.
        if (view.getId() == R.id.iv_more_tire_pressure) {
            tirePressureContent.setVisibility(tirePressureContent.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            moreTirePressureIcon.setImageResource(tirePressureContent.getVisibility() == View.VISIBLE ? R.mipmap.report_icon_pickup : R.mipmap.report_icon_drop);
        } else if (view.getId() == R.id.iv_more_wheel_eyebrow_height) {
            wheelEyebrowContent.setVisibility(wheelEyebrowContent.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            moreWheelIcon.setImageResource(wheelEyebrowContent.getVisibility() == View.VISIBLE ? R.mipmap.report_icon_pickup : R.mipmap.report_icon_drop);
        } else if (view.getId() == R.id.iv_more_fuel_gauge) {
            fuelContent.setVisibility(fuelContent.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            moreFuelIcon.setImageResource(fuelContent.getVisibility() == View.VISIBLE ? R.mipmap.report_icon_pickup : R.mipmap.report_icon_drop);
        } else if (view.getId() == R.id.iv_add_pic_fuel_gauge) {
            showPicChooser(addFuelPicIcon);
        } else if (view.getId() == R.id.tv_pa) {
            setTirePressureUnit(1);
        } else if (view.getId() == R.id.tv_bar) {
            setTirePressureUnit(0);
        } else if (view.getId() == R.id.tv_inch) {
            setWheelHeightUnit(0);
        } else if (view.getId() == R.id.tv_cm) {
            setWheelHeightUnit(1);
        } else if (view.getId() == R.id.tv_mm) {
            setWheelHeightUnit(2);
        } else if (view.getId() == R.id.iv_help_wheel_eyebrow_height) {
            // The help image and the arrow each flip their own visibility; onScreenTouch hides
            // only the image.
            helpWheelImage.setVisibility(helpWheelImage.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            helpWheelArrow.setVisibility(helpWheelArrow.getVisibility() != View.GONE ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Records the anchor in clickedView for the media picker callback and clears the report name
     * focus. It creates the multi-select ImageSelector builder with preview on first use, then
     * shows an attached list of album, camera and cancel. The three device variants get a dark
     * theme with a black navigation bar; other builds get a white one.
     */
    public final void showPicChooser(View view) {
        clickedView = view;
        String[] names = new String[]{hostActivity.getString(R.string.open_album),
                hostActivity.getString(R.string.person_headshot_camera),
                hostActivity.getString(R.string.app_cancel)};
        reportNameEdit.clearFocus();

        if (imageSelectorBuilder == null) {
            imageSelectorBuilder = ImageSelector.builder();
            imageSelectorBuilder.setSingle(false).canPreview(true);
        }
        boolean isDarkTheme = false;
        int iconColorRes = R.color.white;
        if (DiagnoseTool.isCarpalVci() || DiagnoseTool.isFirstOemObd() || DiagnoseTool.isSecondOemObd()) {
            isDarkTheme = true;
            iconColorRes = R.color.black;
        }
        new XPopup.Builder(hostActivity)
                .isDarkTheme(isDarkTheme)
                .navigationBarColor(ContextCompat.getColor(hostActivity, iconColorRes))
                .hasShadowBg(true)
                .isCenterHorizontal(true)
                .atView(view)
                .offsetX(SizeUtils.dp2px(85f))
                .asAttachList(names, null, (position, name) -> pickImages(view, position, name))
                .show();
    }

    /**
     * Limits the selection to 1 for the fuel picture and to 12 otherwise. Position 0 opens the
     * system photo picker on Android 13 and later, which answers through mediaPickerLauncher, and
     * below that opens ImageSelector with the camera allowed. Position 1 opens ImageSelector in
     * photo-only mode; position 2 (cancel) does nothing. ImageSelector starts on the host activity
     * with request code 18 for fuel and 17 for report pictures.
     */
    private void pickImages(View view, int position, String name) {
        // 油量图只能选择一张
        int selectCount = MAX_PIC_COUNT;
        if (view.equals(addFuelPicIcon)) {
            selectCount = 1;
        }

        imageSelectorBuilder.setMaxSelectCount(selectCount);

        // picList stays null until the first report picture is added and is passed only when
        // present. The fuel gauge pick starts with no selection.
        if (picList != null) {
            imageSelectorBuilder.setSelected(view.equals(addFuelPicIcon) ? new ArrayList() : picList);
        }
        imageSelectorBuilder.setMaxSelectCount(selectCount);

        switch (position) {
            case 0:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    mediaPickerLauncher.launch(new PickVisualMediaRequest.Builder()
                            .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                            .build());
                } else {
                    imageSelectorBuilder.useCamera(true)
                            .onlyTakePhoto(false)
                            .start((AppCompatActivity) hostActivity, view.equals(addFuelPicIcon) ? 18 : 17);
                }
                break;
            case 1:
                imageSelectorBuilder.onlyTakePhoto(true)
                        .start((AppCompatActivity) hostActivity, view.equals(addFuelPicIcon) ? 18 : 17);
                break;
        }
    }

    /**
     * 添加图片
     */
    public void addImages(ArrayList pics, int type, boolean isAppend) {
        LogUtils.i("msmith", pics.size());
        if (pics.isEmpty()) {
            return;
        }
        if (type == 18) {
            if (hostActivity == null) {
                LLog.logError("jdoe", "ReportEditFragment--addImages--1--mContext is null");
                return;
            }
            // Each fuel picture gets its own item view. Its cancel button removes it, clears
            // picPath and shows the add icon again once the row is back to a single child.
            PicAddItemLayout layout = new PicAddItemLayout(hostActivity);
            picPath = (String) pics.get(0);
            layout.setCancelOnClick(v -> {
                fuelPicLayout.removeView(layout);
                picPath = null;
                if (fuelPicLayout.getChildCount() <= 1) {
                    addFuelPicIcon.setVisibility(View.VISIBLE);
                }
            });
            // On Android 10 through 12 the file path is turned into a media content URI before
            // Glide loads it; other versions load the path directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                Glide.with(hostActivity).load(com.donkingliang.imageselector.utils.UriUtils.getImageContentUri(hostActivity, picPath)).into(layout.getImageView());
            } else {
                Glide.with(hostActivity).load(picPath).into(layout.getImageView());
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, SizeUtils.dp2px(16f), 0);
            layout.setLayoutParams(lp);
            fuelPicLayout.addView(layout);
            // With more than one child, the row holds a picture next to its original child, so the
            // add icon is hidden.
            if (fuelPicLayout.getChildCount() > 1) {
                addFuelPicIcon.setVisibility(View.GONE);
            }
        } else {
            if (hostActivity == null) {
                LLog.logError("jdoe", "ReportEditFragment--addImages--2--mContext is null");
                return;
            }
            // Created lazily; pickImages passes picList as the preselection only when it is
            // non-null.
            if (picList == null) {
                picList = new ArrayList();
            }
            if (!isAppend) {
                picList.clear();
            }

            picList.addAll(pics);
            updatePicCount(picList.size());
            picAdapter.replacePics(picList);
        }
    }


    public final void updatePicCount(int count) {
        // For 3 pictures the text is the picture label followed by "（3/12）", with full-width
        // parentheses.
        picCountText.setText(hostActivity.getString(R.string.picture) + "（" + count + "/" + MAX_PIC_COUNT + "）");
    }

    /**
     * For report types 2 and 3, appends the fault code report or data flow report label to
     * builder. Types other than 1 outside calibration use builder alone as the name. Type 1 and
     * calibration reports use builder, then reportTypeName, "_" and the full system report label.
     * Example: brand B, model M, year 2020 and type 1 give "B-M-2020_", then the stage label, "_"
     * and the full system label.
     */
    public void updateReportName() {
        if (reportBean.getReportInfoBean().getReportType() != 1) {
            if (reportBean.getReportInfoBean().getReportType() == 2) {
                builder.append(getString(R.string.fault_code_report));
            } else if (reportBean.getReportInfoBean().getReportType() == 3) {
                builder.append(getString(R.string.data_flow_report));
            }
        }
        if (reportBean.getReportInfoBean().getReportType() != 1 && !isCalibration) {
            reportNameEdit.setText(builder);
        } else {
            reportNameEdit.setText(builder + reportTypeName + "_" + hostActivity.getString(R.string.full_system_report));
        }
    }

    /**
     * Returns silently when no report is loaded, and with a toast when the trimmed name is empty.
     * Otherwise it shows a loading dialog, maps reportTypeName to a system type and copies every
     * field into the bean, turning empty text into "". Calibration reports also get their ADAS
     * values. The rest of the work goes to the executor, and the dialog's dismiss is wrapped in a
     * Runnable so the later UI step closes whichever dialog type was shown.
     */
    public final void generateReport() {
        if (reportBean == null) {
            return;
        }
        String reportName = reportNameEdit.getText().toString().trim();
        String brand = brandEdit.getText().toString().trim();
        String model = modelEdit.getText().toString().trim();
        String year = yearEdit.getText().toString().trim();
        String miles = mileageEdit.getText().toString().trim();
        String vin = vinEdit.getText().toString().trim();
        String engine = engineEdit.getText().toString().trim();
        String engineSubType = engineSubEdit.getText().toString().trim();
        String plateNum = plateNumberEdit.getText().toString().trim();
        String customerName = customerNameEdit.getText().toString().trim();
        String customerCall = customerCallEdit.getText().toString().trim();
        String maintenanceBillNumber = maintenanceNoEdit.getText().toString().trim();
        String note = noteEdit.getText().toString().trim();
        if (TextUtils.isEmpty(reportName)) {
            TToast.longToast(BaseApp.getContext(), R.string.request_report_name);
            return;
        }
        Runnable disDialog;

        // The second OEM variant uses the LMS loading dialog; other builds use LoadDialog.
        if (DiagnoseTool.isSecondOemObd()) {
            LmsLoadDialog loadDialog = new LmsLoadDialog(hostActivity);
            loadDialog.setMessage(R.string.load_generate_report);
            loadDialog.show();
            disDialog = loadDialog::dismiss;
        } else {
            LoadDialog loadDialog = new LoadDialog(hostActivity, hostActivity.getString(R.string.load_generate_report));
            loadDialog.show();
            disDialog = loadDialog::dismiss;
        }

        //设置报告类型
        //诊断阶段：1 维修前，2 维修后，3 维修中
        if (reportBean.getReportInfoBean().getReportType() == 1) {
            // reportTypeName is compared with the same string resources that set it, so a value
            // that matches none of them leaves the system type unchanged. For report types other
            // than 1 without calibration, the system type is not touched here at all.
            if (reportTypeName.equals(hostActivity.getString(R.string.report_system_type_before))) {
                reportBean.getSystemDiagnoseInfoBean().setSystemType(1);
            } else if (reportTypeName.equals(hostActivity.getString(R.string.report_system_type_after))) {
                reportBean.getSystemDiagnoseInfoBean().setSystemType(2);
            } else if (reportTypeName.equals(hostActivity.getString(R.string.report_system_type_ing))) {
                reportBean.getSystemDiagnoseInfoBean().setSystemType(3);
            }
        } else {
            if (isCalibration) {
                if (reportTypeName.equals(hostActivity.getString(R.string.before_calibration))) {
                    reportBean.getSystemDiagnoseInfoBean().setSystemType(1);
                } else if (reportTypeName.equals(hostActivity.getString(R.string.after_calibration))) {
                    reportBean.getSystemDiagnoseInfoBean().setSystemType(2);
                } else if (reportTypeName.equals(hostActivity.getString(R.string.ing_calibration))) {
                    reportBean.getSystemDiagnoseInfoBean().setSystemType(3);
                }
            }
        }

        //报告名 用户输入
        reportBean.getReportInfoBean().setReportName(reportName);
        reportBean.getReportInfoBean().setReportDorritroId(LMS.getInstance().getDorritroId());
        reportBean.getReportInfoBean().setReportUserId(LMS.getInstance().getUserID());

        //车辆基础信息，用户输入
        reportBean.getDescribeInfoBean().setBrand(TextUtils.isEmpty(brand) ? "" : brand);
        reportBean.getDescribeInfoBean().setModel(TextUtils.isEmpty(model) ? "" : model);
        reportBean.getDescribeInfoBean().setYear(TextUtils.isEmpty(year) ? "" : year);
        // Mileage is saved with the current unit label appended, for example "120 km"; an empty
        // field saves "".
        reportBean.getDescribeInfoBean().setMileage(TextUtils.isEmpty(miles) ? "" : miles + " " + mileageUnitText.getText());
        reportBean.getDescribeInfoBean().setUserVIN(vin);
        reportBean.getDescribeInfoBean().setEngine(TextUtils.isEmpty(engine) ? "" : engine);
        reportBean.getDescribeInfoBean().setEngineSubType(TextUtils.isEmpty(engineSubType) ? "" : engineSubType);
        reportBean.getDescribeInfoBean().setPlateNumber(TextUtils.isEmpty(plateNum) ? "" : plateNum);
        reportBean.getDescribeInfoBean().setCustomerName(TextUtils.isEmpty(customerName) ? "" : customerName);
        reportBean.getDescribeInfoBean().setCustomerCall(TextUtils.isEmpty(customerCall) ? "" : customerCall);
        reportBean.getDescribeInfoBean().setMaintenanceNo(TextUtils.isEmpty(maintenanceBillNumber) ? "" : maintenanceBillNumber);
        reportBean.getDescribeInfoBean().setNote(TextUtils.isEmpty(note) ? "" : note);
        //备注图片
        String picPathsStr = new Gson().toJson(picList);
        reportBean.getDescribeInfoBean().setImages(picPathsStr);
        if (isCalibration) {
            //标定信息
            reportBean.getAdasTyrePressure().setADASTyrePressureLF(normalizeValue(paLtEdit.getText().toString().trim()));
            reportBean.getAdasTyrePressure().setADASTyrePressureRF(normalizeValue(paRtEdit.getText().toString().trim()));
            reportBean.getAdasTyrePressure().setADASTyrePressureLR(normalizeValue(paLbEdit.getText().toString().trim()));
            reportBean.getAdasTyrePressure().setADASTyrePressureRR(normalizeValue(paRbEdit.getText().toString().trim()));
            reportBean.getAdasTyrePressure().setADASTyrePressureUnit(getTirePressureUnitName());

            reportBean.getAdasWheelBrowHeight().setADASWheelBrowHeightLF(normalizeValue(wheelLtEdit.getText().toString().trim()));
            reportBean.getAdasWheelBrowHeight().setADASWheelBrowHeightRF(normalizeValue(wheelRtEdit.getText().toString().trim()));
            reportBean.getAdasWheelBrowHeight().setADASWheelBrowHeightLR(normalizeValue(wheelLbEdit.getText().toString().trim()));
            reportBean.getAdasWheelBrowHeight().setADASWheelBrowHeightRR(normalizeValue(wheelRbEdit.getText().toString().trim()));
            reportBean.getAdasWheelBrowHeight().setADASWheelBrowHeightUnit(getWheelHeightUnitName());

            reportBean.getAdasFuel().setADASFuelLevel(TextUtils.isEmpty(fuelEdit.getText().toString().trim()) ? "" : fuelEdit.getText().toString().trim());
            reportBean.getAdasFuel().setADASFuelPicture(TextUtils.isEmpty(picPath) ? "" : picPath);
        }

        // fillReportInfo may query the database and parse JSON, so it runs on the pool; the dialog
        // stays up until onReportSaved runs back on the UI thread.
        executor.submit(() -> {
            saveReportInBackground(disDialog);
        });

    }

    /**
     * Runs on the executor thread: it fills the remaining report data, then posts onReportSaved to
     * the UI thread through the host activity.
     */
    private void saveReportInBackground(Runnable disDialog) {
        fillReportInfo();
        getActivity().runOnUiThread(() -> {
            onReportSaved(disDialog);
        });
    }

    /**
     * Closes the loading dialog, logs the full bean in chunks, then opens the report list.
     */
    private void onReportSaved(Runnable disDialog) {
        disDialog.run();
        LLogNoWrite.logChunked("jdoe", "ReportEditFragmentReportEditFragment--jsonStr=" + GsonUtils.toJson(reportBean));
        openReportList();
    }

    /**
     * 填充报告信息
     */
    public final void fillReportInfo() {
        reportBean.getReportInfoBean().setReportVersion("V1.0");
        // Seconds since the epoch; the report number is a fixed prefix plus these seconds, or the
        // bare seconds on the first OEM variant.
        long curTime = reportTime / 1000;
        String reportNumber = "ACMETOOL" + curTime;
        if (DiagnoseTool.isFirstOemObd()) {
            reportNumber = curTime + "";
        }
        reportBean.getReportInfoBean().setReportNumber(reportNumber);

        //软件语言
        reportBean.getSoftInfoBean().setSoftLanguage(String.valueOf(LanguageUtil.getCurrentLanguageId()));
        //软件版本
        reportBean.getSoftInfoBean().setAppVersion("V" + AppUtil.getVersionName(hostActivity));
        //VCI版本
        reportBean.getSoftInfoBean().setVciVersion(TextUtils.isEmpty(ConnectDiagService.fwVersion) ? "" : "V" + ConnectDiagService.fwVersion);
        //VCI序列号
        String vciSn = DBUtils.getVciSn();
        reportBean.getSoftInfoBean().setSn(TextUtils.isEmpty(vciSn) ? "" : vciSn);

        //店铺信息
        String storeName = PreUtil.getInstance(hostActivity).getString("STORE_NAME");
        String storeAddress = PreUtil.getInstance(hostActivity).getString("STORE_ADDRESS");
        String phone = PreUtil.getInstance(hostActivity).getString("STORE_PHONE");
        reportBean.getStoreInfo().setStoreName(TextUtils.isEmpty(storeName) ? "" : storeName);
        reportBean.getStoreInfo().setStoreAddress(TextUtils.isEmpty(storeAddress) ? "" : storeAddress);
        reportBean.getStoreInfo().setPhoneNo(TextUtils.isEmpty(phone) ? "" : phone);

        //报告编号
        reportBean.getStoreInfo().setReportNo(reportNumber);
        //报告时间
        reportBean.getStoreInfo().setCreateDate(TimeUtil.formatMillis(reportTime, "yyyy-MM-dd"));

        //诊断信息
        reportBean.getDescribeInfoBean().setDiagnosisTime(Long.toString(curTime));
        reportBean.getDescribeInfoBean().setDiagnosisTimeZone(getDefaultTimeZone());
        reportBean.getDescribeInfoBean().setDiagnosisSoftVersion("V" + AppUtil.getVersionName(hostActivity));

        //数据流的数值按 app 设置的单位转换
        HashMap unitMap = UnitUtils.getUnitMap();
        if (reportBean.getDsInfoBeanList().size() > 0) {
            for (DSInfoBean bean1 : reportBean.getDsInfoBeanList()) {
                for (DSInfoBean.DSBean dsBean : bean1.getDsBeanList()) {
                    if (!TextUtils.isEmpty(dsBean.getDSUnit())) {
                        if (!TextUtils.isEmpty(dsBean.getDSReferenceMax())) {
                            dsBean.setDSReferenceMax(UnitUtils.convertByPreference(unitMap, dsBean.getDSUnit(), dsBean.getDSReferenceMax())[0]);
                        }
                        if (!TextUtils.isEmpty(dsBean.getDSReferenceMin())) {
                            dsBean.setDSReferenceMin(UnitUtils.convertByPreference(unitMap, dsBean.getDSUnit(), dsBean.getDSReferenceMin())[0]);
                        }
                        String[] convertResult = UnitUtils.convertByPreference(unitMap, dsBean.getDSUnit(), dsBean.getDSValue());
                        dsBean.setDSUnit(convertResult[1]);
                        dsBean.setDSValue(convertResult[0]);
                    }
                }
            }
        }
        String hisData;
        // Only after-repair (2) and during-repair (3) reports look back for a before-repair
        // report; other types leave the history flag as it was.
        if (reportBean.getSystemDiagnoseInfoBean().getSystemType() == 2 || reportBean.getSystemDiagnoseInfoBean().getSystemType() == 3) {
            //查找 30 天内同车辆的维修前报告
            hisData = findHistoryReport(curTime);
            if (!TextUtils.isEmpty(hisData)) {
                reportBean.getSystemDiagnoseInfoBean().setIsHistoryData(1);
                ReportJsonBean reportJsonBean = JSON.parseObject(hisData, ReportJsonBean.class);
                List<SystemDiagnoseInfoBean.SystemDiagnoseBean> hisBeans = reportJsonBean.getSystemDiagnoseInfoBean().getSystemDiagnoseBeanList();
                List<SystemDiagnoseInfoBean.SystemDiagnoseBean> newBeans = reportBean.getSystemDiagnoseInfoBean().getSystemDiagnoseBeanList();
                // For each current system, the history DTC comes from the stored system with the
                // same name; if several match, the last one wins. hasHis marks the matched systems
                // for the check below.
                for (int i = 0; i < newBeans.size(); i++) {
                    String newSystemName = newBeans.get(i).getSystemName();
                    for (int j = 0; j < hisBeans.size(); j++) {
                        String hisSystemName = hisBeans.get(j).getSystemName();
                        if (newSystemName.equals(hisSystemName)) {
                            newBeans.get(i).setHistoryDTC(hisBeans.get(j).getCurrentDTC());
                            newBeans.get(i).setHasHis(true);
                        }
                    }
                    //无历史数据的系统设为-1
                    if (!newBeans.get(i).isHasHis()) {
                        newBeans.get(i).setHistoryDTC(-1);
                    }
                }

                //标定：保存维修前的标定数据
                if (isCalibration) {
                    // Each block is stored as JSON in the utility's default SharedPreferences
                    // under its own key, and only when present, so a missing block keeps whatever
                    // was stored before.
                    AdasTyrePressure tyrePressure = reportJsonBean.getAdasTyrePressure();
                    if (tyrePressure != null) {
                        com.blankj.utilcode.util.SPUtils.getInstance().put("key_his_Adas_Tyre_Pressure", GsonUtils.toJson(tyrePressure));
                        LLog.logDebug("msmith", "保存维修前数据--胎压=" + tyrePressure.toString());
                    }
                    AdasWheelBrowHeight wheelBrowHeight = reportJsonBean.getAdasWheelBrowHeight();
                    if (wheelBrowHeight != null) {
                        com.blankj.utilcode.util.SPUtils.getInstance().put("key_his_Adas_Wheel_Brow_Height", GsonUtils.toJson(wheelBrowHeight));
                        LLog.logDebug("msmith", "保存维修前数据--轮眉高度=" + wheelBrowHeight.toString());
                    }
                    AdasFuel adasFuel = reportJsonBean.getAdasFuel();
                    if (adasFuel != null) {
                        com.blankj.utilcode.util.SPUtils.getInstance().put("key_his_adas_fuel", GsonUtils.toJson(adasFuel));
                        LLog.logDebug("msmith", "保存维修前数据--燃油=" + adasFuel.toString());
                    }
                }
            } else {
                reportBean.getSystemDiagnoseInfoBean().setIsHistoryData(0);
            }
        }

        LLogNoWrite.logD("ReportEditFragment", "ReportEditFragment saveReport: ReportInfoBean = " + reportBean.getReportInfoBean());
        LLogNoWrite.logD("ReportEditFragment", "ReportEditFragment saveReport: SoftInfoBean = " + reportBean.getSoftInfoBean());
        LLogNoWrite.logD("ReportEditFragment", "ReportEditFragment saveReport: StoreInfo = " + reportBean.getStoreInfo());
        LLogNoWrite.logD("ReportEditFragment", "ReportEditFragment saveReport: DescribeInfoBean = " + reportBean.getDescribeInfoBean());
        LLogNoWrite.logD("ReportEditFragment", "ReportEditFragment saveReport: SystemDiagnoseInfoBean = " + reportBean.getSystemDiagnoseInfoBean());
        LLogNoWrite.logD("ReportEditFragment", "ReportEditFragment saveReport: DtcInfoBeanList = " + reportBean.getDtcInfoBeanList());
        LLogNoWrite.logD("ReportEditFragment", "ReportEditFragment saveReport: DsInfoBeanList = " + reportBean.getDsInfoBeanList());
        LLogNoWrite.logD("ReportEditFragment", "ReportEditFragment saveReport: AdasBeanList = " + reportBean.getAdasBeanList());
        LLogNoWrite.logD("ReportEditFragment", "ReportEditFragment saveReport: AdasTyrePressure = " + reportBean.getAdasTyrePressure());
        LLogNoWrite.logD("ReportEditFragment", "ReportEditFragment saveReport: AdasWheelBrowHeight = " + reportBean.getAdasWheelBrowHeight());
        LLogNoWrite.logD("ReportEditFragment", "ReportEditFragment saveReport: AdasFuel = " + reportBean.getAdasFuel());
    }

    /**
     * Needs both the software language and the vehicle VIN, and returns null without them. It
     * queries before-repair reports (SystemType 1) with the same language and VIN, orders them by
     * Dbid ascending and checks only the last row. Diagnosis times are in seconds: a report stored
     * at 1000 still counts at curTime 2593000 (2593000 - 2592000 = 1000), but not one second
     * later.
     */
    public final String findHistoryReport(long curTime) {
        if (null == reportBean.getSoftInfoBean().getSoftLanguage() || null == reportBean.getSoftInfoBean().getVehicleVIN()) {
            return null;
        }
        List<ReportDBBean> dbData = DbHelper.getInstance().getDaoSession().queryBuilder(ReportDBBean.class)
                .where(ReportDBBeanDao.Properties.SoftLanguage.isNotNull(), ReportDBBeanDao.Properties.VehicleVIN.isNotNull(),
                        ReportDBBeanDao.Properties.SoftLanguage.eq(reportBean.getSoftInfoBean().getSoftLanguage()),
                        ReportDBBeanDao.Properties.VehicleVIN.eq(reportBean.getSoftInfoBean().getVehicleVIN()),
                        ReportDBBeanDao.Properties.SystemType.eq(1))
                .orderAsc(ReportDBBeanDao.Properties.Dbid)
                .list();
        if (null != dbData && dbData.size() > 0) {
            // The row with the highest Dbid is taken as the latest report.
            ReportDBBean hisDiagnoseBean = dbData.get(dbData.size() - 1);
            long hisDiagnoseTime = Long.parseLong(hisDiagnoseBean.getDiagnosisTime());
            if (curTime - thirtyDaysMillis <= hisDiagnoseTime) {
                return hisDiagnoseBean.getReportJson();
            }
        }
        return null;
    }

    /**
     * Posting the bean as sticky lets a subscriber that registers after this call still receive it
     * from EventBus.
     */
    public void openReportList() {
        EventBus.getDefault().postSticky(reportBean);
        Intent intent = new Intent(hostActivity, ReportRVActivity.class);
        hostActivity.startActivity(intent);
    }

    /**
     * Copies the bean's id, clazz and action into static fields of MVPBaseDiagnoseFragment, then
     * hands the bean to the presenter's refresh.
     */
    public void setReportJsonBean(ReportJsonBean bean) {
        MVPBaseDiagnoseFragment.fragmentId = bean.id;
        MVPBaseDiagnoseFragment.clazzName = bean.clazz;
        MVPBaseDiagnoseFragment.actionName = bean.action;
        presenter.refresh(bean);
    }

    @Override
    public void showReportData(ReportJsonBean bean) {
        this.reportBean = bean;
        updateReportTypeVisibility();

        fillUserInfo();

        DescribeInfoBean describeInfoBean = bean.getDescribeInfoBean();
        SoftInfoBean softInfoBean = bean.getSoftInfoBean();
        bean.getReportInfoBean();

        if (!TextUtils.isEmpty(describeInfoBean.getBrand())) {
            brandEdit.setText(describeInfoBean.getBrand());
        }
        if (!TextUtils.isEmpty(describeInfoBean.getModel())) {
            modelEdit.setText(describeInfoBean.getModel());
        }
        if (!TextUtils.isEmpty(describeInfoBean.getYear())) {
            yearEdit.setText(describeInfoBean.getYear());
        }
        String miles = describeInfoBean.getMileage();
        LLog.logError("jdoe", "ReportEditFragment--miles=" + miles);

        // The mileage field always shows the current distanceUnit. In miles mode the stored number
        // is multiplied by the km-to-miles factor and truncated, so "100" becomes 62; a
        // non-numeric value falls back to 0.
        mileageUnitText.setText(distanceUnit);
        if (!TextUtils.isEmpty(miles)) {
            if (distanceUnit.equals(distanceUnitKm)) {
                mileageEdit.setText(miles);
            } else if (distanceUnit.equals(distanceUnitMiles)) {
                double mileCountMiles = 0;
                try {
                    mileCountMiles = Double.parseDouble(miles);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                int mileCount = (int) (mileCountMiles * 0.6213727366498067);
                mileageEdit.setText(String.valueOf(mileCount));
            }

        }

        if (!TextUtils.isEmpty(softInfoBean.getVehicleVIN())) {
            vinEdit.setText(softInfoBean.getVehicleVIN());
        }
        if (!TextUtils.isEmpty(describeInfoBean.getEngine())) {
            engineEdit.setText(describeInfoBean.getEngine());
        }
        if (!TextUtils.isEmpty(describeInfoBean.getEngineSubType())) {
            engineSubEdit.setText(describeInfoBean.getEngineSubType());
        }
        if (!TextUtils.isEmpty(describeInfoBean.getPlateNumber())) {
            plateNumberEdit.setText(describeInfoBean.getPlateNumber());
        }
        if (!TextUtils.isEmpty(describeInfoBean.getCustomerName())) {
            customerNameEdit.setText(describeInfoBean.getCustomerName());
        }
        if (!TextUtils.isEmpty(describeInfoBean.getCustomerCall())) {
            customerCallEdit.setText(describeInfoBean.getCustomerCall());
        }
        if (!TextUtils.isEmpty(describeInfoBean.getMaintenanceNo())) {
            maintenanceNoEdit.setText(describeInfoBean.getMaintenanceNo());
        }
        // Brand is followed by "-" when a model or year follows it and by "_" otherwise; model
        // works the same way with year; year always ends with "_". Examples: brand B and year 2020
        // give "B-2020_", model M alone gives "M_", and no values give an empty prefix.
        builder = new StringBuilder();
        if (!TextUtils.isEmpty(describeInfoBean.getBrand()) && (!TextUtils.isEmpty(describeInfoBean.getModel()) || !TextUtils.isEmpty(describeInfoBean.getYear()))) {
            builder.append(describeInfoBean.getBrand() + "-");
        } else if (!TextUtils.isEmpty(describeInfoBean.getBrand()) && TextUtils.isEmpty(describeInfoBean.getModel()) && TextUtils.isEmpty(describeInfoBean.getYear())) {
            builder.append(describeInfoBean.getBrand() + "_");
        }
        if (!TextUtils.isEmpty(describeInfoBean.getModel()) && !TextUtils.isEmpty(describeInfoBean.getYear())) {
            builder.append(describeInfoBean.getModel() + "-");
        } else if (!TextUtils.isEmpty(describeInfoBean.getModel()) && TextUtils.isEmpty(describeInfoBean.getYear())) {
            builder.append(describeInfoBean.getModel() + "_");
        }
        if (!TextUtils.isEmpty(describeInfoBean.getYear())) {
            builder.append(describeInfoBean.getYear() + "_");
        }
        // Captured once per loaded report; fillReportInfo derives every time value from it.
        reportTime = System.currentTimeMillis();
        // The default stage is "before", which matches index 0 of the stage popup.
        if (isCalibration) {
            reportTypeName = getString(R.string.before_calibration);
        } else {
            reportTypeName = getString(R.string.report_system_type_before);
        }
        systemTypeText.setText(reportTypeName);
        updateReportName();


        if (isCalibration) {
            tirePressureLayout.setVisibility(View.VISIBLE);
            wheelEyebrowLayout.setVisibility(View.VISIBLE);
            fuelLayout.setVisibility(View.VISIBLE);

            adasTyrePressure = reportBean.getAdasTyrePressure();
            if (adasTyrePressure != null) {
                paLtEdit.setText(TextUtils.isEmpty(adasTyrePressure.getADASTyrePressureLF()) ? "" : adasTyrePressure.getADASTyrePressureLF());
                paRtEdit.setText(TextUtils.isEmpty(adasTyrePressure.getADASTyrePressureRF()) ? "" : adasTyrePressure.getADASTyrePressureRF());
                paLbEdit.setText(TextUtils.isEmpty(adasTyrePressure.getADASTyrePressureLR()) ? "" : adasTyrePressure.getADASTyrePressureLR());
                paRbEdit.setText(TextUtils.isEmpty(adasTyrePressure.getADASTyrePressureRR()) ? "" : adasTyrePressure.getADASTyrePressureRR());
            } else {
                paLtEdit.setText("");
                paRtEdit.setText("");
                paLbEdit.setText("");
                paRbEdit.setText("");
            }

            adasWheelBrowHeight = reportBean.getAdasWheelBrowHeight();
            if (adasWheelBrowHeight != null) {
                wheelLtEdit.setText(TextUtils.isEmpty(adasWheelBrowHeight.getADASWheelBrowHeightLF()) ? "" : adasWheelBrowHeight.getADASWheelBrowHeightLF());
                wheelRtEdit.setText(TextUtils.isEmpty(adasWheelBrowHeight.getADASWheelBrowHeightRF()) ? "" : adasWheelBrowHeight.getADASWheelBrowHeightRF());
                wheelLbEdit.setText(TextUtils.isEmpty(adasWheelBrowHeight.getADASWheelBrowHeightLR()) ? "" : adasWheelBrowHeight.getADASWheelBrowHeightLR());
                wheelRbEdit.setText(TextUtils.isEmpty(adasWheelBrowHeight.getADASWheelBrowHeightRR()) ? "" : adasWheelBrowHeight.getADASWheelBrowHeightRR());
            } else {
                wheelLtEdit.setText("");
                wheelRtEdit.setText("");
                wheelLbEdit.setText("");
                wheelRbEdit.setText("");
            }

            adasFuel = reportBean.getAdasFuel();
            if (adasFuel != null) {
                fuelEdit.setText(TextUtils.isEmpty(adasFuel.getADASFuelLevel()) ? "" : adasFuel.getADASFuelLevel());
            }
        }
    }

    /**
     * Maps tirePressureUnitType to the unit name saved with the ADAS pressure values; a code other
     * than 0 or 1 gives "".
     */
    public final String getTirePressureUnitName() {
        switch (tirePressureUnitType) {
            case 0:
                return "bar";
            case 1:
                return "pa";
            default:
                return "";
        }
    }

    /**
     * Maps wheelHeightUnitType to the unit name saved with the ADAS height values; a code other
     * than 0, 1 or 2 gives "".
     */
    public final String getWheelHeightUnitName() {
        switch (wheelHeightUnitType) {
            case 0:
                return "inch";
            case 1:
                return "cm";
            case 2:
                return "mm";
            default:
                return "";
        }
    }

    /**
     * Shows an attached list 8 dp below v. Position 0 (stage) uses systemTypeText's full width,
     * and any other position uses a third of it. The selection goes to onReportTypeSelected with
     * the same position. On the second OEM variant, the mileage popup highlights the current
     * unit's row after the popup is shown.
     */
    public void showUnitPopup(int position, View v, String[] data) {
        boolean isDarkTheme = false;
        int iconColorRes = R.color.white;
        if (DiagnoseTool.isCarpalVci() || DiagnoseTool.isFirstOemObd() || DiagnoseTool.isSecondOemObd()) {
            isDarkTheme = true;
            iconColorRes = R.color.black;
        }

        XPopup.Builder builder = new XPopup.Builder(hostActivity)
                .isDarkTheme(isDarkTheme)
                .navigationBarColor(ContextCompat.getColor(hostActivity, iconColorRes))
                .hasShadowBg(false)
                .isCenterHorizontal(true)
                .atView(v);

        int width = systemTypeText.getWidth();
        if (position != 0) {
            width = width / 3;
        }

        AttachPopupView attachPopupView = builder
                .popupWidth(width)
                .offsetY(SizeUtils.dp2px(8f))
                .asAttachList(data, null, (index, name) -> onReportTypeSelected(position, index, name));
        attachPopupView.show();

        if (DiagnoseTool.isSecondOemObd() && position == 1) {
            attachPopupView.post(() -> highlightPopupItems(attachPopupView));
        }
    }

    /**
     * Finds the popup's list by the XPopup recyclerView id and posts again, so the rows are
     * scanned after the list has laid them out; with no rows, getChildCount is 0 and nothing would
     * be highlighted.
     */
    private void highlightPopupItems(AttachPopupView attachPopupView) {
        RecyclerView rv = attachPopupView.findViewById(com.lxj.xpopup.R.id.recyclerView);
        if (rv == null) return;

        rv.post(() -> highlightSelectedItem(rv));
    }

    /**
     * For the stage popup, index 0, 1 and any other index map to before, after and during, using
     * the calibration strings when isCalibration is set. The report name is then rebuilt as
     * builder + stage + "_" + full system label, whatever the report type. For the mileage popup
     * only the label and distanceUnit change; the number in the field is not converted.
     */
    private void onReportTypeSelected(int position, int index, String name) {
        if (position == 0) {
            if (index == 0) {
                if (isCalibration) {
                    reportTypeName = getString(R.string.before_calibration);
                } else {
                    reportTypeName = getString(R.string.report_system_type_before);
                }
            } else if (index == 1) {
                if (isCalibration) {
                    reportTypeName = getString(R.string.after_calibration);
                } else {
                    reportTypeName = getString(R.string.report_system_type_after);
                }
            } else {
                if (isCalibration) {
                    reportTypeName = getString(R.string.ing_calibration);
                } else {
                    reportTypeName = getString(R.string.report_system_type_ing);
                }
            }
            systemTypeText.setText(reportTypeName);
            reportNameEdit.setText(builder + reportTypeName + "_" + hostActivity.getString(R.string.full_system_report));
        } else if (position == 1) {
            if (index == 0) {
                mileageUnitText.setText(distanceUnitKm);
                distanceUnit = distanceUnitKm;
            } else if (index == 1) {
                mileageUnitText.setText(distanceUnitMiles);
                distanceUnit = distanceUnitMiles;
            }
        }
    }

    /**
     * Colors each visible row whose text equals the current mileage unit label with
     * key_background.
     */
    private void highlightSelectedItem(RecyclerView rv) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            View childView = rv.getChildAt(i);
            TextView tv = childView.findViewById(com.lxj.xpopup.R.id.tv_text);
            if (tv != null && TextUtils.equals(tv.getText(), mileageUnitText.getText())) {
                childView.setBackgroundColor(ContextCompat.getColor(hostActivity, R.color.key_background));
            }
        }
    }

    /**
     * Report types 17 and 20 count as calibration. The before-repair stage row is hidden on the
     * three device variants; elsewhere it is shown only for type 1 or calibration reports.
     */
    public final void updateReportTypeVisibility() {
        int reportType = reportBean.getReportInfoBean().getReportType();
        isCalibration = (reportBean.getReportInfoBean().getReportType() == 17 ||
                reportBean.getReportInfoBean().getReportType() == 20);
        if (DiagnoseTool.isCarpalVci() || DiagnoseTool.isFirstOemObd() || DiagnoseTool.isSecondOemObd()) {
            beforeRepairLayout.setVisibility(View.GONE);
        } else {
            if (reportType == 1 || isCalibration) {
                beforeRepairLayout.setVisibility(View.VISIBLE);
            } else {
                beforeRepairLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * On the three device variants, the logged-in account's name and phone prefill the customer
     * fields when they are non-empty; showReportData may overwrite them afterwards.
     */
    public final void fillUserInfo() {
        if (DiagnoseTool.isCarpalVci() || DiagnoseTool.isFirstOemObd() || DiagnoseTool.isSecondOemObd()) {
            PersonInfoBean infoBean = LMS.getInstance().getLocalUserInfo();
            if (null != infoBean) {
                if (!TextUtils.isEmpty(infoBean.getUserName())) {
                    customerNameEdit.setText(infoBean.getUserName());
                }
                if (!TextUtils.isEmpty(infoBean.getPhone())) {
                    customerCallEdit.setText(infoBean.getPhone());
                }
            }
        }
    }

    /**
     * When the keyboard hides, the content scroll is reset. When it shows, the first set flag
     * picks the view whose height drives the offset, checked in this order: customer name,
     * customer call, plate, engine sub type, maintenance number. The plate case uses
     * reportNameEdit.
     */
    public final void setupKeyboardListener() {
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardHide(int height) {
                scrollTo(null);
            }

            @Override
            public void keyBoardShow(int height) {
                if (isCustomerNameFocused) {
                    scrollTo(customerNameEdit);
                } else if (isCustomerCallFocused) {
                    scrollTo(customerCallEdit);
                } else if (isPlateFocused) {
                    scrollTo(reportNameEdit);
                } else if (isEngineFocused) {
                    scrollTo(engineSubEdit);
                } else if (isMaintenanceFocused) {
                    scrollTo(maintenanceNoEdit);
                }
            }
        });
    }

    /**
     * Pressure and height fields are checked only when they lose focus, so typing in them is not
     * interrupted.
     */
    public final void setupFocusListeners() {
        paLtEdit.setOnFocusChangeListener((v, hasFocus) -> checkTirePressureFocus(paLtEdit, hasFocus));
        paRtEdit.setOnFocusChangeListener((v, hasFocus) -> checkTirePressureFocus(paRtEdit, hasFocus));
        paLbEdit.setOnFocusChangeListener((v, hasFocus) -> checkTirePressureFocus(paLbEdit, hasFocus));
        paRbEdit.setOnFocusChangeListener((v, hasFocus) -> checkTirePressureFocus(paRbEdit, hasFocus));
        wheelLtEdit.setOnFocusChangeListener((v, hasFocus) -> checkWheelHeightFocus(wheelLtEdit, hasFocus));
        wheelRtEdit.setOnFocusChangeListener((v, hasFocus) -> checkWheelHeightFocus(wheelRtEdit, hasFocus));
        wheelLbEdit.setOnFocusChangeListener((v, hasFocus) -> checkWheelHeightFocus(wheelLbEdit, hasFocus));
        wheelRbEdit.setOnFocusChangeListener((v, hasFocus) -> checkWheelHeightFocus(wheelRbEdit, hasFocus));

        // Allows only whole numbers from 0 to 100. Invalid or out-of-range text is replaced by the
        // last accepted text, which re-enters this watcher and passes. Example: "10" plus a typed
        // 0 gives "100", which is accepted; a further 5 gives "1005", which reverts to "100". An
        // empty field is allowed and does not change lastValid.
        fuelEdit.addTextChangedListener(new TextWatcher() {
            private String lastValid = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString();
                if (!input.isEmpty()) {
                    try {
                        int number = Integer.parseInt(input);
                        if (number < 0 || number > 100) {
                            fuelEdit.setText(lastValid);
                            fuelEdit.setSelection(fuelEdit.getText().length());
                        } else {
                            lastValid = input;
                        }
                    } catch (NumberFormatException e) {
                        fuelEdit.setText(lastValid);
                        fuelEdit.setSelection(fuelEdit.getText().length());
                    }
                }
            }
        });

        // Touching the scroll area hides the help image, clears focus (which triggers the
        // focus-loss checks) and hides the keyboard.
        scrollView.setOnTouchListener((v, event) -> onScreenTouch(v, event));
    }

    /**
     * Returns false so the scroll view still receives the touch and scrolls normally.
     */
    private boolean onScreenTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && helpWheelImage.getVisibility() == View.VISIBLE) {
            helpWheelImage.setVisibility(View.GONE);
        }
        Activity activity = getActivity();
        if (activity != null && activity.getCurrentFocus() != null) {
            activity.getCurrentFocus().clearFocus();
        }
        if (KeyboardUtils.isSoftInputVisible(activity)) {
            KeyboardUtils.hideSoftInput(activity);
        }
        return false;
    }

    /**
     * Runs on focus loss. Text that isEmptyValue counts as empty is cleared. The value is parsed
     * by the field's current input type: whole numbers in pa mode, decimals in bar mode. It is
     * then clamped: bar values between 0 and 1 become 1.0, values above 4 become 4.0, and 0
     * becomes empty; pa uses the same bounds times 100000. Example: 0.5 bar becomes 1.0 and 5 bar
     * becomes 4.0.
     */
    public final void checkTirePressureFocus(EditText editText, boolean hasFocus) {
        if (hasFocus) return;
        String s = editText.getText().toString().trim();

        // 空字符串直接返回，不进行后续处理
        if (isEmptyValue(s)) {
            editText.setText("");
            return;
        }

        float mainValue = 0f;
        // An input type that matches neither branch leaves mainValue at 0, which clears the field
        // in either unit.
        if (editText.getInputType() == InputType.TYPE_CLASS_NUMBER) {
            mainValue = Integer.parseInt(s);
        } else if (editText.getInputType() == (InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER)) {
            mainValue = Float.parseFloat(s);
        }
        if (tirePressureUnitType == 0) {
            if (mainValue < 1f && mainValue > 0f) {
                editText.setText(String.valueOf(1f));
            } else if (mainValue > 4) {
                editText.setText(String.valueOf(4f));
            } else if (mainValue == 0f) {
                editText.setText("");
            }
        } else if (tirePressureUnitType == 1) {
            if (mainValue > 4 * tirePressureScale) {
                editText.setText(String.valueOf(4f * tirePressureScale));
            } else if (mainValue < 1f * tirePressureScale && mainValue > 0f) {
                editText.setText(String.valueOf(1f * tirePressureScale));
            } else if (mainValue == 0f) {
                editText.setText("");
            }

        }
    }

    /**
     * Follows the same rules as the pressure check for wheel eyebrow height: inch clamps to
     * 19.7–39.4, cm to 50–100 and mm to 500–1000, and 0 is cleared. Example: 45 cm becomes 50 and
     * 1200 mm becomes 1000.
     */
    public final void checkWheelHeightFocus(EditText editText, boolean hasFocus) {
        if (hasFocus) return;
        String s = editText.getText().toString().trim();

        // 空字符串直接返回，不进行后续处理
        if (isEmptyValue(s)) {
            editText.setText("");
            return;
        }

        float mainValue = 0f;
        if (editText.getInputType() == InputType.TYPE_CLASS_NUMBER) {
            mainValue = Integer.parseInt(s);
        } else if (editText.getInputType() == (InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER)) {
            mainValue = Float.parseFloat(s);
        }
        LLogNoWrite.logD("ReportEDit", "checkWheelEyebrowHeightValue-mWheelEyebrowHeightUnitType=" + wheelHeightUnitType);
        if (wheelHeightUnitType == 0) {
            if (mainValue < 19.7f && mainValue > 0f) {
                editText.setText(String.valueOf(19.7f));
            } else if (mainValue > 39.4f) {
                editText.setText(String.valueOf(39.4f));
            } else if (mainValue == 0f) {
                editText.setText("");
            }
        } else if (wheelHeightUnitType == 1) {
            if (mainValue < 50f && mainValue > 0f) {
                editText.setText(String.valueOf((int) 50f));
            } else if (mainValue > 100f) {
                editText.setText(String.valueOf((int) 100f));
            } else if (mainValue == 0f) {
                editText.setText("");
            }
        } else if (wheelHeightUnitType == 2) {
            if (mainValue < 500f && mainValue > 0f) {
                editText.setText(String.valueOf((int) 500f));
            } else if (mainValue > 1000f) {
                editText.setText(String.valueOf((int) 1000f));
            } else if (mainValue == 0f) {
                editText.setText("");
            }
        }
    }


    /**
     * For a non-null view, scrolls the content once by its own Y plus five times the view's
     * height; isHeightScrolled then blocks further scrolls until a null call. Null scrolls back to
     * the top and clears the flag. Example: content at Y 0 and a 48 px field scroll by 240 px.
     */
    public final void scrollTo(View view) {
        if (view != null) {
            if (!isHeightScrolled) {
                scrollContent.scrollTo(0, (int) (scrollContent.getY() + (view.getHeight() * 5)));
                isHeightScrolled = true;
            }
        } else {
            scrollContent.scrollTo(0, 0);
            isHeightScrolled = false;
        }
    }

    public boolean isHeightScrolled;

    /**
     * Asks the input method service to show the soft keyboard for the given view with no flags.
     */
    public final void showSoftInput2(View view) {
        ((InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
    }

    /**
     * Treats empty text, text starting with "." and text starting with "0.0" as no value: ".5" and
     * "0.05" are cleared, but "0.5" is kept.
     */
    public final boolean isEmptyValue(String s) {
        // 空字符串返回空，不进行后续处理
        if (TextUtils.isEmpty(s) || s.startsWith(".") || s.startsWith("0.0")) {
            return true;
        }
        return false;
    }


    /**
     * Converts all four pressure fields between bar and pa and reconfigures them. Focus is cleared
     * first, so a focused field's focus-loss clamp runs before the values are read. Bar fields
     * allow 3 characters of decimal input, such as "2.5"; pa fields allow 6 digits, such as
     * "250000". Empty fields read as 0 and end up empty through normalizeValue. The new type is
     * stored last, after the texts are rewritten.
     */
    public final void setTirePressureUnit(int change) {
        if (tirePressureUnitType == change) return;
        Activity activity = getActivity();
        if (activity != null && activity.getCurrentFocus() != null) {
            activity.getCurrentFocus().clearFocus();
        }

        float lt = 0;
        if (!TextUtils.isEmpty(paLtEdit.getText().toString().trim()))
            lt = Float.parseFloat(paLtEdit.getText().toString().trim());
        float rt = 0;
        if (!TextUtils.isEmpty(paRtEdit.getText().toString().trim()))
            rt = Float.parseFloat(paRtEdit.getText().toString().trim());
        float lb = 0;
        if (!TextUtils.isEmpty(paLbEdit.getText().toString().trim()))
            lb = Float.parseFloat(paLbEdit.getText().toString().trim());
        float rb = 0;
        if (!TextUtils.isEmpty(paRbEdit.getText().toString().trim()))
            rb = Float.parseFloat(paRbEdit.getText().toString().trim());
        String ltStr = "", rtStr = "", lbStr = "", rbStr = "";
        if (change == 0) {// 单位切换成 bar
            paLtEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            paRtEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            paLbEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            paRbEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});

            SpanUtils.with(tirePressureTitle)
                    .append(getString(R.string.tire_pressure))
                    .setFontSize(SizeUtils.sp2px(14f))
                    .setBold()
                    .setForegroundColor(hostActivity.getColor(R.color.txt_333))
                    .append("（1.0~4.0）")
                    .setFontSize(SizeUtils.sp2px(12f))
                    .setForegroundColor(hostActivity.getColor(R.color.txt_666))
                    .create();
            barUnitText.setBackgroundResource(R.drawable.selector_bg_unit_checked);
            barUnitText.setTextColor(hostActivity.getColor(R.color.color_theme));
            paUnitText.setBackgroundResource(R.drawable.selector_bg_unit_nor);
            paUnitText.setTextColor(hostActivity.getColor(R.color.txt_666));
            unitPaLtText.setText(R.string.bar);
            unitPaRtText.setText(R.string.bar);
            unitPaLbText.setText(R.string.bar);
            unitPaRbText.setText(R.string.bar);
            paLtEdit.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
            paRtEdit.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
            paLbEdit.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
            paRbEdit.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);

            // Pa to bar with one decimal, rounded half up: 231000 / 100000 = 2.31, shown as 2.3.
            ltStr = String.valueOf(NumberTools.roundHalfUp(lt / tirePressureScale, 1));
            rtStr = String.valueOf(NumberTools.roundHalfUp(rt / tirePressureScale, 1));
            lbStr = String.valueOf(NumberTools.roundHalfUp(lb / tirePressureScale, 1));
            rbStr = String.valueOf(NumberTools.roundHalfUp(rb / tirePressureScale, 1));
        } else if (change == 1) { // 单位切换成 pa
            paLtEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            paRtEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            paLbEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            paRbEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

            SpanUtils.with(tirePressureTitle)
                    .append(getString(R.string.tire_pressure))
                    .setFontSize(SizeUtils.sp2px(14f))
                    .setBold()
                    .setForegroundColor(hostActivity.getColor(R.color.txt_333))
                    .append("（100000~400000）")
                    .setFontSize(SizeUtils.sp2px(12f))
                    .setForegroundColor(hostActivity.getColor(R.color.txt_666))
                    .create();
            barUnitText.setBackgroundResource(R.drawable.selector_bg_unit_nor);
            barUnitText.setTextColor(hostActivity.getColor(R.color.txt_666));
            paUnitText.setBackgroundResource(R.drawable.selector_bg_unit_checked);
            paUnitText.setTextColor(hostActivity.getColor(R.color.color_theme));
            unitPaLtText.setText(R.string.pa);
            unitPaRtText.setText(R.string.pa);
            unitPaLbText.setText(R.string.pa);
            unitPaRbText.setText(R.string.pa);
            paLtEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            paRtEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            paLbEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            paRbEdit.setInputType(InputType.TYPE_CLASS_NUMBER);

            // Bar to pa, rounded to a whole number: 2.5 × 100000 = 250000.
            ltStr = String.valueOf(((int) NumberTools.roundHalfUp(lt * tirePressureScale, 0)));
            rtStr = String.valueOf(((int) NumberTools.roundHalfUp(rt * tirePressureScale, 0)));
            lbStr = String.valueOf(((int) NumberTools.roundHalfUp(lb * tirePressureScale, 0)));
            rbStr = String.valueOf(((int) NumberTools.roundHalfUp(rb * tirePressureScale, 0)));
        }
        paLtEdit.setText(normalizeValue(ltStr));
        paRtEdit.setText(normalizeValue(rtStr));
        paLbEdit.setText(normalizeValue(lbStr));
        paRbEdit.setText(normalizeValue(rbStr));
        tirePressureUnitType = change;
    }

    /**
     * Applied to every converted or saved value, so a zero from an empty field shows and saves as
     * empty text rather than "0" or "0.0".
     */
    public final String normalizeValue(String value) {
        // 如果值是 0 或 0.0，统一处理为空字符串
        return (value.equals("0") || value.equals("0.0")) ? "" : value;
    }


    /**
     * Converts all four height fields from the current unit to the new one and reconfigures them
     * the same way setTirePressureUnit does. unitScale starts at 2.54, the factor needed for inch
     * to cm, so only the other source units set it explicitly.
     */
    public final void setWheelHeightUnit(int change) {
        if (wheelHeightUnitType == change) return;
        LLogNoWrite.logD("ReportEDit", "setWheelEyebrowHeightUnit-mWheelEyebrowHeightUnitType=" + wheelHeightUnitType);
        Activity activity = getActivity();
        if (activity != null && activity.getCurrentFocus() != null) {
            activity.getCurrentFocus().clearFocus();
        }

        float lt = 0;
        if (!TextUtils.isEmpty(wheelLtEdit.getText().toString().trim()))
            lt = Float.parseFloat(wheelLtEdit.getText().toString().trim());
        float rt = 0;
        if (!TextUtils.isEmpty(wheelRtEdit.getText().toString().trim()))
            rt = Float.parseFloat(wheelRtEdit.getText().toString().trim());
        float lb = 0;
        if (!TextUtils.isEmpty(wheelLbEdit.getText().toString().trim()))
            lb = Float.parseFloat(wheelLbEdit.getText().toString().trim());
        float rb = 0;
        if (!TextUtils.isEmpty(wheelRbEdit.getText().toString().trim()))
            rb = Float.parseFloat(wheelRbEdit.getText().toString().trim());
        float unitScale = 2.54f;
        String ltStr = "", rtStr = "", lbStr = "", rbStr = "";
        if (change == 0) {
            // Length limits match the widest in-range text: 4 characters for inch ("39.4"), 3 for
            // cm ("100") and 4 for mm ("1000").
            wheelLtEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
            wheelRtEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
            wheelLbEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
            wheelRbEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});

            SpanUtils.with(wheelEyebrowTitle)
                    .append(getString(R.string.wheel_eyebrow_height))
                    .setFontSize(SizeUtils.sp2px(14f))
                    .setBold()
                    .setForegroundColor(hostActivity.getColor(R.color.txt_333))
                    .append("（19.70~39.4）")
                    .setFontSize(SizeUtils.sp2px(12f))
                    .setForegroundColor(hostActivity.getColor(R.color.txt_666))
                    .create();

            inchText.setBackgroundResource(R.drawable.selector_bg_unit_checked);
            inchText.setTextColor(hostActivity.getColor(R.color.color_theme));
            cmText.setBackgroundResource(R.drawable.selector_bg_unit_nor);
            cmText.setTextColor(hostActivity.getColor(R.color.txt_666));
            mmText.setBackgroundResource(R.drawable.selector_bg_unit_nor);
            mmText.setTextColor(hostActivity.getColor(R.color.txt_666));
            unitHLtText.setText(R.string.inch);
            unitHRtText.setText(R.string.inch);
            unitHLbText.setText(R.string.inch);
            unitHRbText.setText(R.string.inch);
            wheelLtEdit.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
            wheelRtEdit.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
            wheelLbEdit.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
            wheelRbEdit.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);

            if (wheelHeightUnitType == 1) {
                unitScale = cmPerInch;
            } else if (wheelHeightUnitType == 2) {
                unitScale = 25.4f;
            }
            // To inch with one decimal: 60 cm / 2.54 = 23.62 gives 23.6, and 600 mm / 25.4 also
            // gives 23.6.
            ltStr = String.valueOf(NumberTools.roundHalfUp(lt / unitScale, 1));
            rtStr = String.valueOf(NumberTools.roundHalfUp(rt / unitScale, 1));
            lbStr = String.valueOf(NumberTools.roundHalfUp(lb / unitScale, 1));
            rbStr = String.valueOf(NumberTools.roundHalfUp(rb / unitScale, 1));
        } else if (change == 1) {
            wheelLtEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            wheelRtEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            wheelLbEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            wheelRbEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});

            SpanUtils.with(wheelEyebrowTitle)
                    .append(getString(R.string.wheel_eyebrow_height))
                    .setFontSize(SizeUtils.sp2px(14f))
                    .setBold()
                    .setForegroundColor(hostActivity.getColor(R.color.txt_333))
                    .append("（50~100）")
                    .setFontSize(SizeUtils.sp2px(12f))
                    .setForegroundColor(hostActivity.getColor(R.color.txt_666))
                    .create();

            inchText.setBackgroundResource(R.drawable.selector_bg_unit_nor);
            inchText.setTextColor(hostActivity.getColor(R.color.txt_666));
            cmText.setBackgroundResource(R.drawable.selector_bg_unit_checked);
            cmText.setTextColor(hostActivity.getColor(R.color.color_theme));
            mmText.setBackgroundResource(R.drawable.selector_bg_unit_nor);
            mmText.setTextColor(hostActivity.getColor(R.color.txt_666));
            unitHLtText.setText(R.string.cm);
            unitHRtText.setText(R.string.cm);
            unitHLbText.setText(R.string.cm);
            unitHRbText.setText(R.string.cm);

            wheelLtEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            wheelRtEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            wheelLbEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            wheelRbEdit.setInputType(InputType.TYPE_CLASS_NUMBER);


            if (wheelHeightUnitType == 2) {
                unitScale = 1f / 10;
            }

            // To cm as a whole number: 10 inch × 2.54 = 25.4 gives 25, and 652 mm × 0.1 = 65.2
            // gives 65.
            ltStr = String.valueOf(((int) NumberTools.roundHalfUp(lt * unitScale, 0)));
            rtStr = String.valueOf(((int) NumberTools.roundHalfUp(rt * unitScale, 0)));
            lbStr = String.valueOf(((int) NumberTools.roundHalfUp(lb * unitScale, 0)));
            rbStr = String.valueOf(((int) NumberTools.roundHalfUp(rb * unitScale, 0)));
        } else if (change == 2) {
            wheelLtEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
            wheelRtEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
            wheelLbEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
            wheelRbEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});

            SpanUtils.with(wheelEyebrowTitle)
                    .append(getString(R.string.wheel_eyebrow_height))
                    .setFontSize(SizeUtils.sp2px(14f))
                    .setBold()
                    .setForegroundColor(hostActivity.getColor(R.color.txt_333))
                    .append("（500~1000）")
                    .setFontSize(SizeUtils.sp2px(12f))
                    .setForegroundColor(hostActivity.getColor(R.color.txt_666))
                    .create();

            inchText.setBackgroundResource(R.drawable.selector_bg_unit_nor);
            inchText.setTextColor(hostActivity.getColor(R.color.txt_666));
            cmText.setBackgroundResource(R.drawable.selector_bg_unit_nor);
            cmText.setTextColor(hostActivity.getColor(R.color.txt_666));
            mmText.setBackgroundResource(R.drawable.selector_bg_unit_checked);
            mmText.setTextColor(hostActivity.getColor(R.color.color_theme));

            unitHLtText.setText(R.string.mm);
            unitHRtText.setText(R.string.mm);
            unitHLbText.setText(R.string.mm);
            unitHRbText.setText(R.string.mm);

            wheelLtEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            wheelRtEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            wheelLbEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            wheelRbEdit.setInputType(InputType.TYPE_CLASS_NUMBER);

            // To mm: inch values are multiplied by 25.4 and cm values by 10, so 20 inch gives 508
            // and 65 cm gives 650.
            if (wheelHeightUnitType == 0) {
                unitScale = 25.4f;
            } else {
                unitScale = 10f;
            }

            ltStr = String.valueOf(((int) NumberTools.roundHalfUp(lt * unitScale, 0)));
            rtStr = String.valueOf(((int) NumberTools.roundHalfUp(rt * unitScale, 0)));
            lbStr = String.valueOf(((int) NumberTools.roundHalfUp(lb * unitScale, 0)));
            rbStr = String.valueOf(((int) NumberTools.roundHalfUp(rb * unitScale, 0)));
        }

        wheelLtEdit.setText(normalizeValue(ltStr));
        wheelRtEdit.setText(normalizeValue(rtStr));
        wheelLbEdit.setText(normalizeValue(lbStr));
        wheelRbEdit.setText(normalizeValue(rbStr));

        wheelHeightUnitType = change;
    }

}
