/*
 * View contract for a message-box dialog: title, icon and message, button visibility,
 * cancelability, progress, and several ways to show, hide, dismiss or clear it.
 */
package com.dorritro.presenter.module.view.msgbox;

import android.widget.TextView;

import com.dorritro.presenter.module.view.MVPView;

public interface MsgBoxView extends MVPView {
    /**
     * Hands the presenter the message TextView itself, beyond what the string setters allow.
     */
    TextView getMessageView();
    void setTitle(String title);
    void setIconRes(int res);
    void setMessage(String msg);
    void setMessageRes(int res);
    void setLeftButtonVisible(boolean show);
    void setCancelVisible(boolean show);

    void setCancelable(boolean b);
    void showProgress();
    void hideProgress();
    void showDialog();
    void dismissDialog();
    void hideDialog();

    void showMessage(String msg);
    String getResString(int msg);

    void hideButtons();
    void clearContent();
    void hideLoading3();
}
