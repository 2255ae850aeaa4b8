// Stand-in for the live-chat SDK's BrandHelper: whether the portal takes chats for a conversation's
// department, and whether its pre-chat form is on.
package com.zoho.livechat.android.modules.brand.ui.helpers

import com.zoho.livechat.android.modules.brand.data.repositories.BrandRepository
import com.zoho.livechat.android.modules.brand.domain.entities.BrandComponent
import com.zoho.livechat.android.modules.common.domain.entities.AppStatus
import com.zoho.livechat.android.modules.common.domain.entities.Form
import com.zoho.livechat.android.utils.DepartmentsUtil

object BrandHelper {
    /** Online when the department (or, with none, the portal) takes chats. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun getAppStatus(conversationId: String?, departmentId: String?, isTriggeredChat: Boolean): AppStatus {
        val department = DepartmentsUtil.getDepartment(departmentId)
        return if (department?.isOnline == false) AppStatus.Offline
        else BrandRepository.getInstance().status(BrandComponent.Chat)
    }

    @JvmStatic
    fun isComponentEnabled(component: BrandComponent): Boolean = component == BrandComponent.Chat

    /** Whether the portal asks a pre-chat form before the component's conversations. */
    @JvmStatic
    fun isFormEnabled(component: BrandComponent): Boolean =
        isComponentEnabled(component) && BrandRepository.getInstance().form(AppStatus.Online) != null

    /** Whether every question of the pre-chat form has been answered in the conversation (or there is none). */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun isFormCompleted(conversationId: String?, departmentId: String?, isTriggeredChat: Boolean): Boolean =
        BrandRepository.getInstance().currentFormMessage() == null &&
            Form.isAllMessagesReceived(BrandRepository.getInstance().form(AppStatus.Online), conversationId)

    /** Whether the conversation can start without (more of) the pre-chat form. */
    @JvmStatic
    fun canSkipForm(conversationId: String?, departmentId: String?, isTriggeredChat: Boolean): Boolean =
        !isFormEnabled(BrandComponent.Chat) || isFormCompleted(conversationId, departmentId, isTriggeredChat)
}
