// Stand-in for the live-chat SDK's DepartmentsUtil: the portal's support departments, as its settings
// last named them (until they are read: one department, online while the chat SDK runs).
package com.zoho.livechat.android.utils

import com.zoho.livechat.android.modules.core.domain.entities.Channel

object DepartmentsUtil {
    const val SUPPORT_DEPARTMENT_ID = "support"

    @Volatile
    private var departments = listOf(Channel.Department(SUPPORT_DEPARTMENT_ID, "Support", isOnline = true))

    /** The departments the portal's settings name now. */
    @JvmStatic
    fun setDepartments(list: List<Channel.Department>) {
        departments = list
    }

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
