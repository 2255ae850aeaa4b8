/*
 * Shows the diagnostic trouble-code list from a TroubleBean and, for a picked code, looks up
 * repair information over the network. updateTroubleBean passes each new bean to the presenter,
 * and showTroubleList and showTroubleInfo are the TroubleView callbacks that fill the list and
 * start a lookup. A lookup is a chain of requests: a model match, a per-record query, an XML
 * download cached under a faultcode folder, link extraction and a batch URL query. The chain ends
 * in a screen opened by intent action. The loading dialog stays up while one request hands off to
 * the next, and the branches that end the chain close it. Translation sends descriptions,
 * statuses, help texts and the title as four requests whose results are written back into the
 * bean's items.
 */
package com.dorritro.diagnose.core.module.diagnose.trouble;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.dorritro.commons.util.LLog;
import com.dorritro.commons.util.FolderUtil;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.dc.lib.DCApp;
import com.dorritro.dc.lib.type.DCEnumTime;
import com.dorritro.diagnose.core.base.MVPBaseDiagnoseFragment;
import com.dorritro.diagnose.core.bean.FaultCodeBatchBean;
import com.dorritro.diagnose.core.bean.FaultCodeBean;
import com.dorritro.diagnose.core.bean.TranslateBean;
import com.dorritro.diagnose.core.http.CoreHttpUtils;
import com.dorritro.diagnose.core.listener.IDiagnoseTranslateListener;
import com.dorritro.diagnose.core.listener.OnItemClickListener;
import com.dorritro.diagnose.core.utils.CoreUtils;
import com.dorritro.diagnose.core.utils.LastItemSpacerDecoration;
import com.dorritro.diagnose.core.utils.xml.HtmlHelp;
import com.dorritro.diagnose.module.Constant;
import com.dorritro.diagnose.module.IDiagnoseAidlInterface;
import com.dorritro.diagnose.service.jni.diagnostic.bean.TroubleBean;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.diagnose.view.R;
import com.dorritro.framework.NetworkUtil;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.DownloadUtil;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.xutils.common.Callback;
import com.dorritro.presenter.module.presenter.trouble.TroublePresenter;
import com.dorritro.presenter.module.view.trouble.TroubleView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

/**
 * 故障码
 */
public class TroubleFragment extends MVPBaseDiagnoseFragment<TroubleView, TroublePresenter> implements TroubleView {

    /**
     * Found in init from the inflated layout; initView needs it set before it attaches the
     * adapter.
     */
    public RecyclerView recyclerView;
    /**
     * The bean most recently passed to updateTroubleBean; the click handlers, translation and
     * showTroubleList all index into its item list.
     */
    public TroubleBean troubleBean;

    public TroubleAdapter adapter = null;
    /**
     * Set in init only when the host activity implements the listener; the translation methods
     * call it without a null check.
     */
    public IDiagnoseTranslateListener translateListener;

    public boolean reportPending = true;    // 是否需要生成报告

    public String carBrand = "";
    public String localXmlPath;//保存在本地的xml路径（包括文件名）
    /**
     * Derived in loadXmlFile as localDir plus the XML name plus ".html", and passed to the link
     * view screen.
     */
    public String localHtmlPath = "";
    public String localDir;//xml保存的目录（不包括文件名）
    /**
     * Subfolder under FolderUtil.getRootPath() that holds one directory per downloaded XML file.
     */
    public String faultCodeFolder = "faultcode/";
    /**
     * Last file name taken from a download URL, without its ".xml" ending; also read by the
     * download callback when it loads the file.
     */
    public String xmlName;
    /**
     * Analytics fields built in showTroubleInfo; showLinkMapView later adds "DataInfo" to this
     * same map and reports it again.
     */
    public HashMap dataMap;
    /**
     * Handle of the XML download still in progress, kept so onDestroy can cancel it.
     */
    public Call downloadCall;
    /**
     * Taken just before a download starts so onDownloadSuccess can log the elapsed milliseconds.
     */
    public long downloadStartTime;
    /**
     * Set when queryFaultCode starts an XML download. The batch step reads and clears it, so it
     * follows at most one further single-file download before it shows the link view.
     */
    public boolean linkDownloading = false;
    public boolean translated = false;//是否已经翻译
    public String translatedTitle = "";//翻译后的title

    public TroubleFragment(IDiagnoseAidlInterface iDiagnoseAidlInterface) {
        super(iDiagnoseAidlInterface);
    }

    /**
     * Forwards row clicks from the adapter as messages through setMessageRes, indexed by row
     * position.
     */
    public TroubleAdapter.TroubleOnClick itemClickListener = new TroubleAdapter.TroubleOnClick() {
        @Override
        public void onFreezeFrameClick(int pos) {
            // The freeze-frame click sends the plain position, and only for items whose
            // freezeStatus is set.
            if (troubleBean.item.get(pos).freezeStatus) {
                setMessageRes(pos);
            }
        }

        @Override
        public void onReportInfoClick(int pos) {
            // The report-info click shifts the position by 2^30 so it never equals a freeze-frame
            // value for the same row; row 3 becomes 1073741827.
            setMessageRes(pos + 1024 * 1024 * 1024);
        }
    };

