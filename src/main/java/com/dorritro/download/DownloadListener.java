/*
 * Per-URL download callbacks, each naming the url. onProgress adds a progress value with total and
 * downloaded sizes, and onStorageLess compares free storage against the content length.
 */
package com.dorritro.download;

public interface DownloadListener {
    void onStart(String url);
    void onProgress(String url, int progress, long totalSize, long downloadedSize);
    void onComplete(String url, String filePath);
    void onPause(String url);
    void onFailure(String url);
    void onWaitDownload(String url);
    void onStorageLess(String url, long storage, long urlContentLength);
    void onRequestSame(String url);
}
