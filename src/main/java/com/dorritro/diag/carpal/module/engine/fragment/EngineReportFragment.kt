/*
 * Shows the engine inspection report form, fills it from report data the shared EngineViewModel
 * publishes, and on save writes the edited report to the report cache before opening the preview
 * screen. Each emission of reportData replaces reportJson, stamps it with a report number, store
 * details and time, and fills the inputs, most of them only when still empty. The mileage unit
 * comes from the "unit" preference and can be changed through a popup. Saving copies the trimmed
 * inputs back into reportJson, serialises it with Gson and hands it to ReportCacheTool.
 */
package com.dorritro.diag.carpal.module.engine.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.dorritro.commons.util.LLogNoWrite
import com.dorritro.commons.util.PreUtil
import com.dorritro.dc.lib.DCApp
import com.dorritro.diag.carpal.R
import com.dorritro.diag.carpal.base.BaseActivity
import com.dorritro.diag.carpal.diagnose.report.CarPalReportRVActivity
import com.dorritro.diag.carpal.module.engine.EngineActivity
import com.dorritro.diag.carpal.module.engine.viewmodel.EngineViewModel
import com.dorritro.diag.carpal.tab.download.DBUtils
import com.dorritro.diag.carpal.utils.tools.StringTool
import com.dorritro.diag.carpal.widget.SelectorPop
import com.dorritro.diagnose.core.module.diagnose.report.ReportEditFragment
import com.dorritro.diagnose.core.utils.tools.ReportCacheTool
import com.dorritro.diagnose.module.utils.TimeUtil
import com.dorritro.diagnose.service.jni.diagnostic.bean.ReportJsonBean
import com.dorritro.diagnose.tool.DiagnoseTool
import com.dorritro.framework.AppUtil
import com.dorritro.framework.LanguageUtil
import com.dorritro.lms.sdk.LMS
import com.dorritro.lms.sdk.utils.SPUtils
import com.dorritro.lms.sdk.weiget.TToast

class EngineReportFragment : Fragment(R.layout.engine_fragment_report), View.OnClickListener {
    private lateinit var saveButton: Button
    private lateinit var reportNameEdit: EditText
    private lateinit var brandEdit: EditText
    private lateinit var modelEdit: EditText
    private lateinit var yearEdit: EditText
    private lateinit var mileageEdit: EditText
    private lateinit var vinEdit: EditText
    private lateinit var plateNumberEdit: EditText
    private lateinit var engineEdit: EditText
    private lateinit var engineSubTypeEdit: EditText
    private lateinit var customerNameEdit: EditText
    private lateinit var customerCallEdit: EditText
    private lateinit var mileageSpinner: TextView
    private lateinit var mileageLayout: View
    private lateinit var reportScrollView: NestedScrollView
    private var selectorPop: SelectorPop? = null
    private val engineViewModel by activityViewModels<EngineViewModel>()
    /**
     * Working report. It is replaced by each bean the view model emits, and saving writes the form
     * values into it.
     */
    private var reportJson = ReportJsonBean()
    /**
     * Unit label shown beside the mileage input. initView overwrites this default from
     * preferences, and fillReportForm uses it to decide whether to convert the mileage.
     */
    private var unit = "km"

