/*
 * Sends RCSP command packets through an IBtProxy and matches incoming packets to them. All work
 * runs on one private HandlerThread, so pending state is changed in order. handleSendData queues
 * processSend, which writes the bytes with retries. For packets that expect a reply, it also
 * records the command in commandCache and pendingSends and schedules a TimeOutCheck.
 * handleReceivedData queues processReceived, which parses packets, passes type 1 commands to the
 * listener and resolves replies against pending sends. Results and errors reach callbacks on the
 * main thread.
 */
package com.jieli.jl_bt_ota.tool.data_handler;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.jieli.jl_bt_ota.interfaces.CommandCallback;
import com.jieli.jl_bt_ota.interfaces.bt.IBtProxy;
import com.jieli.jl_bt_ota.interfaces.command.OnDataHandlerListener;
import com.jieli.jl_bt_ota.model.OTAError;
import com.jieli.jl_bt_ota.model.base.BaseError;
import com.jieli.jl_bt_ota.model.base.BasePacket;
import com.jieli.jl_bt_ota.model.base.CommandBase;
import com.jieli.jl_bt_ota.model.data.ReceivedDataInfo;
import com.jieli.jl_bt_ota.model.data.SendDataInfo;
import com.jieli.jl_bt_ota.tool.ParseHelper;
import com.jieli.jl_bt_ota.util.BluetoothUtil;
import com.jieli.jl_bt_ota.util.CHexConver;
import com.jieli.jl_bt_ota.util.CommonUtil;
import com.jieli.jl_bt_ota.util.JL_Log;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Rcsp命令发送管理类
 *
 */
public class RcspDataHandler implements IDataHandler {

    public final String tag = RcspDataHandler.class.getSimpleName();
    public final IBtProxy proxy;
    public final OnDataHandlerListener listener;
    /**
     * The last non-repeatable command delivered to the listener, used to skip an identical command
     * that arrives right after it.
     */
    public CommandBase lastCommand;
    public final CommandCache commandCache;
    public final RcspParser parser;
    /**
     * Sends awaiting a reply. An entry leaves on reply, on write failure or on its final timeout.
     */
    public final CopyOnWriteArrayList<SendDataInfo> pendingSends = new CopyOnWriteArrayList<>();
    public final HandlerThread workerThread = new HandlerThread("RcspDataHandler");
    public final Handler handler;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RcspDataHandler(IBtProxy proxy, OnDataHandlerListener listener) {
        this.proxy = (IBtProxy) CommonUtil.checkNotNull(proxy, "IBtProxy can not be null.");
        this.listener = listener;
        this.commandCache = new CommandCache();
        this.parser = new RcspParser();
        this.workerThread.start();
        // Only messages without their own Runnable reach this callback. In practice these are the
        // timeout messages, whose obj is a TimeOutCheck; posted lambdas are run by the Handler
        // directly.
        this.handler = new Handler(this.workerThread.getLooper(), msg -> {
            Object obj = msg.obj;
            if (obj instanceof Runnable) {
                ((Runnable) obj).run();
            }
            return true;
        });
        JL_Log.info(this.tag, "init", "" + this);
    }

    @Override
    public void handleReceivedData(ReceivedDataInfo info) {
        // Posting keeps parsing on the worker thread, in order with queued sends.
        this.handler.post(() -> processReceived(info));
    }

    @Override
    public void handleSendData(SendDataInfo info) {
        this.handler.post(() -> processSend(info));
    }

    public final long now() {
        return System.currentTimeMillis();
    }

    /**
     * A pending send matches when its command's opcode and sequence number equal the packet's and
     * the device is the same. The first match in insertion order wins.
     */
    public final SendDataInfo findPendingSend(BluetoothDevice device, BasePacket packet) {
        if (this.pendingSends.isEmpty() || packet == null) {
            return null;
        }
        for (SendDataInfo pending : this.pendingSends) {
            CommandBase command = pending.getCommand();
            if (command != null
                    && command.getOpCode() == packet.getOpCode()
                    && command.getOpCodeSn() == packet.getOpCodeSn()
                    && BluetoothUtil.deviceEquals(device, pending.getDevice())) {
                return pending;
            }
        }
        return null;
    }

    public final void removeCommandCache(BluetoothDevice device, int opCode, int sn) {
        this.commandCache.removeCommand(device, opCode, sn);
    }

