/*
 * Wraps a state code and vehicle info in a FirebaseLogInfoEvent and posts it on the default
 * EventBus.
 */
package com.dorritro.diagnose.core.utils;

import com.dorritro.commons.bean.VehicleInfoBean;
import com.dorritro.diagnose.core.bean.event.FirebaseLogInfoEvent;

import org.greenrobot.eventbus.EventBus;

public abstract class FirebaseUtils {

    public static void sendLogInfoEvent(int state, VehicleInfoBean vehicleInfoBean) {
        FirebaseLogInfoEvent event = new FirebaseLogInfoEvent();
        // The state travels in the event's downType field.
        event.downType = state;
        event.vehicleInfoBean = vehicleInfoBean;
        EventBus.getDefault().post(event);
    }
}