    /**
     * Each call builds a new TroublePresenter.
     */
    @Override
    public TroublePresenter getPresenter() {
        return new TroublePresenter();
    }

    @Override
    public TroubleView getView2() {
        return this;
    }

    /**
     * Shows the bottom bar, wires the report and clear-code buttons, and hands the rows to the
     * adapter.
     */
    @Override
    public void showTroubleList(List data) {
        bottomBar.setBarVisible(true);
        bottomBar.setClearCodeButtonVisible(true);
        bottomBar.setReportButtonEnabled(true);
        bottomBar.setButtonsEnabled(true);
        bottomBar.setReportButton(R.string.generate_report, this::onGenerateReportClick);//生成报告
        bottomBar.setClearCodeButton(R.string.diagnosis_remove_code, this::onRemoveCodeClick);
        // Overrides the visibility set a few lines above, so the bean's cdtcButtonVisible flag
        // decides whether the clear-code button shows.
        bottomBar.setClearCodeButtonVisible(troubleBean.cdtcButtonVisible);

        adapter.setData(data);
    }

    public String faultCode = "";
    public String carMake = "";
    public String carModel = "";
    public String carYear = "";
    public String vin = "";
    public String systemName = "";

    /**
     * Reads the code and vehicle fields from a map keyed 0 to 5 and starts the online lookup when
     * the code and the make are present.
     */
    @Override
    public void showTroubleInfo(HashMap info) {
        // Sent first on every call, even when the fields turn out too sparse to start a lookup.
        sendCmdAction(0, "ClearRepairManualInfo");
        // Keys outside 0 to 5 are ignored. A key missing from the map leaves that field with its
        // value from an earlier call.
        Set<Map.Entry<Integer, String>> set = info.entrySet();
        for (Map.Entry<Integer, String> entry : set) {
            if (entry.getKey() == 0) {
                faultCode = entry.getValue();
            } else if (entry.getKey() == 1) {
                carMake = entry.getValue();
            } else if (entry.getKey() == 2) {
                carModel = entry.getValue();
            } else if (entry.getKey() == 3) {
                carYear = entry.getValue();
            } else if (entry.getKey() == 4) {
                vin = entry.getValue();
            } else if (entry.getKey() == 5) {
                systemName = entry.getValue();
            }
        }
        // An empty code or make stops here: no request is made and no analytics event is sent.
        if (!TextUtils.isEmpty(faultCode) && !TextUtils.isEmpty(carMake)) {
            queryFaultCodeByInfo(faultCode, carMake, carYear, carModel, vin, systemName);
            dataMap = new HashMap<>();
            dataMap.put("Make", carMake);
            dataMap.put("Model", carModel);
            dataMap.put("Year", carYear);
            dataMap.put("VIN", vin);
            dataMap.put("System", systemName);
            dataMap.put("Code", faultCode);
            DCApp.reportEventMap(hostActivity, "Event_Troublecodetechnicalservice", dataMap);
        }
    }

