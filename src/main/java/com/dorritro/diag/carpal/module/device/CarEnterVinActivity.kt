/*
 * Screen where the user types or scans a VIN, then submits it to a background worker and hands the
 * decoded result back to the caller. Typing uses an in-app keyboard, and a dropdown of earlier
 * VINs is filtered as the user types. The VIN history is stored as JSON per user, oldest first,
 * and kept in `vinHistory` newest first. A submission enqueues `AutoVinWorker`, whose result
 * arrives as an EventBus event. That event either finishes with result 200 or, when nothing was
 * decoded, offers manual car selection through `selectCarLauncher`. Camera permission, settings
 * and OCR scanning each go through their own activity-result launcher.
 */
package com.dorritro.diag.carpal.module.device

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.inputmethodservice.Keyboard
import android.net.Uri
import android.provider.Settings
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.dorritro.bluetooth.commons.helper.PermissionsRequester
import com.dorritro.bluetooth.module.Constants
import com.dorritro.commons.util.LLog
import com.dorritro.commons.util.LLogNoWrite
import com.dorritro.commons.util.PreUtil
import com.dorritro.diag.carpal.ArtiApp
import com.dorritro.diag.carpal.R
import com.dorritro.diag.carpal.base.BaseActivity
import com.dorritro.diag.carpal.bean.AutoVinDiagnoseBean
import com.dorritro.diag.carpal.module.bluetooth.Bluetooth2Activity
import com.dorritro.diag.carpal.module.car.CarSelectActivity
import com.dorritro.diag.carpal.service.ScanVehicleService
import com.dorritro.diag.carpal.service.worker.AutoVinWorker
import com.dorritro.diag.carpal.tab.download.DBUtils
import com.dorritro.diag.carpal.utils.DialogConstans
import com.dorritro.diag.carpal.utils.LimitInputTextWatcher
import com.dorritro.diag.carpal.utils.PermissionTipUtils
import com.dorritro.diag.carpal.utils.UMConstants
import com.dorritro.diag.carpal.viewmodel.CarViewModel
import com.dorritro.diag.carpal.viewmodel.VinViewModel
import com.dorritro.diag.carpal.widget.CarKeyboardView
import com.dorritro.diag.carpal.widget.CommonDialog
import com.dorritro.diag.carpal.widget.TipDialog
import com.dorritro.diag.carpal.widget.TitleBar
import com.dorritro.diag.carpal.widget.VinHistoryPop
import com.dorritro.diag.carpal.widget.VinTipsPopup
import com.dorritro.diagnose.core.utils.CarKeyBoardUtil
import com.dorritro.diagnose.core.utils.EBConstants
import com.dorritro.diagnose.core.utils.LocalVehicleInfoUtils
import com.dorritro.diagnose.module.bean.DiagnoseCarInfoBean
import com.dorritro.diagnose.module.bean.VciStateBean
import com.dorritro.lms.sdk.LMS
import com.dorritro.lms.sdk.weiget.TToast
import com.dorritro.ocr.OCRApp
import com.dorritro.ocr.OCRVinActivity
import com.dorritro.ocr.bean.OCRConfigBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.LinkedHashSet

class CarEnterVinActivity : BaseActivity(), View.OnClickListener {

    /**
     * Log tag shared by all the logging calls in this screen.
     */
    private val tag = "app_log"

    /** 标题栏 */
    private val titleBar by lazy { findViewById<TitleBar>(R.id.title_bar)!! }

    /** vin Code 搜索框 */
    private val etVin by lazy { findViewById<EditText>(R.id.et_vin)!! }

    /** 点击隐藏键盘的根布局 */
    private val rootLayout by lazy { findViewById<ConstraintLayout>(R.id.layout)!! }

    /** VIN码扫描 */
    private val scanButton by lazy { findViewById<ImageView>(R.id.iv_scan)!! }

    /** 识别 */
    private val btnSure by lazy { findViewById<Button>(R.id.btn_search)!! }

    /** 取消 */
    private val btnCancel by lazy { findViewById<Button>(R.id.btn_cancel)!! }

    /** vin 帮助 */
    private val helpName by lazy { findViewById<TextView>(R.id.tv_name)!! }
    /**
     * Tapping this icon opens the VIN tips popup.
     */
    private val helpImg by lazy { findViewById<ImageView>(R.id.tv_help)!! }
    /**
     * Anchor view for the tips popup; its width feeds the popup's x offset in showVinTips.
     */
    private val helpLayout by lazy { findViewById<View>(R.id.ll_help_content)!! }

