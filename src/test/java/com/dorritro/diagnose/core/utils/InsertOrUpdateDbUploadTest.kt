package com.dorritro.diagnose.core.utils

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.GsonUtils
import com.dorritro.commons.util.Dorritro
import com.dorritro.diagnose.core.bean.DiagShowType
import com.dorritro.diagnose.core.bean.HistoricalDiagnosisReportBean
import com.dorritro.framework.db.bean.HistoryRecordDiagBean
import com.dorritro.lms.sdk.LMS
import com.dorritro.lms.sdk.UrlConstant
import com.dorritro.standin.server.StandInServer
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** A local record pushed back to the server carries its report with the display type set for the upload. */
@RunWith(RobolectricTestRunner::class)
class InsertOrUpdateDbUploadTest {

    @Test
    fun uploadedReportCarriesTheConvertedDisplayType() {
        val server = StandInServer.start(0)
        try {
            val app = ApplicationProvider.getApplicationContext<Application>()
            Dorritro.setContext(app)
            MMKV.initialize(app)
            LMS.mContext = app
            UrlConstant.setBaseUrl(server.baseUrl(), false)
            val record = HistoryRecordDiagBean()
            record.appunikey = "k1"
            record.report = GsonUtils.toJson(HistoricalDiagnosisReportBean(vin = "LSVAM4187C2184847"))
            // Dispatchers.Unconfined starts the coroutine on this thread up to its first
            // suspension, and later parts run wherever the suspended call resumes. That is why the
            // test polls the job instead of joining it.
            val job = GlobalScope.launch(Dispatchers.Unconfined) { insertOrUpdateDbUpload(listOf(record), 4) }
            for (i in 0 until 100) {
                if (job.isCompleted) break
                Thread.sleep(50)
                ShadowLooper.idleMainLooper()
            }
            // Fails if the job is still running after the roughly 5 s of polling.
            assertTrue(job.isCompleted)
            // The record passed in is read back directly, so the check holds only if the function
            // writes the converted report into that object.
            val report = GsonUtils.fromJson(record.report, HistoricalDiagnosisReportBean::class.java)
            assertEquals(DiagShowType.MOTO.code, report.diagShowType)
        } finally {
            server.stop()
        }
    }
}
