/*
 * Callbacks taking nothing, a FeedBackBean, a path string, or a message string.
 */
package com.dorritro.lms.sdk.listener;

import com.dorritro.lms.sdk.bean.FeedBackBean;

public interface IFeedbackCallback {
    void successCallback();

    void uploadLogCallback(FeedBackBean bean);

    void copyLogCallback(String path);

    void uploadLoginFailedLogCallback(String msg);
}
