package com.dorritro.lms.sdk.listener;

import com.dorritro.lms.sdk.bean.AgreementBean;

/**
 * Hands an AgreementBean back to the caller through one method.
 */
public interface ProgrammingCallBack {
    void callback(AgreementBean bean);
}
