/*
 * Shows the rows of a diagnostic popup in a list and, for the row the user taps, looks up repair
 * material on the server and opens the matching screen. The detail action runs queryFaultCodeList,
 * then queryFaultCodeByRepair, and the AI action runs queryFaultCodeInfo. Either path can reach
 * downloadFaultCodeXml, then prepareLocalHtml, parseXmlResources, an optional queryFaultCodeBatch,
 * and finally loadHtmlView, which opens the HTML viewer. These steps hand data to each other
 * through fields, not parameters: selectInfo, xmlName, localFolderPath, localXMLPath, localHtmlUrl
 * and pendingSingleView. That is why selectInfo has to be set before a lookup starts. Translation
 * sends four separate requests (codes, second column, third column, title), and applyTranslation
 * writes each reply back into popupBean and itemList by row position.
 */
package com.dorritro.diag.carpal.diagnose.pop

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.dorritro.ai.assistant.AiProxy
import com.dorritro.ai.assistant.bean.FaultCodeData
import com.dorritro.ble.R
import com.dorritro.bluetooth.module.Constants
import com.dorritro.commons.util.FolderUtil
import com.dorritro.commons.util.LLog
import com.dorritro.commons.util.LLogNoWrite
import com.dorritro.commons.util.PreUtil
import com.dorritro.dc.lib.DCApp
import com.dorritro.dc.lib.type.DCEnumTime
import com.dorritro.diag.carpal.activity.FaultCodeDataActivity
import com.dorritro.diag.carpal.activity.FaultCodeDetailsActivity
import com.dorritro.diag.carpal.activity.FaultCodeErrorActivity
import com.dorritro.diag.carpal.activity.FaultCodeNoDataActivity
import com.dorritro.diag.carpal.activity.FaultCodeViewActivity
import com.dorritro.diag.carpal.bean.FaultCodeBean
import com.dorritro.diag.carpal.bean.FaultCodeInfoBean
import com.dorritro.diag.carpal.diagnose.pop.CarPalPopAdapter.DTCGuideDetailListener
import com.dorritro.diag.carpal.diagnose.pop.CarPalPopAdapter.ItemBean
import com.dorritro.diag.carpal.http.HttpUtils
import com.dorritro.diag.carpal.tab.download.DBUtils
import com.dorritro.diag.carpal.tab.mall.MallActivity
import com.dorritro.diag.carpal.utils.Utils
import com.dorritro.diagnose.core.base.MVPBaseDiagnoseFragment
import com.dorritro.diagnose.core.bean.FaultCodeBatchBean
import com.dorritro.diagnose.core.bean.TranslateBean
import com.dorritro.diagnose.core.listener.IDiagnoseTranslateListener
import com.dorritro.diagnose.core.module.diagnose.pop.PopFragment
import com.dorritro.diagnose.core.utils.DiagnoseUtil
import com.dorritro.diagnose.core.utils.xml.HtmlHelp
import com.dorritro.diagnose.core.widget.LoadDialog
import com.dorritro.diagnose.module.Constant
import com.dorritro.diagnose.module.IDiagnoseAidlInterface
import com.dorritro.diagnose.service.jni.diagnostic.bean.PopupBean
import com.dorritro.diagnose.tool.DiagnoseTool
import com.dorritro.diagnose.view.BaseApp
import com.dorritro.framework.LanguageUtil
import com.dorritro.framework.NetworkUtil
import com.dorritro.lms.sdk.network.IResponseCallback
import com.dorritro.lms.sdk.utils.DownloadUtil
import com.dorritro.lms.sdk.utils.StringUtils
import com.dorritro.lms.sdk.weiget.TToast
import com.dorritro.lms.sdk.xutils.common.Callback
import com.dorritro.mall.bean.MallH5ListBean
import com.dorritro.presenter.module.presenter.pop.PopPresenter
import com.dorritro.presenter.module.view.pop.PopView
import java.io.File
import kotlinx.coroutines.launch
import okhttp3.Call

class CarPalPopFragment(diagnoseInterface: IDiagnoseAidlInterface) : PopFragment(diagnoseInterface) {

    /**
     * Assigned in init and read by setupRecycler, so init has to run before initView reaches
     * setupRecycler, or the lateinit read throws.
     */
    lateinit var recycler: RecyclerView

    /**
     * showPop rebuilds this list with exactly one ItemBean per popupBean.item, in the same order,
     * and applyTranslation relies on that to write translations by index. getItemList hands out
     * this same list object, not a copy.
     */
    private val itemList = arrayListOf<ItemBean>()

    /**
     * The row the last lookup was started for. The no-data screen and the HTML viewer read its
     * name and description after the network replies arrive.
     */
    private var selectInfo: ItemBean? = null
    /**
     * xmlName and localXMLPath are set by downloadFaultCodeXml and later read by loadHtmlView. A
     * second download started from queryFaultCodeBatch overwrites them.
     */
    private var xmlName: String? = null
    private var localXMLPath: String? = null
    /**
     * Set by prepareLocalHtml to the HTML file next to the XML. loadHtmlView writes the generated
     * page there and passes the path to the viewer.
     */
    private var localHtmlUrl: String = ""
    private var reservedText: String = ""

    private var downloadStartTime: Long = 0   // 用于onDownloadSuccess时计算耗时
    /**
     * True while a lookup that returned a single file link is being turned into a page.
     * queryFaultCodeBatch reads it to decide whether to follow one more XML link, and loadHtmlView
     * clears it once the viewer opens.
     */
    private var pendingSingleView: Boolean = false

    /**
     * Replaced by showPopupBean. Its items feed showPop and the translation requests, and its
     * tranTtems arrays keep translations so that switching translation back on does not refetch
     * them.
     */
    private var popupBean = PopupBean()
    /**
     * Despite the name, applyTranslation stores the translated title here, and
     * applyTranslateMode(true) puts it back without a new request.
     */
    private var originalTitle = ""
    /**
     * Set when a translation reply arrives with translateSuccess set. While it is true,
     * applyTranslateMode(true) reuses stored translations instead of calling the network.
     */
    private var translated = false
    private var showTime = System.currentTimeMillis()
    /**
     * Relative folder under FolderUtil.getDataPath(). Each XML name gets its own subfolder inside
     * it.
     */
    private val baseFolder = "faultcode/"  //顶层
    private var localFolderPath: String? = null

