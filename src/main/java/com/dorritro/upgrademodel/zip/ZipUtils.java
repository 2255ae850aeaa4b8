/*
 * Wraps the framework unzipper so callers get a start, per-file progress and one final result
 * through ZipCallback instead of an exception.
 */
package com.dorritro.upgrademodel.zip;

/**
 * Unzips a downloaded firmware package, reporting through a ZipCallback.
 */
public final class ZipUtils {

    private ZipUtils() {
    }

    public static void unzip(String zipFilePath, String outputDirectory, ZipCallback callback) {
        callback.onStart();
        try {
            com.dorritro.framework.ZipUtils.unzipFile(zipFilePath, outputDirectory,
                    (filePath, fileName, fileNumber, progress) -> callback.onProgress(progress));
            callback.onResult(true);
        } catch (Exception e) {
            callback.onResult(false);
        }
    }
}
