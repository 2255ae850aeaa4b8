/*
 * Base fragment for diagnose screens in an MVP setup that defers loading until its view exists and
 * it is visible to the user, then runs the hooks initTitle, initView, listener and initData in
 * that order. onCreateView registers with EventBus, builds the subclass view through init and
 * starts a thread pool, while onDestroyView undoes all of that, cancels pending HTTP requests and
 * closes the loading dialog. Commands go out as JSON through the AIDL interface, and each one is
 * stamped with class name and id from static fields shared by every instance. translateTexts
 * splits texts into chunks, requests each chunk and merges the replies back in chunk order.
 */
package com.dorritro.diagnose.core.base;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.dorritro.commons.util.LLog;
import com.dorritro.diagnose.core.bean.TranslateBean;
import com.dorritro.diagnose.core.http.CoreHttpUtils;
import com.dorritro.diagnose.core.listener.CallBackListener;
import com.dorritro.diagnose.core.listener.IFragmentViewCallback;
import com.dorritro.diagnose.core.listener.ITransCompleteListener;
import com.dorritro.diagnose.core.listener.ITransListener;
import com.dorritro.diagnose.core.module.diagnose.DiagnoseFragmentActivity;
import com.dorritro.diagnose.core.utils.ActivityUtil;
import com.dorritro.diagnose.core.utils.CoreUtils;
import com.dorritro.diagnose.core.widget.BottomBar;
import com.dorritro.diagnose.core.widget.LoadDialog;
import com.dorritro.diagnose.core.widget.TitleHolder;
import com.dorritro.diagnose.module.IDiagnoseAidlInterface;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.diagnose.view.R;
import com.dorritro.framework.LanguageUtil;
import com.dorritro.framework.NetworkUtil;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.xutils.common.Callback;
import com.dorritro.presenter.module.BaseMvpFragment;
import com.dorritro.presenter.module.presenter.BasePresenter;
import com.dorritro.presenter.module.view.MVPView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 基类：诊断基类
 */
public abstract class MVPBaseDiagnoseFragment<V extends MVPView, P extends BasePresenter> extends BaseMvpFragment<V, P> {

    /**
     * Set only by the constructor; while it is null, sendToSo logs and drops every command.
     */
    public IDiagnoseAidlInterface diagnoseAidl = null;
    /**
     * Static, so these three values are shared by every instance of every subclass; sendOperation
     * stamps clazzName and fragmentId into each command, and actionName is the default action for
     * showMenuItem, setMessageRes and sendBoolResult.
     */
    public static String clazzName = "";
    public static String actionName = "";
    public static int fragmentId;
    /**
     * Makes onResume fire onCallback(true) only once per instance; onDestroyView does not reset
     * it.
     */
    public boolean resumeCallbackSent = false;

    public boolean viewCreated = false;//用于判断控件是否初始化
    public boolean loadStarted = false;//用于判断数据是否进行加载

    /**
     * Passed to every translation request; onDestroyView casts each non-null entry to
     * Callback.Cancelable and cancels it, so any entry must implement that interface.
     */
    public List httpCallbacks = new ArrayList();  //用于取消正在进行的网络请求
    /**
     * Filled by chunk callbacks that report failure; onRequestFinished clears it only when its id
     * matches pendingRequestId.
     */
    public List errorMessages = new ArrayList(); //翻译返回的错误列表

    /**
     * Replaced on each visible load in isCanLoadData and nulled in onDestroyView.
     */
    public LoadDialog loadDialog; //加载框

    public Context hostActivity;  //所在Activity

    public IFragmentViewCallback fragmentViewCallback;

    public TitleHolder titleHolder;
    public BottomBar bottomBar;
    public long createTime = System.currentTimeMillis();
    /**
     * onRequestFinished compares against this value and resets it to 0 after a match.
     */
    public int pendingRequestId = 0;
    /**
     * Overwritten by every chunk callback, so it reflects whichever chunk answered last rather
     * than all chunks.
     */
    public boolean translateSuccess = false;
    public ExecutorService executorService;

