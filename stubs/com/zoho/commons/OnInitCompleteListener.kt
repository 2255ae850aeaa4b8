// Stand-in for the live-chat SDK's OnInitCompleteListener: told when ZohoSalesIQ.init has finished or failed.
package com.zoho.commons

interface OnInitCompleteListener {
    fun onInitComplete()

    fun onInitError()
}
