package com.dorritro.lms.sdk.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Shows a frame of a video (local path or URL) as its thumbnail.
 */
public class VideoUtils {

    /** @param frameTimeMicros position of the frame in the video, in microseconds */
    public static void loadVideoScreenshot(Context context, String url, ImageView imageView, long frameTimeMicros) {
        RequestOptions options = RequestOptions.frameOf(frameTimeMicros).centerCrop();
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