    /**
     * First lookup step: asks the server for repair records that match the code and the vehicle,
     * then routes by how many come back.
     */
    public void queryFaultCodeByInfo(String faultCode, String carBrand, String carYear, String carModel, String vin, String systemName) {
        // Offline, this skips the request and opens the error screen at step 0 with code -1,
        // leaving the dialog closed.
        if (!NetworkUtil.isNetworkConnected(BaseApp.getContext())) {
            TToast.shortToast(BaseApp.getContext(), R.string.network_is_abnormal_check_the_network);
            startFaultCodeErrorActivity(0, -1, faultCode, "", carYear, carBrand, carModel, vin, systemName);
            return;
        }
        // The dialog is made non-cancelable here and stays open through queryFaultCode and the
        // download unless a branch closes it.
        loadDialog.setCancelable(false);
        loadDialog.show();
        CoreHttpUtils.queryFaultCodeCarModel(faultCode, carBrand, carYear, carModel, new IResponseCallback() {
            @Override
            public void onCancelable(Callback.Cancelable cancelable) {
                IResponseCallback.super.onCancelable(cancelable);
                // Each pending request is kept in httpCallbacks, which the base fragment holds.
                httpCallbacks.add(cancelable);
            }

            @Override
            public void onFail(Exception e) {
                dismissLoadDialog();
            }

            @Override
            public void onResponse(String result) {
                try {
                    FaultCodeBean faultCodeBean = JSON.parseObject(result, FaultCodeBean.class);
                    // 2000 counts as success. Exactly one match goes straight on to the record
                    // query with its repairDataId. None, several or null data open the data screen
                    // instead.
                    if (faultCodeBean.getCode() == 2000) {
                        if (faultCodeBean.getData() != null) {
                            if (faultCodeBean.getData().size() == 1) {
                                String repairDataId = String.valueOf(faultCodeBean.getData().get(0).getRepairDataId());
                                // The dialog is left open here because queryFaultCode carries the
                                // lookup on.
                                queryFaultCode(faultCode, repairDataId, carYear, carBrand, carModel, vin, systemName);
                            } else {
                                dismissLoadDialog();
                                startFaultCodeDataActivity(faultCode, carBrand, carYear, carModel, vin, systemName);
                            }
                        } else {
                            dismissLoadDialog();
                            startFaultCodeDataActivity(faultCode, carBrand, carYear, carModel, vin, systemName);
                        }
                    } else if (faultCodeBean.getCode() != 2000) {
                        dismissLoadDialog();
                        startFaultCodeErrorActivity(0, faultCodeBean.getCode(), faultCode, "", carYear, carBrand, carModel, vin, systemName);
                        TToast.shortToast(BaseApp.getContext(), StringUtils.getResString(BaseApp.getContext(), faultCodeBean.getCode()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissLoadDialog();
                }
            }

            @Override
            public void onFail(String result, String errorCode) {
                IResponseCallback.super.onFail(result, errorCode);
                try {
                    // A non-numeric errorCode throws here. The catch then opens the error screen
                    // with -500 and skips the toast.
                    startFaultCodeErrorActivity(0, Integer.parseInt(errorCode), faultCode, "", carYear, carBrand, carModel, vin, systemName);
                    LLog.logWarn("bcf", "errorCode=" + errorCode + "--" + result);
                    // An empty errorCode falls back to -500 for the toast text.
                    TToast.shortToast(BaseApp.getContext(), StringUtils.getResString(BaseApp.getContext(), TextUtils.isEmpty(errorCode) ? -500 : Integer.parseInt(errorCode)));
                } catch (Exception e) {
                    e.printStackTrace();
                    startFaultCodeErrorActivity(0, -500, faultCode, "", carYear, carBrand, carModel, vin, systemName);
                }
            }
        });
    }

    /**
     * 生成报告
     */
    public final void onGenerateReportClick(View v) {
        DCApp.reportEventWithKey(hostActivity, "Event_ClickReport", "Reportreferrer", "ReadCode");
        if (reportPending) {
            setMessageRes(Constant.getCode80000003());
            reportPending = false;
        }
    }

    /**
     * 清除故障码
     */
    public final void onRemoveCodeClick(View v) {
        setMessageRes(Constant.getCode80000002());
    }

    /**
     * Turning on reuses the cached translation if one exists; otherwise a network check runs first
     * and requestTranslation gets its result code. Turning off restores the bean's own title and
     * the plain adapter text.
     */
    private void switchTranslation(boolean open) {
        if (open) {
            // Earlier results are still on the items, so the adapter only needs to switch back to
            // showing them.
            if (translated) {
                setTitle(translatedTitle);
                adapter.setTranslated(true);
                //重新设置给翻译码状态
                notifyTranslateState(2);
                setTranslateIcon(R.mipmap.ic_diag_translated);
            } else {
                checkNetwork(this::requestTranslation);
            }
        } else {
            adapter.setTranslated(false);
            setTitle(troubleBean.title);
            notifyTranslateState(0);
        }
    }

    /**
     * Inflates the layout, grabs the list, adopts the host as translation listener when it can,
     * then builds the list.
     */
    @Override
    public View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        recyclerView = rootView.findViewById(R.id.rv_list);
        if (hostActivity instanceof IDiagnoseTranslateListener) {
            translateListener = (IDiagnoseTranslateListener) hostActivity;
        }
        initView();
        return rootView;
    }

    /**
     * Public so a subclass can supply another layout that still holds R.id.rv_list.
     */
    public int getLayoutId() {
        return R.layout.fragment_trouble_list;
    }

    /**
     * The right icon is kept visible as the translate toggle, and the right text is hidden.
     */
    @Override
    public void initTitle() {
        super.initTitle();
        if (titleHolder == null) {
            return;
        }
        titleHolder.setOnBackClickListener(this::onTitleBackClick);
        getTitleHolder().getRightIconView().setVisibility(View.VISIBLE);
        getTitleHolder().getRightTextView().setVisibility(View.GONE);
    }

    // 标题栏返回
    private void onTitleBackClick(View v) {
        setMessageRes(Constant.getMaskAllBits());
    }

    /**
     * A non-null adapter marks the setup as done, so later calls return at once.
     */
    @Override
    public void initView() {
        if (adapter != null) {
            return;
        }
        if (bottomBar == null) {
            // Fetched lazily because showTroubleList and updateTroubleBean both use the bar.
            bottomBar = getBottomBar();
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = createAdapter();
        // Stable ids let RecyclerView match rows across data changes; the adapter has to give each
        // row a stable id.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new LastItemSpacerDecoration(20));

        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position, Object item) {
            }
        });
        adapter.setClickCallback(itemClickListener);
    }

    /**
     * Public so a subclass can return its own TroubleAdapter.
     */
    public TroubleAdapter createAdapter() {
        return new TroubleAdapter(hostActivity);
    }

