/*
 * Base for mall fragments that defers setup and data loading until the view exists and the user
 * can see it. onCreateView builds the view once through init and caches it, and setUserVisibleHint
 * records visibility. Both then call isCanLoadData, which runs initView, initTitle, lazyLoad and
 * listener once and sets dataLoaded. onDestroyView clears the flags, dismisses the loading dialog
 * and cancels requests in httpCallbacks, but keeps the cached rootView. A weak handler delivers
 * messages only while the fragment is added, and an optional overlay shows error states.
 */
package com.dorritro.mall.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.geek.thread.GeekThreadManager;
import com.gyf.immersionbar.ImmersionBar;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.commons.util.ExceptionHelper;
import com.dorritro.commons.util.WeakReferenceHandler;
import com.dorritro.lms.sdk.weiget.OtherView;
import com.dorritro.lms.sdk.weiget.OtherViewHolder;
import com.dorritro.lms.sdk.xutils.common.Callback;
import com.dorritro.mall.dialog.MallLoadDialog;
import com.dorritro.mall.widget.MallTitleHolder;
import com.dorritro.tdmall.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class MallBaseFragment extends Fragment {
    public Handler handler;
    public View rootView;
    public boolean viewCreated = false;  // 视图是否已创建
    public boolean dataLoaded = false;   // 确定视图是否加载了数据

    /**
     * Changed only by setUserVisibleHint and starts false, so a fragment whose hint is never set
     * to true never loads.
     */
    public boolean visibleToUser = false;   // 是否显示给用户

    public MallTitleHolder titleHolder;
    public MallLoadDialog loadDialog;
    public GeekThreadManager threadManager;
    public Context context;
    public List<Callback.Cancelable> httpCallbacks = new ArrayList<>();
    public OtherView otherView;
    public OtherViewHolder otherViewHolder;

    public abstract View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);


    public abstract void lazyLoad();


    public void initView() {
    }

    public void listener() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The handler is created on attach, before any view exists, so it is ready when init runs.
        handler = new MyHandler(this);

        LLog.logDebug("lq_mall", "--Fragment="+getClass().getSimpleName()+"--onAttach--创建--");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView survives onDestroyView, so init and the setup in this block run once per
        // fragment instance; later calls reuse the cached view.
        if (rootView == null) {
            rootView = init(inflater, container, savedInstanceState);
            titleHolder = new MallTitleHolder(rootView);
            threadManager = GeekThreadManager.getInstance();
            otherViewHolder = new OtherViewHolder(context);
            if(rootView.findViewById(R.id.otherView)!= null){
                otherView = rootView.findViewById(R.id.otherView);
                otherView.setHolder(otherViewHolder);
                otherView.setVisibility(View.GONE);
            }
            viewCreated = true;
            isCanLoadData();
        }
        // 缓存的rootView需要判断是否已经被加过parent
        // 如果有parent需要从parent删除
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A view can have only one parent, so returning it while it is still attached would make
        // the container's addView throw.
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        visibleToUser = isVisibleToUser;
        // Example: a true hint that arrives before onCreateView returns early because viewCreated
        // is false. onCreateView later sets viewCreated and performs the load.
        isCanLoadData();
    }

    private void isCanLoadData() {

        // 有条件的进行数据加载
        if (!viewCreated || !visibleToUser) {
            return;
        }
        if (dataLoaded) {
            return;
        }
        // Views and title are set up before lazyLoad starts loading, and listeners are attached
        // last. dataLoaded is set only after all four return, so an exception leaves it false.
        loadDialog = new MallLoadDialog(context);
        initView();
        initTitle();
        lazyLoad();
        listener();
        dataLoaded = true;
    }

    /**
     * Android 15及以上内容区域底部留出系统栏的高度
     */
    public static void adjustWindowInsets(final Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        // Applies only on API 35 and above; older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            final Window window = activity.getWindow();
            WindowCompat.setDecorFitsSystemWindows(window, false);
            final View decor = window.getDecorView();
            View content = decor.findViewById(android.R.id.content);
            ViewCompat.setOnApplyWindowInsetsListener(content, new OnApplyWindowInsetsListener() {
                @Override
                public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                    // Only the bottom inset is used, and the left, top and right padding are
                    // overwritten with 0. For example, a 48 px navigation bar gives 48 px of
                    // bottom padding. The insets are returned unconsumed, so child views still
                    // receive them.
                    v.setPadding(0, 0, 0, insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom);
                    return insets;
                }
            });
            // Requests an inset pass now, so the padding is applied without waiting for the next
            // layout change.
            content.requestApplyInsets();
        }
    }

    public void initTitle() {
    }

    public void setStatusBar(View includeTitle, Boolean isBlack) {
        // isBlack selects dark status-bar text; afterwards the host activity gets the bottom inset
        // padding.
        ImmersionBar.with(this).titleBar(includeTitle).statusBarDarkFont(isBlack).keyboardEnable(false).init();
        adjustWindowInsets(getActivity());
    }


    /**
     * 初始化Handler
     */
    public static class MyHandler extends WeakReferenceHandler<MallBaseFragment> {

        public MyHandler(MallBaseFragment reference) {
            super(reference);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The activity must be attached as well as the fragment alive before any handler
            // message reaches handleResultMessage.
            MallBaseFragment reference = getReferent();
            //Fragment已销毁或者[未绑定/脱离]主Activity，不能再操作更新UI，return
            if (reference == null||!reference.isAdded()) return;
            reference.handleResultMessage(msg);
        }
    }


    /**
     * 处理Handler收到的消息
     */
    public void handleResultMessage(Message msg) {

    }

    /**
     * 关闭对话框加载框
     */
    public void dismissLoadDialog() {
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LLog.logDebug("lq_mall", "--Fragment="+getClass().getSimpleName()+"--onDestroyView--销毁--");
        // Both flags reset, so no new load happens until viewCreated is set true again.
        viewCreated = false;
        dataLoaded = false;
        dismissLoadDialog();
        // Any exception while cancelling is logged and swallowed, so view destruction still
        // completes.
        try {
            if (httpCallbacks != null) {
                for (Callback.Cancelable cancelable : httpCallbacks) {
                    if (cancelable != null) {
                        LLog.logWarn("lq_mall", getClass().getSimpleName() + "---cancel http");
                        cancelable.cancel();
                    }else {
                        LLog.logWarn("lq_mall", "cancelable  is null");
                    }
                }
            }
        } catch (Exception e) {
            LLog.logWarn("lq_mall", getClass().getSimpleName() + "---cancelable---Exception异常---ConcurrentModificationException="+e.getMessage());
            ExceptionHelper.handleException(e.getCause());
            e.printStackTrace();
        }
    }

    public void setRetryListener(OtherViewHolder.RetryBtnListener listener) {
        otherViewHolder.setOnListener(listener);
    }

    /**
     * Unlike the activity version, this runs on the caller's thread, so call it on the main
     * thread; it needs otherView to be present.
     */
    public void showErrorView(int exceptionType) {
        otherView.setVisibility(View.VISIBLE);
        if(exceptionType == -1000){
            //数据解析异常
            otherView.showDataErrorView();
        }else if(exceptionType == 100001){
            //请求超时
            otherView.showTimeOutView();
        }else if(exceptionType == -1){
            //网络不通
            otherView.showNetView();
        }else {
            otherView.showServerView();
        }
    }

    public void showContentView() {
        otherView.showContentView();
        otherView.setVisibility(View.GONE);
    }

    /**
     * EventBus接受消息
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void eventInit(View event) {
    }

}
