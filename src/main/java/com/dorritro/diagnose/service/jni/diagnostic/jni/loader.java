/*
 * Tears down one diagnostic session in a fixed order: clears each listed controller's data, stops
 * logging to get the log list, resets shared session fields in Constants, BaseArti and
 * CArtiGlobal, broadcasts the log list for upload, deletes the session directory derived from the
 * given path, then broadcasts a request to stop the diagnose service. Both broadcasts carry the
 * same AppId chosen by the product checks.
 */
package com.dorritro.diagnose.service.jni.diagnostic.jni;

import android.content.Intent;

import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.bluetooth.module.Constants;
import com.dorritro.diagnose.module.Constant;
import com.dorritro.diagnose.module.DiagnoseService;
import com.dorritro.diagnose.service.jni.diagnostic.controler.ActiveControler;
import com.dorritro.diagnose.service.jni.diagnostic.controler.EcuInfoControler;
import com.dorritro.diagnose.service.jni.diagnostic.controler.FileDialogControler;
import com.dorritro.diagnose.service.jni.diagnostic.controler.FloatMiniController;
import com.dorritro.diagnose.service.jni.diagnostic.controler.FreezeControler;
import com.dorritro.diagnose.service.jni.diagnostic.controler.InputControler;
import com.dorritro.diagnose.service.jni.diagnostic.controler.ListControler;
import com.dorritro.diagnose.service.jni.diagnostic.controler.LiveDataControler;
import com.dorritro.diagnose.service.jni.diagnostic.controler.MenuControler;
import com.dorritro.diagnose.service.jni.diagnostic.controler.MsgBoxControler;
import com.dorritro.diagnose.service.jni.diagnostic.controler.ReportControler;
import com.dorritro.diagnose.service.jni.diagnostic.controler.SystemNewController;
import com.dorritro.diagnose.service.jni.diagnostic.controler.TroubleControler;
import com.dorritro.diagnose.service.jni.diagnostic.controler.VehAutoAuthController;
import com.dorritro.diagnose.service.jni.diagnostic.controler.WebControler;
import com.dorritro.diagnose.tool.DiagnoseTool;
import com.dorritro.framework.FileUtil;

import java.io.File;

/** 
 * @desc : Arti，Std，Battery，里面的方法都是SO那边调过来的
 */

public class loader {


    /**
     * The path needs at least two parent levels: for /x/y/z/f.log the directory /x/y is deleted,
     * while with fewer levels getParentFile() returns null and the method throws.
     */
    public static void ArtiDiagExit(final String path) {

        ActiveControler.getInstance().clear();
        EcuInfoControler.getInstance().clear();
        FreezeControler.getInstance().clear();
        InputControler.getInstance().clear();
        ListControler.getInstance().clear();
        LiveDataControler.getInstance().clear();
        MenuControler.getInstance().clear();
        MsgBoxControler.getInstance().clear();
        SystemNewController.getInstance().clear();
        TroubleControler.getInstance().clear();
        WebControler.getInstance().clear();
        FileDialogControler.getInstance().clear();
        ReportControler.getInstance().clear();
        VehAutoAuthController.getInstance().clear();

        FloatMiniController.getInstance().removeData();
        // This is StdComm from the so package, not the class of the same name here; its array goes
        // into LOG_ARRAY, so it must be fetched before the upload broadcast.
        String[] array = com.dorritro.diagnose.service.jni.diagnostic.so.StdComm.StopLog();

        // Clearing these makes GetVIN, GetVehInfo and GetDiagMainVer return empty strings until a
        // new session sets them.
        Constants.mVin = "";
        Constants.mVehInfo = "";
        Constants.mSystem = "";
        Constants.DIANOSE_LANGUAGE = "";
        Constants.fcaSn = "";
        Constants.fcaSendName = "";
        Constants.fcaSendPsd = "";
        Constants.fcaSendRegion = 0;
        Constants.wheel_top_left = 0;
        Constants.wheel_top_right = 0;
        Constants.wheel_bottom_left = 0;
        Constants.wheel_bottom_right = 0;
        Constants.fuel_level = 0;
        Constants.mDiagMainVersion = "";

        // The result code is reset and pending queue entries are dropped, so the next session does
        // not start with replies left from this one.
        BaseArti.cmd = Constant.getCode04000000();
        BaseArti.queue.clear();
        CArtiGlobal.isHistoryRecord = false;
        CArtiGlobal.history_record_data = "";
        CArtiGlobal.downType = 0;

        Intent intent = new Intent("DIAGNOSE_LOG_UPLOAD");
        // Stays -1 when no check matches; the checks run in order and the first true one wins.
        int code = -1;
        if(DiagnoseTool.isCarpalVci()){
            code = CArtiGlobal.eProductName.PD_NAME_TOPVCI_CARPAL.getCode();
        }else if(DiagnoseTool.isFirstOemObd()){
            code = CArtiGlobal.eProductName.PD_NAME_GOOLOO_OBD.getCode();
        }else if(DiagnoseTool.isSecondOemObd()){
            code = CArtiGlobal.eProductName.PD_NAME_RHINOVY_OBD.getCode();
        }
        LLog.logWarn("bcf","send Log broadcast appId "+code);
        intent.putExtra("AppId", code);
        intent.putExtra("LOG_ARRAY", array);
        DiagnoseService.appContext.sendBroadcast(intent);



        File file = new File(path);
        LLog.logError("bcf", "正常流程退出当前诊断  path: " + file.getParentFile().getParentFile().getPath());
        // Deletion happens only after the upload broadcast has been sent.
        FileUtil.deleteDir(file.getParentFile().getParentFile().getPath());
        // Sent last, after all cleanup and the deletion are done.
        Intent stopIntent = new Intent("STOP_DIAGNOSE_SERVICE");
        stopIntent.putExtra("AppId",code);
        LLog.logWarn("bcf","send diag broadcast appId "+code);
        DiagnoseService.appContext.sendBroadcast(stopIntent);
    }
}
