/*
 * Turns an image file into a JPEG, encodes it as Base64 and cuts the text into fixed-size chunks.
 * compressAndSplit drives the path: compressToBase64 calls decodeAndCompress with the size limit
 * switched off, which reads the EXIF rotation, decodes with a power-of-two sample size, scales to
 * fit the bounds and rotates; compressToBase64 then lowers JPEG quality until the bytes fit the
 * limit and encodes them. Each bitmap step recycles the bitmap it was given when it makes a new
 * one, so callers must continue with the returned bitmap. Failures are logged and turn into null
 * or an empty SplitResult rather than exceptions.
 */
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

public abstract class ImageCompressorWithSplit {
    /**
     * Returns the largest power of two that keeps both dimensions at or above the bounds after
     * division, so the decoded image stays at least bound-sized before exact scaling. For
     * 4000x3000 into 1024x1024 the halves are 2000x1500; at 1 both pass, so it becomes 2; at 2,
     * 1000 is below 1024, so the result is 2 and the decode is 2000x1500. An image already inside
     * the bounds gets 1.
     */
    public static int calculateInSampleSize(int width, int height, int maxWidth, int maxHeight) {
        int inSampleSize = 1;
        if (height > maxHeight || width > maxWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while (halfHeight / inSampleSize >= maxHeight && halfWidth / inSampleSize >= maxWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Expects a positive chunkSize, counted in Base64 characters. When compression fails the
     * result stays empty: no chunks, chunkCount 0, and null encodedData and fileHash.
     */
    public static SplitResult compressAndSplit(String path, CompressConfig compressConfig, SplitConfig splitConfig) {
        SplitResult splitResult = new SplitResult();
        try {
            String base64 = compressToBase64(path, compressConfig);
            if (base64 != null && !base64.isEmpty()) {
                splitResult.encodedData = base64;
                int length = base64.length();
                int chunkSize = splitConfig.chunkSize;
                // Text that fits in one chunk records its own length as chunkSize, not the
                // configured size.
                if (length <= chunkSize) {
                    splitResult.chunks.add(base64);
                    splitResult.chunkCount = 1;
                    splitResult.chunkSize = length;
                    splitResult.lastChunkSize = length;
                } else {
                    // Rounds up so the remainder gets its own chunk: 2,500,000 characters with a
                    // size of 1,048,576 give 3 chunks of 1,048,576, 1,048,576 and 402,848.
                    int chunkCount = (int) Math.ceil((double) length / chunkSize);
                    splitResult.chunkCount = chunkCount;
                    splitResult.chunkSize = chunkSize;
                    for (int index = 0; index < chunkCount; index++) {
                        int start = index * chunkSize;
                        int end = Math.min(start + chunkSize, length);
                        String chunk = base64.substring(start, end);
                        splitResult.chunks.add(chunk);
                        if (index == chunkCount - 1) {
                            splitResult.lastChunkSize = end - start;
                        }
                    }
                }
                // The hash comes from the source file's metadata, not from the encoded data.
                splitResult.fileHash = computeFileHash(path);
            }
        } catch (Exception e) {
            Log.e("ImageCompressor", "压缩分片异常: " + e.getMessage());
            e.printStackTrace();
        }
        return splitResult;
    }

    /**
     * Not a content hash: it hashes the name, byte length and last-modified time, so edits that
     * keep those three keep the value, and a same-named file with equal size and time matches.
     * Returns "" for a missing file or on error.
     */
    public static String computeFileHash(String path) {
        try {
            File file = new File(path);
            if (!file.exists()) {
                return "";
            }
            long length = file.length();
            long lastModified = file.lastModified();
            // String.hashCode can be negative; toHexString then gives its two's-complement form,
            // eight digits long.
            return Integer.toHexString((file.getName() + "_" + length + "_" + lastModified).hashCode());
        } catch (Exception e) {
            Log.e("ImageCompressor", "计算文件哈希异常: " + e.getMessage());
            return "";
        }
    }

    /**
     * Lowers JPEG quality in steps of 10 while the output is over maxSizeKb KB and quality is above 10;
     * from 80 it tries 80, 70 ... 10. Because of integer division, a 500 KB limit accepts up to
     * 513,023 bytes. The input bitmap is recycled, so callers must use the returned one.
     */
    public static Bitmap compressBitmapToSize(Bitmap bitmap, int maxSizeKb, int quality) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
        int currentQuality = quality;
        while (byteArrayOutputStream.toByteArray().length / 1024 > maxSizeKb && currentQuality > 10) {
            byteArrayOutputStream.reset();
            currentQuality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, currentQuality, byteArrayOutputStream);
        }
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        try {
            byteArrayOutputStream.close();
        } catch (IOException e) {
            Log.e("ImageCompressor", "关闭流异常: " + e.getMessage());
        }
        // The result is decoded back from the JPEG bytes, so it carries the loss of the chosen
        // quality, and without options it uses BitmapFactory's default ARGB_8888 config rather
        // than RGB_565.
        Bitmap decodeByteArray = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        if (bitmap != decodeByteArray) {
            bitmap.recycle();
        }
        return decodeByteArray;
    }

    /**
     * Returns a bitmap the caller owns, or null when the file can't be decoded or memory runs out.
     * The bounds pass reads only the size; the second pass decodes with sampling, then exact
     * scaling, then EXIF rotation, and last the size loop when maxSizeKb is positive.
     */
    public static Bitmap decodeAndCompress(String path, CompressConfig compressConfig) {
        Bitmap bitmap = null;
        try {
            int rotation = readExifRotation(path);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int width = options.outWidth;
            int height = options.outHeight;
            int maxWidth = compressConfig.maxWidth;
            // Scale is taken from the original size so the final size doesn't depend on sampling:
            // 4000x3000 into 1024x1024 gives max(3.906, 2.930) = 3.90625, so the 2000x1500 sampled
            // bitmap becomes 1024x768 with the aspect ratio kept.
            float scale = (width <= maxWidth && height <= compressConfig.maxHeight) ? 1.0f : Math.max((float) width / maxWidth, (float) height / compressConfig.maxHeight);
            options.inJustDecodeBounds = false;
            options.inSampleSize = calculateInSampleSize(width, height, compressConfig.maxWidth, compressConfig.maxHeight);
            // RGB_565 uses two bytes per pixel and has no alpha, half the memory of ARGB_8888;
            // transparency is lost.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap decodeFile = BitmapFactory.decodeFile(path, options);
            bitmap = decodeFile;
            if (decodeFile == null) {
                Log.e("ImageCompressor", "无法解码图片文件: " + path);
                return null;
            }
            if (scale > 1.0f) {
                Bitmap createScaledBitmap = Bitmap.createScaledBitmap(decodeFile, Math.round(width / scale), Math.round(height / scale), true);
                // createScaledBitmap may return the same object when no change is needed;
                // recycling it then would destroy the result.
                if (decodeFile != createScaledBitmap) {
                    decodeFile.recycle();
                    bitmap = createScaledBitmap;
                }
            }
            if (rotation != 0) {
                Bitmap rotateBitmap = rotateBitmap(bitmap, rotation);
                bitmap = rotateBitmap;
            }
            // A limit of zero or less skips the size loop and returns the scaled, rotated bitmap
            // as is.
            if (compressConfig.maxSizeKb <= 0) {
                return bitmap;
            }
            Bitmap compressBitmapToSize = compressBitmapToSize(bitmap, compressConfig.maxSizeKb, compressConfig.quality);
            bitmap = compressBitmapToSize;
            return compressBitmapToSize;
        } catch (OutOfMemoryError e) {
            Log.e("ImageCompressor", "内存溢出: " + e.getMessage());
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            return null;
        } catch (Exception e) {
            Log.e("ImageCompressor", "压缩图片异常: " + e.getMessage());
            e.printStackTrace();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            return null;
        }
    }

    public static String compressToBase64(String path, CompressConfig compressConfig) {
        try {
            // Decode and scale only; the size loop runs once below on the bytes that are returned.
            CompressConfig decodeConfig = new CompressConfig();
            decodeConfig.maxWidth = compressConfig.maxWidth;
            decodeConfig.maxHeight = compressConfig.maxHeight;
            decodeConfig.quality = compressConfig.quality;
            decodeConfig.enabled = compressConfig.enabled;
            decodeConfig.maxSizeKb = 0;
            Bitmap bitmap = decodeAndCompress(path, decodeConfig);
            if (bitmap == null) {
                Log.e("ImageCompressor", "压缩图片失败");
                return null;
            }
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            int quality = compressConfig.quality;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
            // Same stepping as compressBitmapToSize, but the bytes it measures are the ones
            // returned, with no decode back to a bitmap. A quality of 10 or less ends the loop
            // even when the output is still over the limit.
            while (compressConfig.maxSizeKb > 0 && byteArrayOutputStream.toByteArray().length / 1024 > compressConfig.maxSizeKb && quality > 10) {
                byteArrayOutputStream.reset();
                quality -= 10;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
            }
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.close();
            // The bitmap is owned here and freed after encoding; callers get only the string, or
            // null on failure.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            // NO_WRAP keeps line breaks out of the text, so chunk lengths count only Base64
            // characters.
            return Base64.encodeToString(byteArray, Base64.NO_WRAP);
        } catch (Exception e) {
            Log.e("ImageCompressor", "压缩图片转Base64异常: " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Maps EXIF orientation to clockwise degrees: ROTATE_90, ROTATE_180 and ROTATE_270 give 90,
     * 180 and 270; any other value, including mirrored ones or a missing tag, gives 0, as does an
     * IOException.
     */
    public static int readExifRotation(String path) {
        try {
            // From Android Q the File constructor is used; older versions take the path string.
            ExifInterface exifInterface = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? new ExifInterface(new File(path)) : new ExifInterface(path);
            int attributeInt = exifInterface.getAttributeInt("Orientation", ExifInterface.ORIENTATION_NORMAL);
            if (attributeInt == ExifInterface.ORIENTATION_ROTATE_180) {
                return 180;
            }
            if (attributeInt != ExifInterface.ORIENTATION_ROTATE_90) {
                return attributeInt != ExifInterface.ORIENTATION_ROTATE_270 ? 0 : 270;
            }
            return 90;
        } catch (IOException e) {
            Log.e("ImageCompressor", "获取图片旋转角度异常: " + e.getMessage());
            return 0;
        }
    }

    /**
     * Returns the input untouched for 0 degrees or null; otherwise the input is recycled whenever
     * a new bitmap comes back, so callers must switch to the returned one.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        if (degrees == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (bitmap != rotated) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * Defaults bound the image to 1024x1024 at quality 80 and 500 KB; a maxSizeKb of zero or less
     * turns the size loop off.
     */
    public static class CompressConfig {
        public int maxHeight = 1024;
        public int maxWidth = 1024;
        public int quality = 80;
        public int maxSizeKb = 500;
        public boolean enabled = false;
    }

    /**
     * chunkSize counts Base64 characters, 1,048,576 by default.
     */
    public static class SplitConfig {
        public int chunkSize = 1048576;
        public boolean enabled = true;
        public String prefix = "IMG_";
    }

    /**
     * chunkSize is the configured size when the text was split, or the whole length for a single
     * chunk; chunks holds the substrings in order, and joining them gives encodedData.
     */
    public static class SplitResult {
        public int chunkCount;
        public int chunkSize;
        public int lastChunkSize;
        public String fileHash;
        public String encodedData;
        public List chunks = new ArrayList();
    }
}