    /**
     * Loads a new bean. Translation state and bottom buttons are reset only when the bean id
     * differs from the stored fragmentId, or when isForceUpdate is true. A refresh of the same
     * screen keeps them.
     */
    public void updateTroubleBean(TroubleBean troubleBean, boolean isForceUpdate) {
        if (troubleBean.id != MVPBaseDiagnoseFragment.fragmentId || isForceUpdate) {
            if (adapter != null) {
                adapter.resetTranslation();
            }
            resetTranslation();
            translated = false;
            translatedTitle = "";
            if (getTitleHolder() != null) {
                getTitleHolder().setRightIconSelected(false);
            }
            bottomBar.resetButtons();
            bottomBar.resetButtonStates();
        }
        // Written after the comparison above so the check sees the previous id.
        fragmentId = troubleBean.id;
        clazzName = troubleBean.clazz;
        actionName = troubleBean.action;
        this.troubleBean = troubleBean;
        presenter.update(troubleBean);

        // Re-arms the report button for the new data.
        reportPending = true;
        bottomBar.setReportButtonEnabled(true);
    }

    /**
     * 刷新翻译状态
     */
    public void refreshTranslateState() {
        int mode = translateListener.getTranslateMode();
        if (mode == 0) {//翻译
            setTranslateIcon(R.mipmap.ic_diag_translate);
            switchTranslation(true);
        } else if (mode == 2) {//取消翻译
            setTranslateIcon(R.mipmap.ic_diag_translate);
            switchTranslation(false);
        }
    }

    /**
     * Tells the listener the state is back to 0 and restores the untranslated icon when a title
     * bar exists.
     */
    public void resetTranslation() {
        translateListener.onTranslate(0);

        if (getTitleHolder() != null) {
            getTitleHolder().setRightIcon(R.mipmap.ic_diag_translate);
        }
    }

    /**
     * Needs a title holder; unlike resetTranslation, there is no null check.
     */
    private void setTranslateIcon(int res) {
        getTitleHolder().setRightIcon(res);
    }

    private void notifyTranslateState(int state) {
        translateListener.onTranslate(state);
    }

