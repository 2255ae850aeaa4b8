// Stand-in for the JieLi OTA SDK's com.jieli.jl_bt_ota.model.OTAError (builds BaseError values); only the members the code calls.
package com.jieli.jl_bt_ota.model;

import com.jieli.jl_bt_ota.model.base.BaseError;

public class OTAError {

    public static BaseError buildError(int code) {
        return new BaseError(code, 0, "OTA error " + code);
    }

    public static BaseError buildError(int code, int subCode, String message) {
        return new BaseError(code, subCode, message);
    }

    public static BaseError buildSubError(int code, int subCode, String message) {
        return new BaseError(code, subCode, message);
    }
}
