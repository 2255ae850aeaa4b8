/*
 * Picture screen contract: show loading, hideLoading4, title and picture display.
 */
package com.dorritro.presenter.module.view.atripicture;

import com.dorritro.presenter.module.view.MVPView;

public interface ArtiPictureView extends MVPView{
    void showLoading();
    void setTitle(String title);
    void hideLoading4();
    void showPicture();
}
