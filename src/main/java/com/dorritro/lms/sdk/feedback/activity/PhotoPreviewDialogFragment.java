/*
 * Full-screen dialog that pages through a list of image URLs, loading each one with Glide into a
 * zoomable PhotoView. The arguments bundle supplies the URL list, the starting page, and an
 * interactionType that hides the download button when non-zero; the button is also hidden when
 * LoginTypeToolKt.isCarPal() is true. Tapping an image dismisses the dialog through the adapter's
 * tap callback. The download button saves the image on the current page into the public Downloads
 * folder, named after its last URL segment without the query string.
 */
package com.dorritro.lms.sdk.feedback.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.photoview.PhotoView;
import com.lxj.xpopup.widget.HackyViewPager;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.utils.DownloadUtil;
import com.dorritro.lms.sdk.utils.LoginTypeToolKt;
import com.dorritro.lms.sdk.utils.NetworkUtil;
import com.dorritro.lms.sdk.utils.TLog;
import com.dorritro.lms.sdk.weiget.LmsLoadDialog;
import com.dorritro.lms.sdk.weiget.TToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoPreviewDialogFragment extends DialogFragment {
    private HackyViewPager mViewPager;
    private MyPagerAdapter mPagerAdapter;
    /**
     * Stays -1 when no arguments bundle is given.
     */
    private int mCurrentPos = -1;
    // 非0时不显示下载按钮
    private int interactionType = 0;
    /**
     * Image URLs shown by the pager; the adapter is handed this same list object.
     */
    private List<String> mImageData = new ArrayList<>();
    private ImageView ivDown;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing int keys read as 0, so the download button is shown unless interactionType
            // says otherwise.
            mCurrentPos = bundle.getInt("currentPos");
            mImageData = bundle.getStringArrayList("imageData");
            interactionType = bundle.getInt("interactionType");
        }
        View view = inflater.inflate(R.layout.photo_preview_dialog_frag, null);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 设置动画
        //noinspection ConstantConditions
        getDialog().getWindow().getAttributes().windowAnimations = R.style.PhotoDialogAnimation;
    }

    private void initView(View view) {
        mViewPager = view.findViewById(R.id.dialog_photo_vp);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        ivClose.setVisibility(View.GONE);
        ivDown = view.findViewById(R.id.iv_down);
        // Visibility is set from interactionType first and then forced to GONE below in the
        // isCarPal case, so that check wins.
        ivDown.setVisibility(interactionType==0?View.VISIBLE:View.GONE);
        // close is the tap callback, so a tap on any page dismisses the dialog.
        mPagerAdapter = new MyPagerAdapter(getActivity(), mImageData, this::close);
        mViewPager.setAdapter(mPagerAdapter);
        // The start page is applied without a scroll animation.
        mViewPager.setCurrentItem(mCurrentPos, false);
        ivDown.setOnClickListener(v -> download());
        if (LoginTypeToolKt.isCarPal()){
            ivDown.setVisibility(View.GONE);
        }
    }
    private void download() {
        try {
            if (!NetworkUtil.isConnected(getActivity())) {
                TToast.shortToast(getActivity(), R.string.lms_setting_http_error);
                return;
            }
            // Each tap creates a new loading dialog, which either callback dismisses.
            LmsLoadDialog lmsLoadDialog = new LmsLoadDialog(getActivity());
            lmsLoadDialog.show();
            // Uses the page on screen now, not the starting position, to pick the URL.
            int currentItem = mViewPager.getCurrentItem();
            String downloadUrl = mImageData.get(currentItem);
            File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            // The name is the text after the last slash with any query removed; for example,
            // "img/a.jpg?v=2" gives "a.jpg".
            String name = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
            if(name.contains("?"))
                name = name.split("\\?")[0];
            // Images with the same file name all map to this same path in Downloads.
            String downloadPath = externalStoragePublicDirectory.getPath()+"/"+name;
            TLog.d("bcf","download url: "+downloadUrl);
            TLog.d("bcf","downloadPath: "+downloadPath);
            long startTime = System.currentTimeMillis();
            DownloadUtil.download(downloadUrl, downloadPath, new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(String path) {
                    TLog.w("bcf","onDownload结束时间："+(System.currentTimeMillis()-startTime));
                    TLog.d("bcf", "onDownloadSuccess: " + path);
                    lmsLoadDialog.dismiss();
                    TToast.shortToast(getActivity(),getString(R.string.download_success));
                }

                @Override
                public void onDownloading(int progress) {
                    TLog.d("bcf", "onDownloading: " + progress);
                }

                @Override
                public void onDownloadFailed(String msg) {
                    TToast.shortToast(getActivity(), getString(R.string.download_fail));
                    lmsLoadDialog.dismiss();
                    TLog.d("bcf", "onDownloadFailed: " + msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        //noinspection ConstantConditions
        if(LMS.getInstance().isAd800AndAd500()){
            return new Dialog(getActivity(), R.style.PhotoDialogAD500);
        }
        return new Dialog(getActivity(), R.style.PhotoDialog);
    }

    private void close() {
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Window sizing is skipped when the dialog or its window is not available.
        if (null != dialog && null != dialog.getWindow()) {

            int statusBarHeight = 0;
            // Looks up the platform status_bar_height dimension; if it is not found, the id is 0
            // and no offset is applied.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
            DisplayMetrics dm = new DisplayMetrics();
            // getRealMetrics counts the system bars too, so the window is sized to the whole
            // physical screen.
            requireActivity().getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.width = dm.widthPixels;
            layoutParams.height = dm.heightPixels;
            // Moves the window up by the status bar height; a 72 px bar, for example, gives y =
            // -72.
            layoutParams.y = -statusBarHeight;
            dialog.getWindow().setAttributes(layoutParams);
        }
    }

    /**
     * Builds one page view per URL and reports any tap on a page through the Runnable it is given.
     */
    public static class MyPagerAdapter extends PagerAdapter {

        private Context mContext;
        private List<String> data;
        private Runnable onTapListener;

        public MyPagerAdapter(Context context, List<String> data, Runnable onTapListener) {
            this.mContext = context;
            this.data = data;
            this.onTapListener = onTapListener;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        /**
         * instantiateItem returns the page view itself as its key, so identity comparison is
         * enough to match a page.
         */
        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            //判断页卡是否由该对象生成
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent; the addView call below attaches it, and it is returned as
            // the page key.
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.lms_item__feedback_frag_photo_preview, null);
            PhotoView photoView = itemView.findViewById(R.id.photoView);
            Glide.with(mContext).load(data.get(position)).into(photoView);
            // With a null callback, taps do nothing.
            photoView.setOnViewTapListener((view, x, y) -> {
                if (onTapListener != null) {
                    onTapListener.run();
                }
            });
            container.addView(itemView);
            return itemView;
        }

        //移除不再显示的页面
        @Override
        public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
            // The object is the view returned by instantiateItem, so it can be cast and removed
            // directly.
            container.removeView((View) object);
        }

    }
}
