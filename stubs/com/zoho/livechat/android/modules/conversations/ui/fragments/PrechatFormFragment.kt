// Stand-in for the live-chat SDK's PrechatFormFragment: asks the portal's pre-chat form questions one by
// one; after the last answer the chat screen hears the chat to open (result "chat_fragment_result_listener").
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
import com.zoho.livechat.android.R
import com.zoho.livechat.android.config.DeviceConfig
import com.zoho.livechat.android.modules.brand.data.repositories.BrandRepository

class PrechatFormFragment : Fragment() {
    private lateinit var question: TextView
    private lateinit var answer: EditText

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val padding = DeviceConfig.dpToPx(16f)
        question = TextView(context)
        answer = EditText(context)
        val submit = Button(context).apply {
            setText(R.string.siq_ok)
            setOnClickListener { onAnswered() }
        }
        showQuestion()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            isClickable = true
            addView(question)
            addView(answer)
            addView(submit)
        }
    }

    private fun showQuestion() {
        question.text = BrandRepository.getInstance().currentFormMessage()?.content.orEmpty()
        answer.setText("")
    }

    private fun onAnswered() {
        val repository = BrandRepository.getInstance()
        if (repository.currentFormMessage() != null && answer.text.isNullOrBlank()) return
        repository.nextFormMessage()
        if (repository.currentFormMessage() != null) {
            showQuestion()
            return
        }
        parentFragmentManager.setFragmentResult(
            "chat_fragment_result_listener",
            bundleOf(
                "chid" to arguments?.getString("chid"),
                "acknowledgement_key" to arguments?.getString("acknowledgement_key")
            )
        )
        parentFragmentManager.popBackStack()
    }
}
