/*
 * Single-method callback handed one CommonBean by its caller.
 */
package com.dorritro.lms.sdk.listener;

import com.dorritro.lms.sdk.bean.CommonBean;

public interface ICommonCallback {
    void callback(CommonBean bean);
}
