/*
 * Splits a byte array into consecutive chunks of at most chunkSize bytes.
 */
package com.dorritro.commons.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *
 *字节数组分割
* */
public abstract class MathUtils {

    public static List<byte[]> splitBytes(byte[] data, int chunkSize)
    {
        List<byte[]> res = new ArrayList<>();
        int len = data.length;
        // Rounds up: 10 bytes with chunkSize 4 give 2 + 1 = 3 chunks of 4, 4 and 2 bytes; empty
        // data gives an empty list, and chunkSize 0 throws ArithmeticException.
        int counts = len / chunkSize + (len % chunkSize == 0 ? 0 : 1);
        for (int i = 0; i < counts; i++)
        {
            byte[] newBlock = Arrays.copyOfRange(data, i * chunkSize, Math.min(len, i * chunkSize + chunkSize));
            res.add(newBlock);
        }
        return res;
    }
}