    private var dataInfo: HashMap<String, String>? = null
    private var call: Call? = null

    /**
     * Lazy, so requireContext() is only called on first use, which is setupRecycler. It must not
     * be touched before the fragment is attached.
     */
    private val adapter: CarPalPopAdapter by lazy { CarPalPopAdapter(requireContext()) }

    override fun getPresenter(): PopPresenter = PopPresenter()
    override fun getView2(): PopView = this

    /**
     * The non-null assertions throw if the inflater is null or the layout has no R.id.recycler. If
     * the host activity does not implement IDiagnoseTranslateListener, translateListener is left
     * as it was, and the null-safe calls in dismissPopup and notifyTranslateState skip it when it
     * is null.
     */
    override fun init(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val contentView = inflater!!.inflate(R.layout.fragment_pop, container, false)
        recycler = contentView.findViewById(R.id.recycler)!!
        if (hostActivity is IDiagnoseTranslateListener) {
            translateListener = hostActivity as IDiagnoseTranslateListener
        }
        return contentView
    }

    override fun initTitle() {
        super.initTitle()
        titleHolder?.apply {
            // Back sends setMessageRes with the all-bits mask from Constant instead of relying on
            // the default back behaviour.
            setOnBackClickListener {
                setMessageRes(Constant.getMaskAllBits())
            }
            // Exactly one of the two title layouts is visible: the pro view for a VCI Pro device,
            // the standard view otherwise.
            if(DiagnoseTool.isVciPro()){
                standardView.visibility = View.GONE
                proView.visibility = View.VISIBLE
            }else{
                standardView.visibility = View.VISIBLE
                proView.visibility = View.GONE
            }
        }
    }

    override fun initView() {
        super.initView()
        // Runs after super.initView so the base setup is done before the list gets its layout
        // manager, adapter and click listener.
        setupRecycler()
        LLogNoWrite.logW("bcf","systemName===" + DiagnoseUtil.getInstance().systemDao.title+"  ------vin="+ DiagnoseUtil.vehicleInfo.vin)
    }

    override fun showPop() {
        // Runs inside lifecycleScope, so the rebuild stops with the view's lifecycle. itemList is
        // cleared first so repeated calls do not add duplicate rows.
        lifecycleScope.launch {
            itemList.clear()
            popupBean.item.forEach {
                // 未翻译时沿用原文
                val tranTtems = it.tranTtems ?: it.items
                // Items beyond the third are ignored. For example, items ["P0101", "Sensor low",
                // "0.2V"] give name "P0101", content "Sensor low", value "0.2V", plus the same
                // three slots from tranTtems. With only one item the content and value stay empty.
                // A translated slot that is null becomes "".
                if (it.items.isEmpty()) {
                    itemList.add(ItemBean(0, "", "", ""))
                } else if (it.items.size < 2) {
                    itemList.add(ItemBean(0, it.items[0], "", "", tranTtems[0] ?: ""))
                } else if (it.items.size < 3) {
                    itemList.add(ItemBean(0, it.items[0], it.items[1], "", tranTtems[0] ?: "", tranTtems[1] ?: ""))
                } else {
                    itemList.add(ItemBean(0, it.items[0], it.items[1], it.items[2], tranTtems[0] ?: "", tranTtems[1] ?: "", tranTtems[2] ?: ""))
                }
            }
            // Read on every rebuild, so a change to the preference shows on the next showPop.
            val enterAi = PreUtil.getInstance(hostActivity).getBoolean("IS_ENTER_TROUBLE_AI", false)
            // The adapter gets the whole list each time, together with the current
            // IS_ENTER_TROUBLE_AI flag.
            adapter.setItems(itemList, enterAi)
        }
    }

    override fun hidePop() {
        // Clears the bottom bar and redraws it, so no buttons from the hidden popup stay visible.
        bottomBar.clear()
        bottomBar.refresh()
    }

    private fun setupRecycler() {
        recycler.layoutManager = LinearLayoutManager(requireContext())
        recycler.adapter = adapter
        // Both actions store the tapped row first, then start a lookup whose result screens read
        // that row back from selectInfo.
        adapter.setListener(object : DTCGuideDetailListener {
            override fun onDetailClick(item: ItemBean) {
                setSelectInfo(item)
                // Vehicle brand and VIN come from DiagnoseUtil.vehicleInfo, while year and model
                // come from the static Constants fields, so those must already be filled in by the
                // time a row is tapped.
                queryFaultCodeList(item.name, DiagnoseUtil.vehicleInfo.carBrand,
                        Constants.vehicle_year,
                        Constants.vehicle_model,
                        DiagnoseUtil.vehicleInfo.vin,
                        DiagnoseUtil.getInstance().systemDao.title)
            }

            // selectInfo must be set first, because loadHtmlView and the no-data screen read the
            // fault code name and description from it.
            override fun onAiClick(item: ItemBean) {
                setSelectInfo(item)
                // The analytics event is not sent when DiagnoseTool.isSecondOemObd() is true. The
                // lookup still runs either way.
                if(!DiagnoseTool.isSecondOemObd()){
                    reportClickTopFix(item.name)
                }
                // The row's content is passed as the fault description, so the server and, later,
                // the AI assistant get the same text the row shows.
                queryFaultCodeInfo(item.name,DiagnoseUtil.vehicleInfo.carBrand,Constants.vehicle_year, Constants.vehicle_model,item.content)
            }
        })
    }

    private fun reportClickTopFix(faultCode: String) {
        // Builds the event parameters from the same vehicle fields the lookups use. Referrer is
        // fixed to "HealthCheckCode" for this screen.
        val map = HashMap<String, String>()
        map["Referrer"] = "HealthCheckCode"
        map["Make"] = DiagnoseUtil.vehicleInfo.carBrand
        map["Model"] = Constants.vehicle_model
        map["Year"] = Constants.vehicle_year
        map["VIN"] = DiagnoseUtil.vehicleInfo.vin
        map["Code"] = faultCode
        DCApp.reportEventMap(hostActivity, "Event_Cus_ClickTopFix", map)
    }

