package com.dorritro.framework.callback;

/**
 * 压缩包解压进度
 */
public interface IUnzipCallback {


    /**
     * 解压进度
     *
     * @param filePath   文件路径
     * @param fileName   文件名
     * @param fileNumber 文件顺序
     * @param progress   解压进度
     */
    void onProgress(String filePath, String fileName, int fileNumber, int progress);

}
