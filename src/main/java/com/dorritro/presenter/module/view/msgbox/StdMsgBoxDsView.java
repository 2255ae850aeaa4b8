/*
 * View contract for a data-sheet dialog: show it, dismiss it, and toggle its empty state.
 */
package com.dorritro.presenter.module.view.msgbox;

import com.dorritro.presenter.module.view.MVPView;

public interface StdMsgBoxDsView extends MVPView {
    void showDataSheet();
    void dismissDialog();

    //数据流对话框中显示无数据提样
    void showEmpty();
    void hideEmpty();
}
