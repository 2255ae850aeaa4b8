/*
 * Hands back the RegisterBean result of a register or password call.
 */
package com.dorritro.lms.sdk.listener;

import com.dorritro.lms.sdk.bean.RegisterBean;

public interface IRegisterCallback {
    void callback(RegisterBean bean);
}
