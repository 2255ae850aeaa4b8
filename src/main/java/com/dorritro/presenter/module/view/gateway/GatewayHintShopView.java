/*
 * Contract for a single hint display on top of the base view.
 */
package com.dorritro.presenter.module.view.gateway;

import com.dorritro.presenter.module.view.MVPView;

public interface GatewayHintShopView extends MVPView {
    void showHint();
}
