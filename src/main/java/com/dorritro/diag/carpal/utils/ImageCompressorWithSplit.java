package com.dorritro.diag.carpal.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers that turn an image file into a JPEG, fit it into a size box, turn it upright by
 * EXIF, Base64-encode it and cut the text into fixed-length chunks.
 */
public abstract class ImageCompressorWithSplit {
    /**
     * Arguments are width, height, max width and max height. The result is a power of two that
     * keeps both decoded sides at or above the limits. For 4000x3000 into 1024x1024 it returns 2,
     * which decodes to 2000x1500.
     */
    public static int calculateInSampleSize(int i, int i2, int i3, int i4) {
        int i5 = 1;
        if (i2 > i4 || i > i3) {
            int i6 = i2 / 2;
            int i7 = i / 2;
            while (i6 / i5 >= i4 && i7 / i5 >= i3) {
                i5 *= 2;
            }
        }
        return i5;
    }

    /**
     * Always returns a result object. If compression fails or yields nothing, chunks stays empty,
     * chunkCount is 0 and fileHash stays null. Only chunkSize is read from splitConfig, and it
     * must be positive.
     */
    public static SplitResult compressAndSplit(String str, CompressConfig compressConfig, SplitConfig splitConfig) {
        SplitResult splitResult = new SplitResult();
        try {
            String compressToBase64 = compressToBase64(str, compressConfig);
            if (compressToBase64 != null && !compressToBase64.isEmpty()) {
                splitResult.encodedData = compressToBase64;
                int length = compressToBase64.length();
                int i = splitConfig.chunkSize;
                if (length <= i) {
                    splitResult.chunks.add(compressToBase64);
                    splitResult.chunkCount = 1;
                    // With a single chunk, chunkSize reports the real length, not the configured
                    // limit.
                    splitResult.chunkSize = length;
                    splitResult.lastChunkSize = length;
                } else {
                    // Example: 2,500,000 characters at 1,048,576 per chunk gives 3 chunks, and the
                    // last one is 402,848 long.
                    int ceil = (int) Math.ceil((double) length / i);
                    splitResult.chunkCount = ceil;
                    splitResult.chunkSize = i;
                    for (int i2 = 0; i2 < ceil; i2++) {
                        int i3 = i2 * i;
                        int min = Math.min(i3 + i, length);
                        String substring = compressToBase64.substring(i3, min);
                        splitResult.chunks.add(substring);
                        if (i2 == ceil - 1) {
                            splitResult.lastChunkSize = min - i3;
                        }
                    }
                }
                // The hash describes the source file on disk, not the encoded data.
                splitResult.fileHash = computeFileHash(str);
            }
        } catch (Exception e) {
            Log.e("ImageCompressor", "压缩分片异常: " + e.getMessage());
            e.printStackTrace();
        }
        return splitResult;
    }

    /**
     * This is not a content hash. It is a 32-bit String hashCode of name, size and modification
     * time, in hex, so files with the same name, size and time in different folders match. Returns
     * an empty string when the file is missing or reading fails.
     */
    public static String computeFileHash(String str) {
        try {
            File file = new File(str);
            if (!file.exists()) {
                return "";
            }
            long length = file.length();
            long lastModified = file.lastModified();
            return Integer.toHexString((file.getName() + "_" + length + "_" + lastModified).hashCode());
        } catch (Exception e) {
            Log.e("ImageCompressor", "计算文件哈希异常: " + e.getMessage());
            return "";
        }
    }