    public void setFragmentViewCallback(IFragmentViewCallback fragmentViewCallback) {
        this.fragmentViewCallback = fragmentViewCallback;
    }

    public void setBottomBar(BottomBar bottomBar) {
        this.bottomBar = bottomBar;
    }

    public void setTitleHolder(TitleHolder titleHolder) {
        this.titleHolder = titleHolder;
    }

    public MVPBaseDiagnoseFragment(IDiagnoseAidlInterface onDiagnoseListener) {
        this.diagnoseAidl = onDiagnoseListener;
    }

    /**
     * 设置标题
     */
    public void setTitle(String text) {
        // Ignores a null text or a missing holder, and skips the update when the title is already
        // the same; this reads the field directly and does not look up the holder through
        // getTitleHolder.
        if (text != null && titleHolder != null && !text.equals(titleHolder.getTitle())) {
            titleHolder.setTitle(text);
        }
    }

    public void showMenuItem(String menu) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", actionName);
        jsonObject.put("Result", menu);
        sendOperation(jsonObject);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LLog.logError("bcf", "--------Fragment=" + getClass().getSimpleName() + "--------");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        hostActivity = getActivity();
        // The guard keeps a second onCreateView on the same instance from registering it twice.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        //父类要在子类开始初始化控件之前提前做些事
        beforeInitView();
        View rootView = init(inflater, container, savedInstanceState);
        executorService = Executors.newCachedThreadPool();
        // Must be set before isCanLoadData, which returns early while viewCreated is false.
        viewCreated = true;
        isCanLoadData();
        return rootView;
    }

    //加载布局
    public abstract View init(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState);

    /**
     * 子类开始初始化控件之前提前做些事
     */
    public void beforeInitView() {

    }

    /**
     * 初始化，每个子类要复写才能初始化各自View的属性
     */
    public void initView() {
    }

    /**
     * 设置监听，由子类复写
     */
    public void listener() {
    }

    /**
     * 初始化数据
     */
    public void initData() {

    }

    /**
     * 初始化title
     */
    public void initTitle() {

    }

    public BottomBar getBottomBar() {
        // Requires the host activity to be a DiagnoseFragmentActivity, otherwise the cast throws;
        // the result is cached in the field.
        if (bottomBar == null) {
            bottomBar = ((DiagnoseFragmentActivity) getActivity()).getBottomBar();
        }
        return bottomBar;
    }

    public TitleHolder getTitleHolder() {
        if (titleHolder == null) {
            // Checks the top activity, not this fragment's host, before casting; when the check
            // fails it returns null and caches nothing, so a later call tries again.
            if (ActivityUtil.getInstance().getTopActivity() instanceof DiagnoseFragmentActivity) {
                titleHolder = ((DiagnoseFragmentActivity) getActivity()).getTitleHolder();
            } else {
                return null;
            }
        }
        return titleHolder;
    }

    public String getLanguageCode() {
        // Maps three codes to the form the translation request uses, for example "cn" to "zh-CN";
        // any other code, such as "en", is returned unchanged.
        String lang = LanguageUtil.getLanguageCode();
        if (lang.equals("cn")) {
            lang = "zh-CN";
        } else if (lang.equals("hk")) {
            lang = "zh-TW";
        } else if (lang.equals("jp")) {
            lang = "ja";
        }
        return lang;
    }

    @Override
    public void onResume() {
        // 只在第一次恢复时通知回调
        if (fragmentViewCallback != null && !resumeCallbackSent) {
            fragmentViewCallback.onCallback(true);
            resumeCallbackSent = true;
        }
        super.onResume();
    }

    /**
     * 用于fragment在显示和隐藏的时候去初始化相应的数据
     *
     * @param isVisibleToUser 是否可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        // This can run before onCreateView, and then isCanLoadData does nothing; once the view
        // exists, becoming visible reruns the whole init chain, and becoming hidden after a load
        // calls stopLoad.
        super.setUserVisibleHint(isVisibleToUser);
        isCanLoadData();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void eventInit(View view) {
    }

    /**
     * Hook called by isCanLoadData when the fragment is hidden after a load has started.
     */
    public void stopLoad() {

    }

    /** The page views' hideLoading: closes the loading dialog. */
    public void hideLoading() {
        dismissLoadDialog();
    }

    public void dismissLoadDialog() {
        // The dialog exists only after the first visible load and is nulled in onDestroyView.
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
    }

    public void exitDiagnose() {
        if (getActivity() instanceof DiagnoseFragmentActivity) {
            ((DiagnoseFragmentActivity) getActivity()).jumpToFeedback();
        }
    }

    /**
     * 检测网络连通性
     *
     * @param callBackListener 结果回调，-1 表示网络异常，0 表示正常
     */
    public void checkNetwork(CallBackListener callBackListener) {
        // Reports synchronously: it shows a toast and passes -1 when no network is available, and
        // passes 0 otherwise.
        boolean networkStatus = NetworkUtil.isNetworkAvailable(hostActivity);
        if (!networkStatus) {
            TToast.shortToast(hostActivity, R.string.network_is_abnormal_check_the_network);
            if (callBackListener != null) {
                callBackListener.onProgress(-1);
            }
            return;
        } else {
            if (callBackListener != null) {
                callBackListener.onProgress(0);
            }
        }
    }


    /**
     * 翻译数据，分段请求后按顺序合并
     *
     * @param oldTxts           全部文本
     * @param requestId         请求id
     * @param transCompleteListener 数据回调
     */
    public void translateTexts(List oldTxts, int requestId, ITransCompleteListener
            transCompleteListener) {
        //设置 默认的值 默认为empty
        List<TranslateBean.DataBean> translations =
                new ArrayList<TranslateBean.DataBean>(oldTxts.size());
        // Prefills one empty translation per input so the all-empty case can return a list of the
        // right size.
        for (int i = 0; i < oldTxts.size(); i++) {
            TranslateBean.DataBean translation = new TranslateBean.DataBean();
            translation.setTranslatedText("");
            translations.add(translation);
        }
        int isNbEmpty = 0; //空文本的条数
        // TextUtils.isEmpty counts both null and "". For ["", null], 2 equals the size, so it
        // completes at once with two empty beans; an empty input list also completes at once with
        // an empty list.
        for (int i = 0; i < oldTxts.size(); i++) {
            if (TextUtils.isEmpty((CharSequence) oldTxts.get(i))) {
                isNbEmpty++;
            }
        }
        if (isNbEmpty == oldTxts.size()) {
            transCompleteListener.onTransComplete(0, translations, requestId);
            return;
        }
        final List newTxts = CoreUtils.splitIntoChunks(oldTxts); //分段
        // Slots are indexed by chunk, so the merge follows chunk order whatever order the replies
        // come in; the one-element array lets the anonymous listener increment the counter.
        final List[] translationResult = new ArrayList[newTxts.size()];
        //已返回的分段数
        final int[] tempPosition = {0};

        for (int i = 0; i < newTxts.size(); i++) {
            List sourceTexts =
                    (List) newTxts.get(i);
            // Each request carries its chunk index i, which the listener receives back as index.
            CoreHttpUtils.translateWithListener(i,
                    sourceTexts, getLanguageCode(), new ITransListener() {
                        @Override
                        public void onTransUpdate(int index, List texts, boolean translateSuccess,
                                                  String errMessage) {
                            MVPBaseDiagnoseFragment.this.translateSuccess = translateSuccess;
                            if (!translateSuccess) {
                                errorMessages.add(errMessage);
                            }
                            translationResult[index] = texts;
                            tempPosition[0]++;
                            // Completion happens when the reply count reaches the chunk count:
                            // with 3 chunks answering 2, 0, 1, the third reply merges slots 0, 1
                            // and 2.
                            if (tempPosition[0] == newTxts.size()) {
                                List newTranslationList =
                                        new ArrayList<>();
                                for (List translateList : translationResult) {
                                    // addAll needs every slot to hold a list, so each chunk must
                                    // report exactly once with non-null texts.
                                    newTranslationList.addAll(translateList);
                                }
                                //数据加载完成
                                TitleHolder holder = getActivity() != null ? getTitleHolder() : null;
                                if (holder != null) {
                                    holder.setLoading(false);
                                }
                                if (transCompleteListener != null) {
                                    transCompleteListener.onTransComplete(0, newTranslationList,
                                            requestId);
                                }
                                if (errorMessages != null && errorMessages.size() > 0) {
                                    // Only the first error is shown, resolved as a resource
                                    // string; the list is not cleared here.
                                    TToast.shortToast(BaseApp.getContext(), StringUtils.getResString(hostActivity, (String) errorMessages.get(0)));
                                }
                            }

                        }
                    }, httpCallbacks);
        }
    }

    /**
     * Hook called by onRequestFinished when the matching request collected errors.
     */
    public void onTranslateFailed() {

    }

    private void isCanLoadData() {
        if (!viewCreated) {//如果View还没有创建完成，不去加载数据，直接结束
            return;
        }
        // Each visible pass makes a new dialog and reruns every init hook, so subclasses should
        // make those hooks safe to repeat.
        if (getUserVisibleHint()) {
            loadStarted = true;
            loadDialog = new LoadDialog(hostActivity);
            initTitle();
            initView();
            listener();
            initData();
        } else if (loadStarted) {
            stopLoad();
        }
    }

    @Override
    public void onDestroyView() {
        // Clearing these flags first makes a later setUserVisibleHint skip loading until the view
        // is rebuilt.
        fragmentViewCallback = null;
        viewCreated = false;
        loadStarted = false;
        super.onDestroyView();
        if (!executorService.isShutdown()) {
            executorService.shutdownNow();
        }
        executorService = null;
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (httpCallbacks != null) {
            // Cancels every request still registered, so callbacks do not run against a destroyed
            // view.
            for (Object obj : httpCallbacks) {
                if (obj != null) {
                    LLog.logWarn("bcf", getClass().getSimpleName() + "---cancel http");
                    Callback.Cancelable cancelable = (Callback.Cancelable) obj;
                    cancelable.cancel(); //取消正在请求的网络
                } else {
                    LLog.logWarn("bcf", "cancelable  is null");
                }
            }
        }
        this.dismissLoadDialog();
        loadDialog = null;
    }

    /**
     * Uses the shared static actionName; sendCmdAction is the variant that takes an explicit
     * action.
     */
    public synchronized void setMessageRes(int cmd) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("Cmd", cmd);
        jsonObject.put("action", actionName);
        sendOperation(jsonObject);
    }

    public void sendCmdAction(int cmd, String action) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("Cmd", cmd);
        jsonObject.put("action", action);
        sendOperation(jsonObject);
    }

    public void sendResultAction(String result, String action) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", action);
        jsonObject.put("Result", result);
        sendOperation(jsonObject);
    }

    public void sendBoolResult(boolean result) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", actionName);
        jsonObject.put("Result", result);
        sendOperation(jsonObject);
    }


    /**
     * Adds clazz and id to the caller's object, so setMessageRes(5) sends the keys Cmd=5, action,
     * clazz and id.
     */
    public synchronized void sendOperation(JSONObject jsonObject) {
        jsonObject.put("clazz", clazzName);
        jsonObject.put("id", fragmentId);
        String jsonString = jsonObject.toJSONString();
        sendToSo(jsonString);
    }

    public void sendToSo(String jsonString) {
        // A RemoteException is only printed; the caller gets no signal that the command failed.
        if(diagnoseAidl== null){
            LLog.logError("bcf","mIDiagnoseAidlInterface is null，无法向SO发送操作指令");
            return;
        }
        try {
            diagnoseAidl.sendJsonCommand(jsonString);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void onRequestFinished(int requestId) {
        // Ignores any other id and leaves errors in place; on a match it reports failures through
        // onTranslateFailed before clearing them.
        if (pendingRequestId == requestId) {
            if (errorMessages != null && errorMessages.size() > 0) {
                onTranslateFailed();
            }
            pendingRequestId = 0;
            errorMessages.clear();
        }
    }
}
