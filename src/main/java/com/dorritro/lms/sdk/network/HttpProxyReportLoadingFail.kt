/*
 * Records the same URL, request JSON and response event as reportHttpDc, then sends an
 * Event_LoadingFail event with the caller's map using LMS.mContext.
 */
package com.dorritro.lms.sdk.network

import com.alibaba.fastjson.JSONObject
import com.dorritro.lms.sdk.LMS
import com.dorritro.lms.sdk.utils.UMEventUtils

suspend fun reportLoadingFail(httpUrl: String, jsonObject: JSONObject, responseJson: String, map: HashMap<String, String>){
    UMEventUtils.setHttpDCEvent(
        httpUrl,
        jsonObject.toJSONString(), responseJson
    )
    UMEventUtils.onEventObject(
        LMS.mContext,
        "Event_LoadingFail",
        map
    )
}