    //故障码查询
    private fun queryFaultCodeList(faultCode: String, carBrandDetailName: String, carYear: String, carModelDetailName: String, vin: String, systemName: String) {
        // When offline, the error screen opens at step 0 with error code -1 and an empty repair
        // id. The method returns before the loading dialog is shown, so there is nothing to
        // dismiss.
        if (!NetworkUtil.isConnected(BaseApp.context)) {
            TToast.shortToast(BaseApp.context, R.string.network_is_abnormal_check_the_network)
            startFaultCodeErrorActivity(0, -1, faultCode,"", carYear, carBrandDetailName, carModelDetailName, vin, systemName)
            return
        }
        // The dialog cannot be cancelled by the user. Each branch below dismisses it, either
        // directly or through a start method, except the single-match branch, which leaves it open
        // for queryFaultCodeByRepair.
        loadDialog.setCancelable(false)
        loadDialog.show()

        HttpUtils.queryFaultCodeCarModel(faultCode,carBrandDetailName,carYear,carModelDetailName, object : IResponseCallback {
            override fun onCancelable(cancelable: Callback.Cancelable) {
                super.onCancelable(cancelable)
                // The request handle is added to httpCallbacks, which comes from the base
                // fragment.
                httpCallbacks.add(cancelable)
            }
            override fun onResponse(result: String) {
                try {
                    val bean = JSON.parseObject(result, FaultCodeBean::class.java)
                    if (bean.getCode() == 2000) {
                        if (bean.getData() != null) {
                            // Exactly one matching car model goes straight to the repair query
                            // with that model's repairDataId. Zero or several matches, or a null
                            // list, open the list screen so the user can choose.
                            if (bean.getData().size == 1) {
                                val repairDataId = bean.getData()[0].getRepairDataId().toString()
                                queryFaultCodeByRepair(faultCode, repairDataId, carYear, carBrandDetailName, carModelDetailName, vin, systemName)
                            } else {
                                dismissLoadDialog()
                                startFaultCodeDataActivity(faultCode, carBrandDetailName, carYear, carModelDetailName, vin, systemName)
                            }
                        } else {
                            dismissLoadDialog()
                            startFaultCodeDataActivity(faultCode, carBrandDetailName, carYear, carModelDetailName, vin, systemName)
                        }
                    } else {
                        if(bean.getCode() != 2000){
                            dismissLoadDialog()
                            // The error screen gets step 0 and the server's code, and the toast
                            // shows the text that StringUtils maps to that code.
                            startFaultCodeErrorActivity(0,bean.getCode(), faultCode,"", carYear, carBrandDetailName, carModelDetailName, vin, systemName)
                            TToast.shortToast(BaseApp.context,StringUtils.getResString(BaseApp.context, bean.getCode()))
                        }
                    }
                } catch (e: Exception) {
                    // A parse failure only closes the dialog. No screen opens, so the user is left
                    // on the popup.
                    e.printStackTrace()
                    dismissLoadDialog()
                }
            }

            override fun onFail(msg: String, code: String) {
                super.onFail(msg, code)
                try {
                    // A code that is not a number goes to the error screen as -500. If it is also
                    // non-empty, the toInt() in the toast line throws, and the catch swallows
                    // that, so the screen opens but no toast is shown.
                    startFaultCodeErrorActivity(0,code.toIntOrNull() ?: -500, faultCode,"", carYear, carBrandDetailName, carModelDetailName, vin, systemName)
                    LLog.logError("bcf", "errorCode=$code--$msg")
                    TToast.shortToast(BaseApp.context, StringUtils.getResString(BaseApp.context, if (TextUtils.isEmpty(code)) - 500 else code.toInt()))
                }catch (e : Exception){
                    e.printStackTrace()
                }
            }

            override fun onFail(e: Exception) {
                // An exception failure only closes the dialog, with no error screen or toast.
                dismissLoadDialog()
            }
        })
    }

    /**
     * Second step of the detail lookup. It runs while the loading dialog from queryFaultCodeList
     * is still showing, and its error screens carry step 1 together with the repairDataId.
     */
    private fun queryFaultCodeByRepair(faultCode: String, repairDataId: String, carYear: String, carBrandDetailName: String, carModelDetailName: String, vin: String, systemName: String) {
        if (!NetworkUtil.isConnected(BaseApp.context)) {
            TToast.shortToast(BaseApp.context, R.string.network_is_abnormal_check_the_network)
            startFaultCodeErrorActivity(1, -1, faultCode, repairDataId, carYear, carBrandDetailName, carModelDetailName, vin, systemName)
            return
        }
        HttpUtils.queryFaultCode(faultCode, repairDataId, carBrandDetailName, carYear, carModelDetailName, object : IResponseCallback {
            override fun onCancelable(cancelable: Callback.Cancelable) {
                super.onCancelable(cancelable)
                httpCallbacks.add(cancelable)
            }

            override fun onResponse(result: String) {
                try {
                    val bean = JSON.parseObject(result, FaultCodeBean::class.java)
                    if (bean.getCode() == 2000) {
                        if (bean.getData() != null) {
                            if (bean.getData().size == 1) {
                                // A single result with a file link starts the XML download and
                                // marks pendingSingleView. A single result without a link only
                                // closes the dialog, so nothing opens.
                                if (!TextUtils.isEmpty(bean.getData()[0].getFileUrl())) {
                                    pendingSingleView = true
                                    val fileLink = bean.getData()[0].getFileUrl()
                                    downloadFaultCodeXml(fileLink)
                                } else {
                                    dismissLoadDialog()
                                }
                                recordLookupStatus("1")
                            } else {
                                // An empty list and a list of several results both open the
                                // details screen, which also happens when the data is null.
                                if (bean.getData().isEmpty()) {
                                    recordLookupStatus("0")
                                } else {
                                    recordLookupStatus("1")
                                }
                                startFaultCodeDetailsActivity(faultCode, repairDataId, carYear, carBrandDetailName, carModelDetailName, vin, systemName)
                            }
                        } else {
                            startFaultCodeDetailsActivity(faultCode, repairDataId, carYear, carBrandDetailName, carModelDetailName, vin, systemName)
                        }
                    } else {
                        if(bean.getCode() != 2000){
                            dismissLoadDialog()
                            // Same handling as the first query, but the error screen gets step 1
                            // and the repair id, so it can retry from this step.
                            startFaultCodeErrorActivity(1,bean.getCode(), faultCode, repairDataId, carYear, carBrandDetailName, carModelDetailName, vin, systemName)
                            TToast.shortToast(BaseApp.context,StringUtils.getResString(BaseApp.context, bean.getCode()))
                        }
                    }
                } catch (e: Exception) {
                    throw RuntimeException(e)
                }
            }

            override fun onFail(msg: String, code: String) {
                super.onFail(msg, code)
                try {
                    LLog.logError("bcf", "errorCode=$code--$msg")
                    // A code that is not a number becomes -500 here too. The toast then hits the
                    // same toInt() throw for non-empty, non-numeric codes, and the catch swallows
                    // it.
                    startFaultCodeErrorActivity(1,code.toIntOrNull() ?: -500, faultCode, repairDataId, carYear, carBrandDetailName, carModelDetailName, vin, systemName)
                    TToast.shortToast(BaseApp.context, StringUtils.getResString(BaseApp.context, if (TextUtils.isEmpty(code)) - 500 else code.toInt()))
                }catch (e : Exception){
                    e.printStackTrace()
                }
            }

            override fun onFail(e: Exception) {
                dismissLoadDialog()
            }
        })
    }

