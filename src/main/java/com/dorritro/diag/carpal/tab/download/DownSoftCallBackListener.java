/*
 * Callback that receives a result state and the download record it concerns.
 */
package com.dorritro.diag.carpal.tab.download;

import com.dorritro.framework.db.bean.SQLDownLoadInfo;

public interface DownSoftCallBackListener {
    void onSoftDownloadResult(int state, SQLDownLoadInfo sqlDownLoadInfo);
}
