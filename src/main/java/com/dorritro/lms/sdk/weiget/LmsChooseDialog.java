/*
 * Builds a bottom-anchored sheet that offers camera, gallery and an optional report action plus a
 * close button, inflating the layout once in the constructor and binding the views in initView.
 * Callers then chain setCameraListener, setGalleryListener, setReportListener and
 * setReportVisible, each returning this. The camera row and its divider are hidden for certain
 * login types and for product types without a camera. The report row keeps the layout's visibility
 * until setReportVisible is called, which toggles its divider along with it.
 */
package com.dorritro.lms.sdk.weiget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.utils.ColorUtil;
import com.dorritro.lms.sdk.utils.ConfigurationUtilsKt;
import com.dorritro.lms.sdk.utils.LoginTypeToolKt;
import com.dorritro.lms.sdk.xutils.common.util.DensityUtil;

/**
 * 选择照片获取方式
 */
public class LmsChooseDialog extends LmsBaseDialog {

    TextView mTvCamera;
    TextView mTvGallery;
    TextView mTvReport;
    TextView mTvClose;
    View mViewLine;
    View mReportLine;
    LinearLayout llContent;

    /**
     * mDialog is held by LmsBaseDialog; the layout is inflated and bound before setContentView, so
     * the view fields are assigned before any chained setter runs.
     */
    public LmsChooseDialog(Context context) {
        if (mDialog == null) {
            mDialog = new Dialog(context, R.style.lms_choose_dialog);
            View view = View.inflate(context, R.layout.lms_dialog_choose, null);
            initView(view);
            mDialog.setContentView(view);
            WindowManager.LayoutParams layoutParams = mDialog.getWindow().getAttributes();
            mDialog.getWindow().setGravity(Gravity.BOTTOM);
            // A transparent window background leaves only the layout's own backgrounds visible,
            // which initView sets from ColorUtil.dialogBg.
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // Width is 80% of the screen width, for example 864 px on a 1080 px wide screen, with
            // the fraction truncated by the int cast.
            layoutParams.width = (int) (DensityUtil.getScreenWidth() * 0.8);
            setupKeyNavigation();
        }
    }

    private void initView(View view) {
        mTvCamera = view.findViewById(R.id.tv_lms_camera);
        mTvGallery = view.findViewById(R.id.tv_lms_gallery);
        mTvReport = view.findViewById(R.id.tv_lms_report);
        mTvClose = view.findViewById(R.id.tv_lms_close);
        mViewLine = view.findViewById(R.id.view_line);
        mReportLine = view.findViewById(R.id.view_report_line);
        llContent = view.findViewById(R.id.ll_content);
        // Close always dismisses, independent of whatever listeners are set on the other rows.
        mTvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        /*
         * 部分登录类型及无摄像头设备不显示拍照按钮
         */
        if (LoginTypeToolKt.isDoi() || LoginTypeToolKt.isArtiDiag500() || LoginTypeToolKt.isArtiDiag800() || isNoCameraDevice()) {
            mTvCamera.setVisibility(View.GONE);
            mViewLine.setVisibility(View.GONE);
        } else {
            mTvCamera.setVisibility(View.VISIBLE);
            mViewLine.setVisibility(View.VISIBLE);
        }
        // Text, divider and background colors come from ColorUtil's current theme values and are
        // applied once, here at construction.
        ConfigurationUtilsKt.updateTextColor(mTvCamera, mTvGallery, mTvReport);
        mViewLine.setBackgroundResource(ColorUtil.paraTextColor);
        mReportLine.setBackgroundResource(ColorUtil.paraTextColor);
        llContent.setBackgroundResource(ColorUtil.dialogBg);
        mTvClose.setBackgroundResource(ColorUtil.dialogBg);
    }

    /**
     * Compares the product type exactly and case-sensitively against four fixed names; because
     * equals is called on the literals, a null product type simply yields false.
     */
    private boolean isNoCameraDevice() {
        String productType = LMS.getInstance().getProductType();
        return "ONE Mini".equals(productType) || "ONE Nano".equals(productType) || "UltraDiag900 E".equals(productType) || "UltraDiag900".equals(productType);
    }


    /**
     * A null listener installs a dismiss-only handler instead of clearing the click, so the row
     * still closes the dialog; the listener is attached even when the camera row is GONE.
     */
    public LmsChooseDialog setCameraListener(View.OnClickListener listener) {
        if (mTvCamera != null) {
            if (null != listener) {
                mTvCamera.setOnClickListener(listener);
            } else {
                mTvCamera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
            }
        }
        return this;
    }

    public void setCancelable(boolean canclAble) {
        mDialog.setCancelable(canclAble);
    }

    /**
     * Same null handling as setCameraListener: a null listener makes the gallery row just dismiss.
     */
    public LmsChooseDialog setGalleryListener(View.OnClickListener listener) {
        if (mTvGallery != null) {
            if (null != listener) {
                mTvGallery.setOnClickListener(listener);
            } else {
                mTvGallery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
            }
        }
        return this;
    }

    /**
     * Unlike the camera and gallery setters, a null listener here removes the click handler rather
     * than installing a dismiss.
     */
    public LmsChooseDialog setReportListener(View.OnClickListener listener) {
        mTvReport.setOnClickListener(listener);
        return this;
    }

    /**
     * The divider follows the report row, so hiding the row also hides its separator.
     */
    public LmsChooseDialog setReportVisible(boolean visbale) {
        mTvReport.setVisibility(visbale ? View.VISIBLE : View.GONE);
        mReportLine.setVisibility(visbale ? View.VISIBLE : View.GONE);
        return this;
    }
}
