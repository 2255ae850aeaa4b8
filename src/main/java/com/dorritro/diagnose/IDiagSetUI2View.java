/*
 * Declares the callbacks that a diagnostic screen implements to display each kind of UI request,
 * with one show method per bean type from the diagnostic bean package. An implementor receives the
 * bean and decides how to render it. The interface holds no state and sets no call order, so
 * callers may invoke any method at any time.
 */
package com.dorritro.diagnose;

import com.dorritro.diagnose.service.jni.diagnostic.bean.ActiveBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ArtiPictureBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.CArtiCoilReaderBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.EcuInfoBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FcaBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FileDialogBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FloatMiniBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FreezeBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FreqWaveBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FuelLevelBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.InputBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ListBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.LiveDataBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.MenuBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.MiniMsgBoxBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.MsgBoxBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ObdReviewBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.PopupBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ReportBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ReportJsonBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.StdMsgBoxBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.StdMsgBoxDsBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.StdMsgBoxGroupBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.SystemBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.TroubleBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.WebBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.WheelBrowBean;

public interface IDiagSetUI2View {

    /**
     * Each method takes the bean for its own request kind; the parameter type, not a shared base
     * type, decides which method a caller uses.
     */
    void showMenu(MenuBean bean);

    void showInput(InputBean bean);

    /**
     * Takes the same MiniMsgBoxBean as showMiniMsgBoxAlt, so an implementor can tell the two
     * requests apart only by which method the caller invokes.
     */
    void showMiniMsgBox(MiniMsgBoxBean bean);

    void showFreqWave(FreqWaveBean bean);

    void showFca(FcaBean bean);

    void showFreeze(FreezeBean bean);

    void showWheelBrow(WheelBrowBean bean);

    void showWeb(WebBean bean);

    void showPopup(PopupBean bean);

    /**
     * Kept separate from showReportJson, which receives its own ReportJsonBean type rather than a
     * ReportBean.
     */
    void showReport(ReportBean bean);

    void showFuelLevel(FuelLevelBean bean);

    /**
     * One of three standard message-box entry points with distinct bean types, alongside
     * showStdMsgBox and showStdMsgBoxGroup.
     */
    void showStdMsgBoxDs(StdMsgBoxDsBean bean);

    void showSystem(SystemBean bean);

    void showEcuInfo(EcuInfoBean bean);

    void showMiniMsgBoxAlt(MiniMsgBoxBean bean);

    void showObdReview(ObdReviewBean bean);

    void showList(ListBean bean);

    void showCArtiCoilReader(CArtiCoilReaderBean bean);

    void showFileDialog(FileDialogBean bean);

    void showMsgBox(MsgBoxBean bean);

    void showTrouble(TroubleBean bean);

    void showLiveData(LiveDataBean bean);

    void showArtiPicture(ArtiPictureBean bean);

    void showFloatMini(FloatMiniBean bean);

    void showStdMsgBox(StdMsgBoxBean bean);

    void showActive(ActiveBean bean);

    void showStdMsgBoxGroup(StdMsgBoxGroupBean bean);

    void showReportJson(ReportJsonBean bean);
}
