// Stand-in for the live-chat SDK's DepartmentAdapterNoForm: the department list a visitor picks from
// before a chat (no pre-chat form), one row per department with whether it is online.
package com.zoho.livechat.android.ui.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.zoho.livechat.android.R
import com.zoho.livechat.android.config.DeviceConfig
import com.zoho.livechat.android.modules.core.domain.entities.Channel

class DepartmentAdapterNoForm(private val context: Context?, private val departments: List<Channel.Department>) : BaseAdapter() {
    override fun getCount(): Int = departments.size

    override fun getItem(position: Int): Channel.Department = departments[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val row = convertView as? TextView ?: TextView(context ?: parent.context).apply {
            val padding = DeviceConfig.dpToPx(16f)
            setPadding(padding, padding, padding, padding)
        }
        val department = departments[position]
        val status = row.context.getString(
            if (department.isOnline == true) R.string.siq_chat_us_now_status_online else R.string.siq_chat_us_now_status_offline
        )
        row.text = "${department.displayName ?: department.name.orEmpty()} ($status)"
        return row
    }
}
