/*
 * Callback that receives two required sizes, a total size and a data size.
 */
package com.dorritro.diag.carpal.tab.download;

public interface NeedMomerySizeListener {
    void onMemorySizeNeeded(long needSize, long needDataSize);
}
