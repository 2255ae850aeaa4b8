// Stand-in for the live-chat SDK's PrechatFormFragment: asks the portal's classic pre-chat form questions one by
// one, then, when the portal has more than one department and the chat none yet, the department (one button each);
// after that the answers are kept for the conversation, the conversation is opened with its department
// (PreChatFormViewModel) and the chat screen hears the chat to open (result "chat_fragment_result_listener").
package com.zoho.livechat.android.modules.conversations.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.zoho.livechat.android.R
import com.zoho.livechat.android.config.DeviceConfig
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.brand.data.repositories.BrandRepository
import com.zoho.livechat.android.modules.common.domain.entities.AppStatus
import com.zoho.livechat.android.modules.common.domain.entities.Form
import com.zoho.livechat.android.modules.conversations.domain.entities.ConversationType
import com.zoho.livechat.android.modules.conversations.ui.viewmodels.PreChatFormViewModel
import com.zoho.livechat.android.modules.core.domain.entities.Channel
import com.zoho.livechat.android.utils.DepartmentsUtil
import com.zoho.livechat.android.utils.LiveChatUtil

class PrechatFormFragment : Fragment() {
    private lateinit var question: TextView
    private lateinit var answer: EditText
    private lateinit var submit: Button
    private lateinit var departments: LinearLayout
    private val questions: List<Form.Message> by lazy { BrandRepository.getInstance().form(AppStatus.Online)?.messages.orEmpty() }
    private val answers = LinkedHashMap<String, String>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val padding = DeviceConfig.dpToPx(16f)
        question = TextView(context)
        answer = EditText(context)
        submit = Button(context).apply {
            setText(R.string.siq_ok)
            setOnClickListener { onAnswered() }
        }
        departments = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        showQuestion()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            setBackgroundResource(android.R.color.white)
            isClickable = true
            addView(question)
            addView(answer)
            addView(submit)
            addView(departments)
        }
    }

    private fun showQuestion() {
        question.text = questions.getOrNull(answers.size)?.content.orEmpty()
        answer.setText("")
    }

    private fun onAnswered() {
        val asked = questions.getOrNull(answers.size)
        if (asked != null) {
            if (answer.text.isNullOrBlank()) return
            answers[asked.meta?.fieldName ?: asked.id] = answer.text.toString().trim()
            if (answers.size < questions.size) {
                showQuestion()
                return
            }
        }
        askDepartment()
    }

    /** The chat's department: asked for when the portal has more than one, else the one it has. */
    private fun askDepartment() {
        val chat = LiveChatUtil.getChat(arguments?.getString("chid")) ?: return
        val offered = DepartmentsUtil.getDepartments(false, null, chat.convID)
        if (chat.deptid != null || offered.size < 2) {
            submit(chat, offered.firstOrNull())
            return
        }
        question.setText(R.string.livechat_messages_department)
        answer.visibility = View.GONE
        submit.visibility = View.GONE
        offered.forEach { department ->
            departments.addView(Button(requireContext()).apply {
                text = department.name
                setOnClickListener { submit(chat, department) }
            })
        }
    }

    /** The form is answered: its answers go with the conversation, which opens with the chat's department. */
    private fun submit(chat: SalesIQChat, department: Channel.Department?) {
        val conversationId = arguments?.getString("acknowledgement_key")
        conversationId?.let { BrandRepository.getInstance().setFormAnswers(it, answers) }
        LiveChatUtil.setFormContextCompleted()
        if (chat.deptid == null && department != null) {
            chat.deptid = department.id
            chat.departmentName = department.name
        }
        ViewModelProvider(this)[PreChatFormViewModel::class.java].initiateConversation(
            requireContext(), chat, null, null, ConversationType.Chat,
            { opened ->
                if (opened != null && isAdded) {
                    parentFragmentManager.setFragmentResult(
                        "chat_fragment_result_listener",
                        bundleOf("chid" to opened.chid, "acknowledgement_key" to conversationId)
                    )
                    parentFragmentManager.popBackStack()
                }
            },
            { }
        )
    }
}
