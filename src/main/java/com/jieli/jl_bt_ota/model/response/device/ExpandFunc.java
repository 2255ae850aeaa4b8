/*
 * Decodes one or two bit-mask bytes of extended device capabilities into boolean flags. parse
 * reads the first byte whenever the data is non-empty and the second only if it is present, sets
 * the flags through chained fluent setters, and returns 1 or 2 as the count of bytes consumed. Bit
 * positions do not follow the order in which the fields are declared, so the parse method, not the
 * field list, shows which bit drives which flag.
 */
package com.jieli.jl_bt_ota.model.response.device;

import com.jieli.jl_bt_ota.util.CHexConver;

import java.nio.ByteBuffer;

public class ExpandFunc {
    public boolean isSupportMD5; //是否支持 MD5 校验
    public boolean isGameMode; //当前是否为游戏模式
    public boolean isSupportSearchDevice; //是否支持 APP 设备查找
    public boolean supportExtra5; //扩展 - 预留
    public boolean supportSoundCard; //是否为声卡模式
    public boolean banEq; //是否禁用 EQ
    public boolean supportHearingAssist; //是否支持听力辅助功能
    public boolean supportAnc; //是否支持降噪模式
    public boolean supportExtra3; //扩展 - 预留
    public boolean supportExtra2; //扩展 - 预留
    public boolean supportExtra1; //扩展 - 预留
    public boolean supportReadErrorMSg; //是否支持读取错误消息
    public boolean supportAdaptiveANC; //是否支持自适应降噪
    public boolean supportDevConfigure; //是否支持设备配置
    public boolean supportExternalFlashTransfer; //是否支持外部 FLASH 传输
    public boolean supportExtra4; //扩展 - 预留

    /**
     * Only MD5 support has a getter here; the other flags are read through the public fields.
     */
    public boolean isSupportMD5() {
        return isSupportMD5;
    }

    public int parse(final byte[] data) {
        // Null or empty input returns 0 and leaves every flag as it was.
        if (data == null || data.length < 1) return 0;
        ByteBuffer buffer = ByteBuffer.wrap(data);
        // First byte, from bit 0 upward: MD5, game mode, search device, sound card, ban EQ,
        // external flash transfer, ANC, read error message. For example, 0x41 sets only MD5 and
        // ANC.
        byte mask = buffer.get();
        setSupportMD5(CHexConver.isBitSet(mask, 0))
                .setGameMode(CHexConver.isBitSet(mask, 1))
                .setSupportSearchDevice(CHexConver.isBitSet(mask, 2))
                .setSupportSoundCard(CHexConver.isBitSet(mask, 3))
                .setBanEq(CHexConver.isBitSet(mask, 4))
                .setSupportExternalFlashTransfer(CHexConver.isBitSet(mask, 5))
                .setSupportAnc(CHexConver.isBitSet(mask, 6))
                .setSupportReadErrorMSg(CHexConver.isBitSet(mask, 7));

        // Without a second byte the second-byte flags are not touched, so on a reused object they
        // keep the values from an earlier parse.
        if (buffer.remaining() > 0) {
            // Second byte, from bit 0 upward: hearing assist, adaptive ANC, device configure, then
            // extra3, extra4, extra1, extra2, extra5 in that order. For example, 0x06 sets only
            // adaptive ANC and device configure.
            byte secondMask = buffer.get();
            setSupportHearingAssist(CHexConver.isBitSet(secondMask, 0))
                    .setSupportAdaptiveANC(CHexConver.isBitSet(secondMask, 1))
                    .setSupportDevConfigure(CHexConver.isBitSet(secondMask, 2))
                    .setSupportExtra3(CHexConver.isBitSet(secondMask, 3))
                    .setSupportExtra4(CHexConver.isBitSet(secondMask, 4))
                    .setSupportExtra1(CHexConver.isBitSet(secondMask, 5))
                    .setSupportExtra2(CHexConver.isBitSet(secondMask, 6))
                    .setSupportExtra5(CHexConver.isBitSet(secondMask, 7));
        }
        // Returns 1 when only the first mask was present, otherwise 2; any later bytes are
        // ignored.
        return buffer.position();
    }

    public ExpandFunc setBanEq(boolean banEq) {
        this.banEq = banEq;
        return this;
    }

    public ExpandFunc setGameMode(boolean gameMode) {
        isGameMode = gameMode;
        return this;
    }

    public ExpandFunc setSupportAdaptiveANC(boolean supportAdaptiveANC) {
        this.supportAdaptiveANC = supportAdaptiveANC;
        return this;
    }

    public ExpandFunc setSupportAnc(boolean supportAnc) {
        this.supportAnc = supportAnc;
        return this;
    }

    public ExpandFunc setSupportDevConfigure(boolean supportDevConfigure) {
        this.supportDevConfigure = supportDevConfigure;
        return this;
    }

    public ExpandFunc setSupportExtra5(boolean supportExtra5) {
        this.supportExtra5 = supportExtra5;
        return this;
    }

    public ExpandFunc setSupportExternalFlashTransfer(boolean supportExternalFlashTransfer) {
        this.supportExternalFlashTransfer = supportExternalFlashTransfer;
        return this;
    }

    public ExpandFunc setSupportHearingAssist(boolean supportHearingAssist) {
        this.supportHearingAssist = supportHearingAssist;
        return this;
    }

    public ExpandFunc setSupportMD5(boolean supportMD5) {
        isSupportMD5 = supportMD5;
        return this;
    }

    public ExpandFunc setSupportReadErrorMSg(boolean supportReadErrorMSg) {
        this.supportReadErrorMSg = supportReadErrorMSg;
        return this;
    }

    public ExpandFunc setSupportExtra4(boolean supportExtra4) {
        this.supportExtra4 = supportExtra4;
        return this;
    }

    public ExpandFunc setSupportSearchDevice(boolean supportSearchDevice) {
        isSupportSearchDevice = supportSearchDevice;
        return this;
    }

    public ExpandFunc setSupportExtra3(boolean supportExtra3) {
        this.supportExtra3 = supportExtra3;
        return this;
    }

    public ExpandFunc setSupportSoundCard(boolean supportSoundCard) {
        this.supportSoundCard = supportSoundCard;
        return this;
    }

    public ExpandFunc setSupportExtra2(boolean supportExtra2) {
        this.supportExtra2 = supportExtra2;
        return this;
    }

    public ExpandFunc setSupportExtra1(boolean supportExtra1) {
        this.supportExtra1 = supportExtra1;
        return this;
    }

    @Override
    public String toString() {
        // The extra1 to extra5 flags are left out of this text.
        return "ExpandFunc{" +
                "isSupportMD5=" + isSupportMD5 +
                ", isGameMode=" + isGameMode +
                ", isSupportSearchDevice=" + isSupportSearchDevice +
                ", supportSoundCard=" + supportSoundCard +
                ", banEq=" + banEq +
                ", supportExternalFlashTransfer=" + supportExternalFlashTransfer +
                ", supportAnc=" + supportAnc +
                ", supportReadErrorMSg=" + supportReadErrorMSg +
                ", supportHearingAssist=" + supportHearingAssist +
                ", supportAdaptiveANC=" + supportAdaptiveANC +
                ", supportDevConfigure=" + supportDevConfigure +
                '}';
    }
}
