/*
 * Sends network, download and backup requests through Diagnose.getInstance() and waits for their
 * outcome. Each method fills a request bean, passes it to a Diagnose send method, then calls
 * BaseArti.lock(). It then returns the inherited cmd or reads one of the three static maps as they
 * stand once lock() returns. JsonSendRecv pairs with JsonGetRecv by API path. StartDownload pairs
 * with GetDownloadStat and GetDownloadPath by URL, and StartHiddenBk with GetHiddenBkStat by
 * index.
 */
package com.dorritro.diagnose.service.jni.diagnostic.jni;

import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.diagnose.module.Constant;
import com.dorritro.diagnose.module.Diagnose;
import com.dorritro.diagnose.service.jni.diagnostic.bean.DiagNetworkRequestBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.DiagnoseIotHiddenBackupBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.DiagnoseIotStartDownloadBean;
import com.dorritro.diagnose.tool.DiagnoseHiddenBackupTool;
import com.dorritro.diagnose.tool.DiagnoseHiddenTool;

import java.util.HashMap;

public class CIotRequest extends BaseArti {

    //数据接收存储
    public static HashMap<String, String> strJsonAns = new HashMap<String, String>();
    //文件下载状态接收存储 key为url
    public static HashMap<String, DiagnoseHiddenTool.DownloadFile> downloadStatus = new HashMap<String, DiagnoseHiddenTool.DownloadFile>();
    //上传状态接收存储 key为index
    public static HashMap<Integer, DiagnoseHiddenBackupTool.UploadBackupFile> uploadStatus = new HashMap<Integer, DiagnoseHiddenBackupTool.UploadBackupFile>();
    /**
     * 通用网络通讯接口
     * 网络请求，strApiPath为请求API路径字符串，strJsonReq请求json字符串，uTimeOutMs 超时时间毫秒，snApi请求缓存序号
     */
    public static int JsonSendRecv(String strApiPath, String strJsonReq, int uTimeOutMs, int snApi) {
        // Clearing first drops answers from any earlier request, so a later JsonGetRecv sees only
        // paths stored since this call; snApi is only carried in the bean.
        strJsonAns.clear();
        DiagNetworkRequestBean bean = new DiagNetworkRequestBean();
        bean.strApiPath = strApiPath;
        bean.strJsonReq = strJsonReq;
        bean.timeOutMs = uTimeOutMs;
        bean.snApi = snApi;
        LLog.logDebug(TAG, "CIotRequest JsonSendRecv strApiPath:" + strApiPath + ",strJsonReq:" + strJsonReq + ",timeOutMs:" + uTimeOutMs + ",snApi:" + snApi);

        Diagnose.getInstance().sendNetworkRequest(bean);
        BaseArti.lock();

        LLog.logDebug(TAG, "CIotRequest JsonSendRecv return cmd:" + cmd);
        // Returns cmd as left when lock() returns, not anything taken from the answer map.
        return cmd;
    }

    /**
     * 获取应答数据json字符串，strPath 为应答数据API索引, 返回空 表示未收到应答
     */
    public static String JsonGetRecv(String strPath, int snApi) {
        // snApi plays no part in the lookup; only strPath selects the answer. If a path is stored
        // with a null value, containsKey is true and null is returned rather than the empty
        // string.
        String strJsonAnsV = "";
        if (strJsonAns.containsKey(strPath)) {
            LLog.logDebug(TAG, "CIotRequest JsonGetRecv: return" + strJsonAns.get(strPath) + "   ,path:" + strPath);
            strJsonAnsV = strJsonAns.get(strPath);
            return strJsonAnsV;
        }
        LLog.logDebug(TAG, "CIotRequest JsonGetRecv: return 无   ,path:" + strPath);
        return "";
    }

    /**
     * 开始下载文件
     *
     * @param strUrl 资源url
     */
    public static int StartDownload(String strUrl) {
        LLog.logError(TAG, "CIotRequest  StartDownload strUrl: " + strUrl);
        DiagnoseIotStartDownloadBean bean = new DiagnoseIotStartDownloadBean();
        bean.strUrl = strUrl;
        Diagnose.getInstance().sendIotDownloadBegin(bean);
        BaseArti.lock();
        LLog.logError(TAG, "CIotRequest StartDownload return cmd: " + cmd);
        return cmd;
    }

