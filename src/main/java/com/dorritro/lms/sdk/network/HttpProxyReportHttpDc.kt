/*
 * Records an HTTP event through UMEventUtils.setHttpDCEvent carrying the URL, the serialized
 * request JSON and the response body.
 */
package com.dorritro.lms.sdk.network

import com.alibaba.fastjson.JSONObject
import com.dorritro.lms.sdk.utils.UMEventUtils

suspend fun reportHttpDc(httpUrl: String, jsonObject: JSONObject, responseJson: String){
    UMEventUtils.setHttpDCEvent(
        httpUrl,
        jsonObject.toJSONString(), responseJson
    )
}
