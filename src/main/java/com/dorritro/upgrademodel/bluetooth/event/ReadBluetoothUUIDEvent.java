/*
 * Declares an empty abstract event type with no members.
 */
package com.dorritro.upgrademodel.bluetooth.event;

public abstract class ReadBluetoothUUIDEvent {
}
