/*
 * Exposes a file dialog to native code as static calls keyed by object index, backed by beans in
 * FileDialogControler. GetFileName and GetPathName send the bean with their action set, block in
 * lock, then read the answer from the stored bean, so the answer must be written there before
 * unLock is called. Show sends the bean and returns the shared cmd field.
 */
package com.dorritro.diagnose.service.jni.diagnostic.jni;

import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.diagnose.module.Diagnose;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FileDialogBean;
import com.dorritro.diagnose.service.jni.diagnostic.controler.FileDialogControler;

public class CArtiFileDialog extends BaseArti {

    public static void Construct(int cpp) {
        LLog.logError("diag_app", "CArtiFileDialog Construct >>> 创建对象 index: "+cpp);
        FileDialogControler.getInstance().setupById(cpp);
    }

    public static void Destruct(int cpp) {
        LLog.logError("diag_app", "CArtiFileDialog Destruct >>> 销毁该对象 index: "+cpp);
        FileDialogControler.getInstance().clearById(cpp);
    }

    public static String GetFileName(int cpp) {
        LLog.logError("diag_app", "CArtiFileDialog---GetFileName:id="+cpp);

        FileDialogBean bean = FileDialogControler.getInstance().getById(cpp);
        // Construct(cpp) must have run first, because the bean is used here without a null check.
        bean.action = "GetFileName";
        Diagnose.getInstance().sendFileDialogBean(bean);
        lock();

        // Looks the bean up again after the wait and returns its fileName field.
        return FileDialogControler.getInstance().getById(cpp).fileName;
    }

    public static String GetPathName(int cpp) {
        LLog.logError("diag_app", "CArtiFileDialog---GetPathName:id="+cpp);

        FileDialogBean bean = FileDialogControler.getInstance().getById(cpp);
        bean.action = "GetPathName";
        Diagnose.getInstance().sendFileDialogBean(bean);
        lock();

        return FileDialogControler.getInstance().getById(cpp).pathName;
    }

    public static void InitType(int cpp, boolean bOpen, String strTitle) {
        LLog.logError("diag_app", "CArtiFileDialog---InitType:id="+cpp+","+bOpen+","+strTitle);

        FileDialogControler.getInstance().init(cpp,bOpen,strTitle);
    }

    public static void SetFilter(int cpp,String strMask) {
        LLog.logError("diag_app", "CArtiFileDialog---SetFilter:id="+cpp+","+strMask);
        FileDialogControler.getInstance().setFilter(cpp,strMask);
    }

    public static int Show(int cpp) {
        LLog.logError("diag_app", "CArtiFileDialog---Show:" + cpp);
        FileDialogBean fileDialogBean = FileDialogControler.getInstance().getById(cpp);
        // With no bean nothing is sent, but lock still runs, so the caller waits for the next
        // unLock.
        if (fileDialogBean == null) {
            LLog.logError("bcf", "CArtiFileDialog show bean is null ");
        }else {
            Diagnose.getInstance().sendFileDialogBean(fileDialogBean);
        }
        lock();

        return cmd;
    }

}
