/*
 * Static entry points that build and show the three guide popups with XPopup, each with a black
 * navigation bar and touch-outside dismissal turned off. The menu guide and the exit guide share
 * the "guide_diagnose" preference: showMenuGuide skips its popup once the preference is true, and
 * only dismissing the exit guide sets it. Callers learn the outcome through
 * CallBackListener.onProgress or IGuideListener.onGuideStep.
 */
package com.dorritro.diagnose.core.guide;

import android.app.Activity;
import android.content.Context;

import androidx.core.content.ContextCompat;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.dorritro.commons.util.LLog;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.diagnose.core.listener.CallBackListener;
import com.dorritro.diagnose.tool.DiagnoseTool;
import com.dorritro.diagnose.view.R;

public abstract class GuideUtils {
    /**
     * 系统内展示引导层
     */
    public static void showGuide(Activity context, int type, int step, IGuideListener listener) {
        // The step argument picks the starting page, and the listener is called only when the
        // popup finishes its last step.
        DiagnoseGuidePop diagnoseGuidePop = new DiagnoseGuidePop(context, type, step, listener);
        new XPopup.Builder(context)
                .navigationBarColor(ContextCompat.getColor(context, R.color.black))
                .dismissOnTouchOutside(Boolean.FALSE)
                .asCustom(diagnoseGuidePop)
                .show();
    }

    /**
     * 是否需要展示引导界面
     */
    public static void showMenuGuide(Context context, CallBackListener callBackListener) {
        // For these three device checks the method returns without showing anything and without
        // calling the callback.
        if (DiagnoseTool.isCarpalVci()) {
            return;
        }

        if (DiagnoseTool.isFirstOemObd()) {
            return;
        }

        if (DiagnoseTool.isSecondOemObd()) {
            return;
        }

        //是否已经走过一次引导流程
        boolean isCompGuide = PreUtil.getInstance(context).getBoolean("guide_diagnose", false);
        // The flow is already finished, so the callback gets -1 and no popup is shown.
        if (isCompGuide) {
            LLog.logError("bcf", "GuideUtils--showDiagnoseGuideView 已经引导过");
            if (callBackListener != null) {
                callBackListener.onProgress(-1);
            }
            return;
        }
        DiagnoseMenuGuidePop diagnoseMenuGuidePop = new DiagnoseMenuGuidePop(context);
        new XPopup.Builder(context)
                .navigationBarColor(ContextCompat.getColor(context, R.color.black))
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        super.onDismiss(popupView);
                        // Reports 0 once the menu guide closes; it does not set the flag, so the
                        // menu guide appears again until the exit guide has been dismissed.
                        if (callBackListener != null) {
                            callBackListener.onProgress(0);
                        }
                    }
                })
                .dismissOnTouchOutside(Boolean.FALSE)
                .asCustom(diagnoseMenuGuidePop)
                .show();
    }


    /**
     * 展示引导退出层
     */
    public static void showExitGuide(Activity activity, CallBackListener callBackListener) {
        DiagnoseExitPop diagnoseExitPop = new DiagnoseExitPop(activity);
        new XPopup.Builder(activity)
                .navigationBarColor(ContextCompat.getColor(activity, R.color.black))
                .dismissOnTouchOutside(Boolean.FALSE)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        super.onDismiss(popupView);
                        // Marks the guide flow as done before reporting 0, so later showMenuGuide
                        // calls return early with -1.
                        PreUtil.getInstance(activity).put("guide_diagnose", Boolean.TRUE);
                        if (callBackListener != null) {
                            callBackListener.onProgress(0);
                        }
                    }
                })
                .asCustom(diagnoseExitPop)
                .show();
    }

}