    public final void handleCommand(BluetoothDevice device, CommandBase cmd) {
        if (cmd == null) {
            return;
        }
        JL_Log.debug(this.tag, "RX", "device : " + device + ", " + cmd);
        // Repeatable commands always pass. A non-repeatable command equal to the previous
        // non-repeatable one is dropped as a duplicate.
        if (!cmd.isRepeatable()) {
            if (cmd.equals(this.lastCommand)) {
                JL_Log.warn(this.tag, "RX", "Same as the previous command, skip this commands. opCode : " + CommonUtil.formatInt(cmd.getOpCode()) + ", sn : " + CommonUtil.formatInt(cmd.getOpCodeSn()));
                return;
            }
            this.lastCommand = cmd;
        }
        if (this.listener != null) {
            this.listener.onReceiveCommand(device, cmd);
        }
    }

    public final void notifyError(CommandCallback callback, BaseError error, SendDataInfo sendInfo) {
        if (callback != null) {
            callback.onError(error);
        }
        if (this.listener != null) {
            // sendInfo must be non-null here because its device is read; handleSendError returns
            // early before this on null.
            this.listener.onError(sendInfo.getDevice(), error);
        }
    }

    public final void processReceived(ReceivedDataInfo receivedInfo) {
        BluetoothDevice device = receivedInfo.getDevice();
        byte[] data = receivedInfo.getData();
        // One buffer may yield several packets; a null or empty result is only logged.
        ArrayList<BasePacket> packets = this.parser.parsePackets(receivedInfo.getDeviceSendMtu(), data);
        if (packets == null || packets.isEmpty()) {
            JL_Log.warn(this.tag, "addRecvData", "Not found Command. data : " + CHexConver.byte2HexStr(data));
            return;
        }
        for (BasePacket packet : packets) {
            CommandBase cmd;
            // Type 1 packets are converted without a cached command and go straight to the
            // listener, with no pending send involved.
            if (packet.getType() == 1) {
                cmd = ParseHelper.convertPacketToCommand(packet, null);
                handleCommand(device, cmd);
                continue;
            }
            SendDataInfo sendInfo = findPendingSend(device, packet);
            if (sendInfo == null) {
                JL_Log.warn(this.tag, "addRecvData", "Not found cache send data. " + packet);
                continue;
            }
            cmd = findCommand(device, packet);
            // The cached command gives the converter the original request to attach the reply to.
            // A null conversion fails the send with error 12293.
            CommandBase realCommand = ParseHelper.convertPacketToCommand(packet, cmd);
            if (realCommand == null) {
                handleSendError(sendInfo, OTAError.buildError(12293).setOpCode(packet.getOpCode()));
            } else {
                handleCommand(device, realCommand);
                sendInfo.setCommand(realCommand);
                notifySuccess(sendInfo);
            }
            // Whatever the outcome, the matched send is retired. It is removed from pending, its
            // timeout is cancelled and its cache entry is dropped, so a later TimeOutCheck cannot
            // resend it.
            this.pendingSends.remove(sendInfo);
            this.handler.removeMessages(computeMessageWhat(sendInfo));
            removeCommandCache(device, packet.getOpCode(), packet.getOpCodeSn());
        }
    }

    public final void notifySuccess(SendDataInfo sendInfo) {
        if (sendInfo != null) {
            CommandCallback cb = sendInfo.getCallback();
            if (cb != null) {
                runOnMain(() -> cb.onCommandResponse(sendInfo.getCommand()));
            }
        }
    }

    public final void handleSendError(SendDataInfo sendInfo, BaseError error) {
        if (sendInfo == null) {
            return;
        }
        if (error == null) {
            JL_Log.debug(this.tag, "callError", "error is null");
            return;
        }
        // Tags the error with the send's command id as opcode and its command type as sequence
        // number.
        error.setOpCode(sendInfo.getCommandId()).setOpCodeSn(sendInfo.getCommandType());
        CommandCallback callback = sendInfo.getCallback();
        JL_Log.warn(this.tag, "callError", "device : " + sendInfo.getDevice() + ", " + error);
        runOnMain(() -> notifyError(callback, error, sendInfo));
    }

    @Override
    public void release() {
        this.lastCommand = null;
        // Queued sends, receives and timeouts are discarded, including deliveries already posted
        // to the main thread.
        this.handler.removeCallbacksAndMessages(null);
        this.mainHandler.removeCallbacksAndMessages(null);
        this.commandCache.clear();
        this.parser.reset();
        this.pendingSends.clear();
        if (!this.workerThread.isInterrupted()) {
            // Once the looper has quit, later posts are not processed, so the instance cannot be
            // used after release.
            this.workerThread.quitSafely();
        }
        JL_Log.info(this.tag, "release", "" + this);
    }

