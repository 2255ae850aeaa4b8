package com.jieli.jl_bt_ota.tool.data_handler;

import com.jieli.jl_bt_ota.model.data.ReceivedDataInfo;
import com.jieli.jl_bt_ota.model.data.SendDataInfo;

/**
 * 数据处理接口
 *
 */
public interface IDataHandler {

    /**
     * 处理要发送的数据
     *
     * @param info SendDataInfo
     */
    void handleSendData(SendDataInfo info);

    /**
     * 处理收到的数据
     *
     * @param info ReceivedDataInfo
     */
    void handleReceivedData(ReceivedDataInfo info);

    /**
     * 释放
     */
    void release();
}
