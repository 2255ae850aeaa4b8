/*
 * Root view contract: any screen view extending it, such as ListView, must implement hideLoading.
 */
package com.dorritro.presenter.module.view;

public interface MVPView {
    void hideLoading();
}
