/*
 * Gives mall screens a shared lifecycle. onCreate prepares the weak handler, loading dialog,
 * thread manager and the optional error/empty overlay, then calls subclass hooks in a fixed order:
 * init, initView, initTitle, initData. onDestroy unregisters from EventBus, dismisses the dialog
 * and cancels every request in httpCallbacks. The class also pins the font scale to one, wraps the
 * base context through LanguageUtil, reports page open and close events, and ends the process when
 * the screen starts in multi-window mode. Subclasses switch the overlay with showErrorView,
 * showNoDataView and showContentView.
 */
package com.dorritro.mall.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.geek.thread.GeekThreadManager;
import com.gyf.immersionbar.ImmersionBar;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.commons.util.ExceptionHelper;
import com.dorritro.commons.util.WeakReferenceHandler;
import com.dorritro.dc.lib.DCApp;
import com.dorritro.dc.lib.type.DCEvent;
import com.dorritro.framework.LanguageUtil;
import com.dorritro.lms.sdk.weiget.LmsLoadDialog;
import com.dorritro.lms.sdk.weiget.OtherView;
import com.dorritro.lms.sdk.weiget.OtherViewHolder;
import com.dorritro.lms.sdk.xutils.common.Callback;
import com.dorritro.mall.widget.MallTitleHolder;
import com.dorritro.pdfcreator.utils.SDKVersionUtils;
import com.dorritro.tdmall.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class MallBaseActivity extends AppCompatActivity {

    /**
     * Overwritten with the subclass's simple name in onCreate.
     */
    public String TAG = "MallBaseActivity";
    public MallTitleHolder titleHolder;
    /**
     * Subclasses add their requests here so that onDestroy cancels them; this class never removes
     * entries.
     */
    public List<Callback.Cancelable> httpCallbacks = new ArrayList<>();
    public LmsLoadDialog loadDialog;
    public Handler handler;
    public Context activityContext;
    public GeekThreadManager threadManager;
    public OtherView otherView;
    public OtherViewHolder otherViewHolder;

    /**
     * 分屏模式下延迟结束进程
     */
    private void exitIfInMultiWindow() {
        try {
            if (isInMultiWindowMode()) {
                // This Handler is created during onCreate, so it runs on the main looper. After
                // one second the activity finishes and the process is killed, so the screen cannot
                // be used in split-screen.
                new Handler().postDelayed(() -> {
                    killApp();
                }, 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void killApp() {
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeTheme(Integer type){
        SharedPreferences sharedPreferences = getSharedPreferences("theme", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("themeType",type).apply();
    }

    /**
     * 初始化Handler
     */
    public static class MyHandler extends WeakReferenceHandler<MallBaseActivity> {

        public MyHandler(MallBaseActivity reference) {
            super(reference);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The activity is held weakly, so a message that arrives after it has been collected
            // is dropped instead of keeping it alive.
            MallBaseActivity reference = getReferent();
            if (reference != null) {
                reference.handleResultMessage(msg);
            }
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
    public void dialogDismiss() {
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
    }

    public abstract void init();

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageUtil.wrapWithThemeContext(newBase));
    }


    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (res != null) {
            Configuration config = res.getConfiguration();
            // The system font-size setting is undone so that it cannot change layout text; for
            // example, 1.3 is reset to 1.0 and the resources are updated. The check skips the
            // update when the scale is already 1.
            if (config.fontScale != 1) {//非默认值
                config.fontScale = 1;
                res.updateConfiguration(config, res.getDisplayMetrics());
            }
        }
        return res;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The translucent-window fix applies only on API 26 and runs before super.onCreate.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (SDKVersionUtils.isTranslucentWindow(this)) {
                Log.w("lq_mall", "透明窗口");
                SDKVersionUtils.fixTranslucentWindow(this);
            }
        }
        super.onCreate(savedInstanceState);
        // EventBus throws when the same subscriber registers twice, so registration is guarded.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        TAG = getClass().getSimpleName();
        LLog.logDebug("lq_mall", "--Activity=" + getClass().getSimpleName() + "--onCreate--创建--");
        handler = new MyHandler(this);
        activityContext = this;
        threadManager = GeekThreadManager.getInstance();
        loadDialog = new LmsLoadDialog(activityContext);
        exitIfInMultiWindow();
        // init must set the content view. The title_bar and otherView lookups below run after it
        // and find nothing otherwise.
        init();
        titleHolder = new MallTitleHolder(findViewById(R.id.title_bar));
        otherViewHolder = new OtherViewHolder(this);
        // The overlay is optional; without R.id.otherView in the layout, otherView stays null. The
        // show*View and display*View methods require it to be present.
        if(findViewById(R.id.otherView)!= null){
            otherView = findViewById(R.id.otherView);
            otherView.setHolder(otherViewHolder);
            otherView.setVisibility(View.GONE);
        }
        initView();
        initTitle();
        initData();
        DCApp.reportEventWithKey(this,DCEvent.PublicID.PAGE_OPEN,"Page Name",getClass().getName());
    }

    public void setStatusBar(View includeTitle) {
        if(includeTitle != null){
            ImmersionBar
                    .with(this)
                    .titleBar(includeTitle)
                    .statusBarDarkFont(false)
                    .navigationBarDarkIcon(false)
                    .navigationBarColor(R.color.black)
                    .keyboardEnable(false).init();
        }
    }

    public void initTitle() {
    }

    public void initView() {
    }

    public void initData() {
    }

    /**
     * EventBus接受消息
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void eventInit(View event) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DCApp.reportEventWithKey(this,DCEvent.PublicID.PAGE_CLOSE,"Page Name",getClass().getName());
        LLog.logDebug("lq_mall", "--Activity=" + getClass().getSimpleName() + "--onDestroy--销毁--");
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        dialogDismiss();
        // Any exception while cancelling is logged and swallowed, so destruction still completes.
        try {
            if (httpCallbacks != null) {
                for (Callback.Cancelable cancelable : httpCallbacks) {
                    if (cancelable != null) {
                        LLog.logWarn("lq_mall", getClass().getSimpleName() + "---cancel http");
                        cancelable.cancel();
                    }else {
                        LLog.logWarn("lq_mall", getClass().getSimpleName() + "---cancelable  is null");
                    }
                }
            }
        } catch (Exception e) {
            LLog.logWarn("lq_mall", getClass().getSimpleName() + "---cancelable---Exception异常---ConcurrentModificationException="+e.getMessage());
            ExceptionHelper.handleException(e.getCause());
            e.printStackTrace();
        }
    }

    /**
     * Posts to the UI thread, so it can be called from network callbacks on worker threads.
     */
    public void showErrorView(int exceptionType) {
        runOnUiThread(() -> {
            displayErrorView(exceptionType);
        });
    }

    public void showNoDataView(String s) {
        // Same thread hop as showErrorView; the string becomes the empty-state message under the
        // no_data image.
        runOnUiThread(() -> {
            displayNoDataView(s);
        });
    }

    public final void displayNoDataView(String s) {
        otherView.setVisibility(View.VISIBLE);
        otherView.showNoDataView(R.mipmap.no_data,s);
    }

    public void showContentView() {
        otherView.showContentView();
        otherView.setVisibility(View.GONE);
    }

    public void setRetryListener(OtherViewHolder.RetryBtnListener listener) {
        otherViewHolder.setOnListener(listener);
    }

    /**
     * Must run on the UI thread. The three codes listed below get their own views; any other
     * value, such as an HTTP 500 or a server business code, falls through to the server error
     * view.
     */
    public final void displayErrorView(int exceptionType) {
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
}
