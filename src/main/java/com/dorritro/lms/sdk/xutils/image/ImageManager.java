/*
 * Loads an image URL into an ImageView through Glide, mapping ImageOptions onto Glide request
 * options: memory cache use, circular crop, loading and failure drawables, and whether animated
 * images are loaded as still bitmaps.
 */
package com.dorritro.lms.sdk.xutils.image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

/**
 * The image loader of x.image(), over Glide.
 */
public final class ImageManager {

    public void bind(ImageView view, String url) {
        // Uses the options a fresh ImageOptions.Builder gives by default.
        bind(view, url, new ImageOptions.Builder().build());
    }

    public void bind(ImageView view, String url, ImageOptions options) {
        // The flag is inverted, since Glide's option names the opposite: turning the memory cache
        // off means skipping it.
        RequestOptions requestOptions = new RequestOptions().skipMemoryCache(!options.isUseMemCache());
        if (options.isCircular()) {
            requestOptions = requestOptions.circleCrop();
        }
        // A resource id of 0 means no drawable, so the placeholder or error image is left unset.
        if (options.getLoadingDrawableId() != 0) {
            requestOptions = requestOptions.placeholder(options.getLoadingDrawableId());
        }
        if (options.getFailureDrawableId() != 0) {
            requestOptions = requestOptions.error(options.getFailureDrawableId());
        }
        RequestBuilder<?> builder = options.isIgnoreGif()
                ? Glide.with(view).asBitmap().load(url)
                : Glide.with(view).load(url);
        // Glide.with(view) ties the load to the view's lifecycle, and into(view) replaces any
        // earlier load for the same view.
        builder.apply(requestOptions).into(view);
    }
}
