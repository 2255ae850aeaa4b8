/*
 * Supplies banner pages to the banner library: each BannerBean becomes an ImageHolder whose image
 * is either a fixed default picture or a remote image loaded with Glide. onBindView picks the case
 * from viewType, flag and the URL. Remote loads go through ImageViewTarget subclasses that show a
 * progress bar on a bean's first load and hide it on success or failure. The context field is
 * captured in onCreateHolder and used by every Glide call, so a holder must be created before any
 * bind.
 */
package com.dorritro.diag.carpal.tab.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dorritro.ble.R;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.diag.carpal.tab.bean.AdviceBannerBean;
import com.dorritro.diag.carpal.utils.glide.SvgSoftwareLayerSetter;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;
import java.util.Locale;

public class AdBannerAdapter extends BannerAdapter<AdviceBannerBean.DataBean.BannerBean, AdBannerAdapter.ImageHolder> {
    /**
     * Taken from the parent in onCreateHolder; it stays null until the first holder is created.
     */
    public Context context;

    public AdBannerAdapter(List<AdviceBannerBean.DataBean.BannerBean> banner) {
        super(banner);
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View root = LayoutInflater.from(context).inflate(R.layout.item_ad_banner_image, parent, false);
        return new ImageHolder(root);
    }

    @Override
    public void onBindView(ImageHolder holder, AdviceBannerBean.DataBean.BannerBean data, int position, int size) {
        // Cancels any load still running for this recycled holder, so a late result from an
        // earlier bean cannot overwrite this one.
        Glide.with(context).clear(holder.image);
        // viewType 1 shows the container and the default picture with no network load; any other
        // value hides the container.
        if (data.viewType == 1) {
            holder.container.setVisibility(View.VISIBLE);
            holder.image.setImageResource(R.mipmap.ad_banner_default);
        } else {
            holder.container.setVisibility(View.GONE);
            if (data.flag == 1) {//广告图片
                LLog.logWarn("bcf", "ImageAdapter---加载图片ad");
                // No request is made in this case, so the progress bar keeps whatever visibility
                // it had.
                holder.image.setImageResource(R.mipmap.ad_banner_default);
            } else {
                // picUrl must be non-null here. The test runs on the lowercased URL, so a path
                // ending in "Logo.SVG" takes the SVG branch and "a.png" takes the other; ".svg"
                // anywhere in the URL matches.
                if (data.picUrl.toLowerCase(Locale.ENGLISH).contains(".svg")) {//SVG
                    LLog.logWarn("bcf", "ImageAdapter---加载图片SVG");
                    // SVGs are requested as PictureDrawable, with SvgSoftwareLayerSetter attached
                    // as the request listener and img_error as the fallback on failure.
                    RequestBuilder<PictureDrawable> requestBuilder = Glide.with(context).as(PictureDrawable.class)
                            .listener(new SvgSoftwareLayerSetter()).error(R.mipmap.img_error);
                    requestBuilder.load(data.picUrl).into(createSvgTarget(holder, position, data));
                } else {
                    LLog.logWarn("bcf", "ImageAdapter---加载图片非SVG---position=" + position);
                    Glide.with(context).load(data.picUrl).error(R.mipmap.img_error).into(createImageTarget(holder, position, data));
                }
            }
        }
    }

    /**
     * Target for non-SVG loads; it closes over holder and data, so every callback updates that
     * holder and that bean's isShow flag.
     */
    public final ImageViewTarget createImageTarget(ImageHolder holder, int position, AdviceBannerBean.DataBean.BannerBean data) {
        return new ImageViewTarget<Drawable>(holder.image) {
            // Left empty so the base class never sets the image; onResourceReady and onLoadFailed
            // set it explicitly instead.
            @Override
            public void setResource(Drawable resource) {
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                super.onLoadStarted(placeholder);
                LLog.logWarn("bcf", "ImageAdapter---图片加载开始");
                // isShow lives on the bean, so the progress bar appears only on each bean's first
                // load; a later rebind of the same bean loads without showing it.
                if (!data.isShow) {
                    data.isShow = true;
                    holder.progress.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                super.onResourceReady(resource, transition);
                LLog.logWarn("bcf", "ImageAdapter---图片加载成功");
                holder.image.setImageDrawable(resource);
                // Success and failure both hide the progress bar, whichever load showed it.
                holder.progress.setVisibility(View.GONE);

            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                LLog.logWarn("bcf", "ImageAdapter---图片加载失败");
                // errorDrawable is the img_error picture set on the request.
                holder.image.setImageDrawable(errorDrawable);
                holder.progress.setVisibility(View.GONE);
            }
        };
    }

    /**
     * Same flow as createImageTarget, for the PictureDrawable results of the SVG request.
     */
    public final ImageViewTarget createSvgTarget(ImageHolder holder, int position, AdviceBannerBean.DataBean.BannerBean data) {
        return new ImageViewTarget<PictureDrawable>(holder.image) {
            @Override
            public void setResource(PictureDrawable resource) {
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                super.onLoadStarted(placeholder);
                LLog.logWarn("bcf", "ImageAdapter---图片加载开始111");
                if (!data.isShow) {
                    data.isShow = true;
                    holder.progress.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onResourceReady(PictureDrawable resource, Transition<? super PictureDrawable> transition) {
                super.onResourceReady(resource, transition);
                LLog.logWarn("bcf", "ImageAdapter---图片加载成功1111");
                holder.image.setImageDrawable(resource);
                holder.progress.setVisibility(View.GONE);

            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                LLog.logWarn("bcf", "ImageAdapter---图片加载失败111");
                holder.image.setImageDrawable(errorDrawable);
                holder.progress.setVisibility(View.GONE);
            }
        };
    }

    /**
     * Holds the three views of item_ad_banner_image; container visibility is set on every bind,
     * progress only when a remote load starts or ends.
     */
    public class ImageHolder extends RecyclerView.ViewHolder {
        public ProgressBar progress;
        public ImageView image;
        public LinearLayout container;

        public ImageHolder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_img);
            progress = view.findViewById(R.id.progress_bar);
            container = view.findViewById(R.id.ll_container);
        }
    }

    public void setData(List<AdviceBannerBean.DataBean.BannerBean> datas) {
        notifyDataSetChanged();
    }
}
