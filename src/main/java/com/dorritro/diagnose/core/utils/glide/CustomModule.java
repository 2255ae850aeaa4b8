/*
 * Glide module that lets Glide load SVG: SvgDecoder decodes an InputStream into an SVG, then
 * SvgDrawableTranscoder turns it into a PictureDrawable.
 */
package com.dorritro.diagnose.core.utils.glide;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;
import com.caverock.androidsvg.SVG;

import java.io.InputStream;

public class CustomModule extends AppGlideModule {
    @Override
    public void registerComponents(final Context context, Glide glide, Registry registry) {
        registry.register(SVG.class, PictureDrawable.class, new SvgDrawableTranscoder())
                .append(InputStream.class, SVG.class, new SvgDecoder());
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