    /**
     * Cancels an XML download still running and clears the link flag before the base teardown.
     */
    @Override
    public void onDestroy() {
        try {
            if (downloadCall != null) {
                downloadCall.cancel();
            }
            linkDownloading = false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    /**
     * Only code == 0 starts the requests, and the four requests are tagged with types 0 to 3.
     */
    public final void requestTranslation(int code) {
        if (code == 0) {
            // Builds three lists in step with the items, adding "" for an empty field so indices
            // stay aligned. For three items where only the second has no help text, helpList is
            // ["h1", "", "h3"], and each result can be written back to its item by index.
            List<String> textList = new ArrayList<String>();
            List<String> statusList = new ArrayList<String>();
            List<String> helpList = new ArrayList<String>();
            for (int j = 0; j < troubleBean.item.size(); j++) {
                if (!TextUtils.isEmpty(troubleBean.item.get(j).troubleDesc)) {
                    textList.add(troubleBean.item.get(j).troubleDesc);
                } else {
                    textList.add("");
                }
                if (!TextUtils.isEmpty(troubleBean.item.get(j).troubleStatus)) {
                    statusList.add(troubleBean.item.get(j).troubleStatus);
                } else {
                    statusList.add("");
                }
                if (!TextUtils.isEmpty(troubleBean.item.get(j).troubleHelp)) {
                    helpList.add(troubleBean.item.get(j).troubleHelp);
                } else {
                    helpList.add("");
                }
            }
            translateTexts(textList, 0, TroubleFragment.this::onDescTranslated);
            translateTexts(statusList, 1, TroubleFragment.this::onStatusTranslated);
            translateTexts(helpList, 2, TroubleFragment.this::onHelpTranslated);
            List<String> textTitleList = new ArrayList<>();
            textTitleList.add(troubleBean.title);
            translateTexts(textTitleList, 3, TroubleFragment.this::onTitleTranslated);
            // Marks the toggle selected as soon as the requests go out, before any result arrives.
            getTitleHolder().setRightIconSelected(true);
        }
    }

    /**
     * Each of the four callbacks counts one finished request in pendingRequestId and applies the
     * result only when code is 0.
     */
    private void onDescTranslated(int code, List<TranslateBean.DataBean> textList, int type) {
        if (code == 0) {
            pendingRequestId++;
            applyTranslation(textList, type);
        }
    }

    private void onStatusTranslated(int code, List<TranslateBean.DataBean> textList, int type) {
        if (code == 0) {
            pendingRequestId++;
            applyTranslation(textList, type);
        }
    }

    private void onHelpTranslated(int code, List<TranslateBean.DataBean> textList, int type) {
        if (code == 0) {
            pendingRequestId++;
            applyTranslation(textList, type);
        }
    }

    public final void onTitleTranslated(int code, List<TranslateBean.DataBean> textList, int type) {
        if (code == 0) {
            pendingRequestId++;
            applyTranslation(textList, type);
        }
    }

    /**
     * Applies one translation result by type: 3 is the title, and 0 to 2 fill the description,
     * status and help copies on each item.
     */
    private void applyTranslation(List<TranslateBean.DataBean> textList, int type) {
        // Results that arrive after the fragment has left its activity are dropped.
        if (!isAdded()) {
            return;
        }
        LLogNoWrite.logE("bcf", "setTranslated--transCount=" + pendingRequestId);
        // 4 is the number of translateTexts calls that requestTranslation makes.
        onRequestFinished(4);
        // translateSuccess is read and then cleared on every callback, so each result decides the
        // icon and the flag anew.
        if (translateSuccess) {
            translated = true;
            getTitleHolder().setRightIcon(R.mipmap.ic_diag_translated);
        } else {
            translated = false;
        }
        notifyTranslateState(2);
        translateSuccess = false;
        if (type == 3) {//title翻译
            // Only the first entry is used for the title, and it is also cached in translatedTitle
            // so switching back on skips the request.
            if (textList != null && textList.size() > 0) {
                translatedTitle = textList.get(0).getTranslatedText();
                setTitle(textList.get(0).getTranslatedText());
            }
        } else {
            // Results are written only when their count equals the item count, so a list that does
            // not line up leaves the item fields unchanged and turns the translated view off.
            if (textList.size() == troubleBean.item.size()) {
                for (int i = 0; i < troubleBean.item.size(); i++) {
                    if (type == 0) {//翻译code description
                        troubleBean.item.get(i).troubleDescTranslate = textList.get(i).getTranslatedText();
                    } else if (type == 1) {//翻译code status
                        troubleBean.item.get(i).troubleStatusTranslate = textList.get(i).getTranslatedText();
                    } else if (type == 2) {//翻译code Help
                        troubleBean.item.get(i).troubleHelpTranslate = textList.get(i).getTranslatedText();
                    }
                }
                adapter.setTranslated(true);
            } else {
                LLog.logError("ywq", "freeze 翻译失败 数据对不上");
                adapter.setTranslated(false);
            }
        }
    }

    /**
     * Second lookup step (step 1 in error screens): fetches the chosen record and, when it carries
     * a file URL, downloads its XML.
     */
    private void queryFaultCode(String faultCode, String repairDataId, String carYear, String carBrandDetailName, String carModelDetailName, String vin, String systemName) {
        if (!NetworkUtil.isNetworkConnected(BaseApp.getContext())) {
            TToast.shortToast(BaseApp.getContext(), R.string.network_is_abnormal_check_the_network);
            startFaultCodeErrorActivity(1, -1, faultCode, repairDataId, carYear, carBrandDetailName, carModelDetailName, vin, systemName);
            return;
        }
        CoreHttpUtils.queryFaultCode(faultCode, repairDataId, carBrandDetailName, carYear, carModelDetailName, new IResponseCallback() {
            @Override
            public void onCancelable(Callback.Cancelable cancelable) {
                IResponseCallback.super.onCancelable(cancelable);
                httpCallbacks.add(cancelable);
            }

            @Override
            public void onFail(Exception e) {
                dismissLoadDialog();
            }

            @Override
            public void onResponse(String result) {
                try {
                    FaultCodeBean faultCodeBean = JSON.parseObject(result, FaultCodeBean.class);
                    if (faultCodeBean.getCode() == 2000) {
                        if (faultCodeBean.getData() != null) {
                            if (faultCodeBean.getData().size() == 1) {
                                // Without a URL the dialog is closed and nothing further opens,
                                // though the data event is still reported.
                                if (!TextUtils.isEmpty(faultCodeBean.getData().get(0).getFileUrl())) {
                                    // Set before the download so the batch step knows this chain
                                    // came from a single record.
                                    linkDownloading = true;
                                    downloadXmlFile(faultCodeBean.getData().get(0).getFileUrl());
                                } else {
                                    dismissLoadDialog();
                                }
                                reportDataInfo("1");
                            } else {
                                // Reports "0" for no records and "1" for several, then opens the
                                // detail screen either way.
                                if (faultCodeBean.getData().isEmpty()) {
                                    reportDataInfo("0");
                                } else {
                                    reportDataInfo("1");
                                }
                                startFaultCodeDetailActivity(faultCode, repairDataId, carYear, carBrandDetailName, carModelDetailName, vin, systemName);
                            }
                        } else {
                            // Null data opens the detail screen without an analytics event.
                            startFaultCodeDetailActivity(faultCode, repairDataId, carYear, carBrandDetailName, carModelDetailName, vin, systemName);
                        }
                    } else if (faultCodeBean.getCode() != 2000) {
                        dismissLoadDialog();
                        // A non-2000 code opens the error screen at step 1 with that code and
                        // shows its text as a toast.
                        startFaultCodeErrorActivity(1, faultCodeBean.getCode(), faultCode, repairDataId, carYear, carBrandDetailName, carModelDetailName, vin, systemName);
                        TToast.shortToast(BaseApp.getContext(), StringUtils.getResString(BaseApp.getContext(), faultCodeBean.getCode()));
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void onFail(String result, String errorCode) {
                IResponseCallback.super.onFail(result, errorCode);
                try {
                    LLog.logWarn("bcf", "errorCode=" + errorCode + "--" + result);
                    startFaultCodeErrorActivity(1, Integer.parseInt(errorCode), faultCode, repairDataId, carYear, carBrandDetailName, carModelDetailName, vin, systemName);
                    TToast.shortToast(BaseApp.getContext(), StringUtils.getResString(BaseApp.getContext(), TextUtils.isEmpty(errorCode) ? -500 : Integer.parseInt(errorCode)));
                } catch (Exception e) {
                    e.printStackTrace();
                    startFaultCodeErrorActivity(1, -500, faultCode, repairDataId, carYear, carBrandDetailName, carModelDetailName, vin, systemName);
                }
            }
        });
    }

    /**
     * Builds its own local map, apart from the dataMap field, tagging the record lookup result "1"
     * for found or "0" for none.
     */
    private void reportDataInfo(String dataInfo) {
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("Make", carMake);
        dataMap.put("Model", carModel);
        dataMap.put("Year", carYear);
        dataMap.put("VIN", vin);
        dataMap.put("System", systemName);
        dataMap.put("Code", faultCode);
        dataMap.put("DataInfo", dataInfo);
        DCApp.reportEventMap(hostActivity, "Event_TroublecodeDataInfo", dataMap);
    }

    /**
     * Closes the dialog and opens the detail screen by an action named from the app package; the
     * repair id travels as the "dateId" extra.
     */
    private void startFaultCodeDetailActivity(String faultCode, String repairDataId, String carYear, String carBrandDetailName, String carModelDetailName, String vin, String systemName) {
        LLogNoWrite.logE("bcf", "TroubleFragment--startFaultCodeDetailsActivity");
        dismissLoadDialog();
        Intent intent = new Intent();
        intent.setAction(AppUtils.getAppPackageName() + ".action_fault_code_details");
        intent.putExtra("faultCode", faultCode);
        intent.putExtra("dateId", repairDataId);
        intent.putExtra("carYear", carYear);
        intent.putExtra("carBrandDetailName", carBrandDetailName);
        intent.putExtra("carModelDetailName", carModelDetailName);
        intent.putExtra("vin", vin);
        intent.putExtra("systemName", systemName);
        try {
            startActivity(intent);
        } catch (Exception e) {
            LLogNoWrite.logE("app_log","跳转异常: "+e.getMessage());
        }
    }

    /**
     * Finds or downloads the XML for a URL under root + faultcode/<name>/<name>.xml and passes it
     * on to link parsing. Any exception here closes the dialog.
     */
    private void downloadXmlFile(String url) {
        try {
            if (!NetworkUtil.isNetworkConnected(BaseApp.getContext())) {
                TToast.shortToast(BaseApp.getContext(), R.string.network_is_abnormal_check_the_network);
                dismissLoadDialog();
                return;
            }
            // The name is the text between the last "/" and ".xml". For example, "files/P0300.xml"
            // gives "P0300". A URL without ".xml" makes substring throw, and the outer catch then
            // closes the dialog.
            xmlName = url.substring(url.lastIndexOf("/") + 1, url.indexOf(".xml"));
            LLog.logWarn("bcf", "xmlName--" + xmlName);
            localDir = FolderUtil.getRootPath() + faultCodeFolder + xmlName + "/";
            LLog.logWarn("bcf--", "path--" + localDir);
            File file = new File(localDir);
            //判断文件夹
            if (file.exists()) {//判断文件夹是否存在
            } else {
                LLog.logWarn("bcf", "目录不存在");
                file.mkdirs();//创建文件夹
            }
            localXmlPath = localDir + xmlName + ".xml";
            LLog.logWarn("bcf--", "localXMLPath--" + localXmlPath);
            // A file already on disk is reused and no request is made; this check looks only at
            // whether the file exists.
            if (new File(localXmlPath).exists()) {
                LLog.logWarn("bcf--", xmlName + ".xml文件已存在");
                loadXmlFile(localXmlPath, xmlName);
            } else {
                downloadStartTime = System.currentTimeMillis();
                // The handle is kept in downloadCall for onDestroy. The listener moves work to the
                // UI thread with runOnUiThread before it touches views or the dialog.
                downloadCall = DownloadUtil.download(url, localXmlPath,
                        new DownloadUtil.OnDownloadListener() {
                            @Override
                            public void onDownloadSuccess(String filePath) {
                                LLog.logWarn("bcf", "onDownload结束时间：" + (System.currentTimeMillis() - downloadStartTime));
                                // The path the downloader reports replaces the planned one for
                                // later screens.
                                localXmlPath = filePath;
                                LLog.logDebug("bcf", "onDownloadSuccess: " + filePath);
                                getActivity().runOnUiThread(() -> {
                                    loadXml(filePath);
                                });
                            }

                            @Override
                            public void onDownloading(int progress) {
                                LLog.logDebug("bcf", "onDownloading: " + progress);
                            }

                            @Override
                            public void onDownloadFailed(String msg) {
                                getActivity().runOnUiThread(() -> {
                                    dismissLoading();
                                });
                                LLog.logDebug("bcf", "onDownloadFailed: " + msg);
                            }

                            private void loadXml(String filePath) {
                                loadXmlFile(filePath, xmlName);
                            }

                            private void dismissLoading() {
                                if (loadDialog != null) {
                                    dismissLoadDialog();
                                }
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoadDialog();
        }
    }

    /**
     * Sets localHtmlPath next to the XML, so a.xml in faultcode/a/ pairs with faultcode/a/a.html,
     * then parses the links.
     */
    private void loadXmlFile(String localXMLPath, String name) {
        try {
            localHtmlPath = localDir + name + ".html";
            LLog.logWarn("bcf", "file:///" + localHtmlPath);
            loadFaultCodeLinks(localXMLPath);
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoadDialog();
        }
    }

    /**
     * Reads the link map from the XML with HtmlHelp and chooses where to go: no links, links that
     * need no URL lookup, or a batch lookup.
     */
    private void loadFaultCodeLinks(String localXMLPath) {
        HtmlHelp htmlHelp = HtmlHelp.Companion.getInstance();
        HashMap<String, String> linkMap = htmlHelp.getResourceCollection(new File(localXMLPath));
        // An empty link map opens the no-data screen and nothing else.
        if (linkMap.size() == 0) {//没有link
            startFaultCodeNoDataActivity(true);
            return;
        }
        // Names pulled from the link values that still need download URLs from the server.
        String[] fileNames = CoreUtils.collectFileNames(linkMap);

        // With nothing to resolve, the links are shown as they are and no request is made.
        if (fileNames.length == 0) {//link为空
            showLinkMapView(linkMap);
        } else {
            queryFaultCodeBatch(linkMap, fileNames);
        }
    }

    /**
     * Closes the dialog and opens the link view with the HTML path, the XML path and the link map
     * as JSON. It then clears linkDownloading and starts the timed analytics event.
     */
    private void showLinkMapView(HashMap<String, String> linkMap) {
        LLogNoWrite.logE("bcf", "TroubleFragment--loadView--linkMap=" + GsonUtils.toJson(linkMap));
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The work is posted back to the UI thread, so starting the activity and closing
                // the dialog happen there.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadDialog();
                        Intent intent = new Intent();
                        intent.setAction(AppUtils.getAppPackageName() + ".action_fault_code_view");
                        intent.putExtra("is_single", true);
                        intent.putExtra("local_html_url", localHtmlPath);
                        Gson gson = new Gson();
                        intent.putExtra("link_map", gson.toJson(linkMap));
                        intent.putExtra("localXMLPath", localXmlPath);
                        try {
                            hostActivity.startActivity(intent);
                        } catch (Exception e) {
                            LLogNoWrite.logE("app_log","跳转异常: "+e.getMessage());
                        }

                        linkDownloading = false;
                        // Depends on dataMap having been built by showTroubleInfo before this
                        // lookup began.
                        dataMap.put("DataInfo", "1");
                        DCApp.reportTimeEventMap(hostActivity, "Event_TroublecodetechnicalserviceTime", DCEnumTime.BEGIN, dataMap);
                    }
                });
            }
        }).start();
    }

    /**
     * 批量查询link
     */
    private void queryFaultCodeBatch(HashMap<String, String> linkMap, String[] fileNames) {
        if (!NetworkUtil.isNetworkConnected(BaseApp.getContext())) {
            TToast.shortToast(BaseApp.getContext(), R.string.network_is_abnormal_check_the_network);
            dismissLoadDialog();
            return;
        }
        CoreHttpUtils.getDownloadUrls(fileNames, new IResponseCallback() {
            @Override
            public void onCancelable(Callback.Cancelable cancelable) {
                IResponseCallback.super.onCancelable(cancelable);
                httpCallbacks.add(cancelable);
            }

            @Override
            public void onFail(Exception e) {
                // A transport failure opens the no-data screen with is_success false.
                startFaultCodeNoDataActivity(false);
            }

            @Override
            public void onResponse(String result) {
                FaultCodeBatchBean faultCodeBatchBean = JSON.parseObject(result, FaultCodeBatchBean.class);
                // Success with null data opens the no-data screen with is_success true; any other
                // code opens it with false.
                if (faultCodeBatchBean.getCode() == 2000) {
                    if (faultCodeBatchBean.getData() != null) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Runs on a worker thread. For each name, the first download URL
                                // that contains it is taken. If one is found, the first map entry
                                // whose value contains the name gets that URL, unless the name
                                // contains "LINK".
                                for (String tmpName : fileNames) {
                                    String linkPath = "";
                                    for (FaultCodeBatchBean.DataBean db : faultCodeBatchBean.getData()) {
                                        if (db.getDownUrl().contains(tmpName)) {
                                            linkPath = db.getDownUrl();
                                            break;
                                        }
                                    }
                                    LLogNoWrite.logE("bcf", "TroubleFragment---linkPath=" + linkPath);
                                    if (!TextUtils.isEmpty(linkPath)) {
                                        Iterator<Map.Entry<String, String>> iterator = linkMap.entrySet().iterator();
                                        while (iterator.hasNext()) {
                                            Map.Entry<String, String> entry = iterator.next();
                                            LLogNoWrite.logE("bcf", "TroubleFragment---value=" + entry.getValue() + "--tmpName=" + tmpName);
                                            // Replacing at most one entry per name means a name
                                            // shared by several links updates only the first one
                                            // the iteration reaches.
                                            if (entry.getValue().contains(tmpName) && !tmpName.contains("LINK")) {
                                                entry.setValue(linkPath);
                                                break;
                                            }
                                        }
                                    }
                                }
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Only the first pass of a chain that started from a
                                        // single record can download again: with exactly one XML
                                        // file name among the links it fetches that file,
                                        // otherwise it shows the view. The flag is cleared first,
                                        // so the nested pass shows its links.
                                        if (linkDownloading) {//单个技术信息
                                            linkDownloading = false;
                                            if (CoreUtils.getXmlFileNames(linkMap).size() == 1) {
                                                downloadXmlFile(CoreUtils.getXmlFileNames(linkMap).get(0));
                                            } else {
                                                showLinkMapView(linkMap);
                                            }
                                        } else {
                                            showLinkMapView(linkMap);
                                        }
                                    }
                                });
                            }
                        }).start();
                    } else {
                        startFaultCodeNoDataActivity(true);
                    }
                } else if (faultCodeBatchBean.getCode() != 2000) {
                    startFaultCodeNoDataActivity(false);
                }
            }

            @Override
            public void onFail(String result, String errorCode) {
                IResponseCallback.super.onFail(result, errorCode);
                // The dialog is closed before the toast; an empty errorCode maps to -500, and a
                // parse failure only logs.
                dismissLoadDialog();
                try {
                    LLog.logWarn("bcf", "errorCode=" + errorCode + "--" + result);
                    TToast.shortToast(BaseApp.getContext(), StringUtils.getResString(BaseApp.getContext(), TextUtils.isEmpty(errorCode) ? -500 : Integer.parseInt(errorCode)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Closes the dialog and opens the no-data screen. is_success is true when a lookup worked but
     * found no links or batch data, and false when the batch request failed or returned another
     * code.
     */
    private void startFaultCodeNoDataActivity(boolean is_success) {
        LLogNoWrite.logE("bcf", "TroubleFragment--startFaultCodeViewActivity");
        dismissLoadDialog();
        Intent intent = new Intent();
        intent.setAction(AppUtils.getAppPackageName() + ".action_fault_code_no_data");
        intent.putExtra("is_success", is_success);
        try {
            hostActivity.startActivity(intent);
        } catch (Exception e) {
            LLogNoWrite.logE("app_log","跳转异常: "+e.getMessage());
        }
    }

    /**
     * The int errorCode carries the lookup error code (-1 when offline) and is sent as the
     * repairDataId extra. The string repair id goes into dateId, and type goes into STEP.
     */
    private void startFaultCodeErrorActivity(int type, int errorCode, String faultCode, String repairDataId, String carYear, String carBrandDetailName, String carModelDetailName, String vin, String systemName) {
        LLogNoWrite.logE("bcf", "TroubleFragment--startFaultCodeDetailsActivity");
        dismissLoadDialog();
        Intent intent = new Intent();
        intent.setAction(AppUtils.getAppPackageName() + ".action_fault_code_error");
        intent.putExtra("faultCode", faultCode);
        intent.putExtra("dateId", repairDataId);
        intent.putExtra("carYear", carYear);
        intent.putExtra("carBrandDetailName", carBrandDetailName);
        intent.putExtra("carModelDetailName", carModelDetailName);
        intent.putExtra("vin", vin);
        intent.putExtra("systemName", systemName);
        intent.putExtra("STEP", type);
        intent.putExtra("repairDataId", errorCode);
        try {
            startActivity(intent);
        } catch (Exception e) {
            LLogNoWrite.logE("app_log","跳转异常: "+e.getMessage());
        }
    }

    /**
     * Opens the screen for picking among several model matches. It does not close the dialog, so
     * each caller does that first.
     */
    private void startFaultCodeDataActivity(String faultCode, String carBrandDetailName, String carYear, String carModelDetailName, String vin, String systemName) {
        LLogNoWrite.logE("bcf", "TroubleFragment--startFaultCodeDataActivity");
        Intent intent = new Intent();
        intent.setAction(AppUtils.getAppPackageName() + ".action_fault_code_data");
        intent.putExtra("faultCode", faultCode);
        intent.putExtra("carBrandDetailName", carBrandDetailName);
        intent.putExtra("carYear", carYear);
        intent.putExtra("carModelDetailName", carModelDetailName);
        intent.putExtra("vin", vin);
        intent.putExtra("systemName", systemName);
        try {
            startActivity(intent);
        } catch (Exception e) {
            LLogNoWrite.logE("app_log","跳转异常: "+e.getMessage());
        }
    }
}
