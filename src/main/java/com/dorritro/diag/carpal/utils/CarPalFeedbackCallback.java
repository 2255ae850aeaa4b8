package com.dorritro.diag.carpal.utils;

import android.text.TextUtils;

import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.bean.FeedBackBean;
import com.dorritro.lms.sdk.feedback.LMSFBConstants;
import com.dorritro.lms.sdk.listener.IFeedbackCallback;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * What the CarPal app does for the account SDK's feedback screen (handed in with LMS.setFeedbackListener at
 * start): it copies the log zip the user picks into the feedback's folder, and before a diagnosis feedback is
 * sent zips and uploads the logs (FBUtils), then lets the screen send the feedback with the uploaded log
 * (FB_UPLOAD_COMPLETE) or stop (FB_UPLOAD_FAILED).
 */
public class CarPalFeedbackCallback implements IFeedbackCallback {

    @Override
    public void successCallback() {
        // The feedback screen deletes the uploaded zip itself.
    }

    @Override
    public void uploadLogCallback(FeedBackBean bean) {
        FBUtils.zipLogFile(bean, (state, zipLogFilePath, fileSecret) -> {
            if (state == 0) {
                bean.setDestinationFilePath(zipLogFilePath);
                bean.setLogFileSecret(fileSecret);
                EventBus.getDefault().post(new LMSFBConstants(LMSFBConstants.FB_UPLOAD_COMPLETE, bean));
            } else {
                EventBus.getDefault().post(new LMSFBConstants(LMSFBConstants.FB_UPLOAD_FAILED));
            }
        });
    }

    @Override
    public void copyLogCallback(String path) {
        FeedBackBean bean = LMS.getInstance().feedBackBean;
        if (bean == null || TextUtils.isEmpty(bean.getFeedbackFolderPath())) {
            return;
        }
        FileUtils.copyFile(path, bean.getFeedbackFolderPath() + new File(path).getName());
    }

    @Override
    public void uploadLoginFailedLogCallback(String msg) {
        // The app keeps no log of failed logins.
    }
}
