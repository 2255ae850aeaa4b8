/*
 * Decodes a function configuration block: a 32-bit function mask, the current function as one
 * byte, and an optional flag byte for storage and display options. parse returns 5 or 6 as the
 * number of bytes consumed, or 0 for input shorter than five bytes.
 */
package com.jieli.jl_bt_ota.model.response.device;

import com.jieli.jl_bt_ota.util.CHexConver;

import java.nio.ByteBuffer;

public class FunctionConfiguration {
    public int functionMask;
    public int curFunction;

    public boolean supportOfflineShow;
    /**
     * USB, SD0 and SD1 support default to true and become false only when a flag byte is present
     * with their bit clear.
     */
    public boolean supportUsb = true;
    public boolean supportSd0 = true;
    public boolean supportSd1 = true;
    public boolean hideNetRadio;

    public int parse(final byte[] data) {
        if (data == null || data.length < 5) return 0;
        ByteBuffer buffer = ByteBuffer.wrap(data);
        // ByteBuffer reads big-endian, so the bytes 00 00 01 02 give a mask of 258.
        setFunctionMask(buffer.getInt())
                .setCurFunction(CHexConver.byteToInt(buffer.get()));
        if (buffer.hasRemaining()) {
            // Bits 0 to 4 are offline show, USB, SD0, SD1 and hide net radio. For example, 0x06
            // enables USB and SD0 and clears offline show, SD1 and hide net radio.
            byte mask = buffer.get();
            setSupportOfflineShow(CHexConver.isBitSet(mask, 0))
                    .setSupportUsb(CHexConver.isBitSet(mask, 1))
                    .setSupportSd0(CHexConver.isBitSet(mask, 2))
                    .setSupportSd1(CHexConver.isBitSet(mask, 3))
                    .setHideNetRadio(CHexConver.isBitSet(mask, 4));
        }
        return buffer.position();
    }

    public FunctionConfiguration setCurFunction(int curFunction) {
        this.curFunction = curFunction;
        return this;
    }

    public FunctionConfiguration setFunctionMask(int functionMask) {
        this.functionMask = functionMask;
        return this;
    }

    public FunctionConfiguration setHideNetRadio(boolean hideNetRadio) {
        this.hideNetRadio = hideNetRadio;
        return this;
    }

    public FunctionConfiguration setSupportOfflineShow(boolean supportOfflineShow) {
        this.supportOfflineShow = supportOfflineShow;
        return this;
    }

    public FunctionConfiguration setSupportSd0(boolean supportSd0) {
        this.supportSd0 = supportSd0;
        return this;
    }

    public FunctionConfiguration setSupportSd1(boolean supportSd1) {
        this.supportSd1 = supportSd1;
        return this;
    }

    public FunctionConfiguration setSupportUsb(boolean supportUsb) {
        this.supportUsb = supportUsb;
        return this;
    }

    @Override
    public String toString() {
        return "FunctionConfiguration{" +
                "functionMask=" + functionMask +
                ", curFunction=" + curFunction +
                ", supportOfflineShow=" + supportOfflineShow +
                ", supportUsb=" + supportUsb +
                ", supportSd0=" + supportSd0 +
                ", supportSd1=" + supportSd1 +
                ", hideNetRadio=" + hideNetRadio +
                '}';
    }
}
