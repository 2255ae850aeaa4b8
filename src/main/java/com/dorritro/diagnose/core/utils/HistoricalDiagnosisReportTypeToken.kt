/*
 * Gson TypeToken that carries HistoricalDiagnosisReportBean as the target type for
 * deserialization.
 */
package com.dorritro.diagnose.core.utils

import com.google.gson.reflect.TypeToken
import com.dorritro.diagnose.core.bean.HistoricalDiagnosisReportBean

class HistoricalDiagnosisReportTypeToken: TypeToken<HistoricalDiagnosisReportBean>() {

}
