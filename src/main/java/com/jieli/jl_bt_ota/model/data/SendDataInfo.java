/*
 * Describes one outgoing command for a Bluetooth device, tagged with dataType 0, and carries its
 * timeout, callback, MTU and retry bookkeeping. buildPacket turns the held command into a packet
 * through ParseHelper using cmdType, and getPacketBytes serializes that packet for sending. equals
 * and hashCode rest only on device, cmdType and command, so the retry, timing and MTU fields can
 * change without affecting lookups in hash-based collections.
 */
package com.jieli.jl_bt_ota.model.data;

import android.bluetooth.BluetoothDevice;

import com.jieli.jl_bt_ota.interfaces.CommandCallback;
import com.jieli.jl_bt_ota.model.base.BasePacket;
import com.jieli.jl_bt_ota.model.base.BaseParameter;
import com.jieli.jl_bt_ota.model.base.CommandBase;
import com.jieli.jl_bt_ota.model.base.CommonResponse;
import com.jieli.jl_bt_ota.tool.ParseHelper;

import java.util.Objects;

public class SendDataInfo<C extends CommandBase<? extends BaseParameter, ? extends CommonResponse>> extends DataInfo {
    public final BluetoothDevice device;
    public final int cmdType;
    public CommandBase command;
    public int timeoutMs;
    public final CommandCallback callback;
    public int deviceReceiveMtu = 530;
    /**
     * Defaults to 3; no method here increments reSendCount or checks it against this cap.
     */
    public int reSendMax = 3;
    public int reSendCount;
    public boolean isSend;
    public long sendTime;

    public SendDataInfo(BluetoothDevice device, int cmdType, CommandBase command, int timeoutMs, CommandCallback callback) {
        super(0);
        this.device = device;
        this.cmdType = cmdType;
        this.command = command;
        this.timeoutMs = timeoutMs;
        this.callback = callback;
    }

    /**
     * Returns null when no command is held, so callers must check before using the packet.
     */
    public BasePacket buildPacket() {
        return command == null ? null : ParseHelper.convertCommandToPacket(command, cmdType);
    }

    public CommandCallback getCallback() {
        return callback;
    }

    public CommandBase getCommand() {
        return command;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public int getDeviceReceiveMtu() {
        return deviceReceiveMtu;
    }

    @Override
    public boolean equals(Object o) {
        // The classes must match exactly, so a subclass instance never equals a plain
        // SendDataInfo; timeout, callback, MTU and retry state are not compared.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SendDataInfo sendDataInfo = (SendDataInfo) o;
        return cmdType == sendDataInfo.cmdType && Objects.equals(device, sendDataInfo.device) && Objects.equals(command, sendDataInfo.command);
    }

    public int getCommandId() {
        // Integer.MAX_VALUE is returned when there is no command to take an id from.
        return command == null ? Integer.MAX_VALUE : command.getId();
    }

    public int getReSendCount() {
        return reSendCount;
    }

    public int getReSendMax() {
        return reSendMax;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal objects always produce equal
        // hashes.
        return Objects.hash(device, cmdType, command);
    }

    public byte[] getPacketBytes() {
        BasePacket packet = buildPacket();
        // A missing packet and a failed serialization both give an empty array, so this method
        // never returns null.
        if (packet == null) return new byte[0];
        byte[] data = ParseHelper.packetToBytes(packet);
        return data == null ? new byte[0] : data;
    }

    public int getCommandType() {
        // -1 is returned when no command is held.
        return command == null ? -1 : command.getType();
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }

    public void setCommand(CommandBase command) {
        // A null argument is ignored, so the previous command stays in place.
        if (command == null) return;
        this.command = command;
    }

    public SendDataInfo setDeviceReceiveMtu(int deviceReceiveMtu) {
        this.deviceReceiveMtu = deviceReceiveMtu;
        return this;
    }

    public SendDataInfo setReSendCount(int reSendCount) {
        this.reSendCount = reSendCount;
        return this;
    }

    public SendDataInfo setSendTime(long sendTime) {
        this.sendTime = sendTime;
        return this;
    }

    @Override
    public String toString() {
        return "SendDataInfo{" +
                "device=" + device +
                ",\n cmdType=" + cmdType +
                ", command=" + command +
                ",\n timeoutMs=" + timeoutMs +
                ", callback=" + callback +
                ", deviceReceiveMtu=" + deviceReceiveMtu +
                ", reSendMax=" + reSendMax +
                ", reSendCount=" + reSendCount +
                ", isSend=" + isSend +
                ", sendTime=" + sendTime +
                '}';
    }
}
