/*
 * Calls that drive the active-test screen: start button, help toggling, progress, no-data,
 * clearing items, scan enabling and title.
 */
package com.dorritro.presenter.module.view.active;

import com.dorritro.presenter.module.view.MVPView;

public interface ActiveTestView extends MVPView {
    void showStartButton();
    void showHelp();
    void hideHelp();
    void showProgress();
    void showNoData();
    void clearItems();
    void setScanEnabled(boolean clear);
    void setTitle(String title);
}
