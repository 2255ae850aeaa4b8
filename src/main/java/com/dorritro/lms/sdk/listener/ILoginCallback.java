/*
 * Hands the result of a login back as a LoginBean.
 */
package com.dorritro.lms.sdk.listener;

import com.dorritro.lms.sdk.bean.LoginBean;

public interface ILoginCallback {
    void callback(LoginBean bean);
}
