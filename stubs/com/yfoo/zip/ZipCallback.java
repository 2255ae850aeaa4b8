// Stand-in for the com.yfoo.zip zip helper (a small library no registry here serves); zip and unzip over java.util.zip.
package com.yfoo.zip;

public interface ZipCallback {
    void onStart();

    /** @param percentDone how much of the work is done, 0 to 100 */
    void onProgress(int percentDone);

    void onFinish(boolean success);
}
