/*
 * Connects the notification use cases to callers through JVM-static entry points. Payload parsing
 * runs as a coroutine in the application scope and reports back on the main thread through a
 * callback. The badge count and the click-action source are read synchronously instead. Both use
 * cases share one repository instance, obtained lazily.
 */
package com.zoho.livechat.android.modules.notifications.ui.helpers

import com.zoho.livechat.android.coroutines.MobilistenCoroutine
import com.zoho.livechat.android.modules.common.ui.result.callbacks.ZohoSalesIQResultCallback
import com.zoho.livechat.android.modules.common.ui.result.entities.SalesIQError
import com.zoho.livechat.android.modules.common.ui.result.entities.SalesIQResult
import com.zoho.livechat.android.modules.commonpreferences.domain.entities.PreferenceKey
import com.zoho.livechat.android.modules.core.ui.helpers.SalesIQPreferences
import com.zoho.livechat.android.modules.notifications.data.NotificationsRepository
import com.zoho.livechat.android.modules.notifications.domain.usecases.GetNotificationBadgeCountUseCase
import com.zoho.livechat.android.modules.notifications.domain.usecases.GetSalesIQNotificationPayloadUseCase
import com.zoho.livechat.android.modules.notifications.sdk.entities.SalesIQNotificationPayload
import com.zoho.salesiqembed.ZohoSalesIQ
import com.zoho.salesiqembed.ktx.toIntOrZero
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal object NotificationsHelper {

    /**
     * This is created on first access, and the two use cases below reuse the same instance.
     */
    private val notificationsRepository by lazy { NotificationsRepository.getInstance() }
    private val getNotificationBadgeCount by lazy { GetNotificationBadgeCountUseCase(notificationsRepository) }
    private val getSalesIQNotificationPayload by
        lazy { GetSalesIQNotificationPayloadUseCase(notificationsRepository) }


    @JvmStatic
    internal fun getPayload(
        map: Map<*, *>,
        shouldIgnoreChannelCheck: Boolean,
        callback: ZohoSalesIQResultCallback<SalesIQNotificationPayload?>
    ) {
        // The function returns before parsing finishes, and the outcome arrives later through the
        // callback.
        MobilistenCoroutine.applicationScope.launch {
            val result = getSalesIQNotificationPayload.getPayload(map, shouldIgnoreChannelCheck)

            // The callback is always delivered on the main thread
            withContext(Dispatchers.Main) {
                // A success may still deliver a null payload. Any failure, whatever its cause, is
                // reported as INVALID_NOTIFICATION_PAYLOAD, so exactly one callback fires.
                if (result.isSuccess) {
                    callback.onComplete(SalesIQResult.success(result.data as SalesIQNotificationPayload?))
                }

                if (!result.isSuccess) {
                    callback.onComplete(SalesIQResult.failure(SalesIQError.INVALID_NOTIFICATION_PAYLOAD))
                }
            }
        }
    }

    @JvmStatic
    internal fun getBadgeCount(): Int {
        // This runs on the calling thread. The result data is read as a nullable Number and
        // converted with toIntOrZero.
        return (getNotificationBadgeCount.getBadgeCount().data as Number?).toIntOrZero()
    }

    @JvmStatic
    internal fun isSdkClickActionSource(): Boolean {
        // When no source is stored, the default is SDK, so this returns true. Any other stored
        // source name gives false.
        return SalesIQPreferences.getStringOrDefault(
            preferenceKey = PreferenceKey.NotificationClickActionSource,
            defaultValue = ZohoSalesIQ.ActionSource.SDK.name
        ) == ZohoSalesIQ.ActionSource.SDK.name
    }

}
