/*
 * Adds only clearContent to the base MVPView contract.
 */
package com.dorritro.presenter.module.view.fca;

import com.dorritro.presenter.module.view.MVPView;

public interface FcaView extends MVPView {

    void clearContent();

}