    public final void runOnMain(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // Runs inline when already on the main thread; otherwise it posts through mainHandler so
        // that release can cancel it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            this.mainHandler.post(runnable);
        }
    }

    public final CommandBase findCommand(BluetoothDevice device, BasePacket packet) {
        if (packet == null) {
            return null;
        }
        return this.commandCache.getCommand(device, packet.getOpCode(), packet.getOpCodeSn());
    }

    public final void processSend(SendDataInfo sendInfo) {
        // On write failure, the send is also withdrawn from pending and from the cache in case
        // this was a resend from TimeOutCheck. It then fails with error 12290.
        if (!writeData(sendInfo)) {
            if (this.pendingSends.remove(sendInfo)) {
                removeCommandCache(sendInfo.getDevice(), sendInfo.getCommandId(), sendInfo.getCommandType());
            }
            handleSendError(sendInfo, OTAError.buildError(12290));
            return;
        }
        BluetoothDevice device = sendInfo.getDevice();
        JL_Log.debug(this.tag, "TX", "device : " + device + ", " + sendInfo.getCommand());
        sendInfo.setSendTime(now());
        // Only packets flagged to expect a response are tracked. All others get status 0 and
        // succeed right after the write.
        if (sendInfo.buildPacket().getHasResponse() == 1) {
            this.commandCache.putCommand(device, sendInfo.getCommand());
            if (!this.pendingSends.contains(sendInfo)) {
                this.pendingSends.add(sendInfo);
            }
            int what = computeMessageWhat(sendInfo);
            // Any earlier timer with the same message id is cancelled first, so a resend restarts
            // the full timeout.
            this.handler.removeMessages(what);
            this.handler.sendMessageDelayed(this.handler.obtainMessage(what, new TimeOutCheck(sendInfo)), sendInfo.getTimeoutMs());
        } else {
            sendInfo.getCommand().setStatus(0);
            notifySuccess(sendInfo);
        }
    }

    public final boolean writeData(SendDataInfo sendInfo) {
        byte[] packetBytes = sendInfo.getPacketBytes();
        if (packetBytes == null || packetBytes.length == 0) {
            JL_Log.info(this.tag, "sendData", "Failed to pack data.");
            return false;
        }
        int maxMtuSend = sendInfo.getDeviceReceiveMtu();
        // Example: a 300-byte packet with a receive MTU of 256 is refused without calling the
        // proxy.
        if (packetBytes.length > maxMtuSend) {
            JL_Log.error(this.tag, "sendData", CommonUtil.formatString("Data size(%d) exceeds communication mtu(%d).", Integer.valueOf(packetBytes.length), Integer.valueOf(maxMtuSend)));
            return false;
        }
        boolean success = false;
        int retry = 0;
        // Makes up to three write attempts, sleeping 10 ms after each failure. The sleep blocks
        // the worker thread.
        while (true) {
            if (retry >= 3) {
                break;
            }
            if (this.proxy.sendRawData(sendInfo.getDevice(), packetBytes)) {
                success = true;
                break;
            }
            try {
                Thread.sleep(10L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            retry++;
        }
        JL_Log.info(this.tag, "sendData", "" + success);
        return success;
    }

    public final int computeMessageWhat(SendDataInfo sendInfo) {
        if (sendInfo == null) {
            return Integer.MAX_VALUE;
        }
        // Puts the command type in the high 16 bits and the command id in the low bits, so type 5
        // and id 0x0B give 0x5000B. Sends that share both values share one timeout message id.
        return sendInfo.getCommandType() << 16 | sendInfo.getCommandId();
    }

    public class TimeOutCheck implements Runnable {
        public final SendDataInfo sendInfo;

        public TimeOutCheck(SendDataInfo sendInfo) {
            this.sendInfo = sendInfo;
            sendInfo.setSendTime(System.currentTimeMillis());
        }

        @Override
        public void run() {
            int opCode = this.sendInfo.getCommandId();
            int sn = this.sendInfo.getCommandType();
            int max = this.sendInfo.getReSendMax();
            int count = this.sendInfo.getReSendCount();
            JL_Log.warn(RcspDataHandler.this.tag, "COMMAND TIMEOUT", CommonUtil.formatString("Waiting for reply command timeout. opCode : %s, sn : %s, reSendMax : %d,  reSendCount : %d.", CommonUtil.formatInt(opCode), CommonUtil.formatInt(sn), max, count));
            // Example: with reSendMax 3, the send is resent three times as the count goes to 1, 2
            // and 3. The fourth timeout removes the send and fails it with 12295.
            if (count < max) {
                this.sendInfo.setReSendCount(count + 1);
                // The resend goes back through processSend, which writes the packet again and arms
                // a fresh timer.
                RcspDataHandler.this.handleSendData(this.sendInfo);
                return;
            }
            RcspDataHandler.this.pendingSends.remove(this.sendInfo);
            RcspDataHandler.this.removeCommandCache(this.sendInfo.getDevice(), opCode, sn);
            RcspDataHandler.this.handleSendError(this.sendInfo, OTAError.buildError(12295).setOpCode(opCode));
        }
    }
}
