/*
 * Displays an SVG fault-code image, whose address arrives in the "down_url" extra, inside a
 * zoomable PhotoView, and closes when the image is tapped. initData checks the network, then loads
 * the image through Glide with a 2 dp rounded-corner transform, a gray placeholder and an error
 * image.
 */
package com.dorritro.diag.carpal.activity;

import android.graphics.drawable.PictureDrawable;
import android.widget.ImageView;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lxj.xpopup.photoview.PhotoView;
import com.dorritro.ble.R;
import com.dorritro.diag.carpal.base.BaseActivity;
import com.dorritro.diag.carpal.utils.glide.SvgSoftwareLayerSetter;
import com.dorritro.diag.carpal.widget.TitleBar;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.framework.NetworkUtil;
import com.dorritro.lms.sdk.weiget.TToast;

public class FaultCodeSVGActivity extends BaseActivity {
    @BindView(R.id.photoView)
    PhotoView photoView;
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @Override
    public void init() {
        setContentView(R.layout.activity_fault_code_svg);
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setStatusBar(findViewById(R.id.tb_top_view));
    }

    @Override
    public void initView() {
        titleBar.setLeftOnViewClickListener(this::finish);
    }

    @Override
    public void initData() {
        super.initData();
        // When offline it shows a toast and returns before loading, so the image and the
        // tap-to-close listener are never set.
        if (!NetworkUtil.isConnected(BaseApp.getContext())) {
            TToast.shortToast(BaseApp.getContext(), R.string.network_is_abnormal_check_the_network);
            return;
        }
        String data = getIntent().getStringExtra("down_url");
        // Converts 2 dp to pixels for the corner radius, so the rounding looks the same across
        // screen densities.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ConvertUtils.dp2px(2.0F)));
        // Load the SVG as a PictureDrawable, rendered in a software layer
        Glide.with(mContext)
                .as(PictureDrawable.class)
                .listener(new SvgSoftwareLayerSetter())
                .placeholder(R.drawable.shape_gray_f5f5f5_5_radius_bg)
                .error(R.mipmap.img_error)
                .load(data)
                .apply(options)
                .into(photoView);
        // A single tap on the photo closes the screen.
        photoView.setOnPhotoTapListener(((view, x, y) -> onPhotoTap(view, x, y)));
    }

    /**
     * 单击
     */
    public final void onPhotoTap(ImageView view, float x, float y) {
        finish();
    }
}
