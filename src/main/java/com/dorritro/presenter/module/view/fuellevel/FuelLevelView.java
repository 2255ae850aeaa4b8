/*
 * Fuel-level screen contract: shows the level and a success or failure result.
 */
package com.dorritro.presenter.module.view.fuellevel;

import com.dorritro.presenter.module.view.MVPView;

public interface FuelLevelView extends MVPView {
    void showFuelLevel();
    void showSuccess();
    void showFailure();
}
