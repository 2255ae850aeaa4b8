/*
 * Shows the diagnostic-socket location images for one car, chosen by brand detail id, model detail
 * id and year taken from the launching Intent. initData reads those extras and calls
 * requestDlcInfo, which is also the retry action and the pull-to-refresh action. requestDlcInfo
 * fetches the info through HttpUtils.getCarDlc, picks one image list from the parsed DlcInfoBean
 * and hands it to showBannerUrls. showBannerUrls reveals the banner, hides the linear placeholder
 * and rebuilds the banner through setupBanner. The imageUrls field holds the last position list
 * shown, and the offline and failure paths check it to decide whether to replace the page with the
 * error view.
 */
package com.dorritro.diag.carpal.tab.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.dorritro.ble.R;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.diag.carpal.base.BaseActivity;
import com.dorritro.diag.carpal.http.HttpUtils;
import com.dorritro.diag.carpal.tab.adapter.ImageAdapter;
import com.dorritro.diag.carpal.tab.bean.BannerBean;
import com.dorritro.diag.carpal.tab.bean.DlcInfoBean;
import com.dorritro.diag.carpal.widget.TitleBar;
import com.dorritro.diag.carpal.widget.VerticalSwipeRefreshLayout;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.framework.NetworkUtil;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.xutils.common.Callback;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 诊断座位置图页面
 */
public class DlcDiagnosticSeatDetailActivity extends BaseActivity {

