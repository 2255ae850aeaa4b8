package com.dorritro.ai.assistant.viewholder

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import com.dorritro.ai.assistant.R
import com.dorritro.ai.assistant.bean.AiItem
import com.dorritro.ai.assistant.bean.ClickAction
import com.dorritro.ai.assistant.bean.http.GuideAndBasic
import com.dorritro.ai.assistant.constant.ItemType
import com.dorritro.ai.assistant.constant.LoadStatus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The chat's rows as the list shows them: the guide's questions to tap, and the recharge prompt once the free answers are used up. */
@RunWith(RobolectricTestRunner::class)
class ChatRowsTest {
    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.ai_theme_assistant)
    private val parent = FrameLayout(context)

    private fun layOut(view: View) {
        parent.addView(view)
        parent.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        parent.layout(0, 0, 1080, parent.measuredHeight)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun guideShowsTheFaultCodesQuestionsAndHandsOnTheTappedOne() {
        val guide = AiItem(ItemType.GUIDE, 1L)
        guide.loadStatus = LoadStatus.SUCCESS
        guide.questionList = listOf("Why is the engine light on?", "Can I keep driving?").mapIndexed { i, t ->
            GuideAndBasic.QuestionBean().apply { id = "${i + 1}"; title = t }
        }
        val holder = GuideViewHolder(guide, parent)
        var asked: GuideAndBasic.QuestionBean? = null
        holder.onGuideClickListener = { question, _ -> asked = question }
        holder.onBindViewHolder(0, guide, false) {}
        layOut(holder.itemView)

        val questions = holder.binding.recyclerView
        assertEquals(2, questions.childCount)
        assertEquals("Can I keep driving?", (questions.getChildAt(1) as TextView).text.toString())
        questions.getChildAt(1).performClick()
        assertEquals("2", asked?.id)
    }

    @Test
    fun usedUpQuotaRowAsksForARechargeAndHandsOnTheTap() {
        val row = AiItem(ItemType.RECHARGE, 1L)
        val holder = RechargeViewHolder(parent)
        var action: ClickAction? = null
        holder.onBindViewHolder(0, row, false) { action = it }
        layOut(holder.itemView)

        assertEquals(context.getString(R.string.ai_chat_pay_tips), holder.itemView.findViewById<TextView>(R.id.tvRechargeText)!!.text.toString())
        holder.itemView.findViewById<View>(R.id.tvRecharge)!!.performClick()
        assertEquals(ClickAction.RECHARGE, action)
    }
}
