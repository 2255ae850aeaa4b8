/*
 * Turns the trouble codes in a TroubleBean into DtcDiagnoseBean data that the UI observes through
 * troubleLiveData. queryDtc asks CarRepository only when logged in and otherwise posts empty data.
 * queryDtcLocal builds rows from the codes alone. faultRows keeps only the last remote result, and
 * filterByFaultCode searches that. As a result, filtering returns nothing until a logged-in
 * queryDtc has finished.
 */
package com.dorritro.diag.carpal.diagnose.trouble

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.dorritro.bluetooth.commons.util.LLog
import com.dorritro.diag.carpal.bean.DtcDiagnoseBean
import com.dorritro.diag.carpal.repository.CarRepository
import com.dorritro.diagnose.service.jni.diagnostic.bean.TroubleBean
import com.dorritro.lms.sdk.LMS
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CarPalTroubleViewModel : ViewModel() {
    companion object {
        private const val TAG = "trouble_log"
    }

    /**
     * Created only on the first logged-in query.
     */
    private val carRepository: CarRepository by lazy {
        CarRepository()
    }

    val troubleLiveData = MutableLiveData<DtcDiagnoseBean.Data>()
    /**
     * Replaced only by queryDtc's logged-in path. queryDtcLocal never changes it.
     */
    private var faultRows = ArrayList<DtcDiagnoseBean.Data.Row>()

    /**
     * Codes are gathered in item order, duplicates included, and requested with 0 as the first
     * argument.
     */
    fun queryDtc(dtcBean: TroubleBean) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val list = ArrayList<String>()
                for (item in dtcBean.item) {
                    list.add(item.troubleCode)
                }
                if (LMS.getInstance().isLogin()) {
                    val dtcList = carRepository.getDtcList(0, list)
                    LLog.logWarn(TAG, "查询到的故障码: ${Gson().toJson(dtcList)} ")
                    // Both branches wait one second before posting.
                    delay(1000)
                    try {
                        // postValue is required because this runs on the IO dispatcher. The
                        // LiveData may already be posted when the faultRows assignment throws;
                        // that failure is only logged.
                        troubleLiveData.postValue(dtcList.data)
                        faultRows = dtcList.data.rows
                    } catch (e: Exception) {
                        LLog.logWarn(TAG, "读取故障码列表异常: ${e.message}")
                    }
                } else {
                    delay(1000)
                    // Without login, the data of a new, empty DtcDiagnoseBean is posted and no
                    // request is made.
                    troubleLiveData.postValue(DtcDiagnoseBean().data)
                }
            } catch (e: Exception) {
                LLog.logWarn(TAG, "读取故障码列表异常: ${e.message}")
            }
        }
    }

    /**
     * Runs on viewModelScope's main dispatcher. Each row carries only its fault code; for example,
     * two trouble items give two rows.
     */
    fun queryDtcLocal(dtcBean: TroubleBean) {
        viewModelScope.launch {
            try {
                val data = DtcDiagnoseBean().data
                for (item in dtcBean.item) {
                    val row = DtcDiagnoseBean.Data.Row()
                    row.faultCode = item.troubleCode
                    data.rows.add(row)
                }
                troubleLiveData.postValue(data)
            } catch (e: Exception) {
                LLog.logWarn(TAG, "读取故障码列表异常: ${e.message}")
            }
        }
    }

    /**
     * Matches by exact string equality and returns a new list that keeps any duplicate rows. The
     * list is empty when nothing matches.
     */
    fun filterByFaultCode(faultCode: String): ArrayList<DtcDiagnoseBean.Data.Row> {
        val list = ArrayList<DtcDiagnoseBean.Data.Row>()
        try {
            for (faultRow in faultRows) {
                if (faultRow.faultCode == faultCode) {
                    list.add(faultRow)
                }
            }
        } catch (e: Exception) {
            LLog.logWarn(TAG, "查询相同故障码的数据异常: ${e.message}")
        }

        return list
    }
}
