/*
 * Exposes a coil-reader screen to native code as static calls keyed by object index. Construct
 * sets up the bean in CArtiCoilReaderControler, InitTitle and SetCoilSignal record data on it, and
 * Destruct clears it. Show sends the bean through Diagnose and blocks in lock until another thread
 * calls unLock.
 */
package com.dorritro.diagnose.service.jni.diagnostic.jni;

import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.diagnose.module.Diagnose;
import com.dorritro.diagnose.service.jni.diagnostic.bean.CArtiCoilReaderBean;
import com.dorritro.diagnose.service.jni.diagnostic.controler.CArtiCoilReaderControler;

public class CArtiCoilReader  extends BaseArti {

    /**
     * 构造函数
     * 执行的类名：CArtiCoilReader
     */
    public static void Construct(int cpp) {
        LLog.logError("diag_app", "CArtiCoilReader Construct >>> 创建对象 index: " + cpp);
        CArtiCoilReaderControler.getInstance().setupById(cpp);
    }

    /**
     * 析构函数
     * 执行的类名：CArtiCoilReader
     */
    public static void Destruct(int cpp) {
        LLog.logError("diag_app", "CArtiCoilReader Destruct >>> 销毁该对象 index: " + cpp);
        CArtiCoilReaderControler.getInstance().clearById(cpp);
    }

    /**
     * 对象初始化
     * 执行的类名：CArtiCoilReader
     */
    public static void InitTitle(int cpp, String strTitle) {
        LLog.logError("diag_app", "CArtiCoilReader--InitTitle--id="+cpp+"--"+strTitle);
        CArtiCoilReaderControler.getInstance().setInit(cpp,strTitle);
    }
    /**
     * 设置线圈信号
     * 执行的类名：CArtiCoilReader
     */
    public static void SetCoilSignal(int cpp,int uCoilSignal) {
        LLog.logError("diag_app", "CArtiCoilReader---SetCoilSignal--id="+cpp+"--"+uCoilSignal);
        // This is the overload that forwards the signal to the controller for the given object.
        CArtiCoilReaderControler.getInstance().SetCoilSignal(cpp, uCoilSignal);
    }

    /**
     * 显示布局
     * 执行的类名：CArtiCoilReader
     */
    public static int Show(int cpp) {
        LLog.logError("diag_app", "CArtiCoilReader Show" + cpp);
        CArtiCoilReaderBean bean = CArtiCoilReaderControler.getInstance().getById(cpp);
        // With no bean nothing is sent, yet lock still runs, so the call waits for the next
        // unLock.
        if (bean == null) {
            LLog.logError("diag_app", "CArtiCoilReader show is null ");
        }else {
            Diagnose.getInstance().sendCoilReaderBean(bean);
        }
        lock();
        // Returns the shared cmd field rather than the code lock returned.
        return cmd;
    }

    /**
     * Only logs the signal; nothing is stored, unlike the overload that takes an object index.
     */
    public static void SetCoilSignal(int uCoilSignal) {
        LLog.logError("diag_app", "CArtiCoilReader---SetCoilSignal----"+uCoilSignal);

    }

}
