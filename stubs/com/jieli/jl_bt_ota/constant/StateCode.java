// Stand-in for the JieLi OTA SDK's com.jieli.jl_bt_ota.constant.StateCode (reply status codes of the device protocol);
// only the member the code calls.
package com.jieli.jl_bt_ota.constant;

public class StateCode {

    /** A readable text for a reply status: 0 is success, anything else a failure with its code. */
    public static String getStateDescription(int status) {
        return status == 0 ? "success" : "failed (" + status + ")";
    }
}
