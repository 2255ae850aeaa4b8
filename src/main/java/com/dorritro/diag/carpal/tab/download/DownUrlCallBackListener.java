package com.dorritro.diag.carpal.tab.download;

import com.dorritro.framework.db.bean.SQLDownLoadInfo;

import java.util.List;

public interface DownUrlCallBackListener {
    /**
     * Receives a result state, the download parts with their resolved URLs and the language-download flag.
     */
    void onUrlResult(int state, List<SQLDownLoadInfo> sqlDownLoadInfoList, boolean isDownLanguage);
}
