/*
 * Builds a test screen that lists grouped debug actions in a six-column grid, where section
 * headers span the full row and action items take half of it. A tap on an item reaches
 * dispatchItemClick through the text delegate's listener. The item's numeric level then routes it
 * to DemoViewModel, CarViewModel or one of two VIN input dialogs. Both dialogs first refresh the
 * AUTOVIN folder from a bundled zip, then either hand the typed VIN to VinViewModel or enqueue
 * AutoVinWorker. Results come back through vinLiveData or an EventBus event and are shown in a
 * TipDialog after the shared loading dialog closes.
 */
package com.dorritro.diag.carpal.module.demo

import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.blankj.utilcode.util.GsonUtils
import com.drakeet.multitype.MultiTypeAdapter
import com.dorritro.commons.util.FolderUtil
import com.dorritro.diag.carpal.ArtiApp
import com.dorritro.diag.carpal.R
import com.dorritro.diag.carpal.base.BaseActivity
import com.dorritro.diag.carpal.module.demo.adapter.Subject
import com.dorritro.diag.carpal.module.demo.adapter.SubjectViewDelegate
import com.dorritro.diag.carpal.module.demo.adapter.TextItem
import com.dorritro.diag.carpal.module.demo.adapter.TextItemViewDelegate
import com.dorritro.diag.carpal.service.worker.AutoVinWorker
import com.dorritro.diag.carpal.utils.UMConstants
import com.dorritro.diag.carpal.utils.tools.AssetZipTool
import com.dorritro.diag.carpal.viewmodel.CarViewModel
import com.dorritro.diag.carpal.viewmodel.VinViewModel
import com.dorritro.diag.carpal.widget.InputDialog
import com.dorritro.diag.carpal.widget.TipDialog
import com.dorritro.diag.carpal.widget.TitleBar
import com.dorritro.diag.carpal.widget.vap.VapConfig
import com.dorritro.diag.carpal.widget.vap.VapView
import com.dorritro.diagnose.core.utils.LocalVehicleInfoUtils
import com.dorritro.diagnose.module.bean.DiagnoseCarInfoBean
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DemoActivity : BaseActivity() {
    val logTag = "demo_log"
    val modelCode = "11037013H10006"
    val demoViewModel by viewModels<DemoViewModel>()
    val carViewModel by viewModels<CarViewModel>()
    private val vinViewModel by viewModels<VinViewModel>()

    /**
     * Holds the same list instance as items once initRecycler assigns it, so both must be treated
     * as one data source.
     */
    val adapter = MultiTypeAdapter()
    /**
     * Backs both the adapter and the span lookup; the lookup indexes this list by adapter
     * position, so the two must stay in step.
     */
    val items by lazy { ArrayList<Any>() }
    val subjectViewDelegate by lazy { SubjectViewDelegate() }
    val textItemViewDelegate by lazy { TextItemViewDelegate() }
    /**
     * Six spans per row: a TextItem takes 3, so two fit side by side, and any other item takes all
     * 6.
     */
    val layoutManager = GridLayoutManager(this, 6)

    private val titleBar by lazy { findViewById<TitleBar>(com.dorritro.ble.R.id.title_bar)!! }
    private val recycler by lazy { findViewById<RecyclerView>(R.id.recycler)!! }
    private val vapView by lazy { findViewById<VapView>(R.id.vap_view)!! }

    /**
     * Last VIN confirmed in either dialog; it prefills the next dialog and is overwritten on each
     * confirm.
     */
    var vin = "LGBF5DE06ER048125"

    /**
     * The lazy view fields call findViewById, which only finds views after this layout has been
     * set.
     */
    override fun init() {
        setContentView(R.layout.activity_demo)
    }

    override fun initTitle() {
        super.initTitle()
        setStatusBar(findViewById<View>(com.dorritro.ble.R.id.tb_top_view))
        titleBar.setTitle("功能测试")
        titleBar.setLeftOnViewClickListener { finish() }
    }

    override fun initView() {
        super.initView()
        // Gives VinViewModel this activity before any dialog can call
        // inputVinDiagnoseFragmentActivity.
        vinViewModel.setActivity(this)
        initRecycler()
        playVapAnimation()
        observeAutoVinData()
        // Progress 100 opens a non-cancelable loading dialog with an empty message and 101
        // dismisses it; every other value is ignored.
        demoViewModel.progressLiveData.observe(this) {
            if (it == 100) {
                mLoadDialog.setMessage("")
                mLoadDialog.setCancelable(false)
                mLoadDialog.setCancelTouchOutside(false)
                mLoadDialog.show()
            } else if (it == 101) {
                dialogDismiss()
            }
        }
    }

    fun playVapAnimation() {
        vapView.playAnim(VapConfig.VapType.CAR_INSPECT)
    }

    private fun initRecycler() {
        // Span sizes are read from items by position, e.g. position 1 (TextItem 101) gets 3 spans
        // and position 3 (a Subject) gets 6.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (items[position] is TextItem) 3 else 6
            }
        }
        recycler.layoutManager = layoutManager
        recycler.adapter = adapter
        // Delegates are matched by item class, so the list is expected to hold only Subject and
        // TextItem objects.
        adapter.register(Subject::class.java, subjectViewDelegate)
        adapter.register(TextItem::class.java, textItemViewDelegate)

        // Subjects act as section headers; their numbers are never routed, since only TextItem
        // taps reach dispatchItemClick, and two Subjects share 100.
        items.add(Subject(100, "功能调试"))
        items.add(TextItem(101, "车型管理"))
        items.add(TextItem(102, "软件包管理"))

        items.add(Subject(100, "本地车型加载"))
        items.add(TextItem(450, "Demo软件包"))
        items.add(TextItem(460, "其他软件包"))

        items.add(Subject(500, "EOBD功能测试-无拦截"))
        items.add(TextItem(501, "数据流"))
        items.add(TextItem(504, "发动机检测"))
        items.add(TextItem(505, "系统扫描"))

        items.add(Subject(400, "测试模块"))
        items.add(TextItem(110, "auto vin测试"))
        items.add(TextItem(115, "auto vin测试(无界面)"))
        items.add(TextItem(116, "输入车架号"))
        items.add(TextItem(440, "软件下载"))
        items.add(TextItem(441, "查询下载数据"))
        items.add(TextItem(109, "车品牌查询"))
        items.add(TextItem(410, "OCR测试"))
        items.add(TextItem(420, "车牌号键盘"))
        items.add(TextItem(430, "GPS速度"))
        items.add(TextItem(431, "反馈"))

        // The adapter now refers to this same list, so any later change to items needs another
        // notify call to appear.
        adapter.items = items
        adapter.notifyDataSetChanged()

        // Only TextItem taps are wired here; Subject headers get no listener.
        textItemViewDelegate.listener = { dispatchItemClick(it) }
    }

    fun dispatchItemClick(item: TextItem) {
        // Routes by level alone, so the label shown on an item plays no part; a level with no
        // branch falls to Unit and does nothing.
        when (item.level) {
            101 -> demoViewModel.onDiagnoseClick(this)
            102 -> demoViewModel.startVehicleManagement(this)
            420 -> demoViewModel.startDemoCarInput(this)
            421 -> demoViewModel.showCalendarDialog(this)
            430 -> demoViewModel.startDemoLocation(this)
            431 -> demoViewModel.startAutoVinDiagnose(this)
            440 -> demoViewModel.downloadSoft(this)
            441 -> demoViewModel.downloadSoftInfo(this)
            450 -> demoViewModel.startDemoDiagnose(this)
            460 -> demoViewModel.startSoftSelection(this)
            502 -> demoViewModel.startEobdDiagnose(this)
            503 -> demoViewModel.startEobdMaintainType4Diagnose(this)
            504 -> demoViewModel.startEobdMaintainType5Diagnose(this)
            505 -> demoViewModel.startCarSystemSoft(this)
            116 -> demoViewModel.startBindCarEnterVin(this)
            111 -> demoViewModel.startVciManager(this)
            130 -> demoViewModel.setDefaultVciSn()
            410 -> demoViewModel.startCarAdjustIdle(this)
            402 -> demoViewModel.startAnnualInspection(this)
            501 -> demoViewModel.startCarDatastream(this)
            110 -> showAutoVinDialog()
            115 -> showAutoVinWorkerDialog()
            109 -> carViewModel.loadVehicles("11037013I10049")
            else -> Unit
        }
    }

    private fun showAutoVinDialog() {
        //更新AUTOVIN文件
        val autoVinFolder = FolderUtil.getRootPath() + "Diagnosis/Public/AUTOVIN"
        // Refreshes the AUTOVIN data folder from the bundled AUTOVIN.zip each time the dialog
        // opens, before any VIN is parsed.
        AssetZipTool.updateFromAssetZip(autoVinFolder, "AUTOVIN.zip")
        val editTextDialog = InputDialog(mContext)
        editTextDialog.setMessage("手输VIN测试")
        editTextDialog.setInputText(vin)
        editTextDialog.setPattern("VVVVVVVVVVVVVVVVV")
        editTextDialog.setLeftButton(com.dorritro.ble.R.string.app_cancel, null)
        editTextDialog.setRightButton(com.dorritro.ble.R.string.app_confirm) { view: View ->
            editTextDialog.dismissDialog()
            // The input text is asserted non-null, and it replaces vin before the lookup, so it is
            // kept even if the lookup below fails.
            val result = editTextDialog.getInputText()!!
            vin = result
            Log.w(logTag, "result: $result")
            // If no public AUTOVIN vehicle entry is found, the handler returns early: no event is
            // reported and no loading dialog appears.
            var publicVehicleInfo = LocalVehicleInfoUtils.getPublicVehicle(-1, "AUTOVIN")
            if (publicVehicleInfo == null) {
                return@setRightButton
            }
            UMConstants.reportSimpleEvent(this,"Event_Clickautovin")
            publicVehicleInfo!!.setVin(result)
            // The result arrives later through vinLiveData, where observeAutoVinData dismisses the
            // loading dialog opened next.
            vinViewModel.inputVinDiagnoseFragmentActivity(publicVehicleInfo)
            mLoadDialog.setMessage("解析中")
            mLoadDialog.show()
        }
        editTextDialog.show()
    }

    fun showAutoVinWorkerDialog() {
        //更新AUTOVIN文件
        val autoVinFolder = FolderUtil.getRootPath() + "Diagnosis/Public/AUTOVIN"
        AssetZipTool.updateFromAssetZip(autoVinFolder, "AUTOVIN.zip")
        val editTextDialog = InputDialog(mContext)
        editTextDialog.setMessage("手输VIN测试")
        editTextDialog.setInputText(vin)
        editTextDialog.setPattern("VVVVVVVVVVVVVVVVV")
        editTextDialog.setLeftButton(com.dorritro.ble.R.string.app_cancel, null)
        editTextDialog.setRightButton(com.dorritro.ble.R.string.app_confirm) { view: View ->
            editTextDialog.dismissDialog()
            val result = editTextDialog.getInputText()!!
            vin = result
            Log.d(logTag, "result: $result")
            // Worker input carries the typed VIN plus a default-constructed DiagnoseCarInfoBean
            // serialized to JSON.
            val data = Data.Builder()
                .putString("vin", result)
                .putString("car_info", GsonUtils.toJson(DiagnoseCarInfoBean()))
                .build()
            // Unique work named AutoVinWorker with KEEP: while an earlier run under that name is
            // still unfinished, this request is dropped, yet the loading dialog still opens.
            WorkManager.getInstance(ArtiApp.appContext)
                .beginUniqueWork("AutoVinWorker", ExistingWorkPolicy.KEEP, OneTimeWorkRequest.Builder(AutoVinWorker::class.java).setInputData(data).build())
                .enqueue()
            // Closed only by getAutoVinWorkerEvent when an event with action 400 arrives.
            mLoadDialog.setMessage("解析中")
            mLoadDialog.show()
        }
        editTextDialog.show()
    }

    fun observeAutoVinData() {
        //观察VIN数据
        vinViewModel.vinLiveData.observe(this) {
            mLoadDialog.dismiss()
            Log.w(logTag, "auto vin读取到: " + it)
            val info = "vin: " + it.vinData.vin + " <br><br>softName: <br>" + it.vinData.softNameList + " <br><br>softCode: <br>" + it.vinData.softCodeList
            val builder = TipDialog.Builder(this)
            builder.setTitle("auto vin读取")
            builder.setMessage(info)
            builder.create().show()
        }
    }

    /**
     * Main-thread delivery is needed because the body dismisses and creates dialogs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getAutoVinWorkerEvent(event: AutoVinWorker.VinWorkerEvent) {
        // Only action 400 closes the loading dialog and shows the result. Any other code leaves the
        // dialog open.
        if (event.action == 400) {
            mLoadDialog.dismiss()
            val res = event.result
            Log.w(logTag, "auto vin读取到: " + res)
            // Uses the same message layout as observeAutoVinData, but reads the fields directly
            // from event.result rather than from a vinData wrapper.
            val info = "vin: " + res.vin + " <br><br>softName: <br>" + res.softNameList + " <br><br>softCode: <br>" + res.softCodeList
            val builder = TipDialog.Builder(this)
            builder.setTitle("从VinWorker获取")
            builder.setMessage(info)
            builder.create().show()
        }
    }

    companion object
}
