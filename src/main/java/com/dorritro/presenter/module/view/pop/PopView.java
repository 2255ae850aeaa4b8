/*
 * View contract for a popup with a title that can be shown or hidden.
 */
package com.dorritro.presenter.module.view.pop;

import com.dorritro.presenter.module.view.MVPView;

public interface PopView extends MVPView {
    void setTitle(String title);
    void showPop();
    void hidePop();
}