    /**
     * isSuccess tells the screen whether the server answered (true) or the lookup failed (false).
     * The name comes from selectInfo, so it is null if no row was selected.
     */
    private fun startFaultCodeNoDataActivity(isSuccess :Boolean) {
        LLogNoWrite.logW("bcf", "TroubleFragment--startFaultCodeViewActivity")
        dismissLoadDialog()
        val intent = Intent(hostActivity, FaultCodeNoDataActivity::class.java)
        intent.putExtra("is_success", isSuccess)
        intent.putExtra("trouble_name", selectInfo?.name)      //故障码名称
        hostActivity.startActivity(intent)
    }

    /**
     * Does not close the loading dialog itself. Both callers dismiss it before calling.
     */
    private fun startFaultCodeDataActivity(faultCode: String, carBrandDetailName: String, carYear: String, carModelDetailName: String, vin: String, systemName: String) {
        LLogNoWrite.logW("bcf", "TroubleFragment--startFaultCodeDataActivity")
        val intent = Intent(hostActivity, FaultCodeDataActivity::class.java)
        intent.putExtra("faultCode", faultCode)
        intent.putExtra("carBrandDetailName", carBrandDetailName)
        intent.putExtra("carYear", carYear)
        intent.putExtra("carModelDetailName", carModelDetailName)
        intent.putExtra("vin", vin)
        intent.putExtra("systemName", systemName)
        startActivity(intent)
    }

    /**
     * dateId carries the repairDataId from the repair query.
     */
    private fun startFaultCodeDetailsActivity(faultCode: String, dateId: String, carYear: String, carBrandDetailName: String, carModelDetailName: String, vin: String, systemName: String) {
        LLogNoWrite.logW("bcf", "TroubleFragment--startFaultCodeDetailsActivity")
        dismissLoadDialog()
        val intent = Intent(hostActivity, FaultCodeDetailsActivity::class.java)
        intent.putExtra("faultCode", faultCode)
        intent.putExtra("dateId", dateId)
        intent.putExtra("carYear", carYear)
        intent.putExtra("carBrandDetailName", carBrandDetailName)
        intent.putExtra("carModelDetailName", carModelDetailName)
        intent.putExtra("vin", vin)
        intent.putExtra("systemName", systemName)
        startActivity(intent)
    }

    /**
     * STEP is 0 for a failure in the car-model query and 1 for a failure in the repair query.
     * error_code is -1 when offline, the server's code on a non-2000 reply, or the failure code,
     * with -500 when that is not a number.
     */
    private fun startFaultCodeErrorActivity(step:Int,errorCode: Int, faultCode: String, repairDataId:String,carYear: String, carBrandDetailName: String, carModelDetailName: String, vin: String, systemName: String) {
        LLogNoWrite.logW("bcf", "TroubleFragment--startFaultCodeDetailsActivity")
        dismissLoadDialog()
        val intent = Intent(hostActivity, FaultCodeErrorActivity::class.java)
        intent.putExtra("faultCode", faultCode)
        intent.putExtra("repairDataId", repairDataId)
        intent.putExtra("carYear", carYear)
        intent.putExtra("carBrandDetailName", carBrandDetailName)
        intent.putExtra("carModelDetailName", carModelDetailName)
        intent.putExtra("vin", vin)
        intent.putExtra("systemName", systemName)
        intent.putExtra("STEP", step)
        intent.putExtra("error_code",   errorCode)
        startActivity(intent)
    }

