/*
 * Decodes length-type-value records: one length byte counts the type and value bytes, then comes a
 * one-byte type when typeWidth is 0 or a two-byte type for any other width, then the value.
 * parseAll walks a byte array record by record through decode and collects the results.
 */
package com.jieli.jl_bt_ota.model.base;

import com.jieli.jl_bt_ota.util.CHexConver;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 用于LTV的解析
 */
public class LtvBean {

    public final int typeWidth;//长度加类型的宽度
    public int length;//数据总长度
    public int type;//数据类型
    public byte[] data;//数据

    public LtvBean(int width) {
        this(width, 0, 0, new byte[0]);
    }

    public LtvBean(int width, int len, int type, byte[] data) {
        this.typeWidth = width;
        this.length = len;
        this.type = type;
        this.data = data;
    }

    /**
     * 解析LTV结构，一直解析到字节数据为0或则数据为null
     *
     * @param length 长度加类型的宽度
     * @param data   解析数据
     * @return 解析的LTV结构列表
     */
    public static List parseAll(int length, byte[] data) {
        // A single byte can hold no more than a length, so arrays of length 0 or 1 yield an empty
        // list.
        if (data == null || data.length <= 1) {
            return new ArrayList();
        }
        List result = new ArrayList();
        int offset = 0;
        LtvBean ltvBean;
        while (offset < data.length) {
            ltvBean = new LtvBean(length);
            // Decode works on a copy starting at the current offset and returns the bytes it
            // consumed; a zero result from a truncated or too-short record ends the loop, leaving
            // trailing bytes unparsed.
            int decLen = ltvBean.decode(Arrays.copyOfRange(data, offset, data.length));
            if (decLen <= 0) break;
            offset += decLen;
            result.add(ltvBean);
        }
        return result;
    }

    public static List parse(byte[] data) {
        return parseAll(0, data);
    }

    public byte[] getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    /**
     * Example with typeWidth 0 and bytes 03 05 AA BB: length 3, type 5, value AA BB, and the
     * return is 4, the length byte plus the three counted bytes.
     */
    public int decode(byte[] data) {
        if (data == null || data.length < 1) return 0;
        ByteBuffer buffer = ByteBuffer.wrap(data);
        int len = CHexConver.byteToInt(buffer.get());
        if (len < (typeWidth == 0 ? 1 : 2) || len > buffer.remaining())
            return 0;
        setLength(len);//数据总长度
        if (typeWidth == 0) {
            setType(CHexConver.byteToInt(buffer.get()));
        } else {
            setType(buffer.getShort());
        }
        byte[] resData = new byte[len - (typeWidth == 0 ? 1 : 2)];
        buffer.get(resData);
        setData(resData);
        return buffer.position();
    }

    public LtvBean setData(byte[] data) {
        this.data = data;
        return this;
    }

    public LtvBean setLength(int length) {
        this.length = length;
        return this;
    }

    public LtvBean setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public String toString() {
        return "LtvBean{" +
                "len=" + length +
                ", type=" + type +
                ", data=" + CHexConver.bytesToHexString(data) +
                '}';
    }

}
