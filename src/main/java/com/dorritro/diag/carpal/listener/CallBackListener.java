package com.dorritro.diag.carpal.listener;

/**
 * One-shot result of a request or a choice; the callers pass -1 on failure and 0 or a type on success.
 */
public interface CallBackListener {
    void onCallBack(int type);
}
