/*
 * View contract for a group dialog: refresh, empty-group state, and title.
 */
package com.dorritro.presenter.module.view.msgbox;

import com.dorritro.presenter.module.view.MVPView;

public interface StdMsgBoxGroupView extends MVPView {
    void refreshGroup();
    void showEmptyGroup();
    void setTitle(String title);
}
