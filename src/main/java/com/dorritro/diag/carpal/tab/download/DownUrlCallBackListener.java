package com.dorritro.diag.carpal.tab.download;

import java.util.List;

public interface DownUrlCallBackListener {
    /**
     * Receives a result state, the resolved URLs and the language-download flag.
     */
    void onUrlResult(int state, List<String> urlList, boolean isDownLanguage);
}
