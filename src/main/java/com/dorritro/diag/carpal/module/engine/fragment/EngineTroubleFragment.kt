/*
 * Shows the engine fault codes read from the vehicle in a list, and lets the user ask for a check
 * report, clear the codes, or open repair guidance for a tapped code. The fragment shares
 * EngineViewModel with its activity. troubleData brings the raw codes, which become adapter rows
 * and are then handed to queryDtc for database matching. dtcData later brings the matched rows
 * that fill in the list. Tapping a row filters the matched rows by its fault code and picks a
 * guide screen by how many brand entries remain.
 */
package com.dorritro.diag.carpal.module.engine.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.dorritro.bluetooth.commons.util.LLog
import com.dorritro.commons.util.PreUtil
import com.dorritro.diag.carpal.R
import com.dorritro.diag.carpal.base.BaseActivity
import com.dorritro.diag.carpal.bean.DtcDiagnoseBean
import com.dorritro.diag.carpal.module.engine.EngineActivity
import com.dorritro.diag.carpal.module.engine.adapter.EngineTroubleAdapter
import com.dorritro.diag.carpal.module.engine.viewmodel.EngineViewModel
import com.dorritro.diag.carpal.tab.bean.DtcBrandBean
import com.dorritro.diag.carpal.tab.bean.TroubleCodeDetailBean
import com.dorritro.diag.carpal.tab.download.DBUtils
import com.dorritro.diag.carpal.tab.home.DTCGuideDetailActivity
import com.dorritro.diag.carpal.tab.service.DTCGuideTwoActivity
import com.dorritro.diag.carpal.utils.tools.CheckDoubleClick
import com.dorritro.diag.carpal.widget.TipDialog
import com.dorritro.diagnose.module.Constant
import com.dorritro.diagnose.service.jni.diagnostic.bean.TroubleBean
import com.dorritro.diagnose.tool.DiagnoseTool

/** 故障码. */
class EngineTroubleFragment : Fragment(R.layout.diag_engine_trouble_fragment), View.OnClickListener {
    /**
     * Scoped to the host activity, so this fragment reads the same troubleData, dtcData and
     * uiCmdSet as any other user of that activity's model.
     */
    private val viewModel: EngineViewModel by activityViewModels()
    private lateinit var recycler: RecyclerView
    private lateinit var reportBtn: Button
    private lateinit var clearBtn: Button

    companion object

    /**
     * Lazy because requireContext throws before the fragment is attached; the first access is in
     * initView, after onViewCreated.
     */
    val adapter: EngineTroubleAdapter by lazy {
        EngineTroubleAdapter(requireContext())
    }
    /**
     * Needs the three lateinit views bound first, which onViewCreated does just before calling
     * this. The cast throws if the host activity is not a BaseActivity.
     */
    private fun initView() {
        (activity as BaseActivity).setBackIconDisplay(true) //返回按钮可点击
        reportBtn.setOnClickListener(this)
        clearBtn.setOnClickListener(this)
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = adapter
        adapter.itemClickListener = { _, item, position ->
            showFaultGuide(item, position) // 点击 显示维修建议
        }
        // Observers are tied to the view lifecycle, so they stop when the view is destroyed. The
        // !! throws if a null value is posted.
        viewModel.troubleData.observe(viewLifecycleOwner) {
            //故障码数据收集到
            showTroubleCodes(it!!)
        }
        viewModel.dtcData.observe(viewLifecycleOwner) {
            //数据库比对结果收集到，更新界面
            updateRows(it!!)
        }
    }

