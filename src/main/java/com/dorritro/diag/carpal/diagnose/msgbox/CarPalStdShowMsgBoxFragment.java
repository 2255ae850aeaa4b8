/*
 * Prompt box fragment that, besides the text, shows a result image, a VAP animation or a spacer.
 * The choice depends on the vehicle, the test result type in the bean and the host activity's
 * maintainInfo. init binds both the base views and these three before calling initView. showMsgBox
 * records the box in MVPBaseDiagnoseFragment's static fields, refreshes the presenter and then
 * calls handleTestResult, which picks the flags for applyDisplayFlags: bit 0x1 shows the image,
 * 0x10 the animation and 0x100 the spacer.
 */
package com.dorritro.diag.carpal.diagnose.msgbox;

import com.dorritro.diag.carpal.R;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import com.dorritro.commons.util.PreUtil;
import com.dorritro.diag.carpal.diagnose.CarPalDiagnoseFragmentActivity;
import com.dorritro.diag.carpal.tab.download.DBUtils;
import com.dorritro.diag.carpal.widget.vap.VapConfig;
import com.dorritro.diag.carpal.widget.vap.VapView;
import com.dorritro.diagnose.core.base.MVPBaseDiagnoseFragment;
import com.dorritro.diagnose.core.listener.IDiagnoseTranslateListener;
import com.dorritro.diagnose.core.module.diagnose.msgbox.StdShowMsgBoxFragment;
import com.dorritro.diagnose.core.utils.DiagnoseUtil;
import com.dorritro.diagnose.module.IDiagnoseAidlInterface;
import com.dorritro.diagnose.service.jni.diagnostic.bean.StdMsgBoxBean;
import com.dorritro.presenter.module.presenter.msgbox.StdMsgBoxPresenter;

/**
 * <DL>
 * <DT>CarPalStdShowMsgBoxFragment</DT>
 * <DD>车机料号诊断页面: 提示框</DD>
 * </DL>
 */
public class CarPalStdShowMsgBoxFragment extends StdShowMsgBoxFragment {
    public ImageView imageView;
    public VapView vapView;
    public Space spaceView;

    public CarPalStdShowMsgBoxFragment(IDiagnoseAidlInterface iDiagnoseAidlInterface) {
        super(iDiagnoseAidlInterface);
    }

    @Override
    public int getLayoutId() {
        return R.layout.carpal_fragment_msgbox_std;
    }

