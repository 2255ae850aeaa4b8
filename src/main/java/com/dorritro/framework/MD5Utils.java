/*
 * Computes file digests and reads trailing text. computeMd5 streams a file through MD5 in 8 KB
 * reads, leaves out the file's last 32 bytes and returns lowercase hex. readLastLine walks a file
 * backward byte by byte from its end to recover the final line as UTF-8. The two methods share no
 * state.
 */
package com.dorritro.framework;

import com.dorritro.commons.util.FileSizeUtil;
import com.dorritro.commons.util.LLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public abstract class MD5Utils {

    /**
     * @return 文件的md5，不计算文件末尾的32个字节
     */
    public static String computeMd5(File file) {
        StringBuilder sb = new StringBuilder();
        byte[] b = new byte[1024 * 8];
        // This size is used below as a byte count, so the trimming logic depends on it matching
        // the number of bytes the stream actually returns.
        double totalLength = FileSizeUtil.getFileSize(file.getPath(), 1);
        LLog.logError("bcf--md5", "总文件大小--" + totalLength);

        FileInputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            long actual = 0;
            int len;
            while ((len = in.read(b)) != -1) {
                actual += len;
                // Example: for an 8200-byte file the first read of 8192 gives remain 8, so len
                // drops by 24 to 8168 and exactly 8200 - 32 bytes are hashed before the break.
                long remain = (long) (totalLength - actual);
                if (remain <= 32) {
                    len = (int) ((long) len - (32 - remain));
                }
                digest.update(b, 0, len);
                if (remain <= 32) {
                    break;
                }
            }
            b = digest.digest();
            for (byte value : b) {
                // Masking with 0xff turns negative bytes into 0 to 255, and single digits get a
                // leading zero so every byte becomes exactly two hex characters.
                String temp = Integer.toHexString(value & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                sb.append(temp);
            }
        } catch (Exception e) {
            LLog.logError("bcf--md5", "长度--len--错误问题--" + e.getMessage());
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    /**
     * 读取文件最后一行
     *
     * @param file 文件
     * @return 最后一行文本
     */
    public static String readLastLine(File file) {
        StringBuilder sb = new StringBuilder();
        try (RandomAccessFile accessFile = new RandomAccessFile(file, "r")) {
            long length = accessFile.length();
            long start = length - 1L;
            long position = start;

            // Example: for "ab CR LF cd CR LF" (8 bytes) the loop skips the LF at start and the CR
            // at length-2, collects d then c, and stops at the LF at position 3, giving "cd"; an
            // empty file never enters the loop and returns "".
            for (; position != -1L; --position) {
                accessFile.seek(position);
                int readByte = accessFile.readByte();
                if (10 == readByte) {
                    if (position != start) {
                        break;
                    }
                } else if (13 == readByte) {
                    if (position != length - 2L) {
                        break;
                    }
                } else {
                    // Each byte becomes its own char, and the bytes are collected in reverse, so
                    // the result is reversed and decoded as UTF-8 before returning.
                    sb.append((char) (readByte & 0xff));
                }
            }
        } catch (Exception e) {
            LLog.logError("file read error, msg:{}", e.getMessage());
        }
        return new String(sb.reverse().toString().getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }
}