    @BindView(R.id.swipeRefreshLayout)
    VerticalSwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.linear)
    LinearLayout linear;


    /**
     * Filled from int extras, so a missing extra arrives as -1 rather than null.
     */
    public Integer carBrandDetailId, carModelDetailId;
    public String carYear;
    /**
     * Raw list of DlcInfoBean.DataBean.ImageUrlsBean, set only from position lists and never from
     * thumbnail lists; null or empty means no position images have been stored yet.
     */
    public List imageUrls;
    public ImageAdapter imageAdapter;
    public boolean isFirstLoad = true;

    @Override
    public void init() {
        setContentView(R.layout.activity_dlc_diagnostic_seat_detail);
    }

    @Override
    public void initData() {
        super.initData();
        carBrandDetailId = getIntent().getIntExtra("carBrandDetailId", -1);
        carModelDetailId = getIntent().getIntExtra("carModelDetailId", -1);
        carYear = getIntent().getStringExtra("carYear");
        // Requests once immediately; the next line registers the same method as the retry action,
        // so retry and pull-to-refresh share this one request path.
        requestDlcInfo();
        setRetryListener(this::requestDlcInfo);
    }

    public final void requestDlcInfo() {
        // Called first so a retry clears any error view left by an earlier attempt; the error view
        // is shown again below only when no images are stored.
        showContentView();

        if (!NetworkUtil.isNetworkAvailable(BaseApp.getContext())) {
            swipeRefreshLayout.setRefreshing(false);
            TToast.shortToast(BaseApp.getContext(),R.string.network_is_abnormal_check_the_network);
            // When an earlier request already stored images they stay visible and only the toast
            // appears; otherwise the page switches to the error view with code -1.
            if (imageUrls==null||imageUrls.size()==0){
                showErrorView(-1);
            }

            return;
        }

        // Dismissed again in onResponse and in both onFail callbacks, so every outcome of the
        // request closes it.
        mLoadDialog.show();
        HttpUtils.getCarDlc(carBrandDetailId,carModelDetailId,carYear,new IResponseCallback(){
            @Override
            public void onCancelable(Callback.Cancelable cancelable) {
                IResponseCallback.super.onCancelable(cancelable);
                // Each request's Cancelable is added to cancelableList, which the activity holds.
                cancelableList.add(cancelable);
            }

            @Override
            public void onResponse(String dataStr) {
                swipeRefreshLayout.setRefreshing(false);
                dialogDismiss();
                DlcInfoBean infoBean = JSON.parseObject(dataStr, DlcInfoBean.class);

                // Branches are tried in order and only the first match runs: PNG lists come before
                // plain URL lists, and when both lists of a kind exist the position images win
                // over the thumbnails. Example: code 2000 with three thumbnail PNGs and two
                // position PNGs takes this branch, so the two position PNGs are shown and also
                // become imageUrls.
                if (infoBean.getCode()==2000&& infoBean.getData()!=null&&infoBean.getData().getThumbnailPngUrls()!=null&&infoBean.getData().getThumbnailPngUrls().size()>0&&infoBean.getData().getPositionPngUrls()!=null&&infoBean.getData().getPositionPngUrls().size()>0){
                    showBannerUrls(infoBean.getData().getPositionPngUrls());
                    setImageUrls(infoBean.getData().getPositionPngUrls());
                }else  if (infoBean.getCode()==2000&& infoBean.getData()!=null&&infoBean.getData().getThumbnailPngUrls()!=null&&infoBean.getData().getThumbnailPngUrls().size()>0){
                    showBannerUrls(infoBean.getData().getThumbnailPngUrls());
                }else  if (infoBean.getCode()==2000&&infoBean.getData()!=null&&infoBean.getData().getPositionPngUrls()!=null&&infoBean.getData().getPositionPngUrls().size()>0){
                    setImageUrls(infoBean.getData().getPositionPngUrls());
                    showBannerUrls(getImageUrls());
                }else  if (infoBean.getCode()==2000&&infoBean.getData()!=null&&infoBean.getData().getThumbnailUrls()!=null&&infoBean.getData().getThumbnailUrls().size()>0&&infoBean.getData().getPositionUrls()!=null&&infoBean.getData().getPositionUrls().size()>0){
                    setImageUrls(infoBean.getData().getPositionUrls());
                    showBannerUrls(getImageUrls());
                }else if (infoBean.getCode()==2000&&infoBean.getData()!=null&&infoBean.getData().getThumbnailUrls()!=null&&infoBean.getData().getThumbnailUrls().size()>0){
                    showBannerUrls(infoBean.getData().getThumbnailUrls());
                }else if (infoBean.getCode()==2000&&infoBean.getData()!=null&&infoBean.getData().getPositionUrls()!=null&&infoBean.getData().getPositionUrls().size()>0){
                    setImageUrls(infoBean.getData().getPositionUrls());
                    showBannerUrls(getImageUrls());
                }else if (infoBean.getCode()==2000){
                    banner.setVisibility(View.INVISIBLE);
                    linear.setVisibility(View.VISIBLE);
                }else if (infoBean.getCode()!=2000) {
                    TToast.shortToast(mContext, StringUtils.getResString(BaseApp.getContext(), infoBean.getCode()));
                    if (getImageUrls()==null||getImageUrls().size()==0){
                        showErrorView(infoBean.getCode());
                    }
                }
            }

            @Override
            public void onFail(Exception e) {
                // Exception failures only stop the dialog and the spinner; the current content
                // stays, and no toast or error view appears.
                dialogDismiss();
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFail(String msg,String errorCode) {
                IResponseCallback.super.onFail(msg,errorCode);
                // A non-numeric errorCode makes parseInt throw, and the catch below only prints
                // it. An empty errorCode maps to -500 for the error view and the message lookup.
                try {
                    int code = TextUtils.isEmpty(errorCode)?-500:Integer.parseInt(errorCode);
                    // Same rule as the offline path: stored images keep the page visible and only
                    // the toast is shown.
                    if (getImageUrls()==null||getImageUrls().size()==0){
                        showErrorView(code);
                    }
                    LLog.logWarn("bcf","errorCode="+errorCode+"--"+msg);
                    TToast.shortToast(mContext, StringUtils.getResString(BaseApp.getContext(),code));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setStatusBar(findViewById(R.id.tb_top_view));
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setLeftOnViewClickListener(this::finish);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.btn_bg_nor), ContextCompat.getColor(mContext, R.color.btn_bg_nor));
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(mContext, R.color.color_theme));
        // The refresh spinner stops its pull at 600 pixels, without scaling.
        swipeRefreshLayout.setProgressViewEndTarget(false, 600);
        swipeRefreshLayout.setOnRefreshListener(() -> {

            requestDlcInfo();
        });
    }

    /**
     * Copies each element's url into a new BannerBean.DataBean, so the adapter gets a list of the
     * same length and order; the unchecked cast needs every element to be a
     * DlcInfoBean.DataBean.ImageUrlsBean, or the loop throws ClassCastException.
     */
    public final void setupBanner(List list){
        List<BannerBean.DataBean> imageList = new ArrayList<>();

        for (DlcInfoBean.DataBean.ImageUrlsBean imageUrlBean : (List<DlcInfoBean.DataBean.ImageUrlsBean>) list) {
            BannerBean.DataBean imageBean = new BannerBean.DataBean();
            imageBean.setImageUrl(imageUrlBean.getUrl());
            imageList.add(imageBean);
        }
        // A new adapter is built on every call and replaces the one from the previous refresh.
        imageAdapter = new ImageAdapter(imageList);

        // Looping is off and the banner follows this activity's lifecycle. The rectangle indicator
        // draws the selected page 60 wide and the others 14 wide, all 10 high. The page-change and
        // click listeners do nothing.
        banner.setAdapter(imageAdapter)
                .isAutoLoop(false)
                .addBannerLifecycleObserver(this)
                .setIndicator(new RectangleIndicator(mContext))
                .setIndicatorSelectedWidth(60)
                .setIndicatorHeight(10)
                .setIndicatorNormalWidth(14)
                .setIndicatorNormalColorRes(R.color.banner_indicator_nor)
                .setIndicatorSelectedColorRes(R.color.banner_indicator_sel)
                .addOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

                    @Override
                    public void onPageSelected(int position) {}

                    @Override
                    public void onPageScrollStateChanged(int state) {}
                })
                .setOnBannerListener((data, position) -> {
                });
    }

    /**
     * Makes the banner visible and removes the placeholder from layout before rebuilding the
     * banner with the given list.
     */
    private void showBannerUrls(List imageUrls){
        banner.setVisibility(View.VISIBLE);
        linear.setVisibility(View.GONE);
        setupBanner(imageUrls);
    }

    private List getImageUrls(){
        return imageUrls;
    }

    /**
     * Returns its argument, so a caller can store a list and use it in one expression.
     */
    private List setImageUrls(List data){
        imageUrls=data;
        return data;
    }
}
