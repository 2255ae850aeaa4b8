/*
 * Second stage of the SVG pipeline that CustomModule registers. It takes a decoded SVG, records it
 * into a Picture and wraps that in a PictureDrawable resource for Glide.
 */
package com.dorritro.diagnose.core.utils.glide;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.caverock.androidsvg.SVG;

public class SvgDrawableTranscoder implements ResourceTranscoder<SVG, PictureDrawable> {
    @Override
    public Resource<PictureDrawable> transcode(Resource<SVG> toTranscode, Options options) {
        SVG svg = toTranscode.get();
        // The options are not consulted; the result depends only on the SVG itself.
        Picture picture = svg.renderToPicture();
        PictureDrawable drawable = new PictureDrawable(picture);
        // SimpleResource only holds the drawable, so recycling it frees nothing.
        return new SimpleResource<>(drawable);
    }
}
