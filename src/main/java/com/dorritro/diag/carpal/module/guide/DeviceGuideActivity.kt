/*
 * Runs a multi-step device setup guide inside a navigation host, lets the user skip to the main
 * screen, and scans a QR code whose text is handed to the connector screen. Launch extras are read
 * in init and initView: ts_enter_first and is_vci_manager_enter are later forwarded to
 * ConnectorActivity, while key_skip and key_step set the title-bar icons and the starting
 * fragment. The scan path is openQr, then checkPermission, then initPermission, whose requester
 * callback launches ScanHwActivity through activityLauncher; the result callback checks the text's
 * format and replaces this screen with ConnectorActivity. Both the system back and the title-bar
 * back arrow go through updateBackButton, which pops the navigation back stack before it considers
 * finishing.
 */
package com.dorritro.diag.carpal.module.guide

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.activity.addCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.PermissionUtils
import com.dorritro.bluetooth.commons.helper.PermissionsRequester
import com.dorritro.bluetooth.commons.util.LLog
import com.dorritro.bluetooth.module.Constants
import com.dorritro.ble.R
import com.dorritro.dc.lib.DCApp
import com.dorritro.diag.carpal.MainActivity
import com.dorritro.diag.carpal.base.BaseActivity
import com.dorritro.diag.carpal.module.guide.viewmodel.GuideViewModel
import com.dorritro.diag.carpal.tab.home.DlcDiagnosticSeatActivity
import com.dorritro.diag.carpal.tab.me.ConnectorActivity
import com.dorritro.diag.carpal.tab.scan.ScanHwActivity
import com.dorritro.diag.carpal.utils.PermissionTipUtils
import com.dorritro.diag.carpal.utils.tools.PermissionPageManagement
import com.dorritro.diag.carpal.widget.TipDialog
import com.dorritro.diag.carpal.widget.TitleBar
import com.dorritro.diagnose.tool.DiagnoseTool
import com.dorritro.lms.sdk.weiget.TToast

class DeviceGuideActivity : BaseActivity() {
    private val titleBar by lazy { findViewById<TitleBar>(R.id.title_bar)!! }
    lateinit var navController: NavController
    /**
     * Set from the "ts_enter_first" extra; it decides whether the skip text shows in initTitle and
     * is passed on to ConnectorActivity after a good scan.
     */
    var tsEnterFirst = false
    var bindDevice = false
    private val logTag = "guide_log"

    /**
     * 是否从VCI管理入口进入，扫码成功后传给ConnectorActivity
     */
    var isVciManagerEnter = false

    /**
     * 为true时显示跳过按钮并隐藏左上角返回图标
     */
    var skip = false
    /**
     * Defaults to 1 and is read from "key_step"; only the value 3 changes anything, in initView.
     */
    private var step = 1

    /**
     * Stays null until the first initPermission call, and each later call replaces it; permission
     * results are forwarded to whichever instance is current.
     */
    private var permissionsRequester: PermissionsRequester? = null

    private val viewModel: GuideViewModel by viewModels()

    /**
     * Parses the "UI" string as JSON and copies three fields into global statics on Constants; a
     * missing key stores null.
     */
    override fun getVCIInformation(bundle: Bundle) {
        val json = bundle.getString("UI")
        LLog.logWarn("bcf", "${logTag}--获取固件信息--json----${json}")
        val parseObject = JSON.parseObject(json)
        Constants.vciSn = parseObject.getString("strSn")
        Constants.vciCode = parseObject.getString("strCode")
        Constants.vciMcuId = parseObject.getString("strMcuId")
    }

    override fun init() {
        setContentView(R.layout.activity_guide)
        // Sends system back through updateBackButton instead of the default finish, so back steps
        // through the guide fragments first.
        onBackPressedDispatcher.addCallback(this) { handleBackPressed() }
        tsEnterFirst = intent.getBooleanExtra("ts_enter_first", false)
        bindDevice = intent.getBooleanExtra("bind_device", false)
        isVciManagerEnter = intent.getBooleanExtra("is_vci_manager_enter", false)
    }

