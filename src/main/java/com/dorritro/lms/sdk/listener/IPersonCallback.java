/*
 * Hands a person's profile back as a PersonInfoBean.
 */
package com.dorritro.lms.sdk.listener;

import com.dorritro.lms.sdk.bean.PersonInfoBean;

public interface IPersonCallback {
    void callback(PersonInfoBean bean);
}
