// Stand-in for the Realsil (RTK) DFU library's adapter base: holds the app's callback and reports to it.
package com.realsil.sdk.dfu.utils;

import com.realsil.sdk.dfu.model.DfuProgressInfo;

public class DfuAdapter {
    protected DfuHelperCallback callback;

    public void setCallback(DfuHelperCallback callback) {
        this.callback = callback;
    }

    /** What the app hears from the adapter: errors, process and connection states, progress. */
    public abstract static class DfuHelperCallback {
        public void onError(int type, int errorCode) {
        }

        public void onProcessStateChanged(int state) {
        }

        public void onProgressChanged(DfuProgressInfo info) {
        }

        public void onStateChanged(int state) {
        }
    }
}
