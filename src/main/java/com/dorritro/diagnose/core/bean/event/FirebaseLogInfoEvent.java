/*
 * Carries a vehicle info bean together with an integer download type as one event payload.
 */
package com.dorritro.diagnose.core.bean.event;

import com.dorritro.commons.bean.VehicleInfoBean;

public class FirebaseLogInfoEvent {
    public VehicleInfoBean vehicleInfoBean;
    public int downType;
}
