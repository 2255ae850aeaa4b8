/*
 * Base fragment that defers loading until its view exists and the fragment is visible to the user.
 * onCreateView calls the subclass init to build the view, attaches a title holder and an optional
 * error view, creates a thread pool, then sets isInit and checks whether to load. On every
 * visibility change the same check runs again: when visible it creates a dialog and calls
 * initView, initTitle, lazyLoad and listener in that order; when hidden after a load it calls
 * stopLoad. showErrorView maps error codes to error screens.
 */
package com.dorritro.lms.sdk.feedback.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.weiget.LoadDialog;
import com.dorritro.lms.sdk.weiget.OtherView;
import com.dorritro.lms.sdk.weiget.OtherViewHolder;
import com.dorritro.lms.sdk.weiget.TitleHolder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class FeedbackBaseFragment extends Fragment {

    /**
     * isInit is true from view creation until onDestroyView; isLoad records that the load sequence
     * has run at least once since then.
     */
    protected boolean isInit = false;
    protected boolean isLoad = false;

    public LoadDialog mLoadDialog;
    public ExecutorService mExecutorService;
    public Context mContext;
    public TitleHolder mTitleHolder;
    public OtherView otherView;
    private OtherViewHolder mHolder;

    public abstract View init(LayoutInflater layoutinflater, @Nullable ViewGroup viewgroup,@Nullable Bundle savedInstanceState);

    public void initView(){};

    public void initTitle(){};

    public abstract void lazyLoad();

    public void stopLoad(){};

    public void listener(){};

    public void initData() {}

    @Override
    public View onCreateView(LayoutInflater layoutinflater, @Nullable ViewGroup viewgroup, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        // The saved state is not passed on; init always receives null.
        View view = init(layoutinflater, viewgroup, null);
        mTitleHolder = new TitleHolder(view);
        mHolder = new OtherViewHolder(mContext);
        // The error view is optional. If the layout has no R.id.otherView, setErrorViewBg,
        // showContentView and showErrorView cannot be used.
        if (view.findViewById(R.id.otherView) != null) {
            otherView = view.findViewById(R.id.otherView);
            otherView.setHolder(mHolder);
            otherView.setVisibility(View.GONE);
        }
        mExecutorService = Executors.newCachedThreadPool();
        isInit = true;
        isCanLoadData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting both flags makes a recreated view run the full load sequence again.
        isInit = false;
        isLoad = false;
        if (!mExecutorService.isShutdown()) mExecutorService.shutdownNow();
    }

    public void setErrorViewBg(int color) {
        otherView.setBackgroundResource(color);
    }

    public void setRetryListener(OtherViewHolder.RetryBtnListener listener) {
        mHolder.setOnListener(listener);
    }

    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            if (mTitleHolder != null) {
                mTitleHolder.setTitle(title);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isCanLoadData();
    }

    /**
     * Returns at once before the view exists. Each visible check reruns the whole sequence, so two
     * visible hints run lazyLoad twice.
     */
    private void isCanLoadData() {
        if (!isInit) {
            return;
        }
        if (getUserVisibleHint()) {
            mLoadDialog = new LoadDialog(mContext);
            initView();
            initTitle();
            lazyLoad();
            listener();
            isLoad = true;
        } else {
            if (isLoad) {
                stopLoad();
            }
        }
    }

    public void showContentView() {
        otherView.showContentView();
        otherView.setVisibility(View.GONE);
    }

    /**
     * Makes the error view visible and picks a screen: -1000 shows a data error, 100001 a timeout,
     * and -1 a network error. Any other code, for example 500, shows the server error screen.
     */
    public void showErrorView(int num) {
        otherView.setVisibility(View.VISIBLE);
        if (num == -1000) {
            otherView.showDataErrorView();
        } else if (num == 100001) {
            otherView.showTimeOutView();
        } else if (num == -1) {
            otherView.showNetView();
        } else {
            otherView.showServerView();
        }
    }

    /**
     * Gives EventBus a subscriber method in this class hierarchy. Subclasses such as
     * FeedbackLogFragment register with EventBus, and registration fails for a class with none.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void eventInit(View any) {
    }

}
