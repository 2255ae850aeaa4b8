/*
 * Base fragment that runs its setup hooks only once both its view exists and it has been marked
 * visible. onCreateView and setUserVisibleHint each set a flag and call isCanLoadData, which runs
 * initView, initTitle, lazyLoad and listener in that order and then sets dataLoaded. onDestroyView
 * clears the flags, dismisses the load dialog and cancels each entry in cancelables. Handler
 * messages reach handleFragmentMessage through a weakly held reference.
 */
package com.dorritro.diag.carpal.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.commons.util.ExceptionHelper;
import com.dorritro.commons.util.WeakReferenceHandler;
import com.dorritro.diag.carpal.widget.TitleHolder;
import com.dorritro.diagnose.core.utils.ScreenUtil;
import com.dorritro.lms.sdk.weiget.LmsLoadDialog;
import com.dorritro.lms.sdk.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseTopScanFragment extends Fragment {
    public TitleHolder titleHolder;
    public Handler messageHandler;
    public Context context;
    public View rootView;//缓存Fragment view
    public LmsLoadDialog loadDialog;
    /**
     * Raw list: onDestroyView casts every non-null entry to Callback.Cancelable and cancels it.
     */
    public List cancelables;
    /**
     * These three flags gate isCanLoadData. onDestroyView resets viewCreated and dataLoaded but
     * leaves userVisible alone.
     */
    public boolean viewCreated = false;
    public boolean dataLoaded = false;
    public boolean userVisible = false;


    public abstract View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void lazyLoad();

    public void initView() {
    }

    public void initTitle() {

    }

    public void listener() {
    }

    // Loads only once, after the view exists and the page is visible
    public final void isCanLoadData() {
        // Example: the hint arrives first while viewCreated is false, so the call returns.
        // onCreateView later sets viewCreated and this call runs. dataLoaded blocks a second run
        // until onDestroyView clears it.
        if (!viewCreated || !userVisible || dataLoaded) {
            return;
        }
        // The dialog is built before the hooks run, so initView and lazyLoad can already show it.
        loadDialog = new LmsLoadDialog(context);
        initView();
        initTitle();
        lazyLoad();
        listener();
        dataLoaded = true;
    }

    public BaseTopScanFragment() {
        cancelables = new ArrayList<>();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        messageHandler = new MyHandler(this);
        LLog.logError("bcf", "--Fragment=" + getClass().getSimpleName() + "--onAttach--创建--");
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation, binding and setting viewCreated happen only while rootView is null. A later
        // call returns the cached view without running them again.
        if (rootView == null) {
            rootView = init(inflater, container, savedInstanceState);
            titleHolder = new TitleHolder(rootView);
            ButterKnife.bind(this, rootView);
            viewCreated = true;
            isCanLoadData();
        }

        // A cached view may still be attached to its old parent. Detaching it first avoids the
        // exception a ViewGroup throws when it is given a child that already has a parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LLog.logError("bcf", "--Fragment=" + getClass().getSimpleName() + "--onDestroyView--销毁--");
        // Cleared so that a new view must exist and be visible before loading runs again.
        viewCreated = false;
        dataLoaded = false;
        dismissLoadDialog();
        try {
            if (cancelables != null) {
                for (Object cancelable : cancelables) {
                    if (cancelable != null) {
                        LLog.logWarn("bcf", getClass().getSimpleName() + "---cancel http");
                        ((Callback.Cancelable) cancelable).cancel();
                    } else {
                        LLog.logWarn("bcf", "cancelable  is null");
                    }
                }
            }
        } catch (Exception e) {
            // Any failure in the loop is logged here, and the remaining entries are skipped.
            // Examples are a ClassCastException for an entry that is not a Callback.Cancelable, or
            // a ConcurrentModificationException if the list changes during iteration.
            LLog.logWarn("bcf", getClass().getSimpleName() + "---cancelable---Exception异常---ConcurrentModificationException=" + e.getMessage());
            ExceptionHelper.handle(e.getCause());
            e.printStackTrace();
        }
    }

    public void handleFragmentMessage(final Message msg) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The hint may come before or after the view. Either order ends in a single load once both
        // flags are true.
        userVisible = isVisibleToUser;
        isCanLoadData();
    }


    /**
     * When this fragment is registered with EventBus, posted View events arrive here on a
     * background thread, so overrides must not touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void eventInit(View rootview) {

    }


    /**
     * status is unboxed for statusBarDarkFont, so it must not be null.
     */
    public void initImmersionBar(View view, Boolean status) {
        ImmersionBar
                .with(this)
                .titleBar(view)
                .statusBarDarkFont(status)
                .keyboardEnable(false)
                .init();
        ScreenUtil.fitSystemBarsPadding(getActivity());
    }

    /**
     * Because the class is static, it holds no implicit reference to the fragment. It reaches the
     * fragment only through the weak referent.
     */
    public static class MyHandler extends WeakReferenceHandler<BaseTopScanFragment> {

        public MyHandler(BaseTopScanFragment reference) {
            super(reference);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseTopScanFragment reference = (BaseTopScanFragment) getReferent();
            // The message is dropped once the fragment is gone or no longer added, so
            // handleFragmentMessage never runs on a detached fragment.
            if (reference != null && reference.isAdded()) {
                reference.handleFragmentMessage(msg);
            }
        }
    }

    public void dismissLoadDialog() {
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
    }
}
