/*
 * Callback for one int result; checkMotoOption passes 0 or -1.
 */
package com.dorritro.mall.listener;

public interface MallCallBackListener {
    void onResult(int planOne);
}
