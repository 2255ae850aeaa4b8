/*
 * Coil-reader screen contract: toggles a reading state, reports integer progress and sets the
 * title.
 */
package com.dorritro.presenter.module.view.coilreader;

import com.dorritro.presenter.module.view.MVPView;

public interface CoilReaderView extends MVPView {
    void showReading();
    void hideReading();
    void showProgress(int percent);
    void setTitle(String title);
}
