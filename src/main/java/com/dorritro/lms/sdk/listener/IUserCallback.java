/*
 * Hands user information back to the caller as a UserInfoBean.
 */
package com.dorritro.lms.sdk.listener;

import com.dorritro.lms.sdk.bean.UserInfoBean;

public interface IUserCallback {
    void callback(UserInfoBean bean);
}