    override fun initTitle() {
        super.initTitle()
        setStatusBar(findViewById(R.id.tb_top_view))
        titleBar.getRightLinear().visibility = View.VISIBLE
        titleBar.getRightImage().visibility = View.GONE
        // The skip text is shown only when the screen was entered with ts_enter_first.
        if (tsEnterFirst) {
            titleBar.rightLayout.visibility = View.VISIBLE
            titleBar.getRightText().visibility = View.VISIBLE
        } else {
            titleBar.rightLayout.visibility = View.GONE
            titleBar.getRightText().visibility = View.GONE
        }
        titleBar.getRightText().setText(R.string.tv_skip)
        titleBar.getRightText().setTextColor(ContextCompat.getColor(mContext, R.color.color_theme))
        titleBar.getRightText().setOnClickListener {
            skipToMain()
        }
        // The title-bar arrow uses the same back-stack logic as the system back button.
        titleBar.setLeftOnViewClickListener {
            updateBackButton()
        }
    }

    override fun initView() {
        super.initView()
        if (intent.hasExtra("key_skip")) {
            skip = intent.getBooleanExtra("key_skip", false)
        }
        if (intent.hasExtra("key_step")) {
            step = intent.getIntExtra("key_step", 1)
        }
        // The cast throws if the nav_host container does not hold a NavHostFragment.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        navController = navHostFragment.navController

        // In skip mode the back arrow is INVISIBLE rather than GONE, which keeps its space;
        // updateBackButton also reads this visibility to decide whether it may finish.
        titleBar.getRightText().visibility = if (skip) View.VISIBLE else View.GONE
        titleBar.getLeftImage().visibility = if (skip) View.INVISIBLE else View.VISIBLE
        // Pushes guide 2 and then guide 3, so back from guide 3 returns to guide 2; the arrow is
        // shown even in skip mode.
        if (step == 3) {
            navController.navigate(R.id.fragment_guide_2)
            navController.navigate(R.id.fragment_guide_3)
            showLeftImage()
        }
    }

    fun showLeftImage() {
        titleBar.getLeftImage().visibility = View.VISIBLE
    }

    /**
     * Pops one destination. When nothing can be popped, the activity finishes only if the back
     * arrow is visible, so in skip mode back does nothing at the entry fragment.
     */
    private fun updateBackButton() {
        Log.w(logTag, "backQueue.size: ${navController.currentBackStack.value.size}")
        if (!navController.popBackStack() ) {
            Log.w(logTag, "backQueue 回到入口界面")
            if(titleBar.getLeftImage().visibility == View.VISIBLE){
                finish()
                return
            }
        }

        // 返回栈只剩一个fragment时恢复左上角返回图标
        if (navController.currentBackStack.value.count { it.destination.navigatorName == "fragment" } == 1) {
            titleBar.getLeftImage().visibility = if (skip) View.INVISIBLE else View.VISIBLE
        }
    }

    private fun handleBackPressed() {
        updateBackButton()
    }

    /**
     * Maps the current guide step to an analytics label, sends the skip event, and opens
     * MainActivity without finishing this screen.
     */
    fun skipToMain() {
        // 埋点：点击跳过按钮，参数为当前步骤
        val subtype =  when (getStepIndex(navController)) {
            0 -> "Step1"
            1 -> "Step2"
            2 -> "Step3"
            else -> ""
        }
        DCApp.collectEvent(
            this,
            "Event_ClickSkip",
            "NoPowertoActivateReferrer",
            subtype
        )
        startActivity(Intent(mContext, MainActivity::class.java))
    }

    /**
     * Returns the position of the current destination in the three guide ids, for example 1 on
     * fragment_guide_2. It returns -1 when there is no current destination or it is not one of
     * them.
     */
    fun getStepIndex(navController: NavController): Int {
        val current = navController.currentDestination
        val type_id = listOf(
            R.id.fragment_guide_1,
            R.id.fragment_guide_2,
            R.id.fragment_guide_3
        );

        for (index in type_id.indices) {
            if (current?.id == type_id[index]) {
                return index;
            }
        }

        return -1;
    }

    /**
     * Only CAMERA is listed; checkPermission reads index 0 directly.
     */
    private fun getNeedPermissions(): List<String> {
        val permissions: MutableList<String> = java.util.ArrayList()
        permissions.add(Manifest.permission.CAMERA)
        return permissions
    }

