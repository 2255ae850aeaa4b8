/*
 * Presenter base that holds its view only weakly. attachView replaces the reference, getView
 * returns null once the view is detached or collected, and detachView clears the reference and
 * then calls the subclass hook.
 */
package com.dorritro.presenter.module.presenter;

import com.dorritro.presenter.module.view.MVPView;

import java.lang.ref.WeakReference;

/**
 * Description MVP模式中的Presenter
 */
public abstract class BasePresenter<V extends MVPView> {

    /**
     * 弱引用 持有View，在内存不足的时候便于GC
     */
    public WeakReference viewRef;

    @SuppressWarnings("unchecked")
    public V getView() {
        return viewRef == null ? null : (V) viewRef.get();
    }

    public void attachView(MVPView view) {
        viewRef = new WeakReference(view);
    }


    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
        // This runs even if no view was ever attached.
        onDetached();
    }

    public abstract void onDetached();

}