    /**
     * Must run after the views are bound in onViewCreated, since the observer and listeners touch
     * the lateinit fields. The host activity must be a BaseActivity, or the cast throws.
     */
    private fun initView() {
        LLogNoWrite.logE("bcf","engine_log--reportJsonBean111="+GsonUtils.toJson(reportJson))
        (activity as BaseActivity).setBackIconDisplay(false)
        saveButton.setOnClickListener(this)
        // Tied to the view lifecycle, so emissions arrive only while the view exists. Each one
        // re-runs fillReportForm on the same inputs.
        engineViewModel.reportData.observe(viewLifecycleOwner) {
            fillReportForm(it)
        }
        // A stored "0" selects "km". Any other stored value selects "Miles".
        val action=SPUtils.getInstance(context).get("unit","0") as String
        unit=if ("0"==action){
             "km"
        }else{
            "Miles"
        }
        Log.w("123","unit: $unit")
        mileageSpinner.setOnClickListener {
            showUnitPopup()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every lookup must finish before initView, because initView and the observer read these
        // fields.
        saveButton = view.findViewById(R.id.btn_save)!!
        reportNameEdit = view.findViewById(R.id.report_name)!!
        brandEdit = view.findViewById(R.id.brand)!!
        modelEdit = view.findViewById(R.id.model)!!
        yearEdit = view.findViewById(R.id.year)!!
        mileageEdit = view.findViewById(R.id.mileage)!!
        vinEdit = view.findViewById(R.id.vin)!!
        plateNumberEdit = view.findViewById(R.id.plate_number)!!
        engineEdit = view.findViewById(R.id.engine)!!
        engineSubTypeEdit = view.findViewById(R.id.engine_sub_type)!!
        customerNameEdit = view.findViewById(R.id.customer_name)!!
        customerCallEdit = view.findViewById(R.id.customer_call)!!
        mileageSpinner = view.findViewById(R.id.mileage_unit)!!
        mileageLayout = view.findViewById(R.id.laout_mileage)!!
        reportScrollView = view.findViewById(R.id.report_scroll_view)!!
        initView()
    }

    /**
     * Only the save button is handled. Other views passed in are ignored.
     */
    override fun onClick(v: View?) {
        when (v) {
            saveButton -> {
                DCApp.collectEvent(
                    requireContext(),
                    "Event_ClickReport",
                    "Reportreferrer",
                    "EngineInspection"
                )

                val reportName = reportNameEdit.text.toString().trim()
                val brand = brandEdit.text.toString().trim()
                val model = modelEdit.text.toString().trim()
                val year = yearEdit.text.toString().trim()
                val mileage = mileageEdit.text.toString().trim()
                val vin = vinEdit.text.toString().trim()
                val engine = engineEdit.text.toString().trim()
                val engineSubType = engineSubTypeEdit.text.toString().trim()
                val plateNumber = plateNumberEdit.text.toString().trim()
                val customerName = customerNameEdit.text.toString().trim()
                val customerCall = customerCallEdit.text.toString().trim()
                // An empty name after trimming shows a toast and stops the save. Nothing is
                // written and no screen opens.
                if (TextUtils.isEmpty(reportName)) {
                    TToast.shortToast(requireContext(), com.dorritro.ble.R.string.request_report_name)
                    return
                } else {
                    // The typed name overwrites both title and name, which replaces the fixed name
                    // set in prepareReportInfo.
                    reportJson.reportInfoBean.reportTitle = reportName
                    reportJson.reportInfoBean.reportName = reportName
                    reportJson.reportInfoBean.reportFuntion = 1
                    reportJson.describeInfoBean.brand = if (TextUtils.isEmpty(brand)) "" else brand
                    reportJson.describeInfoBean.model = if (TextUtils.isEmpty(model)) "" else model
                    reportJson.describeInfoBean.year = if (TextUtils.isEmpty(year)) "" else year
                    // The unit comes from the label's text, not from the unit field, so "62" shown
                    // with "Miles" is stored as "62 Miles". An empty input stores "" with no unit.
                    reportJson.describeInfoBean.mileage = if (TextUtils.isEmpty(mileage)) "" else "$mileage ${mileageSpinner.text}"

                    // Stored as typed, trimmed, with no empty check.
                    reportJson.describeInfoBean.userVIN = vin
                    reportJson.describeInfoBean.engine = if (TextUtils.isEmpty(engine)) "" else engine
                    reportJson.describeInfoBean.engineSubType = if (TextUtils.isEmpty(engineSubType)) "" else engineSubType

                    reportJson.describeInfoBean.plateNumber = if (TextUtils.isEmpty(plateNumber)) {
                        ""
                    } else {
                        plateNumber
                    }

                    reportJson.describeInfoBean.customerName = if (TextUtils.isEmpty(customerName)) {
                        ""
                    } else {
                        customerName
                    }
                    reportJson.describeInfoBean.customerCall = if (TextUtils.isEmpty(customerCall)) {
                        ""
                    } else {
                        customerCall
                    }
                    reportJson.softInfoBean.sn =  DBUtils.getDbFileName()
                    reportJson.softInfoBean.softLanguage = LanguageUtil.getCurrentLanguageId().toString()
                    LLogNoWrite.logE("bcf","engine_log--reportJsonBean="+GsonUtils.toJson(reportJson))
                    // The preview screen started below is given no extras, so the report reaches
                    // it only through this cache write. The write must come first.
                    ReportCacheTool.writeReportCache(requireContext(), GsonUtils.toJson(reportJson))

                    //跳转至报告预览页面
               val intent= Intent(this.activity,CarPalReportRVActivity::class.java)
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * Called from fillReportForm on each emission, so every refresh gets a new report number and
     * timestamp.
     */
    fun prepareReportInfo() {
        // Despite the name, this holds milliseconds. For example 1234567 ms gives seconds 1234 and
        // reportNo "ACME1234".
        val totalSeconds = System.currentTimeMillis()
        val seconds = totalSeconds / 1000

        var reportNo = "ACME${seconds}"
        // When the check is true, the prefix is dropped and the report number is just the seconds
        // value.
        if (DiagnoseTool.isFirstOemObd() || DiagnoseTool.isFirstOemObd()) {
            reportNo = "${seconds}"
        }
        reportJson.reportInfoBean.reportNumber = reportNo
        val storeName = PreUtil.getInstance(context).getString("STORE_NAME")
        val storeAddress = PreUtil.getInstance(context).getString("STORE_ADDRESS")
        val storeTelephone = PreUtil.getInstance(context).getString("STORE_PHONE")
        // A missing or empty stored value becomes "".
        reportJson.storeInfo.storeName = if (TextUtils.isEmpty(storeName)) "" else storeName
        reportJson.storeInfo.storeAddress =
            if (TextUtils.isEmpty(storeAddress)) "" else storeAddress
        reportJson.storeInfo.phoneNo = if (TextUtils.isEmpty(storeTelephone)) "" else storeTelephone
        reportJson.storeInfo.reportNo = reportNo
        // The date uses the millisecond value, while diagnosisTime below stores the whole-second
        // count as text.
        reportJson.storeInfo.createDate = TimeUtil.formatMillis(totalSeconds,"yyyy-MM-dd")
        reportJson.describeInfoBean.diagnosisTime = seconds.toString()
        reportJson.describeInfoBean.diagnosisTimeZone = ReportEditFragment.getDefaultTimeZone()
        reportJson.describeInfoBean.diagnosisSoftVersion = "V${AppUtil.getVersionName(context)}"
        // Placeholder name. The save handler replaces it with the user's typed name.
        reportJson.reportInfoBean.reportName = "发动机诊断报告"
    }

    /**
     * Opens the km/Miles picker under the unit label.
     */
    fun showUnitPopup() {
        // The popup is built once per showing. The dismiss callback clears it, so the next tap
        // builds a fresh one.
        if (selectorPop == null) {
            selectorPop = SelectorPop(requireContext()) {
                onUnitSelected(it)
            }
        }
        XPopup.Builder(requireContext())
            .navigationBarColor(ContextCompat.getColor(requireContext(), com.dorritro.ble.R.color.black))
            .hasShadowBg(false)
            .autoOpenSoftInput(false)
            .setPopupCallback(object : SimpleCallback() {
                override fun onDismiss(popupView: BasePopupView) {
                    super.onDismiss(popupView)
                    selectorPop = null
                }
            })
            .popupWidth((ScreenUtils.getScreenWidth() * 0.3f).toInt())
            .offsetX((mileageSpinner.x + mileageSpinner.pivotX - ScreenUtils.getScreenWidth() * 0.3f).toInt())
            .offsetY((mileageLayout.y.toInt() + mileageSpinner.height +SizeUtils.dp2px(80f)) - reportScrollView.scrollY)
            .atView(mileageSpinner)
            .asCustom(selectorPop)
            .show()
        // Options are set after show on the same instance. Their order, index 0 "km" and 1
        // "Miles", must match onUnitSelected.
        selectorPop!!.setOptions(
            "km",
            "Miles",
        )
    }

    /**
     * Changes only the label and unit. The number already in the mileage input is not converted.
     * Indices other than 0 and 1 are ignored.
     */
    private fun onUnitSelected(index: Int) {
        when (index) {
            0 -> {
                mileageSpinner.text="km"
                unit=mileageSpinner.text.toString()
            }
            1 -> {
                mileageSpinner.text="Miles"
                unit=mileageSpinner.text.toString()
            }
        }
    }

    /**
     * The host activity must be an EngineActivity, or the casts below throw.
     */
    fun fillReportForm(reportJsonBean: ReportJsonBean) {
        // Stamping happens on the bean just received, so the changes land on the emitted object
        // itself.
        reportJson = reportJsonBean
        prepareReportInfo()
        (activity as EngineActivity).setTitleText(getString(com.dorritro.ble.R.string.app_report))
        (activity as EngineActivity).setRightImageVisibility(View.VISIBLE)
        // The report name is reset to the engine string each time, even after the user has typed
        // one.
        reportNameEdit.setText(R.string.engine)
        val describeInfoBean = reportJsonBean.describeInfoBean
        val softInfoBean = reportJsonBean.softInfoBean
        // Most fields below fill only while their input is empty, so text the user typed survives
        // later emissions. Mileage and the unit label are always overwritten.
        if (TextUtils.isEmpty(brandEdit.text.toString())) {
            brandEdit.setText(describeInfoBean.brand)
        }
        if (TextUtils.isEmpty(modelEdit.text.toString())) {
            modelEdit.setText(describeInfoBean.model)
        }
        if (TextUtils.isEmpty(yearEdit.text.toString())) {
            yearEdit.setText(describeInfoBean.year)
        }
        // The stored mileage is treated as kilometres. In Miles mode, for example, "100" becomes
        // 100 × 0.62137… = 62.137, truncated to "62".
        val mile=StringTool.sanitizeNumber(describeInfoBean.mileage)
        mileageEdit.setText(mile)
        mileageSpinner.text=unit
       if (TextUtils.isEmpty(mile) == false){
           if (unit=="km"){
               mileageEdit.setText(mile)
           }else if (unit=="Miles"){
               // kilometres to miles
               mileageEdit.setText((mile.toInt()*0.6213727366498067).toInt().toString())
           }
       }
        if (TextUtils.isEmpty(engineEdit.text.toString())) {
            engineEdit.setText(describeInfoBean.engine)
        }
        if (TextUtils.isEmpty(engineSubTypeEdit.text.toString())) {
            engineSubTypeEdit.setText(describeInfoBean.engineSubType)
        }
        if (TextUtils.isEmpty(vinEdit.text.toString())) {
            // The VIN comes from softInfoBean, not from the describe bean's userVIN field that
            // saving writes.
            vinEdit.setText(softInfoBean.vehicleVIN)
        }
        if (TextUtils.isEmpty(plateNumberEdit.text.toString())) {
            plateNumberEdit.setText(describeInfoBean.plateNumber)
        }
        // A local user account, when present, takes priority over the report's own customer name
        // and phone.
        val userInfo = LMS.getInstance().localUserInfo
        if (userInfo != null) {
            if (TextUtils.isEmpty(customerNameEdit.text.toString())) {
                customerNameEdit.setText(userInfo.userName)
            }
            if (TextUtils.isEmpty(customerCallEdit.text.toString())) {
                customerCallEdit.setText(userInfo.phone)
            }
        } else {
            // With no local user, the customer fields fall back to the values stored in the
            // report.
            if (TextUtils.isEmpty(customerNameEdit.text.toString())) {
                customerNameEdit.setText(describeInfoBean.customerName)
            }
            if (TextUtils.isEmpty(customerCallEdit.text.toString())) {
                customerCallEdit.setText(describeInfoBean.customerCall)
            }
        }
    }

    companion object
}