    /**
     * Lowers JPEG quality in steps of 10 while the output is over i KB and quality is above 10;
     * from 80 it tries 80, 70 ... 10. Because of integer division, a 500 KB limit accepts up to
     * 513,023 bytes. The input bitmap is recycled, so callers must use the returned one.
     */
    public static Bitmap compressBitmapToSize(Bitmap bitmap, int i, int i2) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, i2, byteArrayOutputStream);
        int i3 = i2;
        while (byteArrayOutputStream.toByteArray().length / 1024 > i && i3 > 10) {
            byteArrayOutputStream.reset();
            i3 -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, i3, byteArrayOutputStream);
        }
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        try {
            byteArrayOutputStream.close();
        } catch (IOException e) {
            Log.e("ImageCompressor", "关闭流异常: " + e.getMessage());
        }
        Bitmap decodeByteArray = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        if (bitmap != decodeByteArray) {
            bitmap.recycle();
        }
        return decodeByteArray;
    }

    public static Bitmap decodeAndCompress(String str, CompressConfig compressConfig) {
        Bitmap bitmap = null;
        Bitmap bitmap2 = null;
        try {
            int readExifRotation = readExifRotation(str);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(str, options);
            int i = options.outWidth;
            int i2 = options.outHeight;
            int i3 = compressConfig.maxWidth;
            // The ratio comes from the original dimensions, so the result fits the box and keeps
            // its aspect ratio. For example, 4000x3000 gives 3.906 and a 1024x768 result.
            float max = (i <= i3 && i2 <= compressConfig.maxHeight) ? 1.0f : Math.max((float) i / i3, (float) i2 / compressConfig.maxHeight);
            options.inJustDecodeBounds = false;
            // Subsampling only shrinks the decode cheaply; the scaling step below sets the exact
            // size.
            options.inSampleSize = calculateInSampleSize(i, i2, compressConfig.maxWidth, compressConfig.maxHeight);
            // RGB_565 halves memory per pixel and drops alpha, which JPEG output cannot keep
            // anyway.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap decodeFile = BitmapFactory.decodeFile(str, options);
            bitmap2 = decodeFile;
            bitmap = decodeFile;
            if (decodeFile == null) {
                Log.e("ImageCompressor", "无法解码图片文件: " + str);
                return null;
            }
            if (max > 1.0f) {
                Bitmap createScaledBitmap = Bitmap.createScaledBitmap(decodeFile, Math.round(i / max), Math.round(i2 / max), true);
                // createScaledBitmap may return the same instance, and that one must not be
                // recycled.
                if (decodeFile != createScaledBitmap) {
                    decodeFile.recycle();
                    bitmap2 = createScaledBitmap;
                    bitmap = createScaledBitmap;
                }
            }
            // Rotation runs after scaling, so the limits apply to the stored orientation, not the
            // displayed one.
            if (readExifRotation != 0) {
                Bitmap rotateBitmap = rotateBitmap(bitmap2, readExifRotation);
                bitmap2 = rotateBitmap;
                bitmap = rotateBitmap;
            }
            // A non-positive maxSizeKb skips the size loop; quality still applies when encoding.
            if (compressConfig.maxSizeKb <= 0) {
                return bitmap;
            }
            Bitmap compressBitmapToSize = compressBitmapToSize(bitmap, compressConfig.maxSizeKb, compressConfig.quality);
            bitmap2 = compressBitmapToSize;
            bitmap = compressBitmapToSize;
            return compressBitmapToSize;
        } catch (OutOfMemoryError e) {
            Log.e("ImageCompressor", "内存溢出: " + e.getMessage());
            // bitmap always holds the newest bitmap; the ones it replaced were already recycled.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            return null;
        } catch (Exception e2) {
            Log.e("ImageCompressor", "压缩图片异常: " + e2.getMessage());
            e2.printStackTrace();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            return null;
        }
    }

    public static String compressToBase64(String str, CompressConfig compressConfig) {
        try {
            // Decode and scale only; the size loop runs once below on the bytes that are returned.
            CompressConfig decodeConfig = new CompressConfig();
            decodeConfig.maxWidth = compressConfig.maxWidth;
            decodeConfig.maxHeight = compressConfig.maxHeight;
            decodeConfig.quality = compressConfig.quality;
            decodeConfig.enabled = compressConfig.enabled;
            decodeConfig.maxSizeKb = 0;
            Bitmap decodeAndCompress = decodeAndCompress(str, decodeConfig);
            if (decodeAndCompress == null) {
                Log.e("ImageCompressor", "压缩图片失败");
                return null;
            }
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            int quality = compressConfig.quality;
            decodeAndCompress.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
            while (compressConfig.maxSizeKb > 0 && byteArrayOutputStream.toByteArray().length / 1024 > compressConfig.maxSizeKb && quality > 10) {
                byteArrayOutputStream.reset();
                quality -= 10;
                decodeAndCompress.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
            }
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.close();
            if (!decodeAndCompress.isRecycled()) {
                decodeAndCompress.recycle();
            }
            // Flag 2 is Base64.NO_WRAP, so the text has no line breaks and chunk lengths count
            // only Base64 characters.
            return Base64.encodeToString(byteArray, 2);
        } catch (Exception e) {
            Log.e("ImageCompressor", "压缩图片转Base64异常: " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Maps EXIF orientation 3, 6 and 8 to 180, 90 and 270 degrees. Every other value gives 0,
     * including mirrored orientations, a missing tag and a read error.
     */
    public static int readExifRotation(String str) {
        int i;
        try {
            // The File constructor of ExifInterface exists only from API 29.
            ExifInterface exifInterface = Build.VERSION.SDK_INT >= 29 ? new ExifInterface(new File(str)) : new ExifInterface(str);
            int attributeInt = exifInterface.getAttributeInt("Orientation", 1);
            if (attributeInt == 3) {
                return 180;
            }
            if (attributeInt != 6) {
                return attributeInt != 8 ? 0 : 270;
            }
            i = 90;
            return i;
        } catch (IOException e) {
            Log.e("ImageCompressor", "获取图片旋转角度异常: " + e.getMessage());
            return 0;
        }
    }

    /**
     * Returns the input unchanged for 0 degrees or null. Otherwise it recycles the input when a
     * new bitmap is made; 90 and 270 swap width and height.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int i) {
        if (i == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(i);
        Bitmap createBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (bitmap != createBitmap) {
            bitmap.recycle();
        }
        return createBitmap;
    }

    /**
     * Defaults are a 1024x1024 box, quality 80 and a 500 KB target. enabled is not read in this
     * class.
     */
    public static class CompressConfig {
        public int maxHeight = 1024;
        public int maxWidth = 1024;
        public int quality = 80;
        public int maxSizeKb = 500;
        public boolean enabled = false;
    }

    /**
     * chunkSize counts Base64 characters and defaults to 1,048,576. enabled and prefix are not
     * read in this class.
     */
    public static class SplitConfig {
        public int chunkSize = 1048576;
        public boolean enabled = true;
        public String prefix = "IMG_";
    }

    public static class SplitResult {
        public int chunkCount;
        public int chunkSize;
        public int lastChunkSize;
        public String fileHash;
        public String encodedData;
        public List chunks = new ArrayList();
    }
}
