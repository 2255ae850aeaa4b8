/*
 * Input screen contract: clears input, sets the title, shows a hint string and a confirm control.
 */
package com.dorritro.presenter.module.view.input;

import com.dorritro.presenter.module.view.MVPView;

public interface InputView extends MVPView {
    void clearInput();
    void setTitle(String title);
    void showInputHint(String hint);
    void showConfirm();
}
