/*
 * Base screen for the feedback pages. onCreate creates a weak-reference handler, a cached thread
 * pool and two loading dialogs, and styles the status bar by login type. It then runs the subclass
 * hooks init, initView, initTitle and initData in that order, and registers the activity with
 * EventBus last. The setLeft/setRight helpers wrap the R.id.rl_title view so subclasses can set
 * the title bar. onDestroy reverses the setup: it unregisters, stops the pool, dismisses both
 * dialogs and cancels every pending request in cancelableList.
 */
package com.dorritro.lms.sdk.feedback.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.feedback.view.FeedBackTitleHolder;
import com.dorritro.lms.sdk.utils.LoginTypeToolKt;
import com.dorritro.commons.util.WeakReferenceHandler;
import com.dorritro.lms.sdk.weiget.LmsLoadDialog;
import com.dorritro.lms.sdk.weiget.LoadDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses must implement init; the other hooks and onClick default to doing nothing, so a
 * subclass overrides only what it needs.
 */
public abstract class FeedbackBaseActivity extends AppCompatActivity implements View.OnClickListener {
    public ExecutorService mExecutorService;
    protected Handler mHandler;
    public Context mContext;
    public LmsLoadDialog lmsLoadDialog;
    public LoadDialog mLoadDialog;
    /**
     * Subclasses add the handles of requests they start; onDestroy cancels each non-null entry and
     * only logs null ones.
     */
    public List<com.dorritro.lms.sdk.xutils.common.Callback.Cancelable> cancelableList = new ArrayList<>();
    protected boolean showPrivacyDialog = false;

    /**
     * Picks one of three bar styles. isTs001 gets a dark bar with light status text. Battery or
     * diagnose types get a light grey bar with dark text. Every other type gets a white bar with
     * dark text.
     */
    private void initImmersionBar() {
       if (LoginTypeToolKt.isTs001()) {
           ImmersionBar.with(this).statusBarColor(R.color.lms_color_16131E).statusBarDarkFont(false).navigationBarColor(R.color.lms_color_16131E).navigationBarDarkIcon(true).autoDarkModeEnable(true).init();
       } else if (LoginTypeToolKt.isBattery() || LoginTypeToolKt.isDiagonseType()) {
           ImmersionBar.with(this).statusBarColor(R.color.lms_color_F8F8F9).statusBarDarkFont(true).navigationBarDarkIcon(false).keyboardEnable(false).autoDarkModeEnable(true).init();
       } else {
           ImmersionBar.with(this).statusBarColor(R.color.lms_white).statusBarDarkFont(true).navigationBarDarkIcon(false).keyboardEnable(false).autoDarkModeEnable(true).init();
       }
    }

    /**
     * Any Integer posted on the default EventBus reaches this method on the main thread. It stores
     * the value under "themeType" in the private "theme" preferences, and apply() writes it to
     * disk asynchronously.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeTheme(Integer theme) {
        this.getSharedPreferences("theme", Context.MODE_PRIVATE)
                .edit()
                .putInt("themeType", theme).apply();
    }
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the subclass hooks run, so init and the later hooks can already post to
        // mHandler.
        mHandler = new MyHandler(this);
        mContext = FeedbackBaseActivity.this;
        // Each activity instance gets its own pool; onDestroy shuts it down.
        mExecutorService = Executors.newCachedThreadPool();

        mLoadDialog = new LoadDialog(mContext);
        lmsLoadDialog = new LmsLoadDialog(mContext);
        lmsLoadDialog.setCancelTouchOutside(false);

        // Runs before the hooks so the bar style is in place before subclasses build their views.
        initImmersionBar();
        init();
        initView();
        initTitle();
        initData();
        // Registration comes after the hooks, so events posted while they run are not delivered
        // here. The guard avoids the exception EventBus throws when a subscriber is registered
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public abstract void init();

    public void initView(){}

    public void initTitle(){};

    public void initData(){};

    /**
     * Each call wraps R.id.rl_title in a new holder, so the layout must contain that view. The
     * back button finishes the activity.
     */
    public void setLeftTitle(int strId) {
        FeedBackTitleHolder feedBackTitleHolder = new FeedBackTitleHolder(findViewById(R.id.rl_title));
        feedBackTitleHolder.setTitle(strId);
        feedBackTitleHolder.back(v -> finish());
    }
    public void setRightImage(int strId, int resId, View.OnClickListener click) {
        FeedBackTitleHolder feedBackTitleHolder = new FeedBackTitleHolder(findViewById(R.id.rl_title));
        feedBackTitleHolder.setTitle(strId);
        feedBackTitleHolder.setRight(resId,click);
        feedBackTitleHolder.back(v -> finish());
    }
    public void setRightTitle(int strId,int saveId, View.OnClickListener listener) {
        FeedBackTitleHolder feedBackTitleHolder = new FeedBackTitleHolder(findViewById(R.id.rl_title));
        feedBackTitleHolder.setTitle(strId);
        feedBackTitleHolder.setTvSave(saveId,listener);
        feedBackTitleHolder.back(v -> finish());
    }

