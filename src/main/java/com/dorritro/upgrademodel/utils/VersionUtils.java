/*
 * Version and number helpers: isNewerVersion compares dotted numeric versions part by part, and
 * the rounding methods round doubles half-up to a given number of decimals. All are static
 * functions with no shared state.
 */
package com.dorritro.upgrademodel.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public abstract class VersionUtils {
    /**
     * 1.版本号--通过点拆分比较版本号的大小 从高位开始比较
     * isNewerVersion(1.1.2,1.0.2) 表示前面的是否比后置版本新
     * maxVersion表示检测的最新版本号，currentVersion表示当前版本号
     *true表示maxVersion比currentVersion新 false表示maxVersion不比currentVersion新
     */
    public static boolean isNewerVersion(String maxVersion, String currentVersion) {
        // Parts are compared as ints from the left, and the first differing part decides. Empty
        // strings give false, and any exception, such as a non-numeric part or a null argument, is
        // caught and also gives false.
        try {
            if (TextUtils.equals(maxVersion, "") || TextUtils.equals(currentVersion, "")) {
                return false;
            }

//        1.判断大版本号是否有更新
//        2.大版本号一致时，判断是否有子版本号更新
            String[] versionCurrents = currentVersion.split("\\.");
            String[] versionNews = maxVersion.split("\\.");
          boolean checkNewVersion = false;
            if (versionNews.length == versionCurrents.length) {
                for (int i = 0; i < versionNews.length; i++) {
                    if (Integer.parseInt(versionNews[i]) > Integer.parseInt(versionCurrents[i])) {
                        checkNewVersion = true;
                        break;
                    } else if (Integer.parseInt(versionNews[i]) < Integer.parseInt(versionCurrents[i])) {
                        checkNewVersion = false;
                        break;
                    } else if (Integer.parseInt(versionNews[i]) == Integer.parseInt(versionCurrents[i])) {
                        continue;
                    }

                }
            } else if (versionNews.length > versionCurrents.length) {
                // When the offered version has more parts and the shared ones are equal, it is
                // newer only if an extra part is non-zero: 1.2.1 against 1.2 gives true, 1.2.0
                // against 1.2 gives false.
                for (int i = 0; i < versionCurrents.length; i++) {
                    if (Integer.parseInt(versionNews[i]) > Integer.parseInt(versionCurrents[i])) {
                        checkNewVersion = true;
                        break;
                    } else if (Integer.parseInt(versionNews[i]) < Integer.parseInt(versionCurrents[i])) {
                        checkNewVersion = false;
                        break;
                    } else if (Integer.parseInt(versionNews[i]) == Integer.parseInt(versionCurrents[i])) {
                        if (i < versionCurrents.length - 1)
                            continue;
                        else if (i != versionCurrents.length - 1)
                            continue;
                        else {
                            for (int i1 = i + 1; i1 < versionNews.length; i1++) {
                                if (Integer.parseInt(versionNews[i1]) != 0) {
                                    checkNewVersion = true;
                                    break;
                                } else {
                                    if (i1 == versionNews.length - 1) {
                                        checkNewVersion = false;
                                        break;
                                    }
                                }
                            }
                            break;
                        }
                    }
                }
            }
            else {
                // When the offered version has fewer parts, equal shared parts give false, so 1.2
                // against 1.2.5 is not newer while 1.3 against 1.2.5 is.
                for (int i = 0; i < versionNews.length; i++) {
                    if (Integer.parseInt(versionNews[i]) > Integer.parseInt(versionCurrents[i])) {
                        checkNewVersion = true;
                        break;
                    } else if (Integer.parseInt(versionNews[i]) < Integer.parseInt(versionCurrents[i])) {
                        checkNewVersion = false;
                        break;
                    } else if (Integer.parseInt(versionNews[i]) == Integer.parseInt(versionCurrents[i])) {
                        if (versionNews.length == 1)
                            continue;
                        else if (i != versionNews.length - 1)
                            continue;
                        else {
                            checkNewVersion = false;
                            break;
                        }
                    }
                }
            }
            return checkNewVersion;
        } catch (Exception e) {
            e.printStackTrace();
            ULog.warn("bcf", "版本比较错误--" + e.getMessage());

        }
        return false;
    }

    /*
     * 描述：double四舍五入保留两位小数点
     */
    public static double roundToTwoDecimals(double num) {

        // E.g. 3.14159 gives 3.14.
        return roundToScale(num,2);
    }

    /*
     * 描述：double四舍五入保留指定位数的小数点
     */
    public static double roundToScale(double num, int digits) {

        // new BigDecimal(double) uses the exact binary value, so a half that is not exact in
        // binary can round down: 2.675 is stored slightly below itself and gives 2.67, while 2.5
        // with zero digits gives 3.0.
        return new BigDecimal(num).setScale(digits, RoundingMode.HALF_UP).doubleValue();
    }

}
