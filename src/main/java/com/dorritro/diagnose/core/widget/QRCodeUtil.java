/*
 * Turns text into a QR code bitmap: ZXing's QRCodeWriter builds a module matrix of the requested
 * size, and each cell is painted in one of two colors. createQrCode is the default entry point,
 * fixing UTF-8, the H correction level, a margin of "0" and black on white.
 */
package com.dorritro.diagnose.core.widget;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * Static helpers that render text into a QR code bitmap. Both methods return null on empty text, a
 * zero or negative size or an encoding failure.
 */
public abstract class QRCodeUtil {
    public static Bitmap createQrCode(String str, int width, int height) {
        return createQrCodeStyled(str, width, height, "UTF-8", "H","0",Color.BLACK, Color.WHITE);
    }

    /**
     *  @param character_set
     *          编码方式
     *  @param error_correction
     *          误差校正 L7% M15% Q25% H35%
     *  @param margin
     *          空白边距
     *  @param color_black
     *          黑色色块
     *  @param color_white
     *          白色色块
     */
    public static Bitmap createQrCodeStyled(String str, int width, int height,
                                            String character_set, String error_correction, String margin,
                                            int color_black, int color_white) {

        if (TextUtils.isEmpty(str))
            return null;
        if (width <= 0 || height <= 0)
            return null;

        try {
            Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
            // Each hint is added only when its string is non-empty, so passing null or "" leaves
            // that setting at ZXing's default.
            if (!TextUtils.isEmpty(character_set))
                hst.put(EncodeHintType.CHARACTER_SET, character_set);// 编码
            if (!TextUtils.isEmpty(error_correction))
                hst.put(EncodeHintType.ERROR_CORRECTION, error_correction);// 误差校正
            if (!TextUtils.isEmpty(margin))
                hst.put(EncodeHintType.MARGIN, margin);// 边空距离

            // The matrix is requested at width by height, and the loop below reads exactly that
            // many cells.
            BitMatrix matrix = new QRCodeWriter().encode(str,
                    BarcodeFormat.QR_CODE, width, height, hst);

            // 定义数组长度为矩阵高度*矩阵宽度，用于记录矩阵中像素信息
            int[] pixels = new int[width * height];

            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        // Pixels are stored row by row: with width 200, cell (3, 2) lands at 2 *
                        // 200 + 3 = 403.
                        pixels[y * width + x] = color_black;
                    } else {
                        pixels[y * width + x] = color_white;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            // A stride equal to width matches the row-major layout of pixels.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Reached only after a WriterException; other exceptions from encode are not caught here.
        return null;
    }
}
