package com.dorritro.lms.sdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Image loading (Glide), file-type checks of attachments, and bitmap scaling and saving.
 */
public class ImageUtil {
    private static final String[] IMAGE_TYPES = {"jpg", "jpeg", "png", "gif", "webp", "bmp", "heic", "image"};
    private static final String[] VIDEO_TYPES = {"mp4", "3gp", "avi", "mov", "mkv", "webm", "video"};

    /** Loads url into the view with rounded corners of radius px; placeholder while loading, error on failure. */
    public static void GlideImage(Context context, String url, ImageView imageView, int placeholder, int error, int radius) {
        RequestOptions options = new RequestOptions()
                .transform(new CenterCrop(), new RoundedCorners(Math.max(radius, 1)))
                .placeholder(placeholder)
                .error(error);
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /** Loads url into the view as a circle (user head). */
    public static void loadCirImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /** Clears Glide's memory cache now and its disk cache in the background. */
    public static void clearCache() {
        Context context = com.blankj.utilcode.util.Utils.getApp();
        Glide.get(context).clearMemory();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> Glide.get(context).clearDiskCache());
        executor.shutdown();
    }

    private static boolean matches(String type, String[] types) {
        if (type == null) {
            return false;
        }
        String lower = type.toLowerCase(Locale.ENGLISH);
        for (String t : types) {
            if (lower.contains(t)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPDF(String fileType) {
        return fileType != null && fileType.toLowerCase(Locale.ENGLISH).contains("pdf");
    }

    public static boolean isVideo(String fileType) {
        return matches(fileType, VIDEO_TYPES);
    }

    public static boolean isFeedBackImage(String fileType) {
        return matches(fileType, IMAGE_TYPES);
    }

    /** Whether a file name has an image extension. */
    public static boolean isImage(String name) {
        if (name == null || !name.contains(".")) {
            return false;
        }
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ENGLISH);
        for (String t : IMAGE_TYPES) {
            if (t.equals(ext)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scales a bitmap down to fit width x height; with keepRatio the aspect ratio stays. A bitmap
     * that already fits is returned as is.
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height, boolean keepRatio) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (w <= width && h <= height) {
            return bitmap;
        }
        float sx = (float) width / w;
        float sy = (float) height / h;
        if (keepRatio) {
            sx = sy = Math.min(sx, sy);
        }
        Matrix matrix = new Matrix();
        matrix.postScale(sx, sy);
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
    }

    /** Writes a bitmap to path; true when written. */
    public static boolean save(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, 90, out);
        } catch (Exception e) {
            return false;
        }
    }

    public static void releaseBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
