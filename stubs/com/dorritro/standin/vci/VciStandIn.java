// Stand-in for the VCI (the Bluetooth vehicle interface) and the standard communication library
// that talks to it (libstdcomm.so, class so.StdComm): the device's state (firmware, boot mode, lock,
// battery and pin voltages, Wi-Fi module, logs) that the so.StdComm calls read and change, and the
// device's answers to the frames the diagnosis sends on the link (classic Bluetooth, or BLE through its GATT
// data service).
package com.dorritro.standin.vci;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class VciStandIn {
    public static String sn = "JV0001";
    public static String version = "V1.00";
    /** The firmware the device is delivered with. */
    public static final String DELIVERED_FW_VERSION = "V2.01";
    public static String fwVersion = DELIVERED_FW_VERSION;
    public static String fwHwVersion = "V1.0";
    /** The CarPal VCI's firmware type (the board id the app's firmware packages name). */
    public static int fwDeviceType = 1128354384;
    public static boolean boot;
    public static String btVersion = "V1.05";
    /** The register code printed with the serial number, and the id of the device's MCU. */
    public static String registerCode = "RC4F2A";
    public static String mcuId = "MCU0001";
    public static int btType = 1;
    public static boolean locked;
    /** Battery voltage in mV. */
    public static int vBat = 12600;
    /** Voltage per OBD pin in mV; pins not listed read 0. */
    public static final Map<Integer, Integer> pinVolts = new HashMap<>();
    public static int mt7628DeviceType = 1;
    public static boolean mt7628Supported = true;
    public static boolean mt7628Ready = true;
    public static String mt7628AppVersion = "V1.10";
    public static String mt7628OsVersion = "V4.14";
    /** The answers the car gives, by request frame (hex): the VIN request 09 02 and the like. */
    public static final Map<String, String> carAnswers = new HashMap<>();
    /** Firmware image received in boot mode. */
    public static final ByteArrayOutputStream firmware = new ByteArrayOutputStream();
    public static final List<String> logs = new ArrayList<>();
    /** Time between two battery samples of a cranking test. */
    public static final int CRANKING_SAMPLE_MS = 50;
    /** Lowest battery voltage (mV) while the engine cranks. */
    public static int crankingDipMv = 10400;
    /** The GATT data service a BLE link carries the frames on: written to GATT_WRITE, answered on GATT_NOTIFY. */
    public static final UUID GATT_SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID GATT_NOTIFY = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID GATT_WRITE = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    /** Client Characteristic Configuration: the app writes it to have GATT_NOTIFY's answers sent. */
    public static final UUID GATT_CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** How long the device takes to restart into a new image; it answers nothing meanwhile. */
    private static final int RESTART_MS = 1000;
    /** The frame the communication library probes a restarted device with (tester present). */
    private static final byte[] PROBE = {0x3E, 0x00};
    private static String logName;
    private static Thread linkWatch;
    /** Set when the device restarts into a new image: the link watch reports it gone, then back once it answers. */
    private static volatile boolean restarting;
    /** Set by a restart: the library has the app close the device (its link), to open it anew. */
    private static volatile boolean closeDevice;
    /** When the restarting device is up again (System.currentTimeMillis()). */
    private static volatile long upAt;
    /** Times the engine was started (cranked) on the car the device is plugged into. */
    private static int cranks;

    static {
        reset();
    }

    /**
     * What the communication library does once loaded: it watches the app's link to the VCI
     * (jni.StdComm.OpenDevice for classic Bluetooth, jni.StdComm.TProgBtOpen for BLE) and reports each change of the
     * VCI's state with the voltage on OBD pin 16 (jni.StdComm.VciStatus: 1 connected over classic Bluetooth, 2 over
     * BLE, 0 not connected); a VCI that comes up also reports its serial number, register code, MCU id and Bluetooth
     * version (jni.StdComm.VciInformation). A device that restarts drops the link: the library has the app close the
     * device (jni.StdComm.CloseDevice) and reports the VCI back once it answers on the link the app opens again.
     */
    public static synchronized void watchLink() {
        if (linkWatch != null) {
            return;
        }
        linkWatch = new Thread(() -> {
            int reported = -1;
            while (!Thread.currentThread().isInterrupted()) {
                int status = restarting ? 0 : linkStatus();
                if (restarting && reported == 0 && answersOnTheLink()) {
                    restarting = false;
                    status = linkStatus();
                }
                if (status != reported) {
                    reported = status;
                    com.dorritro.diagnose.service.jni.diagnostic.jni.StdComm.VciStatus(status, status != 0 ? readPinVolt(16) : 0);
                    if (status != 0) {
                        // a VCI that comes up tells who it is
                        com.dorritro.diagnose.service.jni.diagnostic.jni.StdComm.VciInformation(sn, registerCode, mcuId, btVersion);
                    }
                }
                if (closeDevice) {
                    closeDevice = false;
                    com.dorritro.diagnose.service.jni.diagnostic.jni.StdComm.CloseDevice();
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "vci-link");
        linkWatch.setDaemon(true);
        linkWatch.start();
    }

    /** The link the app has open to the VCI: 1 classic Bluetooth, 2 BLE, 0 none. */
    private static int linkStatus() {
        if (com.dorritro.diagnose.service.jni.diagnostic.jni.StdComm.OpenDevice()) {
            return 1;
        }
        return com.dorritro.diagnose.service.jni.diagnostic.jni.StdComm.TProgBtOpen() ? 2 : 0;
    }

    /**
     * Whether the device answers on the link the app has open: an answer to the last probe came back, else a new
     * probe (tester present) goes out.
     */
    private static boolean answersOnTheLink() {
        int link = linkStatus();
        if (link == 0) {
            return false;
        }
        byte[] heard = link == 1 ? com.dorritro.diagnose.service.jni.diagnostic.jni.StdComm.ReceiveFromDevice()
                : com.dorritro.diagnose.service.jni.diagnostic.jni.StdComm.TProgBtReceive();
        if (heard != null && heard.length > 0) {
            return true;
        }
        if (link == 1) {
            com.dorritro.diagnose.service.jni.diagnostic.jni.StdComm.SendToDevice(PROBE);
        } else {
            com.dorritro.diagnose.service.jni.diagnostic.jni.StdComm.TProgBtSend(PROBE);
        }
        return false;
    }

    /** The communication library was unloaded: the link is no longer watched. */
    public static synchronized void stopWatchingLink() {
        if (linkWatch != null) {
            linkWatch.interrupt();
            linkWatch = null;
        }
    }

    /** Puts the device back in its delivered state. */
    public static synchronized void reset() {
        boot = false;
        fwVersion = DELIVERED_FW_VERSION;
        restarting = false;
        closeDevice = false;
        upAt = 0;
        locked = false;
        vBat = 12600;
        crankingDipMv = 10400;
        pinVolts.clear();
        pinVolts.put(16, 12600);
        pinVolts.put(4, 0);
        pinVolts.put(5, 0);
        carAnswers.clear();
        firmware.reset();
        logs.clear();
        logName = null;
    }

    public static synchronized int setLock() {
        locked = true;
        return 0;
    }

    public static synchronized int setUnLock() {
        locked = false;
        return 0;
    }

    /** 2 when the device is locked (as VciLockUtils.getVciLock reads it), else 0. */
    public static synchronized int getVciLock() {
        return locked ? 2 : 0;
    }

    public static int readPinVolt(int pin) {
        Integer v = pinVolts.get(pin);
        return v == null ? 0 : v;
    }

    /** The battery voltage (V) sampled while the engine cranks: a dip to the lowest value, then back. */
    public static synchronized float[] crankingVolts() {
        float rest = vBat / 1000f;
        float dip = crankingDipMv / 1000f;
        return new float[]{rest, dip, (dip + rest) / 2, rest - 0.2f, rest};
    }

    /** The engine is started: the battery voltage dips while it cranks (crankingVolts). */
    public static synchronized void crank() {
        cranks++;
    }

    public static synchronized int cranks() {
        return cranks;
    }

    public static synchronized void enterBoot() {
        boot = true;
        firmware.reset();
    }

    /** Takes one firmware chunk in boot mode; 1 when taken, 0 when refused (outside boot mode). */
    public static synchronized int download(byte[] chunk) {
        if (!boot || chunk == null) {
            return 0;
        }
        firmware.write(chunk, 0, chunk.length);
        return 1;
    }

    /**
     * The sum of the received image's bytes, low 16 bits: 1 when it matches, else 0. On a match the device leaves boot
     * mode and restarts into the new image, which reports the version text it begins with (up to its first zero byte).
     */
    public static synchronized int checkSum(int expected) {
        byte[] image = firmware.toByteArray();
        int sum = 0;
        for (byte b : image) {
            sum = (sum + (b & 0xFF)) & 0xFFFF;
        }
        if (sum != (expected & 0xFFFF)) {
            return 0;
        }
        boot = false;
        int end = 0;
        while (end < image.length && image[end] != 0) {
            end++;
        }
        if (end > 0) {
            fwVersion = new String(image, 0, end, java.nio.charset.StandardCharsets.US_ASCII);
        }
        upAt = System.currentTimeMillis() + RESTART_MS;
        restarting = true;
        closeDevice = true;
        return 1;
    }

    public static synchronized void startLog(String type, String name) {
        logName = type + "_" + name;
    }

    /** Ends the running log and returns the logs written so far. */
    public static synchronized String[] stopLog() {
        if (logName != null) {
            logs.add(logName + ".log");
            logName = null;
        }
        return logs.toArray(new String[0]);
    }

    /**
     * The device's answer to a frame from the diagnosis: a positive answer (first byte + 0x40)
     * carrying the rest of the request and what the car answers to it; nothing while the device restarts.
     */
    public static synchronized byte[] answer(byte[] request) {
        if (request == null || request.length == 0 || System.currentTimeMillis() < upAt) {
            return new byte[0];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write((request[0] + 0x40) & 0xFF);
        out.write(request, 1, request.length - 1);
        String carAnswer = carAnswers.get(hex(request));
        if (carAnswer != null) {
            byte[] data = carAnswer.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
            out.write(data, 0, data.length);
        }
        return out.toByteArray();
    }

    /** The data service the VCI offers over BLE: answers to the frames written come back as notifications. */
    public static BluetoothGattService gattService() {
        BluetoothGattService service = new BluetoothGattService(GATT_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(GATT_NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(GATT_CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(GATT_WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        return service;
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
