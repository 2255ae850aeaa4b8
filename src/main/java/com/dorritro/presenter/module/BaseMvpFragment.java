package com.dorritro.presenter.module;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dorritro.presenter.module.presenter.BasePresenter;
import com.dorritro.presenter.module.view.MVPView;

public abstract class BaseMvpFragment<V extends MVPView, P extends BasePresenter> extends Fragment implements BaseMvp<V, P> {

    public P presenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The presenter is bound to the view on attach and unbound on detach; a null presenter
        // skips both.
        presenter = (P) getPresenter();
        if (presenter != null) {
            presenter.attachView(getView2());
        }
    }

    @Override
    public void onDetach() {
        // Detaching clears the presenter's weak view reference, so later getView calls return
        // null.
        super.onDetach();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
