/*
 * Immutable record of a UUID, an integer type, and properties defaulting to 0.
 */
package com.dorritro.upgrademodel.bluetooth

import java.util.UUID

data class BluetoothInfo (
    val uuid: UUID,
    val properties: Int = 0,
    val type: Int
)