    private fun checkPermission() {
        val permissions = getNeedPermissions()
        // When the camera is not yet granted, a tip dialog is shown first and its confirm action
        // continues into the request.
        if (!PermissionUtils.isGranted(permissions[0])) {
            PermissionTipUtils.showTipDialog(mContext, getString(R.string.push_content_camera, "CarPal")){
               initPermission()
            }
        }else{
            initPermission()
        }
    }

    /**
     * An empty refused list means the camera was granted, so the scanner is launched. Otherwise a
     * dialog offers a jump to the system permission settings.
     */
    private fun initPermission() {
        permissionsRequester = PermissionsRequester(this).apply {
            setCallback { refusedPermissions ->
                if (refusedPermissions.isEmpty()) {
                    //打开扫码界面
                    val intent = Intent(mContext, ScanHwActivity::class.java)
                    activityLauncher.launch(intent)
                } else {
                    TipDialog.Builder(this@DeviceGuideActivity)
                        .setMessage(R.string.permission_camera_refused_tip)
                        .setPositiveButton(getString(R.string.user_jump)) {
                            PermissionPageManagement.goToPermissionSetting(this@DeviceGuideActivity)
                        }
                        .setNegativeButton(R.string.app_cancel)
                        .create()
                        .show()
                }
            }
        }
        permissionsRequester?.checkAndRequest(getNeedPermissions())
    }

    /**
     * Registered in a property initializer, so registration happens during construction, before
     * the activity starts, as registerForActivityResult requires.
     */
    val activityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.data  == null) {
                return@registerForActivityResult
            }
            if (result.resultCode == RESULT_OK) { // 解析扫描结果
                val bundle: Bundle = result.data?.extras ?: return@registerForActivityResult

                val scanResult = bundle.getString("result")

                if (!TextUtils.isEmpty(scanResult)) {
                    LLog.logWarn("bcf", "qrscan result:" + scanResult)
                    // The two branches differ only in the marker rule. Text with "SN:" and "RN:"
                    // but no marker passes here and is rejected in the else branch.
                    if (DiagnoseTool.isFirstOemObd() || DiagnoseTool.isSecondOemObd()) {

                        // OEM and ODM builds reject codes carrying the "DORRITRO;" marker, which the
                        // other branch requires. Both branches also require "SN:" and "RN:".
                        if (scanResult!!.contains("DORRITRO;") || !scanResult.contains("SN:") || !scanResult.contains(
                                "RN:"
                            )
                        ) {
                            TToast.shortToast(mContext, R.string.qr_format_incorrect)
                            return@registerForActivityResult
                        } else {
                            // Passes the raw scan text as "RESULT" along with both entry flags,
                            // then finishes, so back from the connector screen does not return
                            // here.
                            val intent = Intent(mContext, ConnectorActivity::class.java)
                            intent.putExtra("RESULT", scanResult)
                            intent.putExtra("ts_enter_first", tsEnterFirst)
                            intent.putExtra("is_vci_manager_enter", isVciManagerEnter)
                            startActivity(intent)
                            finish()
                        }

                    } else {
                        if (!scanResult!!.contains("DORRITRO;") || !scanResult.contains("SN:") || !scanResult.contains("RN:")) {
                            TToast.shortToast(mContext, R.string.qr_format_incorrect)
                            return@registerForActivityResult
                        } else {
                            val intent = Intent(mContext, ConnectorActivity::class.java)
                            intent.putExtra("RESULT", scanResult)
                            intent.putExtra("ts_enter_first", tsEnterFirst)
                            intent.putExtra("is_vci_manager_enter", isVciManagerEnter)
                            startActivity(intent)
                            finish()
                        }
                    }

                } else {
                    // A null or empty scan result gets the same format toast as a malformed one.
                    TToast.shortToast(mContext, R.string.qr_format_incorrect)
                }
            }

        }

    /**
     * Public entry point for the camera-permission and scan flow.
     */
    fun openQr(){
        checkPermission()
    }

    fun openDlcDiagnosticSeat(){
        // Opens the diagnostic seat screen and leaves this guide on the stack.
        startActivity(Intent(mContext, DlcDiagnosticSeatActivity::class.java))
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending callback and message on the shared handler.
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards results so the requester's callback can run; it does nothing if no request has
        // been made yet.
        permissionsRequester?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    companion object

}
