/*
 * ECU-info screen contract: empty state, ECU list and title.
 */
package com.dorritro.presenter.module.view.ecuinfo;

import com.dorritro.presenter.module.view.MVPView;

public interface EcuInfoView extends MVPView {
    void showEmpty();
    void showEcuList();
    void setTitle(String title);
}
