/*
 * Binds a list of trouble-code entries into RecyclerView rows that show the code name, an
 * expandable description, a severity badge, a web-search button and an AI button. Severity comes
 * from matching each entry's value text against a fault table that is parsed lazily from a bundled
 * JSON asset the first time a row is bound. Row clicks and AI clicks go out through
 * DTCGuideDetailListener, while the severity badge and the long-description dialog are handled
 * here with popups. Callers feed data through setItems and setUseTranslation, and both rebind
 * every row. The translation flag decides whether translated fields replace the originals, and it
 * only does so when the translated field is non-empty.
 */
package com.dorritro.diag.carpal.diagnose.pop

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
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
import com.dorritro.commons.util.PreUtil
import com.dorritro.dc.lib.DCApp
import com.dorritro.diagnose.core.widget.ExpandTextView
import com.dorritro.diag.carpal.widget.TipDialog
import com.dorritro.diag.carpal.widget.TroubleAIHintPop
import com.dorritro.diag.carpal.widget.TroubleLevelPop
import com.dorritro.diagnose.core.utils.DiagUtils
import com.dorritro.diagnose.core.utils.DiagnoseUtil
import com.dorritro.diagnose.service.jni.diagnostic.bean.FaultCode
import com.dorritro.diagnose.tool.DiagnoseTool
import com.dorritro.diagnose.view.BaseApp
import com.dorritro.lms.sdk.utils.ScreenUtil
import java.io.BufferedReader
import java.io.InputStreamReader

class CarPalPopAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the caller's list itself, since setItems assigns the reference, so later edits the
     * caller makes to it appear on the next bind.
     */
    private var items = ArrayList<ItemBean>()
    private var listener: DTCGuideDetailListener? = null
    /**
     * When false, the first row may show the one-time AI hint popup; setItems sets this on every
     * data change.
     */
    private var animate = true
    private var useTranslation = false //是否使用翻译字段
    /**
     * Set while attached so the delayed AI hint can look up the live view at position 0; it is
     * null after detach, which makes that lookup skip the hint.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * Kept across binds so a tap on any badge while a level popup is showing is ignored instead of
     * opening a second one.
     */
    private var levelPop: TroubleLevelPop? = null

    /**
     * Parsed at most once per adapter, on first access from matchLevel; it is an empty list when
     * the asset fails to open or parse.
     */
    val codeList: List<FaultCode> by lazy { readFaultCodeAssets() }

    override fun getItemCount() = items.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemHolder) {
            val bean = items[position]
            holder.codeText.text = bean.name
            postBindExpandText(holder.contentText, bean)
            holder.searchImg.setOnClickListener { view ->
                val intent = Intent()
                intent.action = "android.intent.action.VIEW"
                // The query is the vehicle name, a space and the code name, URL-encoded together
                // as one search term.
                intent.data = Uri.parse("https://www.google.com/search?q=" + Uri.encode("${DiagnoseUtil.vehicleInfo.name} " + bean.name))
                context.startActivity(intent)
                DCApp.collectEvent(context, "Event_Troublecodesearch")
            }
            val levelBuilder = StringBuilder()
            // Matches on the untranslated value text, so the badge does not change with the
            // translation flag.
            val level: Int? = matchLevel(bean.valueText)
            // Levels 1, 2 and 3 pick the fatal, low and hard styles; -1 from no match, or any
            // other level, falls into the else branch and shows the low style.
            when (level) {
                1 -> {
                    holder.levelLay.setBackgroundResource(R.drawable.bg_trouble_level_fatal)
                    levelBuilder.append(context.getString(R.string.trouble_code_level_fatal))
                }

                2 -> {
                    holder.levelLay.setBackgroundResource(R.drawable.bg_trouble_level_low)
                    levelBuilder.append(context.getString(R.string.trouble_code_level_low))
                }

                3 -> {
                    holder.levelLay.setBackgroundResource(R.drawable.bg_trouble_level_hard)
                    levelBuilder.append(context.getString(R.string.trouble_code_level_hard))
                }

                else -> {
                    holder.levelLay.setBackgroundResource(R.drawable.bg_trouble_level_low)
                    levelBuilder.append(context.getString(R.string.trouble_code_level_low))
                }

            }
            holder.tvLevel.text = levelBuilder.toString()
            holder.levelLay.setOnClickListener { view ->
                if (levelPop?.isShow == true) return@setOnClickListener
                levelPop = TroubleLevelPop(context)
                // With translation on, an empty tranValueText falls back to valueText, so a
                // tranValueText of "" shows the original text.
                levelPop?.setData(
                    if (useTranslation) {
                        if (TextUtils.isEmpty(bean.tranValueText)) {
                            bean.valueText
                        } else {
                            bean.tranValueText
                        }
                    } else {
                        bean.valueText
                    }
                )
                // Anchored under the badge with an 8 dp vertical offset, at most 70% of the screen
                // wide (a 1080 px screen gives 756 px); the popup is destroyed on dismiss, so a
                // fresh TroubleLevelPop is built on each tap.
                XPopup.Builder(context).navigationBarColor(ContextCompat.getColor(context, R.color.diagnose_bottom)).isViewMode(true)
                    .dismissOnTouchOutside(true).setPopupCallback(object : SimpleCallback() {
                        override fun onDismiss(popupView: BasePopupView) {
                            super.onDismiss(popupView)
                            levelPop?.dismiss()
                        }
                    }).isDestroyOnDismiss(true).offsetX(0).offsetY(SizeUtils.dp2px(8f))
                    .maxWidth((ScreenUtils.getScreenWidth() * 0.7).toInt())
                    .hasShadowBg(false).atView(holder.levelLay).asCustom(levelPop).show()

            }
            holder.itemC.setOnClickListener { view ->
                listener?.onDetailClick(bean)
            }
            // The freeze and help buttons are disabled for every row.
            holder.freezeImg.isEnabled = false
            holder.helpImg.isEnabled = false
            PreUtil.getInstance(BaseApp.getContext()).getBoolean("backdoor_ignore_ai_functionConfigMask", false)
            val functionConfigMask: Int = DiagUtils.getFunctionConfigMask()
            // AI is on only when the OBD check is false and bit 0 of the mask is set; a mask of 6
            // gives 6 and 1 = 0, so AI is off, while a mask of 7 gives 1, so AI is on.
            val useAI = !(DiagnoseTool.isSecondOemObd() || (functionConfigMask and 1) < 1)
            if (useAI) {
                holder.aiImg.setImageResource(R.mipmap.ic_ai_open)
                holder.aiImg.isEnabled = true
            } else {
                holder.aiImg.setImageResource(R.mipmap.ic_ai_close)
                holder.aiImg.isEnabled = false
            }
            // The listener is attached in both states, but a disabled view delivers no clicks, so
            // it fires only while aiImg is enabled.
            holder.aiImg.setOnClickListener { view ->
                listener?.onAiClick(bean)
            }
            // Runs after the AI branch, so in this case the info icon and an enabled button
            // replace whatever that branch set.
            if (DiagnoseTool.isSecondOemObd()) {
                holder.aiImg.setImageResource(R.drawable.ic_info_icon)
                holder.aiImg.isEnabled = true
            }
            // The hint shows at most once: only for row 0, only when AI is on and animation is
            // off, and only until the popup's callback stores the flag.
            if (!animate && useAI && position == 0 && !PreUtil.getInstance(context).getBoolean("IS_ENTER_TROUBLE_AI", false)) {
                // Waits 500 ms so the list has laid out, then re-reads the flag, because several
                // binds of row 0 may each have posted this runnable.
                holder.mViewPositoningTop.postDelayed({
                    val topItemView = recyclerView?.layoutManager?.findViewByPosition(0)
                    if (topItemView != null && !PreUtil.getInstance(context).getBoolean("IS_ENTER_TROUBLE_AI", false)) {
                        val top = topItemView.top
                        val aiHintPop = TroubleAIHintPop(context) {
                            PreUtil.getInstance(context).put("IS_ENTER_TROUBLE_AI", true)
                        }
                        XPopup.Builder(context).isDestroyOnDismiss(true).dismissOnTouchOutside(false).dismissOnBackPressed(false)
                            .popupWidth((ScreenUtil.getScreenWidth(context) * 0.7).toInt())
                            .atView(if (top < 0) {
                                holder.mViewPositoningBottom
                            } else {
                                holder.mViewPositoningTop
                            }).asCustom(aiHintPop).show()
                    }
                }, 500)
            }
        }
    }

    /**
     * Scans codeList linearly and compares state case-insensitively, returning the first match's
     * level, or -1 when nothing matches or the scan throws.
     */
    private fun matchLevel(state: String?): Int? {
        try {
            val it = codeList.iterator()
            while (it.hasNext()) {
                val it = it.next()
                if (state.equals(it.state, ignoreCase = true)) {
                    LLog.logDebug("fqp", "匹配故障级别成功---it.level=${it.level}")
                    return it.level
                }
            }
        } catch (e: Exception) {
            LLog.logInfo("fqp", "---e: $e")
        }
        return -1
    }

    /**
     * Reads the whole asset into one string with line breaks dropped, then parses it as a JSON
     * array of FaultCode; a failure while opening or parsing is logged and leaves the empty list
     * as the result.
     */
    private fun readFaultCodeAssets(): List<FaultCode> {
        var codeList: List<FaultCode> = ArrayList<FaultCode>()
        LLog.logDebug("fqp","carName=${DiagnoseUtil.vehicleInfo.name}")
        try {
            // use closes the reader, and the asset stream under it, even when parsing throws.
            BufferedReader(InputStreamReader(context.resources.assets.open("fault_code.json"))).use { reader ->
                val stringBuilder = StringBuilder()
                var line: String?
                while (reader.readLine().also { line = it } != null) {
                    stringBuilder.append(line)
                }
                val jsonText = stringBuilder.toString()
                LLog.logDebug("fqp", "---json: $jsonText")
                // 使用 Fastjson 解析
                codeList = JSON.parseArray(jsonText, FaultCode::class.java)
                codeList.forEach {
                    LLog.logDebug("fqp", "---state:${it.state}-----level:${it.level}")
                }
            }
        } catch (e: Exception) {
            LLog.logInfo("fqp", "---e: $e")
        }
        return codeList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate: View =
            LayoutInflater.from(context).inflate(R.layout.item_dtc_guide_detail, parent, false)
        return ItemHolder(inflate)
    }

    /**
     * Replaces the whole data set and rebinds every row; passing animate=false allows the
     * first-row AI hint.
     */
    fun setItems(data: ArrayList<ItemBean>, animate: Boolean) {
        this.items = data
        this.animate = animate
        notifyDataSetChanged()
    }

    fun setListener(dtcGuideDetailListener1: DTCGuideDetailListener) {
        this.listener = dtcGuideDetailListener1
    }

    /**
     * Rebinds all rows so that both the description and the level popup text switch between
     * original and translated fields.
     */
    fun setUseTranslation(useTranslation: Boolean) {
        this.useTranslation = useTranslation
        notifyDataSetChanged()
    }

    /**
     * Runs inside post so the text view has been laid out and its layout width can be passed to
     * initWidth; before layout, layout is null and the width step is skipped.
     */
    private fun postBindExpandText(expandTextView: ExpandTextView, bean: ItemBean) {
        try {
            expandTextView.post {
                if (expandTextView.layout != null) {
                    expandTextView.initWidth(expandTextView.layout.width)
                }
                val content = if (useTranslation) {
                    if (TextUtils.isEmpty(bean.tranContent)) {
                        bean.content
                    } else {
                        bean.tranContent
                    }
                } else {
                    bean.content
                }
                // Collapses to three lines with a trailing learn-more label; tapping it opens a
                // dialog titled with the code name that shows the full chosen text.
                expandTextView.setMaxLines(3)
                expandTextView.setAppendText(true)
                expandTextView.setOpenString("..." + context.getString(R.string.search_learn_more))
                expandTextView.setCloseText(content)
                expandTextView.setCallBackListener {
                    val builder = TipDialog.Builder(context)
                    builder.setTitle(bean.name)
                    builder.setMessage(content)
                    builder.setPositiveButton(R.string.app_confirm)
                    val dialog = builder.create()
                    dialog.show()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each view is looked up on first access and then cached, and the !! throws if the inflated
     * layout lacks that id.
     */
    inner class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val lay: View by lazy { itemView.findViewById<View>(R.id.fl_tips)!! }
        val reportImg: ImageView by lazy { itemView.findViewById<ImageView>(R.id.iv_report)!! }
        val copyImg: ImageView by lazy { itemView.findViewById<ImageView>(R.id.iv_copy)!! }
        val codeText: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_code_name)!! }
        val contentText: ExpandTextView by lazy { itemView.findViewById<ExpandTextView>(R.id.tv_code_content)!! }
        val ivLevel: ImageView by lazy { itemView.findViewById<ImageView>(R.id.iv_level_image)!! }
        val tvLevel: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_level)!! }
        val levelLay: View by lazy { itemView.findViewById<View>(R.id.ll_level)!! }
        val itemC: View by lazy { itemView.findViewById<View>(R.id.ll_item_container)!! }
        val searchImg: ImageView by lazy { itemView.findViewById<ImageView>(R.id.iv_search)!! }
        val helpImg: ImageView by lazy { itemView.findViewById<ImageView>(R.id.iv_help)!! }
        val freezeImg: ImageView by lazy { itemView.findViewById<ImageView>(R.id.iv_freeze)!! }
        val aiImg: ImageView by lazy { itemView.findViewById<ImageView>(R.id.iv_ai)!! }
        val mViewPositoningTop: View by lazy { itemView.findViewById<View>(R.id.v_position_top)!! }
        val mViewPositoningBottom: View by lazy { itemView.findViewById<View>(R.id.v_position_bottom)!! }
    }

    interface DTCGuideDetailListener {
        fun onDetailClick(item: ItemBean)
        fun onAiClick(item: ItemBean)
    }

    /**
     * The tran fields default to empty strings, which the binding code treats as no translation,
     * falling back to the original field.
     */
    data class ItemBean(
        private val action: Int, val name: String, val content: String, val valueText: String,
        var tranName: String = "", var tranContent: String = "",
        var tranValueText: String = ""
    )
}