    /**
     * Changes only the visibility of the save text; unlike the other helpers it does not bind the
     * back button.
     */
    public void setRightVisibility(int visible) {
        FeedBackTitleHolder feedBackTitleHolder = new FeedBackTitleHolder(findViewById(R.id.rl_title));
        feedBackTitleHolder.setTvSaveVisibility(visible);
    }

    public void setLeftTitle(String title) {
        FeedBackTitleHolder feedBackTitleHolder = new FeedBackTitleHolder(findViewById(R.id.rl_title));
        feedBackTitleHolder.setTitle(title);
        feedBackTitleHolder.back(v -> finish());
    }

    /**
     * Copies the current configuration only to log its language and country; it changes nothing.
     */
    public void onResume(){
        super.onResume();
        Configuration configuration = new Configuration(mContext.getResources().getConfiguration());
        Log.w("bcf----\u8bed\u8a00222=",
                "language=" + configuration.locale.getLanguage() + "--country="
                        + configuration.locale.getCountry());
    }

    @Override
    public void onClick(View v) {}

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mExecutorService != null) {
            // shutdownNow also interrupts tasks that are still running and drops queued ones.
            if (!mExecutorService.isShutdown()) mExecutorService.shutdownNow();
        }
        // Both mLoadDialog and lmsLoadDialog are closed here.
        dialogDismiss();
        lmsDialogDismiss();
        // The try keeps a failure while cancelling, such as the list changing during iteration,
        // from escaping onDestroy; the exception is only logged.
        try {
            if (null != cancelableList) {
                for (com.dorritro.lms.sdk.xutils.common.Callback.Cancelable cancelable : cancelableList) {
                    if (null != cancelable) {
                        Log.w("bcf", getClass().getSimpleName() + "---cancel http");
                        cancelable.cancel();
                    } else {
                        Log.w("bcf", getClass().getSimpleName() + "---cancelable  is null");
                    }
                }
            }
        } catch (Exception e) {
            Log.w("bcf", getClass().getSimpleName() + "---cancelable---Exception\u5f02\u5e38---" +
                    "ConcurrentModificationException=" + e.getMessage());
            e.printStackTrace();
        }
    }

    public void dialogDismiss() {
        if (null != mLoadDialog) {
            mLoadDialog.dismiss();
        }
    }

    public void lmsDialogDismiss() {
        if (null != lmsLoadDialog) {
            lmsLoadDialog.dismiss();
        }
    }

    /**
     * Messages sent to mHandler arrive here through MyHandler; the default does nothing.
     */
    public void handleResultMessage(Message msg) {

    }

    /**
     * Holds the activity only weakly. Once it has been collected, getReferent returns null and the
     * message is dropped.
     */
    public static class MyHandler extends WeakReferenceHandler<FeedbackBaseActivity> {
        public MyHandler(FeedbackBaseActivity reference) {
            super(reference);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FeedbackBaseActivity theActivity = getReferent();
            if (theActivity != null) {
               theActivity.handleResultMessage(msg);
            }
        }
    }

    /**
     * Empty background subscriber for View events.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void eventInit(View any) {

    }

}
