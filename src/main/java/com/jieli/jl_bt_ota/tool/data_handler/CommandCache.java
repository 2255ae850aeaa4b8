/*
 * Stores sent commands that expect a reply, keyed by device address, opcode and sequence number,
 * so a reply packet can be matched back to the command that produced it. A later command with the
 * same key replaces the earlier one.
 */
package com.jieli.jl_bt_ota.tool.data_handler;

import android.bluetooth.BluetoothDevice;

import com.jieli.jl_bt_ota.model.base.CommandBase;
import com.jieli.jl_bt_ota.util.CommonUtil;

import java.util.HashMap;

public final class CommandCache {
    public final HashMap commands = new HashMap();

    public static String buildKey(BluetoothDevice device, int opCode, int sn) {
        // A null device falls back to one fixed placeholder address, so all null-device commands
        // share the same key space.
        String addr = device == null ? "00:00:00:00:00:00" : device.getAddress();
        return formatKey(addr, opCode, sn);
    }

    public static String formatKey(String address, int opCode, int sn) {
        return CommonUtil.formatString("%s-%s-%s", new Object[]{address, Integer.valueOf(opCode), Integer.valueOf(sn)});
    }

    public CommandBase getCommand(BluetoothDevice device, int opCode, int sn) {
        String key = buildKey(device, opCode, sn);
        return (CommandBase) this.commands.get(key);
    }

    public void putCommand(BluetoothDevice device, CommandBase command) {
        // Only commands of type 2 or 3 are cached; nulls and all other types are ignored.
        if (command == null || !(command.getType() == 2 || command.getType() == 3)) {
            return;
        }
        String key = buildKey(device, command.getOpCode(), command.getOpCodeSn());
        this.commands.put(key, command);
    }

    public void clear() {
        this.commands.clear();
    }

    public void removeCommand(BluetoothDevice device, int opCode, int sn) {
        String key = buildKey(device, opCode, sn);
        this.commands.remove(key);
    }
}
