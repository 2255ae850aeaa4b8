/*
 * Shares one static CountDownTimer; cancelCountDown always logs, then cancels the timer only if
 * one has been set.
 */
package com.dorritro.mall.util;

import android.os.CountDownTimer;

import com.dorritro.bluetooth.commons.util.LLog;

public abstract class MallCountDownUtil {

    public static CountDownTimer countDownTimer;


    public static void cancelCountDown() {
        LLog.logWarn("bcf","cancelCountDown: ");
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


}