    override fun onClick(v: View?) {
        // Both buttons return without acting while CheckDoubleClick.isDoubleClick(1000) is true.
        if (CheckDoubleClick.isDoubleClick(1000)) return
        when (v) {
            reportBtn -> { //检查报告
                viewModel.sendCmd(Constant.getCode80000003())
            }
            clearBtn -> { //清除故障码
                val builder = TipDialog.Builder(requireContext())
                builder.setTitle(getString(R.string.code_clear))
                builder.setMessage(getString(R.string.clear_trouble_code_tip))
                builder.setPositiveButton(getString(R.string.code_clear)) {
                    viewModel.sendCmd(Constant.getCode80000002()) //清除故障码
                    // Both buttons stay disabled after a clear until showTroubleCodes receives new
                    // trouble data and enables them again.
                    reportBtn.isEnabled = false
                    clearBtn.isEnabled = false
                }
                builder.setNegativeButton(com.dorritro.ble.R.string.app_cancel)
                builder.create().show()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recycler = view.findViewById(R.id.engine_trouble_recycler)!!
        reportBtn = view.findViewById(R.id.engine_trouble_report)!!
        clearBtn = view.findViewById(R.id.engine_trouble_clear)!!
        initView()
    }

    /** 点击故障码 -- 弹出故障码维修建议 */
    fun showFaultGuide(row: DtcDiagnoseBean.Data.Row?, position: Int) {
        val dtcCode = row?.faultCode
        LLog.logWarn("engine_log", "维修建议 index:$position, code: $dtcCode")
        // dtcCode may be null when row is null; the filtered list decides which screen opens.
        val list: List<DtcDiagnoseBean.Data.Row> = viewModel.filterDtcRows(dtcCode) //再次处理获取到的列表
        // For example, 0 matching rows opens the detail screen flagged as having no data, 1 row
        // opens that row's detail directly, and 3 rows open the brand chooser with three entries.
        when (list.size) {
            0 -> { //没有获取到数据
                val intent = Intent(requireContext(), DTCGuideDetailActivity::class.java)
                intent.putExtra("no_data", true) //标记，暂无数据
                if (DiagnoseTool.isSecondOemObd()) {
                    // The fault code is passed with an empty result only when
                    // DiagnoseTool.isSecondOemObd() is true.
                    intent.putExtra("faultCodeId", dtcCode)
                }
                requireContext().startActivity(intent)
            }
            1 -> { //有1个品牌,直接进入
                val brandBean: TroubleCodeDetailBean.DataBean = TroubleCodeDetailBean.DataBean()
                val row = list[0]
                brandBean.setId(row.id)
                brandBean.setFaultCode(row.faultCode)
                brandBean.setDefinition(row.definition)
                brandBean.setMaintenancePlan(row.maintenancePlan)
                brandBean.setMaintenanceReport(row.maintenanceReport)
                val intent = Intent(requireContext(), DTCGuideDetailActivity::class.java)
                // The single row is copied into a detail bean and passed as JSON under fault_data.
                intent.putExtra("fault_data", Gson().toJson(brandBean))
                requireContext().startActivity(intent)
            }
            else -> { //品牌大于1,走DTCTwo
                val brandBeanList = ArrayList<DtcBrandBean.BrandBean>()
                for (row in list) {
                    val brandBean = DtcBrandBean.BrandBean()
                    brandBean.setId(row.id)
                    // The brand id is carried as a string. Each brand also carries its own detail
                    // as JSON, so the chooser screen already holds every brand's repair text.
                    brandBean.setCarBrandId(row.carBrandDetailId.toString())
                    brandBean.setCarBrandName(row.carBrandName)
                    brandBean.setFaultCode(row.faultCode)
                    val brandDetailBean = TroubleCodeDetailBean.DataBean()
                    brandDetailBean.setId(row.id)
                    brandDetailBean.setFaultCode(row.faultCode)
                    brandDetailBean.setDefinition(row.definition)
                    brandDetailBean.setMaintenancePlan(row.maintenancePlan)
                    brandDetailBean.setMaintenanceReport(row.maintenanceReport)
                    val brandDetailJson = Gson().toJson(brandDetailBean)
                    brandBean.setDetail(brandDetailJson)
                    brandBeanList.add(brandBean)
                }
                val intent = Intent(requireContext(), DTCGuideTwoActivity::class.java)
                intent.putExtra("FAULT_TYPE", 1) //标记，DTC跳转的DTCTwo
                intent.putExtra("DATA", brandBeanList)
                requireContext().startActivity(intent)
            }
        }
    }

    /** 数据库比对结果收集到，更新界面 */
    fun updateRows(rows: DtcDiagnoseBean.Data) {
        // Passes false together with the matched rows, unlike the call in showTroubleCodes, which
        // passes true and no rows.
        adapter.updateDtcList(false, rows.rows)
    }

    /** 故障码数据收集到，更新界面 */
    fun showTroubleCodes(trouble: TroubleBean) {
        // Saves the read time under a key that ends with the database file name, so each database
        // file keeps its own last-read time.
        PreUtil.getInstance(context).put("obd_engine_time" + DBUtils.getDbFileName(), System.currentTimeMillis())
        (activity as EngineActivity).run {
            setTitleText(trouble.title)
            setRightImageVisibility(1)
        }
        val datas = trouble.item
        val infoList: MutableList<EngineTroubleAdapter.ItemBean> = ArrayList()
        // The !! throws if the trouble bean has no item list.
        datas!!.forEach {
            val troubleCode = it.troubleCode
            val troubleDesc = it.troubleDesc
            val troubleStatus = it.troubleStatus
            val freezeStatus = it.freezeStatus
            val troubleHelp = it.troubleHelp
            // A missing translation becomes an empty string, so the adapter row never gets null
            // for this field.
            val troubleHelpTranslate: String = it.troubleHelpTranslate ?: ""
            // Every row is built with the same first argument, 80.
            val itemBean = EngineTroubleAdapter.ItemBean(80, troubleCode, troubleDesc, troubleStatus, freezeStatus, troubleHelp, troubleHelpTranslate)
            infoList.add(itemBean)
        }
        // The adapter gets the model's command set before the new items are applied.
        adapter.selectedPositions = viewModel.uiCmdSet
        adapter.setItems(ArrayList(infoList)) //故障码展示
        reportBtn.isEnabled = true
        clearBtn.isEnabled = true
        //数据库比对
        viewModel.queryDtc(trouble)
        // Posting defers updateDtcList(true) to a later pass of the view's message queue, after
        // setItems has run in this call.
        recycler.post {
            adapter.updateDtcList(true)
        }
    }
}