    /** 已输入字符数 */
    private val wordCountView by lazy { findViewById<TextView>(R.id.tv_num)!! }

    /**
     * Anchor view for the history dropdown, which is shown 12dp below it.
     */
    private val vinEditLayout by lazy { findViewById<View>(R.id.layout_et_vin)!! }
    /**
     * Clears the field; shown only while the field has text (see afterTextChanged).
     */
    private val vinDeleteImg by lazy { findViewById<ImageView>(R.id.iv_delete)!! }


    /**
     * 设置输入框focus
     * @param focus true:获取;false:失去
     */
    private fun setFocusState(focus: Boolean) {
        // Gaining focus only requests it on the field; losing focus also makes the root layout
        // focusable.
        if (focus) {
            etVin.requestFocus()
        } else {
            etVin.clearFocus()
            // The root needs to be able to take focus after clearFocus, otherwise Android can hand
            // focus straight back to the first focusable view, which is the VIN field itself.
            rootLayout.isFocusable = true
            rootLayout.isFocusableInTouchMode = true
        }
    }

    /** ViewModel for VIN analyze related */
    private val vinViewModel by viewModels<VinViewModel>()
    /**
     * Observed in initData for car selection, binding and SN states; `bindCar` is called from
     * event 2002.
     */
    private val carViewModel by viewModels<CarViewModel>()

    /** 输入框输入的 vin 码 */
    private var vin = ""

    /**
     * Result of the last worker run, set in getAutoVinWorkerEvent and forwarded again when the
     * user picks a car by hand.
     */
    private var autoVinBean = AutoVinDiagnoseBean()

    /** 搜索键盘工具类 */
    private var keyboardUtil: CarKeyBoardUtil? = null
    /**
     * Read from the "show_type" extra; the value "car" switches the title, back icon and cancel
     * button in initTitle and initView.
     */
    private var showType:String=""

    /** vin 记录 */
    private var vinHistory = LinkedHashSet<String>()

    /** vin 记录 pop */
    private var historyPop: VinHistoryPop? = null


    /** 记录输入框当前的文本 */
    private var currentVinText = ""

    /**
     * Callbacks from the history dropdown. The in-memory `vinHistory` is newest first, but storage
     * is oldest first, so every write back has to restore storage order.
     */
    private val historyListener: VinHistoryPop.OnItemListener = object : VinHistoryPop.OnItemListener {
        // Fills the field with the picked VIN, moves the cursor to its end and closes the
        // dropdown.
        override fun onItemClick(item: String) {
            etVin.setText(item)
            etVin.requestFocus()
            etVin.setSelection(item.length)
            historyPop?.dismiss()
        }

        // Clears both the in-memory list and the stored list.
        override fun onClearAll() {
            vinHistory.clear()
            saveVinHistory(LinkedHashSet())
            historyPop?.dismiss()
        }

        // Removes the item from the newest-first list, then reverses the rest before saving.
        // Example: stored [A,B,C], in memory [C,B,A]; deleting B leaves [C,A], and [A,C] is saved.
        override fun onItemDelete(item: String) {
            vinHistory.remove(item)
            var h = LinkedHashSet<String>()

            vinHistory.forEachIndexed { index, _ ->
                h.add(vinHistory.toList()[vinHistory.size - index - 1])
            }
            saveVinHistory(h)
        }
    }

    /**
     * Stores the set as JSON under the current user's key, replacing any earlier value.
     */
    private fun saveVinHistory(set: LinkedHashSet<String>) {
        val key = historyKey()
        PreUtil.getInstance(mContext).put(key, Gson().toJson(set))
    }

    /**
     * Filters the dropdown by the latest trimmed text; afterTextChanged posts it with a 100 ms
     * delay so only the last edit in a burst runs.
     */
    private val checkTask = Runnable {
        dealSearch(currentVinText)
    }

