/*
 * Abstract LifecycleService base that holds a BLE connection state, starting at -1.
 */
package com.dorritro.upgrademodel.bluetooth

import androidx.lifecycle.LifecycleService

abstract class ABluetoothService : LifecycleService(){

    /**
     * 当前BLE连接状态，默认 -1
     */
    var state = -1

     companion object
}