    /**
     * The XML name is the text between the last '/' and the first ".xml". Example: a link ending
     * in "/docs/P0101.xml" gives "P0101", the folder <dataPath>faultcode/P0101/ and the file
     * P0101.xml inside it. A link with no ".xml" after its last slash makes substring throw, and
     * the catch below prints it and opens the no-data screen.
     */
    private fun downloadFaultCodeXml(linkPath: String) {
        try {
            // When offline, this only closes the dialog. Unlike the query methods, it opens no
            // error screen.
            if (!NetworkUtil.isConnected(BaseApp.context)) {
                TToast.shortToast(BaseApp.context, R.string.network_is_abnormal_check_the_network)
                dismissLoadDialog()
                return
            }
            var xmlTmp = linkPath.substring(linkPath.lastIndexOf("/") + 1, linkPath.indexOf(".xml"))
            xmlName = xmlTmp
            LLog.logError("bcf", "xmlName--$xmlName")
            // All later steps read this folder from the field rather than from a parameter, so
            // prepareLocalHtml has to run after it is set.
            localFolderPath = FolderUtil.getDataPath() + baseFolder + xmlName + "/"
            LLog.logError("bcf--", "path--$localFolderPath")
            val folderParent = File(localFolderPath)
            if (!folderParent.exists()) {
                LLog.logError("bcf", "目录不存在")
                folderParent.mkdirs()
            }
            localXMLPath = localFolderPath + xmlName + ".xml"
            LLog.logError("bcf--", "localXMLPath--$localXMLPath")
            val xmlFile = File(localXMLPath)
            // An XML file already on disk under this name is reused without contacting the server,
            // so each name is downloaded only once.
            if (xmlFile.exists()) {
                LLog.logError("bcf--", "$xmlName.xml文件已存在")
                prepareLocalHtml(localXMLPath!!, xmlName!!)
                return
            }
            downloadStartTime = System.currentTimeMillis()

            // DownloadUtil's callbacks are moved onto the UI thread before they touch the view or
            // the dialog.
            call = DownloadUtil.download(linkPath, localXMLPath, object : DownloadUtil.OnDownloadListener {
                override fun onDownloadSuccess(path: String) {
                    LLog.logError("bcf", "onDownload结束时间：" + (System.currentTimeMillis() - downloadStartTime))
                    // The path the downloader reports replaces the one computed above, and parsing
                    // uses that reported path.
                    localXMLPath = path
                    LLog.logDebug("bcf", "onDownloadSuccess: $path")
                    activity?.runOnUiThread {
                        // If the fragment was detached during the download, the page is not built.
                        if (isAdded && view != null) {
                            prepareLocalHtml(path, xmlName!!)
                        }
                    }
                }

                override fun onDownloading(progress: Int) {
                    LLog.logDebug("bcf", "onDownloading: $progress")
                }

                override fun onDownloadFailed(error: String) {
                    // A failed download only closes the dialog. No no-data screen is shown.
                    activity?.runOnUiThread {
                        if (loadDialog != null) {
                            dismissLoadDialog()
                        }
                    }
                    LLog.logDebug("bcf", "onDownloadFailed: $error")
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            startFaultCodeNoDataActivity(false)
        }
    }

    /**
     * Derives the HTML path from localFolderPath and the name. For example, ".../faultcode/P0101/"
     * and "P0101" give ".../faultcode/P0101/P0101.html". Any exception from parsing is printed and
     * nothing else happens.
     */
    private fun prepareLocalHtml(linkPath: String, xmlName: String) {
        try {
            localHtmlUrl = localFolderPath + xmlName + ".html"
            LLog.logError("bcf", "file:///$localHtmlUrl")
            parseXmlResources(linkPath)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * getResourceCollection lists the resources the XML refers to. With no values, the page is
     * built right away. Otherwise the values are sent to the server to get their download URLs
     * first.
     */
    private fun parseXmlResources(linkPath: String) {
        val linkMap = HtmlHelp.instance.getResourceCollection(File(linkPath))
        val resTmp = Utils.valuesArray(linkMap)
        if (resTmp.size == 0) {
            loadHtmlView(linkMap)
        } else {
            val namesArr = Utils.valuesArray(linkMap)
            queryFaultCodeBatch(linkMap, namesArr)
        }
    }

    /**
     * The HTML is generated on a worker thread and the result is handled on the UI thread.
     * The result is dropped if the fragment is detached before generation finishes.
     */
    private fun loadHtmlView(linkMap: HashMap<String, String>) {
        LLogNoWrite.logW("bcf", "TroubleFragment--loadView--linkMap=" + GsonUtils.toJson(linkMap))
        Thread {
            // Writes the page to localHtmlUrl using linkMap to resolve resources, and returns
            // whether that worked.
            val load = HtmlHelp.instance.getHtmlByXML(localHtmlUrl, linkMap)
            activity?.runOnUiThread {
                if (load) {
                    dismissLoadDialog()
                    // The viewer gets the generated page, the resolved link map as JSON, the XML
                    // location and name, and the selected row's code and description.
                    val intent = Intent(hostActivity, FaultCodeViewActivity::class.java)
                    intent.putExtra("is_single", true)
                    intent.putExtra("local_html_url", localHtmlUrl)
                    intent.putExtra("link_map", Gson().toJson(linkMap))
                    intent.putExtra("localXMLPath", localXMLPath)
                    intent.putExtra("xml_name", xmlName)
                    intent.putExtra("faultCode", selectInfo?.name)      //故障码名称
                    intent.putExtra("faultDesc", selectInfo?.content)
                    hostActivity.startActivity(intent)
                    pendingSingleView = false
                    // The timing event is only reported when dataInfo is non-null, and it is given
                    // the DataInfo flag first.
                    dataInfo?.put("DataInfo",  "1")
                    //故障码 技术服务
                    if (dataInfo != null) {
                        DCApp.reportTimeEventMap(hostActivity, "Event_TroublecodetechnicalserviceTime", DCEnumTime.BEGIN, dataInfo!!)
                    }
                } else {
                    // Page generation failed, so the no-data screen opens with isSuccess false.
                    startFaultCodeNoDataActivity(false)
                }
            }
        }.start()
    }

    /**
     * Asks the server for download URLs for every resource name found in the XML, then rewrites
     * linkMap so each matching value points to its URL before the page is built.
     */
    private fun queryFaultCodeBatch(linkMap: HashMap<String, String>, namesArr: Array<String>) {
        // When offline, this only closes the dialog, so no page or screen follows.
        if (!NetworkUtil.isConnected(BaseApp.context)) {
            TToast.shortToast(BaseApp.context, R.string.network_is_abnormal_check_the_network)
            dismissLoadDialog()
            return
        }
        HttpUtils.getDownUrlByNames(namesArr, object : IResponseCallback {
            override fun onCancelable(cancelable: Callback.Cancelable) {
                super.onCancelable(cancelable)
                httpCallbacks.add(cancelable)
            }

            override fun onResponse(result: String) {
                val bean = JSON.parseObject(result, FaultCodeBatchBean::class.java)
                if (bean.getCode() == 2000) {
                    if (bean.getData() != null) {
                        // The matching loop runs off the UI thread. The result is dropped if the
                        // fragment is detached before the loop ends.
                        Thread {
                            // For each name, the first returned URL that contains the name is
                            // used. For example, name "A12" and URL ".../res/A12.png" make the
                            // first linkMap value containing "A12" become that URL. entry.setValue
                            // does not change the map's structure, so changing values during the
                            // iteration is allowed.
                            for (tmpName in namesArr) {
                                var linkPath = ""
                                for (page in bean.getData()) {
                                    val urlStr = page.getDownUrl()
                                    if (urlStr.contains(tmpName)) {
                                        linkPath = page.getDownUrl()
                                        break
                                    }
                                }
                                LLogNoWrite.logW("bcf", "TroubleFragment---linkPath=$linkPath")
                                if (!TextUtils.isEmpty(linkPath)) {
                                    for (entry in linkMap.entries) {
                                        LLogNoWrite.logW("bcf", "TroubleFragment---value=${entry.value}--tmpName=$tmpName")
                                        // Names that contain "LINK" are never substituted, and
                                        // their map values stay as the XML gave them.
                                        if (entry.value.contains(tmpName) && !tmpName.contains("LINK")) {
                                            entry.setValue(linkPath)
                                            break
                                        }
                                    }
                                }
                            }
                            activity?.runOnUiThread {
                                // For a single-result lookup, if the resolved map holds exactly
                                // one XML value, that XML is downloaded and rendered instead. The
                                // flag is cleared first so the second pass goes to loadHtmlView
                                // rather than following links again.
                                if (pendingSingleView) {
                                    pendingSingleView = false
                                    if (Utils.filterXmlValues(linkMap).size == 1) {
                                        val url = Utils.filterXmlValues(linkMap)[0] as String
                                        // This second download overwrites xmlName, localFolderPath
                                        // and localXMLPath, so the viewer is given the linked
                                        // file's paths.
                                        downloadFaultCodeXml(url)
                                    } else {
                                        loadHtmlView(linkMap)
                                    }
                                } else {
                                    loadHtmlView(linkMap)
                                }
                            }
                        }.start()
                    } else {
                        // A 2000 reply with no data counts as an answered lookup with nothing to
                        // show, so isSuccess is true.
                        startFaultCodeNoDataActivity(true)
                    }
                } else {
                    if(bean.getCode() != 2000){
                        startFaultCodeNoDataActivity(false)
                    }
                }
            }

            // The no-data screen opens before the toast. A non-empty code that is not a number
            // makes the toast's toInt() throw, and the catch absorbs it.
            override fun onFail(msg: String, code: String) {
                super.onFail(msg, code)
                try {
                    LLog.logError("bcf", "errorCode=$code--$msg")
                    startFaultCodeNoDataActivity(false)
                    TToast.shortToast(BaseApp.context, StringUtils.getResString(BaseApp.context, if (TextUtils.isEmpty(code)) - 500 else code.toInt()))
                }catch (e :Exception){
                    e.printStackTrace()
                }
            }

            override fun onFail(e: Exception) {
                // Failures here open the no-data screen. They do not only close the dialog as the
                // other queries do.
                startFaultCodeNoDataActivity(false)
            }
        })
    }

    /**
     * AI action path. When exactly one result has a file, the local page is shown, just as for the
     * detail action. Otherwise the AI assistant opens, except on second OEM OBD devices, which get
     * the no-data screen. When offline, only a toast is shown, and no dialog or screen.
     */
    fun queryFaultCodeInfo(faultCode: String, carBrandDetailName: String, carYear: String, carModelDetailName: String, faultDesc: String) {
        if (!NetworkUtil.isConnected(BaseApp.context)) {
            TToast.shortToast(BaseApp.context, R.string.network_is_abnormal_check_the_network)
            return
        }
        loadDialog.show()
        HttpUtils.queryFaultCodeInfo(faultCode, carBrandDetailName, carYear, carModelDetailName, faultDesc, object : IResponseCallback {
            override fun onCancelable(cancelable: Callback.Cancelable) {
                super.onCancelable(cancelable)
                httpCallbacks.add(cancelable)
            }

            override fun onResponse(result: String) {
                try {
                    val bean = JSON.parseObject(result, FaultCodeInfoBean::class.java)
                    if (bean.getCode() == 2000) {
                        if (bean.getData() != null && bean.getData().getFaultCodeCarInfos()  != null) {
                            // A single result with an empty link closes the dialog and opens
                            // nothing.
                            if (bean.getData().getFaultCodeCarInfos().size == 1) {
                                val fileLink = bean.getData().getFaultCodeCarInfos().get(0).getFileUrl()
                                if (!TextUtils.isEmpty(fileLink)) {
                                    pendingSingleView = true
                                    downloadFaultCodeXml(fileLink)
                                    recordLookupStatus("1")
                                } else {
                                    dismissLoadDialog()
                                    recordLookupStatus("0")
                                }
                            } else {
                                dismissLoadDialog()
                                // The return only leaves onResponse, so the AI assistant is not
                                // opened after the no-data screen.
                                if(DiagnoseTool.isSecondOemObd()){
                                    startFaultCodeNoDataActivity(false)
                                    return
                                }
                                openAiAssistant(faultCode, faultDesc, carBrandDetailName, carYear, carModelDetailName, "")
                            }
                        } else {
                            dismissLoadDialog()
                            if(DiagnoseTool.isSecondOemObd()){
                                startFaultCodeNoDataActivity(false)
                                return
                            }
                            openAiAssistant(faultCode, faultDesc, carBrandDetailName, carYear, carModelDetailName, "")
                        }
                    } else {
                        if(bean.getCode() != 2000){
                            // A non-2000 code closes the dialog and shows the mapped message. No
                            // screen opens.
                            dismissLoadDialog()
                            TToast.shortToast(BaseApp.context, StringUtils.getResString(BaseApp.context, bean.getCode()))
                        }
                    }
                } catch (e: Exception) {
                    throw RuntimeException(e)
                }
            }

            override fun onFail(msg: String, code: String) {
                super.onFail(msg, code)
                try {
                    // The dialog is closed before anything that could throw, so it does not stay
                    // up if the toast's toInt() fails on a non-numeric code.
                    dismissLoadDialog()
                    LLog.logError("bcf", "errorCode=$code--$msg")
                    TToast.shortToast(BaseApp.context, StringUtils.getResString(BaseApp.context, if (TextUtils.isEmpty(code)) - 500 else code.toInt()))
                }catch (e : Exception){
                    e.printStackTrace()
                }
            }

            override fun onFail(e: Exception) {
                dismissLoadDialog()
            }
        })
    }

    private fun setupAiProxy() {
        // Sets the assistant's global proxy. The object refers to this fragment, so a recharge
        // request from the assistant runs checkAiAvailable here, after its own network check.
        com.dorritro.ai.assistant.AiAssistant.setProxy(object : AiProxy {

            override fun getNewLocalContext(context: Context): Context {
                // The assistant's context is wrapped with the app's language and theme, so its
                // screens follow the app settings.
                return LanguageUtil.wrapWithThemeContext(context)
            }

            override fun startRecharge(context: Context) {
                if (!NetworkUtil.isConnected(BaseApp.context)) {
                    TToast.shortToast(BaseApp.context, R.string.network_is_abnormal_check_the_network)
                    return
                }
                checkAiAvailable()
            }
        })
    }

    fun openAiAssistant(
        faultCode: String, faultDesc: String, carBrandDetailName: String,
        carYear: String, carModelDetailName: String, dataId: String
    ) {
        // Installs the proxy before starting the assistant, so the recharge callback is already in
        // place when the assistant opens.
        dismissLoadDialog()
        setupAiProxy()
        // The last diagnostic software code saved in preferences. It is "" when none was stored.
        val softCode = PreUtil.getInstance(BaseApp.context).getStringOrDefault("last_diagsoftcode", "")
        val faultCodeData = FaultCodeData(faultCode, faultDesc).apply {
            this.carBrandDetailName = carBrandDetailName
            this.carYear = carYear
            this.carModelDetailName = carModelDetailName
            this.dataId = dataId
            // Besides the values passed in, the request carries the database file name, the VIN
            // and the current system title.
            sn = DBUtils.getDbFileName()
            this.softCode = softCode
            vin = DiagnoseUtil.vehicleInfo.vin
            systemName = DiagnoseUtil.getInstance().systemDao.title
        }
        com.dorritro.ai.assistant.AiAssistant.startActivity(hostActivity, faultCodeData)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    /**
     * Returns the live list that showPop and applyTranslation change, not a copy.
     */
    fun getItemList(): ArrayList<ItemBean> = itemList

    /**
     * Must be called before a lookup starts. A null here makes the result screens receive a null
     * code and description.
     */
    fun setSelectInfo(itemBean: ItemBean?) {
        selectInfo = itemBean
    }

    override fun showPopup(popupBean: PopupBean, clean: Boolean) {
        showPopupBean(popupBean, clean)
    }

    override fun dismissPopup() {
        // Translate mode 0 turns translation on, and mode 2 turns it off. Any other mode, or no
        // listener, changes nothing. Both handled modes first put the untranslated icon back.
        when (translateListener?.translateMode) {
            0 -> {
                setTitleIcon(R.mipmap.ic_diag_translate)
                applyTranslateMode(true)
            }
            2 -> {
                setTitleIcon(R.mipmap.ic_diag_translate)
                applyTranslateMode(false)
            }
            else -> {}
        }
    }

    fun setTitleIcon(resId: Int) {
        titleHolder.setTranslateIcon(resId)
    }

    fun applyTranslateMode(translate: Boolean) {
        if (translate) {
            // After a successful translation, turning it back on only restores the stored title
            // and switches the adapter, with no request.
            if (translated) {
                setTitle(originalTitle)
                adapter.setUseTranslation(true)
            } else {
                checkNetwork { replyCode: Int ->
                    if (replyCode == 0) {
                        val codes = mutableListOf<String>()
                        val values = mutableListOf<String>()
                        val porfile = mutableListOf<String>()
                        // Rows are split into three columns the same way showPop splits them, one
                        // entry per item, so every list lines up with popupBean.item by index. For
                        // example, items ["P0101", "Sensor low"] add "P0101", "Sensor low" and "".
                        popupBean.item?.forEach {
                            if (it.items.isEmpty()) {
                                codes.add("")
                                values.add("")
                                porfile.add("")
                            } else if (it.items.size < 2) {
                                codes.add(it.items[0])
                                values.add("")
                                porfile.add("")
                            } else if (it.items.size < 3) {
                                codes.add(it.items[0])
                                values.add(it.items[1])
                                porfile.add("")
                            } else {
                                codes.add(it.items[0])
                                values.add(it.items[1])
                                porfile.add(it.items[2])
                            }
                        }

                        // Request ids 0, 1 and 2 come back as the replyCode that tells
                        // applyTranslation which column to fill. Id 3 is the title.
                        translateTexts(codes, 0) { onRequestFinished: Int, dataList: List<*>?, reqId: Int ->
                            if (onRequestFinished == 0) {
                                pendingRequestId++
                                applyTranslation(dataList as List<TranslateBean.DataBean>?, reqId)
                            }
                        }
                        translateTexts(values, 1) { onRequestFinished: Int, dataList: List<*>?, reqId: Int ->
                            if (onRequestFinished == 0) {
                                pendingRequestId++
                                applyTranslation(dataList as List<TranslateBean.DataBean>?, reqId)
                            }
                        }
                        translateTexts(porfile, 2) { onRequestFinished: Int, dataList: List<*>?, reqId: Int ->
                            if (onRequestFinished == 0) {
                                pendingRequestId++
                                applyTranslation(dataList as List<TranslateBean.DataBean>?, reqId)
                            }
                        }

                        val title = mutableListOf<String>()
                        title.add(popupBean.title)
                        translateTexts(title, 3) { onRequestFinished: Int, dataList: List<*>?, reqId: Int ->
                            if (onRequestFinished == 0) {
                                pendingRequestId++
                                applyTranslation(dataList as List<TranslateBean.DataBean>?, reqId)
                            }
                        }
                        // The title shows a translating state until the replies reach
                        // applyTranslation.
                        titleHolder.setTranslating(true)
                    }
                }
            }
        } else {
            // Turning translation off keeps the stored translations, so a later switch on can
            // reuse them without a request.
            adapter.setUseTranslation(false)
            setTitle(popupBean.title)
            notifyTranslateState(0)
        }
    }

    fun applyTranslation(dataList: List<TranslateBean.DataBean>?, replyCode: Int) {
        // Replies that arrive after the fragment is detached are dropped before they touch the
        // title or the adapter.
        if (!isAdded) {
            return
        }
        onRequestFinished(4)
        // translateSuccess is read and then reset to false, so each of the four replies is judged
        // by its own request's outcome.
        if (translateSuccess) {
            translated = true
            titleHolder.setTranslateIcon(R.mipmap.ic_diag_translated)
        } else {
            translated = false
        }
        notifyTranslateState(2)
        translateSuccess = false

        when (replyCode) {
            3 -> {
                // The translated title is applied only if at least one entry came back. An empty
                // or null list leaves the title as it is.
                dataList?.let {
                    if (it.isNotEmpty()) {
                        originalTitle = it[0].getTranslatedText()
                        setTitle(it[0].getTranslatedText())
                    }
                }
            }
            else -> {
                // Column replies are used only when they have one entry per popup item. Any other
                // count switches the adapter back to the original text.
                if (dataList!!.size == popupBean.item.size) {
                    for (i in 0 until popupBean.item.size) {
                        popupBean.item[i].let {
                            if (it.tranTtems == null) {
                                // The array gets at least three slots, so indexes 0 to 2 are valid
                                // even for rows with fewer items. For example, a row with two
                                // items gets a size-3 array.
                                it.tranTtems = arrayOfNulls<String>(maxOf(it.items?.size ?: 0, 3))
                            }
                            when (replyCode) {
                                0 -> {
                                    // Index i addresses popupBean.item and itemList alike, because
                                    // showPop builds exactly one ItemBean per item, in order.
                                    popupBean.item[i].tranTtems!![0] = dataList.get(i).translatedText
                                    itemList.get(i)?.tranName = dataList.get(i).translatedText
                                }
                                1 -> {
                                    popupBean.item[i].tranTtems!![1] = dataList.get(i).translatedText
                                    itemList.get(i)?.tranContent = dataList.get(i).translatedText
                                }
                                2 -> {
                                    popupBean.item[i].tranTtems!![2] = dataList.get(i).translatedText
                                    itemList.get(i)?.tranValueText = dataList.get(i).translatedText
                                }
                            }
                        }
                    }
                    // Each matching column reply switches the adapter to translated text, so
                    // columns that have not arrived yet show whatever their slots hold, which can
                    // be null.
                    adapter.setUseTranslation(true)
                } else {
                    LLog.logInfo(
                        "ywq", "freeze 翻译失败 数据对不上"
                    )
                    adapter.setUseTranslation(false)
                }
            }
        }
    }

    fun notifyTranslateState(state: Int) {
        // Passes the state on to the host listener, if one is set. This fragment sends 0 when
        // translation is turned off and 2 after each reply.
        translateListener?.onTranslate(state)
    }

    /**
     * A popup with a different id always forces clean, so the previous popup's contents are not
     * kept. The static id, class and action record the popup now shown. popupBean is replaced
     * before the presenter shows it, so showPop reads the new items.
     */
    fun showPopupBean(popup: PopupBean, clean: Boolean) {
        var clean = clean
        // Only a popup with the same id as the one last shown keeps the caller's clean flag.
        if (popup.id != MVPBaseDiagnoseFragment.fragmentId) {
            clean = true
        }
        MVPBaseDiagnoseFragment.fragmentId = popup.id
        MVPBaseDiagnoseFragment.clazzName = popup.clazz
        MVPBaseDiagnoseFragment.actionName = popup.action
        popupBean = popup
        (presenter as PopPresenter).show(popup, clean)
        showTime = 0
    }

    fun recordLookupStatus(result: String?) {
    }

    fun checkAiAvailable() {
        // Uses its own dialog, separate from the fragment's loadDialog, and dismisses it in every
        // callback.
        val loadDialog = LoadDialog(context)
        loadDialog.show()
        // Asks for gateway goods with fixed query arguments for the current database file.
        HttpUtils.queryGatewayGoods(1, 100, 2, 4, DBUtils.getDbFileName(), object : IResponseCallback {
            override fun onResponse(result: String) {
                try {
                    // The dialog is closed before parsing, so it is also gone when parsing throws
                    // and the server-error toast shows.
                    loadDialog.dismiss()
                    val bean = JSON.parseObject(result, MallH5ListBean::class.java)
                    if (bean.getCode() == 2000) {
                        // At least one record opens the mall on home type 1. An empty or missing
                        // list only shows the trial tip.
                        if(bean.data?.records != null && (bean.data?.records?.isNotEmpty() == true)){
                            val intent = Intent(hostActivity, MallActivity::class.java)
                            intent.putExtra("homeType", 1)
                            startActivity(intent)
                        }else{
                            TToast.shortToast(BaseApp.context, R.string.function_trial_tip)
                        }
                    } else {
                        TToast.shortToast(BaseApp.context, StringUtils.getResString(BaseApp.context, bean.getCode()))
                    }
                } catch (e: Exception) {
                    TToast.shortToast(BaseApp.context, R.string.http_server_error)
                }
            }

            override fun onFail(e: Exception) {
                loadDialog.dismiss()
            }
            override fun onFail(msg: String, code: String) {
                super.onFail(msg, code)
                loadDialog.dismiss()
                // The message is looked up from the raw code string, with no conversion to a
                // number.
                TToast.shortToast(BaseApp.context, StringUtils.getResString(BaseApp.context, code))
            }
        })
    }
}