    //扫码结果
    private val ocrLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Any non-OK result, including the user backing out of the scanner, leaves the field
        // unchanged.
        if (it.resultCode == RESULT_OK) {
            // All whitespace is removed from the scanned VIN, so " AB 12 " becomes "AB12".
            val scanResult = it.data?.getStringExtra("vin").orEmpty().filterNot { it.isWhitespace() }
            LLog.logInfo(tag, "VIN Code $scanResult")
            scanResult.takeUnless { it.isBlank() }?.let { result ->
                        etVin.setText(result)
                        // The selection is posted so it is applied after setText has been
                        // processed.
                        etVin.post {
                            etVin.setSelection(etVin.text.length)
                        }
                        updateConfirmState()
                    }
        } else {
            LLog.logError(tag, "error: nothing scan result")
        }
    }

    /** 选车结果 */
    private val selectCarLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // CarSelectActivity signals a choice with code 200 rather than RESULT_OK; with 200 the
        // returned Intent must be non-null because it is dereferenced with !!.
        if (it.resultCode == 200) {
            val softCode = it.data!!.getStringExtra("softCode") ?: ""
            val softName = it.data!!.getStringExtra("softName") ?: ""
            val softId = it.data!!.getIntExtra("softId", 0)
            val type = it.data!!.getIntExtra("type", 0)
            // The car picked by hand is returned together with the last worker result; missing
            // extras fall back to "" and 0.
            finishWithResult(autoVinBean, softCode, softName, softId, type)
        } else {
            LLog.logError("123", "取消选择品牌")
        }
    }

    /** 设置界面启动器 */
    private var settingsLauncher: ActivityResultLauncher<Intent>? = null

    /** 权限处理类 */
    private var permissionsRequester: PermissionsRequester? = null

    /** vin tips popup */
    private var vinTipsPopup: VinTipsPopup? = null

    /**
     * Sets up the layout, reads the launch mode and registers the settings launcher.
     */
    override fun init() {
        setContentView(R.layout.activity_car_input_vin)
        // The back callback is registered disabled (false), so it does not intercept back presses.
        onBackPressedDispatcher.addCallback(this, false) {
            onBackClick()
        }
        if (intent.hasExtra("show_type")) {
            showType = intent.getStringExtra("show_type")?:""

        }
        // Whatever result code comes back from system settings, camera permission is checked
        // again, so returning from settings resumes the scan flow.
        settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            LLog.logError(tag, "权限返回${it.resultCode}")
            checkCameraPermission()
        }
        vinViewModel.setActivity(this)
        DialogConstans.isGoScan = false
    }

    private fun onBackClick() {
    }


    override fun initData() {
        // The tips popup is shown once per value of DBUtils.getDbFileName(); the flag is then
        // stored as false, so later visits open the keyboard and history instead.
        if (PreUtil.getInstance(mContext).getBoolean("is_enter_vin_tip" + DBUtils.getDbFileName(), true)) {
            // Posting waits for layout, so the widths that showVinTips reads are already measured.
            helpLayout.post {
                showVinTips(helpLayout)
                PreUtil.getInstance(mContext).put("is_enter_vin_tip" + DBUtils.getDbFileName(), false)
            }
        } else {
            setFocusState(true)
            vinHistory = getReversedHistory()
            keyboardUtil?.show()
            showVinHistory(etVin.text.trim().toString())
            // The text is trimmed again after 300 ms, once the keyboard and popup are up.
            etVin.postDelayed({
                etVin.setText(etVin.text.trim())
            }, 300)
        }


        // Only 100 (show a loading dialog that can't be cancelled) and 400 (dismiss it) are
        // handled; other values are ignored.
        vinViewModel.stateLiveData.observe(this) {
            when (it) {
                100 -> {
                    mLoadDialog.setMessage(R.string.tip_loading)
                    mLoadDialog.setCancelable(false)
                    mLoadDialog.setCancelTouchOutside(false)
                    mLoadDialog.show()
                }
                400 -> {
                    dialogDismiss()
                }
            }
        }
        vinViewModel.vinLiveData.observe(this) {
            // The field's current text is copied into `vin`, which event 2002 later passes to
            // bindCar.
            vin = etVin.text.toString()
        }
        carViewModel.carSelectState.observe(this) {
            dialogDismiss()
            // With more than one candidate car, the first one is marked checked before the screen
            // closes.
            if (it.size > 1) {
                it[0].check = true
            }
            finish()
        }
        // 100 shows the loading dialog. 200 confirms binding, posts event 2001 and closes the
        // screen.
        carViewModel.bindStatus.observe(this) {
            if (it == 100) {

                mLoadDialog.setMessage(R.string.tip_loading)
                mLoadDialog.show()
            } else if (it == 200) {
                dialogDismiss()
                TToast.shortToast(this, R.string.tip_purchase_device_success_and_tobe_check)
                EventBus.getDefault().post(EBConstants(2001))
                finish()
            }
        }
        // 300 shows the SN progress message; 400 and 500 both dismiss it and call resetState.
        carViewModel.snStatus.observe(this) {
            if (it == 300) {
                mLoadDialog.setMessage(R.string.device_SN_ing)
                mLoadDialog.show()
            } else if (it == 400 || it == 500) {
                dialogDismiss()
                resetState()
            }
        }
    }

    private fun resetState() {

    }

    override fun initTitle() {
        setStatusBar(findViewById(R.id.tb_top_view))
        titleBar.setLeftOnViewClickListener {
            // The title-bar back button returns 400, while a successful decode returns 200 (see
            // finishWithResult).
            setResult(400)
            finish()
        }
        // In "car" mode the title is "VIN", the back icon is shown and a toast prompts the user to
        // select a car.
        if (showType=="car"){
            titleBar.title.text = "VIN"
            setBackIconDisplay(true)
            TToast.shortToast(this,R.string.select_car_tip)
        } else {
            titleBar.title.text = getString(R.string.enter_vin)
            setBackIconDisplay(false)
        }
        titleBar.rightImageTwo.setImageResource(R.drawable.vp_item_feedback)
        titleBar.rightImageTwo.contentDescription = getString(R.string.mine_feedback)
        titleBar.rightImageTwo.setOnClickListener { openFeedback() }
        // The right-hand icon opens the Bluetooth screen; its image is switched by setVciState.
        titleBar.rightImage.setOnClickListener { bluetoothClick() }
    }

    private fun openFeedback() {
        skipFeedbackActivity(true, LocalVehicleInfoUtils.getPublicVehicle(-1, "AUTOVIN"), "", "", 0)
    }

    /**
     * 蓝牙点击
     */
    private fun bluetoothClick(){
            // Starts Bluetooth2Activity without expecting a result.
            val intent = Intent(mContext, Bluetooth2Activity::class.java)
            startActivity(intent)
    }



    override fun initView() {
        scanButton.setOnClickListener(this)
        btnSure.setOnClickListener(this)
        btnCancel.setOnClickListener(this)
        rootLayout.setOnClickListener(this)
        helpImg.setOnClickListener(this)
        vinDeleteImg.setOnClickListener(this)

        // INVISIBLE hides the cancel button but keeps its space, so the layout doesn't shift in
        // "car" mode.
        if(showType=="car"){
            btnCancel.visibility=View.INVISIBLE
        }else{
            btnCancel.visibility=View.VISIBLE
        }

        wordCountView.text = getString(R.string.vin_input_words_count, etVin.length().toString())
        val carKeyboardView = findViewById<CarKeyboardView>(R.id.car_keyboard)!!
        carKeyboardView.setMaskChangeColor("VVVVVVVVVVVVVVVVV")
        val keyboardContainView = findViewById<LinearLayout>(R.id.linearlayout_keyboard)!!

        // The pattern is handed to LimitInputTextWatcher, which enforces it on every edit of the
        // field.
        etVin.addTextChangedListener(LimitInputTextWatcher(etVin, "[^0-9A-Z\\- && [^I] && [^O] && [^Q] ]"))

        // The keyboard is bound to the field; each key press refreshes the confirm button. The
        // done key drops focus and closes the dropdown; any other key keeps focus on the field.
        keyboardUtil = CarKeyBoardUtil(keyboardContainView, carKeyboardView, etVin, "V")
                .apply {
                    onChangeListener = CarKeyBoardUtil.OnChangeListener { keyCode ->
                        updateConfirmState()
                        if (keyCode == Keyboard.KEYCODE_DONE) {
                            setFocusState(false)
                            dismissHistoryPopup()
                        } else {
                            setFocusState(true)
                        }
                    }
                }


        // Returning false lets the field still handle the touch normally, for example to place the
        // cursor. When the keyboard is already visible, nothing else happens.
        etVin.setOnTouchListener { _, _ ->
            if (keyboardUtil == null) {
                // Fallback if the keyboard helper was never built; this one is created without the
                // "V" argument used above.
                keyboardUtil = CarKeyBoardUtil(keyboardContainView, carKeyboardView, etVin)
            }
            if (keyboardUtil!!.visibility != View.GONE && keyboardUtil!!.visibility != View.INVISIBLE) {
                false
            } else {
                // Showing the keyboard also opens the history dropdown filtered by the current
                // text.
                keyboardUtil!!.show()
                showVinHistory(etVin.text.trim().toString())
                setFocusState(true)
                // After 150 ms the text is trimmed and the cursor moved to the end, since setText
                // would otherwise reset the cursor.
                etVin.postDelayed({
                    etVin.setText(etVin.text.trim())
                    etVin.setSelection(etVin.text.length) //将光标移至文字末尾
                }, 150)
                false
            }
        }


        etVin.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // Kept trimmed so the delayed checkTask filters by the latest text, not by the
                // text at the time it was posted.
                currentVinText = etVin.text.toString().trim()
                when (s.isEmpty()) {
                    true -> vinDeleteImg.visibility = View.GONE
                    else -> vinDeleteImg.visibility = View.VISIBLE
                }
                wordCountView.text = getString(R.string.vin_input_words_count, s.length.toString())
                // A full 17-character VIN closes the dropdown instead of filtering it.
                if (s.length == 17) {
                    dismissHistoryPopup()
                } else {
                    // Removing the pending task before reposting debounces typing to one
                    // dealSearch call 100 ms after the last edit; with no handler, no filtering
                    // happens.
                    mHandler?.let { handler ->

                        handler.removeCallbacks(this@CarEnterVinActivity.checkTask)
                        handler.postDelayed(this@CarEnterVinActivity.checkTask, 100)
                    }
                }

                updateConfirmState()
            }
        })

        etVin.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {

            } else {
                // Losing focus closes both the dropdown and the keyboard.
                dismissHistoryPopup()
                keyboardUtil?.hide()
            }

        }
    }

    override fun onClick(v: View?) {
        when (v) {
            scanButton -> {
                UMConstants.reportSimpleEvent(this, "Event_Clickscanvin")
                checkCameraPermission()
            }
            // The VIN is stored in history before submitting, so it appears first in the dropdown
            // even if decoding finds nothing.
            btnSure -> {
                val vinCode = etVin.text.trim().toString()
                recordVin(vinCode)
                startAutoVinWorker(vinCode)
            }
            btnCancel -> {
                finish()
            }
            // Tapping outside the field closes the keyboard and dropdown and moves focus to the
            // root.
            rootLayout -> {
                keyboardUtil?.hide()
                dismissHistoryPopup()
                setFocusState(false)
            }
            helpImg -> {
                showVinTips(helpLayout)
            }
            vinDeleteImg -> {
                // Clearing the text goes through the TextWatcher, which hides this icon and resets
                // the count.
                etVin.setText("")
            }
        }
    }

    /**
     * Queues AutoVinWorker with the VIN and an empty car-info bean as JSON. Its result comes back
     * as a VinWorkerEvent handled in getAutoVinWorkerEvent.
     */
    private fun startAutoVinWorker(vin:String){
        val data = Data.Builder()
            .putString("vin", vin)
            .putString("car_info", GsonUtils.toJson(DiagnoseCarInfoBean()))
            .build()
        val request = OneTimeWorkRequest.Builder(AutoVinWorker::class.java)
            .setInputData(data)
            .build()
        // Unique work with KEEP: while a run named "AutoVinWorker" is still pending or running,
        // the new request is dropped, so repeated taps don't start parallel decodes.
        WorkManager.getInstance(ArtiApp.appContext).beginUniqueWork(
            "AutoVinWorker",
            ExistingWorkPolicy.KEEP,
            request).enqueue()
        // This loading dialog is dismissed when the worker posts action 400.
        mLoadDialog.show()
    }

    private fun checkCameraPermission() {
        // Without the camera permission, an explanation is shown first and the request starts from
        // its confirm button; with it, the request starts directly.
        if (!PermissionUtils.isGranted(getNeedPermissions()[0])) {
            PermissionTipUtils.showTipDialog(this.mContext, getString(R.string.permission_setting_camera_tips, "CarPal")) {
                initPermission()
            }
        } else {
            initPermission()
        }
    }

    /**
     * Holds only CAMERA, which checkCameraPermission reads as index 0.
     */
    private fun getNeedPermissions(): List<String> {
        val permissionList = ArrayList<String>()
        permissionList.add(Manifest.permission.CAMERA)
        return permissionList
    }

    private var commonDialog: CommonDialog? = null

    /**
     * A new requester is built on each call. An empty denied list launches the scanner; otherwise
     * a dialog that can't be dismissed by tapping outside or pressing back points the user to app
     * settings.
     */
    private fun initPermission() {
        permissionsRequester = PermissionsRequester(this@CarEnterVinActivity)
        permissionsRequester?.let {
            it.setCallback { deniedList ->
                LLog.logError("bcf--", "refusedPermissions--" + GsonUtils.toJson(deniedList))
                if (deniedList.isEmpty()) {
                    launchOcrScanner()
                } else {
                    // On denial, the dialog opens this app's details page in system settings.
                    // If the named settings component can't be launched, the plain details action is used.
                    commonDialog = CommonDialog(mContext, {
                        try {
                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            val comp = ComponentName("com.android.settings", "com.android.settings.applications.InstalledAppDetails")
                            intent.setComponent(comp)
                            intent.data = Uri.parse("package:$packageName")
                            settingsLauncher?.launch(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            try {
                                settingsLauncher?.launch(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName")))
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        }
                    }, getString(R.string.common_dialog_if_title), getString(R.string.permission_setting_camera_tips, "CarPal"), "", getString(R.string.to_turn_on))

                    XPopup.Builder(mContext)
                            .navigationBarColor(ContextCompat.getColor(mContext, R.color.diagnose_bottom))
                            .dismissOnTouchOutside(false)
                            .dismissOnBackPressed(false)
                            .asCustom(commonDialog).show()
                }
            }
        }
        // The permission result reaches the callback through onRequestPermissionsResult, which
        // forwards it to this requester.
        permissionsRequester?.checkAndRequest(getNeedPermissions())
    }

    private fun launchOcrScanner() {
        try {
            val configBean = OCRConfigBean().apply {
                titleStr = getString(R.string.scan_vin_title)
                lightOpenTip = getString(R.string.torch_open)
                lightCloseTip = getString(R.string.torch_close)
                analysisStr = getString(R.string.analyzing)
                secondThemeColorRes = R.color.lms_color_00F4E6
                themeColorRes = R.color.lms_color_1093FF

            }

            // The scanner's titles, torch hints and colours are set on the global OCRApp.config
            // before OCRVinActivity starts.
            OCRApp.config = configBean
            LLog.logError(tag, "打开OCR")
            // The scanned VIN comes back through ocrLauncher.
            ocrLauncher.launch(Intent(this, OCRVinActivity::class.java))
        } catch (e: Exception) {
            // A failure to launch is only logged, and the field stays unchanged.
            LLog.logError(tag, "error: ${e.message}")
            e.printStackTrace()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(ebConstants: EBConstants) {
        // 2002 binds the VIN last copied from vinLiveData; 2003 and 2009 close the screen; 2008
        // calls resetState.
        when (ebConstants.eventType) {
            2002 -> {
                carViewModel.bindCar(vin, "", "")
            }
            2003, 2009 -> {
                finish()
            }
            2008 -> {
                resetState()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getAutoVinWorkerEvent(event: AutoVinWorker.VinWorkerEvent) {
        // Only action 400, the finished decode, is handled.
        when(event.action) {
            400 -> {
                mLoadDialog.dismiss()

                autoVinBean = event.result
                Log.w(tag, "auto vin读取到: " + autoVinBean)

                // A blank VIN or an empty soft-code list counts as a failed decode. A log-upload
                // service is started, and the user can choose a car by hand or edit the VIN.
                if(autoVinBean.vin.isNullOrBlank() || autoVinBean.softCodeList.size == 0) {
                    LLog.logError(tag, "输入vin解析不到数据: " + autoVinBean)
                    startScanVehicleService()

                    val dialogBuilder = TipDialog.Builder(this)
                    dialogBuilder.setTitle(R.string.app_tip)
                    dialogBuilder.setMessage(R.string.zbar_vin_tips, Gravity.START)
                    dialogBuilder.setPositiveButton(R.string.select_car) {
                        LLog.logError(tag, "选择auto vin检测的品牌服务端不支持 - 进入手动选车---弹窗入口")

                        // The device SN is taken from DBUtils.getDbFileName(); the chosen car
                        // returns through selectCarLauncher.
                        val it = Intent(this, CarSelectActivity::class.java)
                        it.putExtra("sn", DBUtils.getDbFileName())
                        selectCarLauncher.launch(it)
                    }
                    dialogBuilder.setNegativeButton(R.string.modify, R.color.color_theme) {
                        LLog.logError(tag, "输入vin解析后, 修改vin")
                        // "Modify" reopens the keyboard and dropdown only if the keyboard is
                        // hidden.
                        if (keyboardUtil!!.visibility != View.GONE && keyboardUtil!!.visibility != View.INVISIBLE) {

                        } else {
                            keyboardUtil!!.show()
                            showVinHistory(etVin.text.trim().toString())
                            setFocusState(true)
                            etVin.setSelection(etVin.text.length) //将光标移至文字末尾
                        }
                    }
                    dialogBuilder.create().show()

                } else {
                    LLog.logError(tag, "输入vin正常解析到数据: " + autoVinBean)
                    // Decode succeeded, so the result goes back with empty manual-selection
                    // fields.
                    finishWithResult(autoVinBean)
                }
            }
        }
    }

    private fun startScanVehicleService() {
        // The VIN and vehicle info come from the shared Constants fields, not from the text typed
        // here.
        val vin = Constants.mVin
        val vehInfo = Constants.mVehInfo
        val scanService = Intent(ArtiApp.appContext, ScanVehicleService::class.java)
        scanService.setAction("autovin_up_log")
        scanService.putExtra("vin_is_auto", 1)
        scanService.putExtra("diag_type",0)
        scanService.putExtra("vehicle_vin", vin)
        scanService.putExtra("vehicle_info", vehInfo)
        startService(scanService)
    }

    /**
     * 回传 vin 解析结果及所选软件并关闭界面
     */
    private fun finishWithResult(bean: AutoVinDiagnoseBean,
                                 selectSoftCode:String = "",
                                 selectSoftName: String = "",
                                 selectSoftId:Int = 0,
                                 selectType:Int = 0) {
        // The caller reads "inputVin" and "analyzeSoftCode" from the decode; the select* extras
        // stay "" and 0 unless a car was picked in CarSelectActivity.
        val intent = Intent()
        intent.putExtra("inputVin", bean.vin)
        intent.putExtra("analyzeSoftCode", bean.softCodeList as java.io.Serializable)
        intent.putExtra("selectSoftCode",selectSoftCode)
        intent.putExtra("selectSoftName",selectSoftName)
        intent.putExtra("selectSoftId",selectSoftId)
        intent.putExtra("selectType",selectType)
        // Code 200 marks success, matching the code CarSelectActivity itself uses.
        setResult(200, intent)
         finish()
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Lets the requester process the result and call the callback set in initPermission.
        permissionsRequester?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a pending checkTask from running against a destroyed activity.
        mHandler?.removeCallbacks(checkTask)
    }

    override fun finish() {
        // The dropdown is closed before finishing so its window doesn't outlive the activity.
        historyPop?.dismiss()
        super.finish()
    }

    private fun historyKey(): String {
        // History is kept per signed-in user, e.g. user 42 uses "vin_history_42".
        val userId = LMS.getInstance().localUserInfo.dorritroId
        return "vin_history_$userId"
    }

    /**
     * Reads the stored JSON set in storage order, oldest first; any parse error gives an empty
     * set.
     */
    private fun loadVinHistory(): LinkedHashSet<String> {
        return try {
            val key = historyKey()
            val json = PreUtil.getInstance(mContext).getStringOrDefault(key, "").toString()
            val type = object : TypeToken<LinkedHashSet<String>>() {}.type
            Gson().fromJson<LinkedHashSet<String>>(json, type)
        } catch (e: Exception) {
            LinkedHashSet()
        }
    }


    /**
     * 取出vin码的历史集合
     */
    private fun getReversedHistory(): LinkedHashSet<String> {
        // Reverses storage order so the newest VIN comes first: stored [A,B,C] becomes [C,B,A].
        // Any error gives an empty set.
        return try {
            val h = loadVinHistory()
            return LinkedHashSet<String>().also { r ->
                h.forEachIndexed { index, _ ->
                    r.add(h.toList()[h.size - index - 1])
                }
            }
        } catch (e: Exception) {
            LinkedHashSet<String>()
        }
    }


    /**
     * Removing the VIN and adding it again moves an existing entry to the end, the newest
     * position. Example: [A,B,C] plus B gives [A,C,B]; then the in-memory list is rebuilt as
     * [B,C,A].
     */
    private fun recordVin(input: String) {
        try {
            val set = loadVinHistory()
            set.removeIf { it == input }
            set.add(input)

            saveVinHistory(set)

            vinHistory = getReversedHistory()
        } catch (e: Exception) {
            Log.w(tag, "插入数据异常: ${e.message}")
        }
    }

    private fun showVinTips(v: View) {
        // Only one tips popup at a time; the field is cleared in onDismiss so it can be shown
        // again.
        if (vinTipsPopup != null) return

        // Shifts the popup so it points at the help icon. Example: anchor 300px, name 80px, icon
        // 40px gives -150 + 80 + 20 = -50.
        val xOffset = - v.width / 2 + helpName.width + helpImg.width / 2

        vinTipsPopup = VinTipsPopup(this, xOffset)

        XPopup.Builder(this)
            .navigationBarColor(ContextCompat.getColor(this, R.color.diagnose_bottom))
            .setPopupCallback(object : SimpleCallback() {
                override fun onDismiss(popupView: BasePopupView) {
                    super.onDismiss(popupView)
                    vinTipsPopup = null
                }
            })
            .isViewMode(true)
            .isDestroyOnDismiss(true)
            .hasShadowBg(false)
            .atView(v)
            .asCustom(vinTipsPopup).show()
    }

    /**
     * 重新读取 vin 记录, 按输入过滤后弹出记录框
     */
    private fun showVinHistory(input: String) {
        // History is reloaded from storage each time, so entries added by recordVin appear.
        vinHistory = getReversedHistory()
        // With no history, no dropdown is created, and dealSearch then returns early as well.
        if (vinHistory.isEmpty()) return
        val set = LinkedHashSet<String>()
        if (!TextUtils.isEmpty(input)) {
            // Case-insensitive substring match that keeps newest-first order; "ab" matches "XAB1".
            vinHistory.forEach { elem ->
                if (elem.lowercase().contains(input.lowercase())) {
                    set.add(elem)
                }
            }
        } else {
            set.addAll(vinHistory)
        }
        // Any earlier dropdown is closed and dropped before a new one is built.
        if (historyPop != null) {
            historyPop?.dismiss()
            historyPop = null
        }
        // Posted so the anchor is laid out. The dropdown takes 70% of the screen width and sits
        // 12dp below the field.
        vinEditLayout.post {
            historyPop = VinHistoryPop(mContext, historyListener, set)
            historyPop?.width = ScreenUtils.getScreenWidth() * 7 / 10
            historyPop?.showAsDropDown(vinEditLayout, 0, SizeUtils.dp2px(12f))
            historyPop?.setOnDismissListener {
                // Closing the dropdown also hides the keyboard unless a full 17-character VIN is
                // entered.
                if (etVin.text.length < 17) {
                    keyboardUtil?.hide()
                }
            }
        }
    }

    /**
     * 匹配记录, 弹框的时候先显示最近搜索的
     */
    private fun dealSearch(input: String) {
        LLogNoWrite.logW("bcf", "$tag--dealSearch--vinCode=${input}")
        // Filtering needs a dropdown created by showVinHistory; otherwise this call does nothing.
        if (historyPop == null) {
            LLogNoWrite.logW("bcf", "$tag--dealSearch--弹框不存在--或者弹框没有显示")
            return
        }
        val set = LinkedHashSet<String>()
        if (input.isNotEmpty()) {
            // Filters the in-memory list without reloading storage, using the same
            // case-insensitive match as showVinHistory, and updates the existing dropdown in
            // place.
            vinHistory.forEach { elem ->
                if (elem.lowercase().contains(input.lowercase())) {
                    set.add(elem)
                }
            }
        } else {
            set.addAll(vinHistory)
        }

        historyPop?.updateList(set)
    }

    private fun dismissHistoryPopup() {
        historyPop?.dismiss()
    }

    private fun updateConfirmState() {
        // Enabled only for 10 to 17 characters inclusive: 9 characters disables the button, 10
        // enables it.
        val enable = !TextUtils.isEmpty(etVin.text) && (etVin.text.length in 10..17)
        btnSure.isEnabled = enable
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setVciState(state: VciStateBean) {
        // Only events with bluetooth == 1 change the icon: connected and disconnected each get
        // their own image and accessibility text.
        if (state.bluetooth == 1) {
            if (state.isConnect) {
                titleBar.rightImage.setImageResource(R.mipmap.ic_vci_1)
                titleBar.rightImage.contentDescription = getString(R.string.home_page_fcc_text1)
            } else {
                titleBar.rightImage.setImageResource(R.mipmap.ic_vci_0)
                titleBar.rightImage.contentDescription = getString(R.string.home_page_fcc_text2)
            }
        }
    }
}
