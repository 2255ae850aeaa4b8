/*
 * Response bean for special answer data that round-trips through org.json. toJson writes each
 * field under its own property name, and fromJson reads the fields back with defaults. The round
 * trip is not exact for nulls: JSONObject.put removes the key when the value is null, so null
 * fields are left out. fromJson then fills the missing strings with empty text and the missing ids
 * with -1.
 */
package com.dorritro.ai.assistant.bean.http

import org.json.JSONObject

class AnswerSpecial : AiBaseHttpBean() {
    /**
     * The hide flags default to false here, and also in fromJson when the key is absent.
     */
    var isHideModel: Boolean = false
    var isHideSys: Boolean = false
    var isHideEngine: Boolean = false
    var isHideGearbox: Boolean = false
    var fileName: String? = null
    var fileUrl: String? = null
    var professionRecordId: Int? = null
    var professionDetailsRecordId: Int? = null
    var engineName: String? = null
    var systemAbbreviation: String? = null
    var transmissionName: String? = null
    var carModelName: String? = null
    var componentLocation: String? = null

    /**
     * The key names must match those read in fromJson for the round trip to work.
     */
    fun toJson(): JSONObject {
        return JSONObject().apply {
            put("fileName", fileName)
            put("fileUrl", fileUrl)
            put("engineName", engineName)
            put("systemAbbreviation", systemAbbreviation)
            put("transmissionName", transmissionName)
            put("carModelName", carModelName)
            put("componentLocation", componentLocation)
            put("professionRecordId", professionRecordId)
            put("professionDetailsRecordId", professionDetailsRecordId)
            put("isHideModel", isHideModel)
            put("isHideSys", isHideSys)
            put("isHideEngine", isHideEngine)
            put("isHideGearbox", isHideGearbox)
        }
    }

    companion object {
        fun fromJson(json: JSONObject): AnswerSpecial {
            return AnswerSpecial().apply {
                // optString also turns a non-string value into its text form instead of failing.
                fileName = json.optString("fileName", "")
                fileUrl = json.optString("fileUrl", "")
                engineName = json.optString("engineName", "")
                systemAbbreviation = json.optString("systemAbbreviation", "")
                transmissionName = json.optString("transmissionName", "")
                carModelName = json.optString("carModelName", "")
                componentLocation = json.optString("componentLocation", "")
                // A missing key yields -1 rather than null, so parsing {} gives professionRecordId
                // -1.
                professionRecordId = json.optInt("professionRecordId", -1)
                professionDetailsRecordId = json.optInt("professionDetailsRecordId", -1)
                isHideModel = json.optBoolean("isHideModel", false)
                isHideSys = json.optBoolean("isHideSys", false)
                isHideEngine = json.optBoolean("isHideEngine", false)
                isHideGearbox = json.optBoolean("isHideGearbox", false)
            }
        }
    }
}