    @Override
    public View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);

        contentText = rootView.findViewById(R.id.atv_content);
        loadView = rootView.findViewById(R.id.pb_circle);
        contentScroll = rootView.findViewById(R.id.sv_content);
        rootLayout =  rootView.findViewById(R.id.rv_root);
        imageView = rootView.findViewById(R.id.iv_image);
        vapView = rootView.findViewById(R.id.vap_view);
        spaceView = rootView.findViewById(R.id.space_view);
        // translateListener is set only when the host implements IDiagnoseTranslateListener;
        // otherwise it keeps its prior value.
        if (hostActivity instanceof IDiagnoseTranslateListener) {
            translateListener = (IDiagnoseTranslateListener) hostActivity;
        }
        initView();
        return rootView;
    }


    @Override
    public void showMsgBox(StdMsgBoxBean stdMsgBoxBean,boolean isNewPage) {
        // The comparison reads the static fragmentId before it is overwritten below. Back is
        // disabled only for a different box id or a new page, and only when a title holder exists.
        if ((MVPBaseDiagnoseFragment.fragmentId != stdMsgBoxBean.id || isNewPage)
                && getTitleHolder() != null) getTitleHolder().setBackEnabled(false);
        MVPBaseDiagnoseFragment.fragmentId = stdMsgBoxBean.id;
        MVPBaseDiagnoseFragment.clazzName = stdMsgBoxBean.clazz;
        MVPBaseDiagnoseFragment.actionName = stdMsgBoxBean.action;
        msgBoxBean = stdMsgBoxBean;
        bottomBar.show();
        bottomBar.hideButtons();
        ((StdMsgBoxPresenter) presenter).refresh(stdMsgBoxBean);
        handleTestResult(stdMsgBoxBean);
    }

    /**
     *  Set  imageView、vapView 和 spaceView 的可见性，并据此设置 imageView 的图像
     */
    public final void applyDisplayFlags(int visibilityFlags, int drawableId, VapConfig.VapType vapType) {
        // 设置 imageView 的可见性
        imageView.setVisibility((visibilityFlags & 0x1) == 0x1 ? View.VISIBLE : View.GONE);
        // 设置 vapView 的可见性
        vapView.setVisibility((visibilityFlags & 0x10) == 0x10 ? View.VISIBLE : View.GONE);
        // 设置 spaceView 的可见性
        spaceView.setVisibility((visibilityFlags & 0x100) == 0x100 ? View.VISIBLE : View.GONE);
        // 设置 imageView 的图像
        if ((visibilityFlags & 0x1) == 0x1) {
            // drawableId is used only when bit 0x1 is set, and vapType only when bit 0x10 is set,
            // so callers pass 0 or null for the parts they hide.
            imageView.setImageResource(drawableId);
        }
        // 播放 vapView 的动画
        if ((visibilityFlags & 0x10) == 0x10) {
            // For example, 0x101 shows the image and the spacer and hides the animation, so no
            // animation plays.
            vapView.playAnim(vapType);
        }
    }


    /**
     * Vehicles not named EOBD (in any case) always show the spacer, add the not-supported image
     * for test types 2 and 3, and return without showContent. For EOBD, maintainInfo decides what
     * shows for types other than 2 and 3, and then the content is shown; this cast requires the
     * host to be CarPalDiagnoseFragmentActivity.
     */
    public final void handleTestResult(StdMsgBoxBean bean) {
        //非EOBD的
        if (!"EOBD".equalsIgnoreCase(DiagnoseUtil.vehicleInfo.getName())) {
            int uTestType = bean.uTestType;
            if (uTestType == 3){
                applyDisplayFlags(0x101, R.mipmap.ic_msgbox_not_supported, null);
                return;
            }else if (uTestType == 2){
                applyDisplayFlags(0x101, R.mipmap.ic_msgbox_not_supported, null);
                return;
            }
            applyDisplayFlags(0x100, 0, null);
            return;
        }
        int uTestType = bean.uTestType;
        if (uTestType == 3 || uTestType == 2) {
            if (uTestType == 3) {
                applyDisplayFlags(0x1, R.mipmap.ic_msgbox_not_supported, null);
            } else {
                // On EOBD, type 2 uses the communication error image, whereas the other path shows
                // the not-supported image for both types.
                applyDisplayFlags(0x1, R.mipmap.ic_msgbox_comm_error, null);
            }
        } else {
            if (TextUtils.equals(((CarPalDiagnoseFragmentActivity)getActivity()).maintainInfo, "datastream")) {
                applyDisplayFlags(0x10, 0, VapConfig.VapType.CAR_INSPECT);
            } else if (TextUtils.equals(((CarPalDiagnoseFragmentActivity)getActivity()).maintainInfo, "engine")) {
                // With maintainInfo engine, type 96 stores the current time in milliseconds under
                // obd_engine_time followed by the database file name, then shows the
                // engine-checked image; other types play the inspect animation.
                if (bean.uTestType == 96) {
                    //保存本次时间
                    PreUtil.getInstance(hostActivity).put("obd_engine_time" + DBUtils.getDbFileName(),System.currentTimeMillis());
                    applyDisplayFlags(0x1, R.mipmap.ic_msgbox_engine_checked, null);
                } else {
                    applyDisplayFlags(0x10, 0, VapConfig.VapType.CAR_INSPECT);
                }
            } else {
                // Any other maintainInfo, including null, plays the CAR_OBD_READ animation.
                applyDisplayFlags(0x10, 0, VapConfig.VapType.CAR_OBD_READ);
            }
            // 显示内容
            showContent();
        }
    }

}
