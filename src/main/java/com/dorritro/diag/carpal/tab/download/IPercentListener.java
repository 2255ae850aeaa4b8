/*
 * Callback that receives an updated progress value as an int percent.
 */
package com.dorritro.diag.carpal.tab.download;

public interface IPercentListener {
    void onPercentChanged(int percent);
}