    /**
     * 获取下载状态
     *
     * @param strUrl 资源url
     */
    public static int GetDownloadStat(String strUrl, int uIndex) {
        LLog.logError(TAG, "CIotRequest  GetDownloadStat uIndex: " + uIndex);
        int eErrorCode = 0;
        DiagnoseIotStartDownloadBean bean = new DiagnoseIotStartDownloadBean();
        bean.strUrl = strUrl;
        bean.uIndex = uIndex;
        Diagnose.getInstance().sendIotDownloadQuery(bean);
        BaseArti.lock();
        // 状态非0时返回状态，否则返回进度
        if (downloadStatus.get(strUrl) != null) {
            // Progress and status share one return int. With progress 40 and status 0 the result
            // is 40; with status 3 it is 3 whatever the progress. With no entry for the URL it
            // stays 0.
            eErrorCode = downloadStatus.get(strUrl).getProgress();
            int status = downloadStatus.get(strUrl).getStatus();
            if (status != 0) {
                eErrorCode = status;
            }
        }

        LLog.logError(TAG, "CIotRequest GetDownloadStat return: " + eErrorCode);
        return eErrorCode;
    }

    /**
     * 获取zip 文件路径 完全路径名
     *
     * @param strUrl url
     */
    public static String GetDownloadPath(String strUrl, int uIndex) {
        LLog.logError(TAG, "CIotRequest  GetDownloadPath strUrl: " + strUrl + ", uIndex: " + uIndex);
        String path = "";
        DiagnoseIotStartDownloadBean bean = new DiagnoseIotStartDownloadBean();
        bean.strUrl = strUrl;
        bean.uIndex = uIndex;
        Diagnose.getInstance().sendIotGetDownloadPath(bean);
        BaseArti.lock();
        // The record is looked up by URL only, so uIndex does not change which entry is read; with
        // no entry the path stays empty.
        if (downloadStatus.get(strUrl) != null) {
            path = downloadStatus.get(strUrl).getZipPath();
        }
        LLog.logError(TAG, "CIotRequest GetDownloadPath return path: " + path);
        return path;
    }

    /**
     * 文件备份
     */

    public static int StartHiddenBk(int uBackupType, String strBackupPath, String strBackupJsonReq) {
        LLog.logError(TAG, "CIotRequest  StartHiddenBk uBackupType: " + uBackupType + ", strBackupPath: " + strBackupPath + ", strBackupJsonReq: " + strBackupJsonReq);
        DiagnoseIotHiddenBackupBean bean = new DiagnoseIotHiddenBackupBean();
        bean.uBackupType = uBackupType;
        bean.strBackupPath = strBackupPath;
        bean.strBackupJsonReq = strBackupJsonReq;
        Diagnose.getInstance().sendIotHiddenBackup(bean);

        // Waits at least once, then calls lock() again as long as cmd equals
        // Constant.getCode04000000(); the first other value ends the loop and is returned.
        do {
            BaseArti.lock();
        } while (cmd == Constant.getCode04000000());


        LLog.logError(TAG, "CIotRequest  StartHiddenBk return: " + cmd);
        return cmd;
    }


    /**
     * 获取备份状态
     */
    public static int GetHiddenBkStat(String strBkPath, int uIndex) {
        LLog.logError(TAG, "CIotRequest  GetHiddenBkStat strBkPath: " + strBkPath + ", uIndex: " + uIndex);
        int eErrorCode = 0;

        DiagnoseIotHiddenBackupBean bean = new DiagnoseIotHiddenBackupBean();
        bean.strBkPath = strBkPath;
        bean.uIndex = uIndex;
        // The status query goes out through sendIotHiddenRestore. The result is read from
        // uploadStatus keyed by uIndex (boxed to Integer), so strBkPath plays no part in the
        // lookup.
        Diagnose.getInstance().sendIotHiddenRestore(bean);
        BaseArti.lock();

        if (uploadStatus.get(uIndex) != null) {
            // Same folding as GetDownloadStat: a nonzero status replaces the progress, and a
            // missing entry gives 0.
            eErrorCode = uploadStatus.get(uIndex).getProgress();
            int status = uploadStatus.get(uIndex).getStatus();
            if (status != 0) {
                eErrorCode = status;
            }
        }
        LLog.logError(TAG, "CIotRequest  GetHiddenBkStat return: " + eErrorCode);
        return eErrorCode;
    }
}
