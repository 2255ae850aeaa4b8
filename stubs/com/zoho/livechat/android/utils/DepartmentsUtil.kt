// Stand-in for the live-chat SDK's DepartmentsUtil: the portal's support departments. The app's
// support portal has one department, online while the chat SDK runs.
package com.zoho.livechat.android.utils

import com.zoho.livechat.android.modules.core.domain.entities.Channel

object DepartmentsUtil {
    const val SUPPORT_DEPARTMENT_ID = "support"

    private val departments = listOf(Channel.Department(SUPPORT_DEPARTMENT_ID, "Support", isOnline = true))

    @JvmStatic
    fun getDepartment(departmentId: String?): Channel.Department? =
        departments.firstOrNull { it.id == departmentId } ?: departments.singleOrNull()?.takeIf { departmentId == null }

    @JvmStatic
    fun getDepartmentWithDeptId(departmentId: String?): Channel.Department? = getDepartment(departmentId)

    /** The departments a chat can go to; a triggered chat keeps the one its trigger named. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun getDepartments(isTriggeredChat: Boolean, chatId: String?, conversationId: String?): List<Channel.Department> =
        departments
}
