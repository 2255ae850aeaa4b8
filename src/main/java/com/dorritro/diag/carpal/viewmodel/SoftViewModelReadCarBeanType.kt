/*
 * Subclassing Gson's TypeToken makes VehicleSoftBean.Records available as a runtime type.
 */
package com.dorritro.diag.carpal.viewmodel

import com.google.gson.reflect.TypeToken
import com.dorritro.diagnose.core.bean.VehicleSoftBean

class SoftViewModelReadCarBeanType : TypeToken<VehicleSoftBean.Records>(){

}
