/*
 * Message box fragment that adds a VAP animation view and a hint text to the base box. When the
 * current vehicle's name is AUTOVIN (in any case) and the box has button type 0, showMsgBox plays
 * the CAR_OBD_READ animation and the circle progress is kept hidden so the two do not overlap. Any
 * other box hides the animation and the hint. The two views are bound in onViewCreated, so
 * showMsgBox and playVapAnim rely on it having run.
 */
package com.dorritro.diag.carpal.diagnose.msgbox;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorritro.ble.R;
import com.dorritro.diag.carpal.widget.vap.VapConfig;
import com.dorritro.diag.carpal.widget.vap.VapView;
import com.dorritro.diagnose.core.module.diagnose.msgbox.MsgBoxFragment;
import com.dorritro.diagnose.core.utils.DiagnoseUtil;
import com.dorritro.diagnose.module.IDiagnoseAidlInterface;
import com.dorritro.diagnose.service.jni.diagnostic.bean.MsgBoxBean;

/**
 * <DL>
 * <DT>CarPalMsgBoxFragment</DT>
 * <DD>车机料号诊断页面: 车机信息框</DD>
 * </DL>
 */
public class CarPalMsgBoxFragment extends MsgBoxFragment {

    public VapView vapView;
    public TextView hintView;

    public CarPalMsgBoxFragment(IDiagnoseAidlInterface iDiagnoseAidlInterface) {
        super(iDiagnoseAidlInterface);
    }

    @Override
    public int getLayoutId() {
        return R.layout.carpal_fragment_msgbox;
    }

    @Override
    public void setLeftButtonVisible(boolean visible) {
        // Only circleProgress changes here, and only when its visibility differs from the target.
        // DiagnoseUtil.vehicleInfo must have a non-null name for the check below.
        if (visible) {
            if (circleProgress.getVisibility() != View.VISIBLE) {
                //AutoVIN走这里会和vap动画冲突
                if (DiagnoseUtil.vehicleInfo.getName().equalsIgnoreCase("AUTOVIN")) {
                    circleProgress.setVisibility(View.GONE);
                } else {
                    circleProgress.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (circleProgress.getVisibility() == View.VISIBLE) {
                circleProgress.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vapView = view.findViewById(R.id.vap_view);
        hintView = view.findViewById(R.id.tv_hint);
    }

    @Override
    public void showMsgBox(MsgBoxBean msgBoxBean,boolean isNewPage) {
        super.showMsgBox(msgBoxBean,isNewPage);
        // The base class shows the box first. For an AUTOVIN box without buttons the read animation
        // then plays; otherwise the animation and hint are hidden.
        if (DiagnoseUtil.vehicleInfo.getName().equalsIgnoreCase("AUTOVIN") && msgBoxBean.buttonType == 0){
            playVapAnim(msgBoxBean);
        }else {
            // 关闭vap动画
            vapView.setVisibility(View.GONE);
            hintView.setVisibility(View.GONE);
        }
    }

    //更新界面
    @Override
    public void showMessage(String msg) {
        contentText.setText(msg);
        // Button type 0 shows the progress indicator (except for AUTOVIN) and hides the bottom
        // buttons; any other type is passed to setIconRes.
        if (msgBean.buttonType == 0) {
            if (circleProgress.getVisibility() != View.VISIBLE){
                //AutoVIN走这里会和vap动画冲突
                if (DiagnoseUtil.vehicleInfo.getName().equalsIgnoreCase("AUTOVIN")){
                    circleProgress.setVisibility(View.GONE);
                }else {
                    circleProgress.setVisibility(View.VISIBLE);
                }
            }
            bottomBar.hideButtons();

        } else {
            int buttonType = msgBean.buttonType;
            setIconRes(buttonType);
        }
    }

    public final void playVapAnim(MsgBoxBean msgBoxBean) {
        // The button type is checked again, so a direct call for a box with buttons does nothing.
        // The hint appears only when processBarVisible is also true.
        if (msgBoxBean.buttonType == 0) {
            vapView.setVisibility(View.VISIBLE);
            vapView.playAnim(VapConfig.VapType.CAR_OBD_READ);
            if (msgBoxBean.processBarVisible)
                hintView.setVisibility(View.VISIBLE);
        }
    }


}
