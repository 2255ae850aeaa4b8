/*
 * View contract for a message box whose content area can be set from a resource, shown or hidden,
 * and read back.
 */
package com.dorritro.presenter.module.view.msgbox;

import android.view.View;
import android.widget.TextView;

import com.dorritro.presenter.module.view.MVPView;

public interface StdMsgBoxView  extends MVPView {
    View getContentView();
    TextView getMessageView();
    void setTitle(String title);
    void setIconRes(int res);
    void setContentRes(int res);
    void showContent();
    void hideContent();
    void dismissDialog();
}
