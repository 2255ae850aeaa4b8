/*
 * Holds one saved diagnosis report: vehicle identity, customer and technician details, the
 * diagnosis timestamp, fault codes, per-system fault data, images and report paths. Every property
 * has a default, so an instance can be built empty and filled in field by field. @JvmField lets
 * Java read and write each property directly. The three list getters give Java callers a non-null
 * list even when the matching property is null. Instances implement Serializable, so every
 * non-transient property's value must itself be serializable.
 */
package com.dorritro.diagnose.core.bean

import androidx.annotation.Keep
import com.dorritro.commons.bean.VehicleInfoBean
import com.dorritro.diagnose.service.jni.diagnostic.bean.DTCInfoBean
import java.io.Serializable

@Keep
data class HistoricalDiagnosisReportBean(
    @JvmField var appVersion: String = "",
    @JvmField var brand: String = "",
    @JvmField var carSoftwareCode: String = "",
    @JvmField var carYear: String = "",
    /** 客户名称 */
    @JvmField var customer: String = "",
    @JvmField var customerPhone: String = "",
    @JvmField var diagnosisPath: String = "",
    @JvmField var diagnosisTimeStamp: Long? = null,
    @JvmField var engine: String = "",
    @JvmField var historyRecordID: String = "",
    @JvmField var imageUrlList: List<String>? = mutableListOf(),
    @JvmField var licensePlateNum: String = "",
    @JvmField var mileage: String = "",
    /** 里程表单位 */
    @JvmField var mileageUnit: String = "km",
    @JvmField var model: String = "",
    @JvmField var note: String = "",
    @JvmField var reportName: String = "",
    @JvmField var subEngine: String = "",
    @JvmField var dtcInfo: List<DTCInfoBean>? = mutableListOf(),
    @JvmField var systemList: List<FaultCodeDataBean>? = mutableListOf(),
    @JvmField var vin: String = "",
    @JvmField var mVehicleInfoBean: VehicleInfoBean? = null,
    @JvmField var reportPath: String = "",
    @JvmField var diagShowType: Int? = 0,
    @JvmField var maintain: String = "",
    @JvmField var descJson: String = "",
    @JvmField var technicianName: String = "",
    @JvmField var technicianPhone: String = "",
    @JvmField var diagShowSecondaryTypeEx: Long? = 0L,
    @JvmField var carSoftwareVersion: String = "",
) :
    Serializable {
    companion object {
        /**
         * Fixing the serialization version stops Java serialization from computing one from the
         * class shape, so instances still load after compatible changes to the class.
         */
        private const val serialVersionUID = 1L
    }
    /**
     * Returns a new empty list when dtcInfo is null but does not store it, so the property stays
     * null.
     */
    fun getDtcInfoListByJava(): List<DTCInfoBean> {
        return dtcInfo ?: mutableListOf()
    }
    fun getImageListByJava(): List<String> {
        return imageUrlList ?: mutableListOf()
    }
    fun getSystemListByJava(): List<FaultCodeDataBean> {
        return systemList ?: mutableListOf()
    }
}
