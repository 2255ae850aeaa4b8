/*
 * Feeds a banner with one image page for each `BannerBean.DataBean`, loading its URL through
 * Glide. URLs containing ".svg" are decoded as `PictureDrawable` with `SvgSoftwareLayerSetter`
 * attached; all other URLs load as a `Drawable` rounded to 2dp corners. `onBindView` uses the
 * `Context` captured in `onCreateHolder`, so holder creation must run before any bind. Both custom
 * targets leave `setResource` empty and put the drawable into the view themselves, hiding the
 * progress bar on start, success and failure.
 */
package com.dorritro.diag.carpal.tab.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dorritro.ble.R;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.diag.carpal.tab.bean.BannerBean;
import com.dorritro.diag.carpal.utils.glide.SvgSoftwareLayerSetter;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;
import java.util.Locale;

public class ImageAdapter extends BannerAdapter<BannerBean.DataBean, ImageAdapter.ImageHolder> {

    /**
     * Null until the first `onCreateHolder` call. After that it holds the context of the most
     * recent parent.
     */
    public Context context;

    public ImageAdapter(List<BannerBean.DataBean> dataList) {
        super(dataList);
    }

    @Override
    public void onBindView(ImageHolder holder, BannerBean.DataBean data, int position, int size) {
        // One transform for bitmap results; the SVG path drops it, as a PictureDrawable cannot take it.
        RequestOptions myOptions = RequestOptions
                .bitmapTransform(new RoundedCorners(ConvertUtils.dp2px(2.0F)));
        // Matches ".svg" anywhere in the URL after lowercasing, so ".../A.SVG?x=1" also takes the
        // SVG path. `Locale.ENGLISH` keeps the lowercasing the same whatever the device language
        // is.
        if (data.getImageUrl().toLowerCase(Locale.ENGLISH).contains(".svg")) {
            LLog.logWarn("bcf", "ImageAdapter---加载图片SVG");
            // The SVG request is typed as `PictureDrawable`. Its result goes through
            // `createSvgTarget`, and the listener is registered before the load starts.
            Glide.with(context).as(PictureDrawable.class)
                    .listener(new SvgSoftwareLayerSetter())
                    .placeholder(R.drawable.shape_gray_f5f5f5_5_radius_bg)//图片加载出来前，显示的图片
                    .error(R.mipmap.img_error)//图片加载失败后，显示的图片
                    .load(data.getImageUrl())
                    .apply(myOptions.dontTransform())
                    .into(createSvgTarget(holder, data));
        } else {
            LLog.logWarn("bcf", "ImageAdapter---加载图片非SVG---position=" + position);
            // Bitmap path: the placeholder shows while loading, the error image replaces it on
            // failure, and the rounded-corner options are applied.
            Glide.with(context)
                    .load(data.getImageUrl())
                    .placeholder(R.drawable.shape_gray_f5f5f5_5_radius_bg)//图片加载出来前，显示的图片
                    .error(R.mipmap.img_error)//图片加载失败后，显示的图片
                    .apply(myOptions)
                    .into(createImageTarget(holder, data));
        }

    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The context is refreshed from the parent on every holder creation. It is the one the
        // Glide calls in `onBindView` rely on.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner_image, parent, false);
        return new ImageHolder(view);
    }

    /**
     * 处理SVG
     */
    public final ImageViewTarget createSvgTarget(ImageHolder holder, BannerBean.DataBean
            data) {
        // The returned target is bound to this holder's `ImageView`, so Glide handles a later
        // request into the same view as a replacement for this one.
        return new ImageViewTarget<PictureDrawable>(
                holder.image) {
            // Left empty so the base class does not set the view itself. `onResourceReady` and
            // `onLoadFailed` assign the drawable directly instead.
            @Override
            public void setResource(@Nullable PictureDrawable resource) {

            }

            @Override
            public void onResourceReady(PictureDrawable resource, Transition<? super PictureDrawable> transition) {
                // The super call keeps the target's normal result handling, but because
                // `setResource` does nothing, the image appears only through `setImageDrawable`
                // below.
                super.onResourceReady(resource, transition);
                LLog.logWarn("bcf", "ImageAdapter---图片加载成功1111");
                holder.image.setImageDrawable(resource);
                holder.loadingBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // `errorDrawable` is the `img_error` resource set on the request, and it is shown
                // in place of the picture.
                super.onLoadFailed(errorDrawable);
                LLog.logWarn("bcf", "ImageAdapter---图片加载失败111");
                holder.image.setImageDrawable(errorDrawable);
                holder.loadingBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                // The super call puts the placeholder in the view. The loading bar is hidden here
                // as well as on finish, so it is never visible while a load is running.
                super.onLoadStarted(placeholder);
                LLog.logWarn("bcf", "ImageAdapter---图片加载开始111");
                holder.loadingBar.setVisibility(View.GONE);
            }
        };
    }

    /**
     * 处理非svg图片
     */
    public final ImageViewTarget createImageTarget(ImageHolder holder, BannerBean.DataBean data) {
        // Same callback contract as the SVG target, but typed as `Drawable`, so it receives the
        // rounded bitmap result.
        return new ImageViewTarget<Drawable>(holder.image) {
            @Override
            public void setResource(@Nullable Drawable resource) {
                // do nothing
            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                super.onResourceReady(resource, transition);
                LLog.logWarn("bcf", "ImageAdapter---图片加载成功");
                holder.image.setImageDrawable(resource);
                holder.loadingBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                LLog.logWarn("bcf", "ImageAdapter---图片加载失败");
                holder.image.setImageDrawable(errorDrawable);
                holder.loadingBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                super.onLoadStarted(placeholder);
                LLog.logWarn("bcf", "ImageAdapter---图片加载开始");
                holder.loadingBar.setVisibility(View.GONE);

            }
        };


    }

    /**
     * Holds the banner image view and its progress bar, which every callback hides.
     */
    public class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ProgressBar loadingBar;

        public ImageHolder(@NonNull View view) {
            super(view);
            image = view.findViewById(R.id.iv_img);
            loadingBar = view.findViewById(R.id.pb_loading);
        }
    }
}
