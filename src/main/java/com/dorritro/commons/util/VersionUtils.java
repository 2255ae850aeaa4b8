/*
 * Compares two dot-separated numeric version strings segment by segment from the left, and the
 * first segment that differs decides the result. How segments past the shorter string count
 * depends on which string is longer. Empty input, a non-numeric segment or any other exception
 * gives false.
 */
package com.dorritro.commons.util;

import android.text.TextUtils;

public abstract class VersionUtils {

    /**
     * 检测版本并比较升级信息
     *
     * @param newVer 最新的版本号
     * @param oldVer 当前的版本号
     * @return bool 最新版本号大于原版本号 True; 反之 False
     */
    public static boolean isNewerVersion(String newVer, String oldVer) {
        try {
            boolean newer = false;
            // If either string is empty, the result stays false.
            if (!TextUtils.equals(newVer, "") &&
                    !TextUtils.equals(oldVer, "")) {
                String[] serverVerArr = newVer.split("\\.");
                String[] currentVerArr = oldVer.split("\\.");
                // With equal segment counts, identical versions leave the loop with false: 1.2.3
                // against 1.2.3 gives false.
                if (serverVerArr.length == currentVerArr.length) {
                    for (int i = 0; i < serverVerArr.length; i++) {
                        int temp = Integer.parseInt(serverVerArr[i]);// 最新的版本号
                        int temp2 = Integer.parseInt(currentVerArr[i]);//本地保存的版本号
                        // 2.这里的原理是:因为当版本号从某位开始往后,不论增量多少,最新的版本号的该位都是大于本地版本号的.<br>
                        if (temp > temp2) {
                            newer = true;// 有新的版本
                            break;
                            // 4.这里的原理是:因为是按位比较的,如果当前位最新的版本号的该位是小于本地版本号的。则和服务器上的版本号的位数<br>
                            // 没有关系了,直接视本地的版本号已是最新.如服务器:1.9.0.0.0 本地:1.9.0.0.5 直接返回 false.<br>
                        } else if (temp < temp2) {
                            newer = false;// 不需要开机升级
                            break;
                        }
                        //能走到这里,说明 temp == temp2, 也就是说当前的版本号的位是和服务器的版本号相等,则需要继续进行判断<br>
                    }
                } else if (serverVerArr.length > currentVerArr.length) {
                    for (int i = 0; i < currentVerArr.length; i++) {
                        int a = Integer.parseInt(serverVerArr[i]);
                        int b = Integer.parseInt(currentVerArr[i]);
                        if (a > b) {
                            newer = true;
                            break;

                        } else if (a < b) {
                            newer = false;
                            break;

                        } else if (a == b
                                // 这个条件如果成立，则说明当前遍历的版本号对比是相等的.有来到了已经遍历到本地最终一位版本的下标了
                                //如果本地版本号已经就是1位,则直接返回false
                                && currentVerArr.length != 1
                                && i == currentVerArr.length - 1) {
                            // 检查最新版本号多出来的位是否有非0
                            for (int j = i + 1; j < serverVerArr.length; j++) {
                                // Among the extra segments, one non-zero segment is enough for
                                // true; all zeros give false.
                                if (Integer.parseInt(serverVerArr[j]) != 0) {
                                    newer = true;
                                    break;
                                } else if (j == serverVerArr.length - 1) {
                                    newer = false;
                                    break;
                                }

                            }
                            // Needed to leave the outer loop as well, since the inner break only
                            // leaves the inner one.
                            break;
                        }
                    }

                } else {
                    // The newer string is shorter, so an equal shared prefix means not newer. 1.2
                    // against 1.2.5 gives false, while 1.3 against 1.2.5 gives true.
                    for (int i = 0; i < serverVerArr.length; i++) {
                        int a = Integer.parseInt(serverVerArr[i]);
                        int b = Integer.parseInt(currentVerArr[i]);
                        if (a > b) {
                            newer = true;
                            break;

                        } else if (a < b) {
                            newer = false;
                            break;

                        } else if (a == b
                                // 这个条件如果成立，则说明当前遍历的版本号对比是相等的,且已经遍历到最新版本号的最后一位
                                && serverVerArr.length != 1 &
                                i == serverVerArr.length - 1) {
                            newer = false;
                            break;
                        }
                    }
                }
            }
            return newer;
        } catch (Exception e) {
            e.printStackTrace();
            // Typical causes are a NumberFormatException from a segment such as "1a", or the empty
            // segment produced by "1..2".
            LLog.logError("bcf", "版本比较错误--" + e.getMessage());
            return false;
        }
    }

}
