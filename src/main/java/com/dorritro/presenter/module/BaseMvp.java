/*
 * Lets a host hand out its view and its presenter so the two can be wired together.
 */
package com.dorritro.presenter.module;

import com.dorritro.presenter.module.presenter.BasePresenter;
import com.dorritro.presenter.module.view.MVPView;

public interface BaseMvp<V extends MVPView, P extends BasePresenter> {
    MVPView getView2();
    P getPresenter();
}
