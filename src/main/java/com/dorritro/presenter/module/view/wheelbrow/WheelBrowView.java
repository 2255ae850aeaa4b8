/*
 * View contract that shows or hides the brow list and hides a loading indicator.
 */
package com.dorritro.presenter.module.view.wheelbrow;

import com.dorritro.presenter.module.view.MVPView;

public interface WheelBrowView extends MVPView {
    void showBrowList();
    void hideBrowList();

    void hideLoading();

}
