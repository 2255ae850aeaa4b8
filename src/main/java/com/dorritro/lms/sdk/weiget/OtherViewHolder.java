/*
 * Builds the five state pages used by OtherView, each from one of two layouts chosen by the SDK's
 * screen orientation. Every page gets a message string, an illustration loaded through Glide at
 * its density-scaled size, theme colors for the text and the retry button, and a background color.
 * The network, server and timeout pages forward retry clicks to the listener given to
 * setOnListener. The no-data and data-error pages hide their retry button and show the same text
 * and image. In landscape, the page also receives a large background image loaded through a Glide
 * view target.
 */
package com.dorritro.lms.sdk.weiget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dorritro.lms.sdk.Config;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.utils.ColorUtil;
import com.dorritro.lms.sdk.utils.ConfigurationUtilsKt;

public class OtherViewHolder extends OtherHolder {

    private Context mContext;

    public OtherViewHolder(Context context) {
        super(context);
        mContext = context;
    }

    /** 构建状态页（空数据/网络/超时等）；横屏时额外加载大图作为背景 */
    private View inflateStateView(Context context, boolean landscape) {
        int layoutId = landscape ? R.layout.base_empty_hd : R.layout.base_empty;
        View root = LayoutInflater.from(context).inflate(layoutId, null);
        if (landscape) {
            View background = root.findViewById(R.id.error_state_background);
            if (background != null) {
                // A CustomViewTarget is used because the image goes in as the view's background
                // rather than an ImageView source. The cleared, failed and ready callbacks all
                // write to that background.
                Glide.with(context).load(R.mipmap.ic_bg_artidiag).into(new CustomViewTarget<View, Drawable>(background) {
                    @Override protected void onResourceCleared(Drawable placeholder) {
                        background.setBackground(placeholder);
                    }
                    @Override public void onLoadFailed(Drawable errorDrawable) {
                        background.setBackground(errorDrawable);
                    }
                    @Override public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        background.setBackground(resource);
                    }
                });

            }
        }
        return root;
    }

    /**
     * The first decode reads only the bounds, so no pixels are allocated. If the size comes back
     * unknown (zero or negative), the image is loaded with no size override.
     */
    private static void loadImageResource(Context context, ImageView imageView, int drawableResId) {
        Resources resources = context.getResources();
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, drawableResId, decodeOptions);
        int bitmapWidth = decodeOptions.outWidth;
        int bitmapHeight = decodeOptions.outHeight;
        if (bitmapWidth <= 0 || bitmapHeight <= 0) {
            Glide.with(context).load(drawableResId).into(imageView);
            return;
        }
        // Scales both sides by the density ratio before they are used as the Glide override size.
        bitmapWidth = scaleByResourceDensity(bitmapWidth, decodeOptions);
        bitmapHeight = scaleByResourceDensity(bitmapHeight, decodeOptions);
        // A transparent placeholder of the final size gives the ImageView its dimensions while
        // Glide is still loading. The override plus fitCenter then fits the decoded image to that
        // box.
        GradientDrawable transparentPlaceholder = new GradientDrawable();
        transparentPlaceholder.setColor(Color.TRANSPARENT);
        transparentPlaceholder.setSize(bitmapWidth, bitmapHeight);
        Glide.with(context)
                .load(drawableResId)
                .override(bitmapWidth, bitmapHeight)
                .fitCenter()
                .placeholder(transparentPlaceholder)
                .into(imageView);
    }

    /**
     * Scales only when scaling is on, both densities are known, and they differ from each other
     * and from inScreenDensity. Example: 300 px at inDensity 320 with inTargetDensity 480 gives
     * round(300 × 480 / 320) = 450. The result is never below 1.
     */
    private static int scaleByResourceDensity(int dimension, BitmapFactory.Options options) {
        if (options.inScaled && options.inDensity != 0 && options.inTargetDensity != 0
                && options.inDensity != options.inTargetDensity
                && options.inDensity != options.inScreenDensity) {
            return Math.max(1,
                    Math.round((float) (dimension * options.inTargetDensity) / options.inDensity));
        }
        return dimension;
    }

    @Override
    public View setDataErrorView(Context context) {
        // Orientation is read once, when the page is built, and picks both the layout and the
        // illustration.
        boolean landscape = LMS.getInstance().getScreenOrientation() == Config.SCREEN_LANDSCAPE;
        View itemView = inflateStateView(context, landscape);
        TextView tvError = itemView.findViewById(R.id.tv_error_message);
        loadImageResource(context,
                itemView.findViewById(R.id.img_error),
                landscape ? R.mipmap.lms_other_view_blank_pic_no_data_hd : R.mipmap.lms_other_view_blank_pic_no_data);
        // Uses the same string and illustration as the no-data page.
        tvError.setText(R.string.http_code1000);
        Button btnRetry = itemView.findViewById(R.id.btn_retry);
        // The theme helpers style the button and the text, then the page background is set from
        // ColorUtil.bgColor as a resource id.
        ConfigurationUtilsKt.updatebtnConfirmBg(btnRetry);
        ConfigurationUtilsKt.updateTextColor(tvError);
        itemView.setBackgroundResource(ColorUtil.bgColor);
        // Hidden, so OtherView.findCurrentRetryBtn finds no button on this page and requests no
        // focus.
        btnRetry.setVisibility(View.GONE);
        return itemView;
    }

    @Override
    public View setNetView(Context context) {
        boolean landscape = LMS.getInstance().getScreenOrientation() == Config.SCREEN_LANDSCAPE;
        View itemView = inflateStateView(context, landscape);
        TextView view = itemView.findViewById(R.id.tv_error_message);
        view.setText(R.string.lms_setting_http_error);
        loadImageResource(context,
                itemView.findViewById(R.id.img_error),
                landscape ? R.mipmap.lms_other_view_blank_pic_network_hd : R.mipmap.lms_other_view_blank_pic_network);
        Button btnRetry = itemView.findViewById(R.id.btn_retry);
        ConfigurationUtilsKt.updatebtnConfirmBg(btnRetry);
        ConfigurationUtilsKt.updateTextColor(view);
        itemView.setBackgroundResource(ColorUtil.bgColor);
        // mListener is read at click time, so the listener may be set after the page is built. A
        // click does nothing while it is null.
        btnRetry.setOnClickListener(v -> {
            if (null != mListener) {
                mListener.onListener();
            }
        });
        return itemView;
    }

    @Override
    public View setNoDataView(Context context) {
        boolean landscape = LMS.getInstance().getScreenOrientation() == Config.SCREEN_LANDSCAPE;
        View itemView = inflateStateView(context, landscape);
        TextView view = itemView.findViewById(R.id.tv_error_message);
        loadImageResource(context,
                itemView.findViewById(R.id.img_error),
                landscape ? R.mipmap.lms_other_view_blank_pic_no_data_hd : R.mipmap.lms_other_view_blank_pic_no_data);
        view.setText(R.string.http_code1000);
        Button btnRetry = itemView.findViewById(R.id.btn_retry);
        ConfigurationUtilsKt.updatebtnConfirmBg(btnRetry);
        ConfigurationUtilsKt.updateTextColor(view);
        itemView.setBackgroundResource(ColorUtil.bgColor);
        btnRetry.setVisibility(View.GONE);
        return itemView;
    }

    @Override
    public View setServerView(Context context) {
        // Built the same way as the network page, with the server-error text and illustration.
        boolean landscape = LMS.getInstance().getScreenOrientation() == Config.SCREEN_LANDSCAPE;
        View itemView = inflateStateView(context, landscape);
        TextView view = itemView.findViewById(R.id.tv_error_message);
        view.setText(R.string.http_server_error);
        loadImageResource(context,
                itemView.findViewById(R.id.img_error),
                landscape ? R.mipmap.lms_other_view_blank_pic_service_error_hd : R.mipmap.lms_other_view_blank_pic_service_error);

        Button btnRetry = itemView.findViewById(R.id.btn_retry);
        ConfigurationUtilsKt.updatebtnConfirmBg(btnRetry);
        ConfigurationUtilsKt.updateTextColor(view);
        itemView.setBackgroundResource(ColorUtil.bgColor);
        btnRetry.setOnClickListener(v -> {
            if (null != mListener) {
                mListener.onListener();
            }
        });
        return itemView;
    }

    @Override
    public View setTimeOutView(Context context) {
        // Built the same way as the network page, with the timeout text and illustration.
        boolean landscape = LMS.getInstance().getScreenOrientation() == Config.SCREEN_LANDSCAPE;
        View itemView = inflateStateView(context, landscape);
        TextView view = itemView.findViewById(R.id.tv_error_message);
        view.setText(R.string.http_time_out);

        loadImageResource(context,
                itemView.findViewById(R.id.img_error),
                landscape ? R.mipmap.lms_other_view_blank_pic_timeout_hd : R.mipmap.lms_other_view_blank_pic_timeout);
        Button btnRetry = itemView.findViewById(R.id.btn_retry);
        ConfigurationUtilsKt.updatebtnConfirmBg(btnRetry);
        ConfigurationUtilsKt.updateTextColor(view);
        itemView.setBackgroundResource(ColorUtil.bgColor);
        btnRetry.setOnClickListener(v -> {
            if (null != mListener) {
                mListener.onListener();
            }
        });
        return itemView;
    }

    /**
     * Callback fired by the retry button on the network, server and timeout pages.
     */
    public interface RetryBtnListener {
        void onListener();
    }

    private RetryBtnListener mListener;

    /**
     * Replaces any earlier listener. Passing null turns retry clicks into no-ops.
     */
    public void setOnListener(RetryBtnListener listener) {
        this.mListener = listener;
    }
}
