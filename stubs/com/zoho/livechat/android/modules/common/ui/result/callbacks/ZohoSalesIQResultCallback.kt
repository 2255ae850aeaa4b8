// Stand-in for the live-chat SDK's public ZohoSalesIQResultCallback: how the app hears an outcome.
package com.zoho.livechat.android.modules.common.ui.result.callbacks

import com.zoho.livechat.android.modules.common.ui.result.entities.SalesIQResult

fun interface ZohoSalesIQResultCallback<T> {
    fun onComplete(result: SalesIQResult<T>)
}
