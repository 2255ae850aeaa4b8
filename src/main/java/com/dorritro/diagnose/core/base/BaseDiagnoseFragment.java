/*
 * Base fragment that builds its view in onCreateView and then loads lazily. initTitle, initView,
 * listener and initData run only once the view exists and the user-visible hint is true. stopLoad
 * runs when a loaded fragment becomes hidden. It registers with EventBus and creates a thread pool
 * each time its view is created, and releases both in onDestroyView.
 */
package com.dorritro.diagnose.core.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dorritro.commons.util.LLog;
import com.dorritro.diagnose.core.listener.IFragmentViewCallback;
import com.dorritro.diagnose.core.widget.LoadDialog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseDiagnoseFragment extends Fragment {

    public Context context;
    public boolean viewCreated = false;
    public boolean dataLoaded = false;
    public LoadDialog loadDialog;
    public ExecutorService executor;
    public IFragmentViewCallback viewCallback;

    public boolean callbackSent = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LLog.logError("bcf", "--------Fragment=" + this.getClass().getSimpleName() + "--------");
    }

    public void setViewCallback(IFragmentViewCallback viewCallback) {
        this.viewCallback = viewCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        // register is unguarded, so each onCreateView must be matched by the unregister in
        // onDestroyView.
        EventBus.getDefault().register(this);
        View contentView = init(inflater, container, savedInstanceState);
        executor = Executors.newCachedThreadPool();
        viewCreated = true;
        isCanLoadData();
        return contentView;
    }

    public abstract View init(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    public void initView() {
    }

    public void initData() {
    }

    public void initTitle() {
    }

    public void listener() {
    }

    public void stopLoad() {
    }

    /**
     * Runs the whole load sequence again, with a new LoadDialog, each time the hint becomes true
     * while the view exists; a hint set before the view exists returns early, and the call from
     * onCreateView acts on it.
     */
    private void isCanLoadData() {
        if (!viewCreated) {
            return;
        }
        if (getUserVisibleHint()) {
            dataLoaded = true;
            loadDialog = new LoadDialog(context);
            initTitle();
            initView();
            listener();
            initData();
        } else {
            if (dataLoaded) {
                stopLoad();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isCanLoadData();
    }

    /**
     * Resets the flags so a recreated view loads again; shutdownNow interrupts tasks still running
     * in executor.
     */
    @Override
    public void onDestroyView() {
        loadDialog = null;
        viewCallback = null;
        viewCreated = false;
        dataLoaded = false;
        super.onDestroyView();
        if (!executor.isShutdown()) {
            executor.shutdownNow();
        }
        executor = null;

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        // Sends the callback at most once per fragment instance, since callbackSent is never
        // reset; a callback set after an earlier resume still fires on the next resume if none was
        // sent.
        if (viewCallback != null && !callbackSent) {
            viewCallback.onCallback(true);
            callbackSent = true;
        }
        super.onResume();
    }

    /**
     * 事件在子线程Init
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void eventInit(View event) {

    }
}
