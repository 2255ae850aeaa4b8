/*
 * Packages a BLE send task, its callback and a boolean flag so the send can be handed to a thread
 * or executor; run passes all three, unchanged, to SendBleDataThread.a.
 */
package ble.send;

import com.jieli.jl_bt_ota.interfaces.bt.OnBleSendDataCallback;
import com.jieli.jl_bt_ota.model.ble.BleSendTask;
import com.jieli.jl_bt_ota.tool.ble.SendBleDataThread;

/**
 * 用于发送BLE数据的Runnable子类实现
 */
public final class BleSendRunnable implements Runnable {

    public final BleSendTask task;
    public final boolean flag;
    /**
     * Public and not final, so it may be replaced after construction; run reads whatever value it
     * holds at that moment.
     */
    public OnBleSendDataCallback callback; // 构造函数为其赋值

    public BleSendRunnable(OnBleSendDataCallback callback, BleSendTask task, boolean flag) {
        this.callback = callback;
        this.task = task;
        this.flag = flag;
    }

    @Override
    public void run() {
        SendBleDataThread.a(callback, this.task, this.flag); // 调用SendBleDataThread类的a()静态方法处理BLE数据发送请求
    }
}
