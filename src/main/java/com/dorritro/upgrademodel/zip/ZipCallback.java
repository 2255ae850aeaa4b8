package com.dorritro.upgrademodel.zip;

/**
 * How an unzip goes: started, percent done, and whether it succeeded.
 */
public interface ZipCallback {
    void onStart();

    void onProgress(int progress);

    void onResult(boolean success);
}
