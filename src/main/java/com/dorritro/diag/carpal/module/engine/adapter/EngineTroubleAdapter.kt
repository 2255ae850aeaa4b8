/*
 * Renders a RecyclerView list of engine trouble codes and gives each row severity styling, an
 * expandable description, help, search and freeze-frame buttons. Rows come from setItems.
 * updateDtcList supplies the diagnosis rows that decide whether a row shows a "more" arrow or an
 * empty marker. Severity is found by matching a row's levelText against a fault-code table read
 * from the bundled fault_code.json asset. That table is read once, lazily, on the first bind.
 * Clicking a row with a matching diagnosis row forwards both to itemClickListener; the other
 * buttons open dialogs, a popup or a web search and report analytics events.
 */
package com.dorritro.diag.carpal.module.engine.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.dorritro.ble.R
import com.dorritro.commons.util.LLog
import com.dorritro.dc.lib.DCApp
import com.dorritro.diag.carpal.bean.DtcDiagnoseBean
import com.dorritro.diagnose.core.widget.ClassicDialog
import com.dorritro.diagnose.core.widget.ExpandTextView
import com.dorritro.diag.carpal.widget.TipDialog
import com.dorritro.diag.carpal.widget.TroubleLevelPop
import com.dorritro.diagnose.core.utils.DiagnoseUtil
import com.dorritro.diagnose.service.jni.diagnostic.bean.FaultCode
import com.dorritro.diagnose.tool.DiagnoseTool
import com.dorritro.lms.sdk.weiget.LmsLoadView
import java.io.BufferedReader
import java.io.InputStreamReader

