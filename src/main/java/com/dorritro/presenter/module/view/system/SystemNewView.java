/*
 * View contract for a system list screen: it toggles the list, retry, no-network, empty and
 * reading states, and enables scanning and the read-data and report buttons separately.
 */
package com.dorritro.presenter.module.view.system;

import com.dorritro.presenter.module.view.MVPView;

public interface SystemNewView extends MVPView {
    void setTitle(String title);
    void showSystemList();
    void hideSystemList();
    void showRetry();
    void hideRetry();
    void showNoNetwork();
    void hideNoNetwork();
    void showEmptyView();
    void hideEmptyView();
    void setScanEnabled(boolean b);
    void setButtonsEnabled(boolean readData, boolean genReport);
    void showReadingState();
    void hideReadingState();
}
