package com.dorritro.diag.carpal.listener;

/**
 * Result of packing and uploading a feedback log: 0 with the zip's path and the server's file
 * secret, or -1 with empty texts.
 */
public interface IFBListener {
    void onFeedbackResult(int state, String zipLogFilePath, String fileSecret);
}