class EngineTroubleAdapter(
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the popup currently shown for the level capsule, so a second tap while it is visible
     * does not stack another one.
     */
    private var levelPop: TroubleLevelPop? = null
    /**
     * Read at bind time, so changing it affects only rows bound afterwards unless the list is
     * refreshed.
     */
    var useTranslation = false
    /**
     * Loaded on the first findLevel call, which happens in the first onBindViewHolder. A read or
     * parse failure leaves an empty table, and every row then falls back to the default styling.
     */
    private val codeList by lazy { loadFaultCodes() }

    /**
     * Returns the level of the first table entry whose state equals the given text, ignoring case.
     * For example, "p0301" matches an entry with state "P0301". If nothing matches or an exception
     * is thrown, it returns -1, and the caller styles -1 like level 2.
     */
    private fun findLevel(state: String): Int? {
        try {
            codeList.forEach {
                if (state.equals(it.state, true)) {
                    LLog.logInfo("fqp", "匹配故障级别成功---it.level=${it.level}")
                    return it.level
                }
            }
        } catch (e: Exception) {
            LLog.logError("fqp", "---e: $e")
        }
        return -1
    }

    /**
     * The list stays empty when opening the asset or parsing the JSON throws, because the
     * exception is logged and the initial empty list is returned.
     */
    private fun loadFaultCodes(): List<FaultCode> {
        var faultCode = mutableListOf<FaultCode>()
        LLog.logInfo("fqp", "carName=" + DiagnoseUtil.vehicleInfo.name)
        try {
            // Lines are joined without separators
            var json = BufferedReader(InputStreamReader(context.resources.assets.open("fault_code.json")))
                .use { reader -> reader.readLines().joinToString("") }
            LLog.logInfo("fqp", "---json: $json")
            faultCode = JSON.parseArray(json, FaultCode::class.java)
            faultCode.forEach {
                LLog.logInfo("fqp", "---state:${it.state}" + "-----level:${it.level}")
            }
        } catch (e: Exception) {
            LLog.logError("fqp", "---e: $e")
        }
        return faultCode
    }

    /**
     * levelText is the key passed to findLevel, not display text. The text actually shown comes
     * from string resources chosen by level.
     */
    data class ItemBean(
        private val action: Int,
        val name: String,
        val content: String,
        val levelText: String,
        val freezeStatus: Boolean,
        val troubleHelp: String,
        var troubleHelpTranslate: String,
    )

    /**
     * setItems stores the caller's list itself rather than a copy. Changing that list later
     * without notifying the adapter leaves getItemCount and the bound views out of step.
     */
    private var items: ArrayList<ItemBean> = ArrayList()

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(data: ArrayList<ItemBean>) {
        this.items = data
        notifyDataSetChanged()
    }

    private var showAll = true
    /**
     * Searched by fault code for each bound row when showAll is false. It has no effect on the
     * item count.
     */
    private var dtcRows: ArrayList<DtcDiagnoseBean.Data.Row> = ArrayList()

    /**
     * Every call rebinds all rows. Omitting dtcList clears the diagnosis rows, so with showAll
     * false every row then shows the empty marker.
     */
    fun updateDtcList(showAll:Boolean, dtcList: ArrayList<DtcDiagnoseBean.Data.Row> = ArrayList()) {
        this.showAll = showAll
        this.dtcRows=dtcList
        notifyDataSetChanged()
    }

    /**
     * Receives the item, its matching diagnosis row and the adapter position. It is called only
     * from onRowClick.
     */
    var itemClickListener: ((ItemBean, DtcDiagnoseBean.Data.Row, Int) -> Unit)? = null

    /**
     * Positions whose name text is drawn selected. Callers must notify the adapter after changing
     * the set, since it is read only during binding.
     */
    var selectedPositions = hashSetOf<Int>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(context)
            .inflate(R.layout.item_trouble, parent, false)
        return ItemHolder(itemView)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        @SuppressLint("RecyclerView") position: Int
    ) {
        if (holder is ItemHolder) {
            // The click listeners below capture this data and position. They therefore act on
            // whatever was bound here until the holder is rebound.
            val data = items[position]
            holder.nameText.text = data.name
            bindExpandText(holder.descText, data)
            holder.nameText.isSelected = selectedPositions.contains(position)
            if (data.freezeStatus) {
                // A disabled view does not deliver clicks to its listener. The freeze-frame event
                // below is therefore reported only for rows whose freezeStatus is true.
                holder.freezeImg.isEnabled = true
            } else {
                holder.freezeImg.isEnabled = false
            }
            holder.freezeImg.setOnClickListener {
                val map = HashMap<String, Any>()
                map["TroublecodesearchSkipReferrer"] = "EngineInspection"
                DCApp.reportEventMapWithOptions(
                    context,
                    "Event_Troublecodefreezeframe",
                    map
                )
            }
            // The help button is enabled only when troubleHelp has content after trimming control
            // characters and spaces. The translated text is not considered here.
            if (TextUtils.isEmpty(data.troubleHelp.trim { it <= ' ' })) {
                holder.helpImg.isEnabled = false
            } else {
                holder.helpImg.isEnabled = true
            }
            // The translation is used only when useTranslation is on and the translation is
            // non-empty. Otherwise the original help text is shown.
            val help = if (useTranslation) {
                if (TextUtils.isEmpty(data.troubleHelpTranslate)) {
                    data.troubleHelp
                } else {
                    data.troubleHelpTranslate
                }
            } else {
                data.troubleHelp
            }
            holder.helpImg.setOnClickListener {
                showHelpDialog(data, help, it)
            }
            holder.searchImg.setOnClickListener {
                openSearch(data, it)
            }
            var color = 0
            var drawableBg = 0
            var drawableImg = 0
            val text = StringBuilder()
            // Levels 1, 2 and 3 map to blue, orange and gray styling. Any other value, including
            // -1 for no match, gets the orange look and the level-2 label.
            when (findLevel(data.levelText)) {
                1 -> {
                    color = context.getColor(R.color.trouble_level_1_text)
                    drawableBg = R.drawable.bg_trouble_capsule_blue
                    text.append(context.getString(R.string.diag_fault_level_1))
                    drawableImg = R.drawable.point_blue
                }

                2 -> {
                    color = context.getColor(R.color.fd6219)
                    drawableBg = R.drawable.bg_trouble_capsule_orange
                    text.append(context.getString(R.string.diag_fault_level_2))
                    drawableImg = R.drawable.point_orange
                }

                3 -> {
                    color = context.getColor(R.color.lms_color_999)
                    drawableBg = R.drawable.bg_trouble_capsule_gray
                    text.append(context.getString(R.string.diag_fault_level_3))
                    drawableImg = R.drawable.point_gray
                }

                else -> {
                    color = context.getColor(R.color.fd6219)
                    drawableImg = R.drawable.point_orange
                    drawableBg = R.drawable.bg_trouble_capsule_orange
                    text.append(context.getString(R.string.diag_fault_level_2))
                }
            }
            // Only one visual channel is applied: a capsule background normally, or a dot image
            // plus coloured label when isFirstOemObd is true. The unused values from the when
            // block are ignored.
            if (!DiagnoseTool.isFirstOemObd()){
                holder.levelLay.setBackgroundResource(drawableBg)
            }else {
                holder.levelImg.setImageResource(drawableImg)
                holder.levelText.setTextColor(color)
            }
            holder.levelText.text = text.toString()
            holder.moreLay.setOnClickListener {
                onRowClick(data, position, it)
            }
            holder.levelLay.setOnClickListener {
                showLevelPopup(data, holder, it)
            }
            holder.loadView.visibility = if (showAll) View.VISIBLE else View.GONE
            // In showAll mode both trailing markers are hidden. Otherwise exactly one is shown,
            // depending on whether a diagnosis row has a faultCode equal to the item name.
            if(showAll){
                holder.moreImg.visibility = View.GONE
                holder.moreEmpty.visibility = View.GONE
            }else {
                val row: DtcDiagnoseBean.Data.Row?=dtcRows.find { data.name == it.faultCode }
                if (row == null) {
                    holder.moreEmpty.visibility = View.VISIBLE
                    holder.moreImg.visibility = View.GONE
                } else {
                    holder.moreEmpty.visibility = View.GONE
                    holder.moreImg.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun showLevelPopup(
        data: ItemBean,
        holder: RecyclerView.ViewHolder,
        it: View
    ) {
        // Each tap builds a fresh TroubleLevelPop, and isDestroyOnDismiss discards it when closed.
        // The guard only blocks taps while one is still showing.
        if (levelPop?.isShow == true) {
            return
        }
        levelPop = TroubleLevelPop(context)
        levelPop?.setData(data.levelText)
        XPopup.Builder(context)
            .navigationBarColor(ContextCompat.getColor(context, R.color.diagnose_bottom))
            .isViewMode(true)
            .dismissOnTouchOutside(true)
            .setPopupCallback(object : SimpleCallback() {
                override fun onDismiss(popupView: BasePopupView) {
                    super.onDismiss(popupView)
                    levelPop?.dismiss()
                }
            })
            .isDestroyOnDismiss(true)
            .offsetX(0)
            .offsetY(SizeUtils.dp2px(8f))
            .maxWidth((ScreenUtils.getScreenWidth() * 0.7).toInt())
            .hasShadowBg(false)
            .atView((holder as ItemHolder).levelLay)
            .asCustom(levelPop).show()
    }

    /**
     * Clicks do nothing in showAll mode or when no diagnosis row shares the item's code. This is
     * the same lookup used to choose the trailing marker while binding.
     */
    private fun onRowClick(data: ItemBean, position: Int, view: View) {
        if (!showAll) {
            val row: DtcDiagnoseBean.Data.Row? = dtcRows.find { data.name == it.faultCode }
            if (row != null)
                itemClickListener?.invoke(data, row, position)

        }
    }

    /**
     * The confirm button has no listener of its own. The help event is reported each time the
     * dialog opens.
     */
    private fun showHelpDialog(data: ItemBean, help: String, it: View) {
        val dialog = ClassicDialog(context)
        dialog.setTitle(data.name)
        dialog.setMessageWithGravity(help, Gravity.START)
        dialog.setRightButton(R.string.app_confirm, null)
        dialog.show()
        val map = HashMap<String, Any>()
        map["TroublecodehelpReferrer"] = "EngineInspection"
        DCApp.reportEventMapWithOptions(context, "Event_Troublecodehelp", map)
    }

    /**
     * The query is the vehicle name, a space, then the code name, URL-encoded, e.g. vehicle "X"
     * and code "P0301" give q=X%20P0301.
     */
    private fun openSearch(data: ItemBean, it: View) {
        // The analytics event is sent after startActivity returns, so an exception thrown by the
        // launch skips the report.
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        val word = "${DiagnoseUtil.vehicleInfo.name} ${data.name}"
        intent.data = Uri.parse("https://www.google.com/search?q=${Uri.encode(word)}")
        context.startActivity(intent)
        val map = HashMap<String, Any>()
        map["TroublecodesearchSkipReferrer"] = "EngineInspection"
        DCApp.reportEventMapWithOptions(context, "Event_Troublecodesearch", map)
    }

    /**
     * The count follows items only; dtcRows never adds or removes rows.
     */
    override fun getItemCount() = items.size

    /**
     * Each view is looked up on first access and then cached. The !! makes a missing ID fail with
     * an exception on that first access rather than at inflation.
     */
    inner class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val lay by lazy { itemView.findViewById<View>(R.id.item_trouble_lay)!! }
        val nameText by lazy { itemView.findViewById<TextView>(R.id.item_trouble_name_text)!! }
        val descText by lazy { itemView.findViewById<ExpandTextView>(R.id.item_trouble_expand_text)!! }
        val levelLay by lazy { itemView.findViewById<View>(R.id.item_trouble_level_lay)!! }
        val levelImg by lazy { itemView.findViewById<ImageView>(R.id.item_trouble_level_image)!! }
        val levelText by lazy { itemView.findViewById<TextView>(R.id.item_trouble_level_text)!! }
        val loadView by lazy { itemView.findViewById<LmsLoadView>(R.id.item_trouble_load_view)!! }
        val moreImg by lazy { itemView.findViewById<ImageView>(R.id.item_trouble_more_image)!! }
        val moreEmpty by lazy { itemView.findViewById<TextView>(R.id.rightEmpty)!! }
        val moreLay by lazy { itemView.findViewById<View>(R.id.item_trouble_more)!! }
        val searchImg by lazy {
            itemView.findViewById<ImageView>(R.id.item_trouble_search_image)!!
        }
        val helpImg by lazy {
            itemView.findViewById<ImageView>(R.id.item_trouble_help_image)!!
        }
        val freezeImg by lazy {
            itemView.findViewById<ImageView>(R.id.item_trouble_freeze_image)!!
        }

    }

    /**
     * Posting defers setup until the view has been laid out, so its layout width is usually known.
     * The try block covers only the post call, not the deferred setup.
     */
    fun bindExpandText(mExpandTextView: ExpandTextView, data: ItemBean) {
        try {
            mExpandTextView.post {
                setupExpandText(mExpandTextView, data)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setupExpandText(mExpandTextView: ExpandTextView, data: ItemBean) {
        // initWidth is skipped when no layout exists yet. In that case the view works without a
        // measured width.
        if (mExpandTextView.layout != null) {
            mExpandTextView.initWidth(mExpandTextView.layout.width)
        }
        mExpandTextView.maxLines = 3 //设置最大显示行数
        mExpandTextView.setAppendText(true) // 展开后 是否追加文本内容
        mExpandTextView.setOpenString("..." + context.getString(R.string.search_learn_more))
        // The collapsed text shows at most three lines followed by the learn-more suffix. Tapping
        // that suffix opens showTipDialog with the full content.
        mExpandTextView.setCloseText(data.content)
        mExpandTextView.setCallBackListener {
            showTipDialog(data)
        }
    }

    /**
     * Shows the item's full description with a single confirm button and no other action.
     */
    private fun showTipDialog(data: ItemBean) {
        val builder = TipDialog.Builder(context)
        builder.setTitle(data.name)
        builder.setMessage(data.content)
        builder.setPositiveButton(R.string.app_confirm)
        val dialog = builder.create()
        dialog.show()
    }

}
