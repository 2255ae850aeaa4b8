/*
 * Glide request listener for PictureDrawable loads. It puts the target ImageView on a software
 * layer when a picture arrives and removes the layer when loading fails, because drawing a Picture
 * is not supported on hardware-accelerated canvases on older Android versions.
 */
package com.dorritro.diagnose.core.utils.glide;

import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;

public class SvgSoftwareLayerSetter implements RequestListener<PictureDrawable> {
    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<PictureDrawable> target, boolean isFirstResource) {
        // The target must be an ImageViewTarget, as with into(ImageView); any other target throws
        // ClassCastException here.
        ImageView view = (ImageView) ((ImageViewTarget) target).getView();
        view.setLayerType(View.LAYER_TYPE_NONE,null);
        // Returning false lets Glide go on and set the error or resource on the target itself.
        return false;
    }

    @Override
    public boolean onResourceReady(PictureDrawable resource, Object model, Target<PictureDrawable> target, DataSource dataSource, boolean isFirstResource) {
        ImageView view = (ImageView) ((ImageViewTarget) target).getView();
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        return false;
    }
}
