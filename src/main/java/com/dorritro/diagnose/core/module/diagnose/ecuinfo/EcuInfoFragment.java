/*
 * Shows ECU information as a two-column list and can translate both its item titles and its screen
 * title. showEcuInfo stores the bean in the base class's static id, clazz and action fields and
 * passes it to the presenter, which calls back showEcuList or showEmpty. showEcuList flattens the
 * items into rows, inserting an empty row after each title that contains "|Group". Translation is
 * toggled through the host activity's translate mode and sends two requests, one for item titles
 * (type 0) and one for the screen title (type 1). Each result is written back onto the rows or the
 * title and cached until the next reset.
 */
package com.dorritro.diagnose.core.module.diagnose.ecuinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorritro.commons.util.LLog;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.diagnose.core.base.MVPBaseDiagnoseFragment;
import com.dorritro.diagnose.core.bean.TranslateBean;
import com.dorritro.diagnose.core.listener.IDiagnoseTranslateListener;
import com.dorritro.diagnose.core.module.diagnose.ecuinfo.bean.EcuInfoDao;
import com.dorritro.diagnose.module.Constant;
import com.dorritro.diagnose.module.IDiagnoseAidlInterface;
import com.dorritro.diagnose.service.jni.diagnostic.bean.EcuInfoBean;
import com.dorritro.diagnose.view.R;
import com.dorritro.framework.widget.RecyclerDivider;
import com.dorritro.presenter.module.presenter.ecuinfo.EcuInfoPresenter;
import com.dorritro.presenter.module.view.ecuinfo.EcuInfoView;

import java.util.ArrayList;
import java.util.List;

/**
 * ecuinfo列表
 */
public class EcuInfoFragment extends MVPBaseDiagnoseFragment<EcuInfoView, EcuInfoPresenter> implements EcuInfoView {
    /**
     * Column weights copied from the bean in showEcuList and showEmpty and stored on every row
     * built in showEcuList.
     */
    public int firstPercent;
    public int secondPercent;
    public EcuInfoBean ecuInfoBean;
    public EcuInfoAdapter adapter;
    /**
     * Displayed rows, which include the empty rows added after "|Group" items, so there can be
     * more rows than bean items.
     */
    public List dataList;
    public int dividerColor;
    public RecyclerView recyclerView;
    public boolean needsReset;
    /**
     * True after a successful translation. switchTranslate(true) then reapplies translatedTitle
     * and the cached row translations without a new request.
     */
    public boolean translated;
    public String translatedTitle;
    /**
     * Set in init only when the host activity implements the interface; onTranslateToggle and the
     * notify methods call it without a null check.
     */
    public IDiagnoseTranslateListener translateListener;


    public EcuInfoFragment(IDiagnoseAidlInterface iDiagnoseAidlInterface){
        super(iDiagnoseAidlInterface);
        this.firstPercent=0;
        this.secondPercent=0;
        this.adapter=null;
        this.dataList = new ArrayList();
        this.needsReset=false;
        this.translated=false;
        this.translatedTitle="";
        this.dividerColor = R.color.gray_line;
    }
    /**
     * Factory used by initView, so the adapter is created only once per fragment.
     */
    public EcuInfoAdapter createAdapter() {
        return new EcuInfoAdapter();
    }

    @Override
    public EcuInfoPresenter getPresenter() {
        return new EcuInfoPresenter();
    }

    @Override
    public EcuInfoView getView2() {
        return this;
    }

    /**
     * Sends the mask-all code through setMessageRes when the title's left button is pressed.
     */
    private void onLeftButtonClick(View view) {
        setMessageRes(Constant.getMaskAllBits());
    }

    public int getLayoutId() {
        return R.layout.fragment_ecuinfo_list;
    }

    public void showEcuInfo(EcuInfoBean ecuInfoBean, boolean needsReset) {
        this.needsReset = needsReset;
        // A bean with a different id forces a reset even if the caller passed false, so
        // translations from an earlier screen never carry over.
        if (ecuInfoBean.id != MVPBaseDiagnoseFragment.fragmentId) {
            this.needsReset = true;
        }
        if (this.needsReset) {
            if (null != this.adapter) {
                adapter.clearTranslation();
            }
            resetTranslateIcon();
            translated=false;
            translatedTitle = "";
            if(getTitleHolder()!=null){
                getTitleHolder().setTranslateActive(false);
            }
        }
        // The static id is overwritten only after the comparison above, which needs the previous
        // value.
        MVPBaseDiagnoseFragment.fragmentId = ecuInfoBean.id;
        MVPBaseDiagnoseFragment.clazzName = ecuInfoBean.clazz;
        MVPBaseDiagnoseFragment.actionName = ecuInfoBean.action;
        this.ecuInfoBean = ecuInfoBean;
        // bottomBar may still be null before the view is set up, hence the check.
        if(bottomBar!=null){
            bottomBar.hideAllButtons();
            bottomBar.clearButtons();
        }
        presenter.updateEcuInfo(ecuInfoBean);
    }

    public void onTranslateToggle() {
        int state = translateListener.getTranslateMode();
        // Mode 0 starts or restores translation and mode 2 reverts to the original text. Mode 1 is
        // ignored while a request is in flight.
        if (state == 0) {
            setRightIcon(R.mipmap.ic_diag_translate);
            switchTranslate(true);
        } else if (state == 1) {
            // translation in progress: nothing to do
        } else if (state == 2) {
            setRightIcon(R.mipmap.ic_diag_translate);
            switchTranslate(false);
        }
    }

    private void switchTranslate(boolean state) {
        // Skips all work when the fragment is not attached, since it touches the title and the
        // adapter.
        if (isAdded()) {
            if (state) {
                if (translated) {
                    setTitle(translatedTitle);
                    adapter.setTranslated(true);
                    notifyTranslateState(2);
                    setRightIcon(R.mipmap.ic_diag_translated);
                } else {
                    // Translation runs only after checkNetwork calls translateItems, which acts
                    // only on a result of 0.
                    checkNetwork(this::translateItems);
                }
            } else {
                setTitle(ecuInfoBean.title);
                adapter.setTranslated(false);
                notifyTranslateState(0);
            }
        }
    }

    public final void translateItems(int result) {
        if (result == 0) {
            // Clears the inherited error messages before sending the two requests.
            errorMessages.clear();
            List textItems = new ArrayList();
            // Titles are sent in bean order, so the results can be mapped back by index in
            // onTranslateResult.
            for (int i = 0; i < ecuInfoBean.item.size(); i++) {
                textItems.add(ecuInfoBean.item.get(i).title);
            }
            translateTexts(textItems, 0, this::onFirstTranslateResult);
            List titleItem = new ArrayList();
            titleItem.add(ecuInfoBean.title);
            translateTexts(titleItem, 1, this::onSecondTranslateResult);
            getTitleHolder().setTranslateActive(true);
        }
    }

    public final void onFirstTranslateResult(int resCode, List dataBeans, int translateType) {
        if (resCode == 0) {
            // Both callbacks count successful responses in pendingRequestId before the shared
            // handling; a nonzero code is ignored.
            pendingRequestId++;
            onTranslateResult(dataBeans, translateType);
        }
    }

    public final void onSecondTranslateResult(int resCode, List dataBeans, int translateType) {
        if (resCode == 0) {
            pendingRequestId++;
            onTranslateResult(dataBeans, translateType);
        }
    }


    private void onTranslateResult(List datas, int translateType) {
        if (isAdded()) {
            LLogNoWrite.logE("TranslateLog", "setTranslated--transCount=" + pendingRequestId);
            onRequestFinished(2);
            // Reads the inherited translateSuccess and then clears it, so the next result starts
            // from false.
            if (translateSuccess) {
                translated = true;
                getTitleHolder().setTranslateIcon(R.mipmap.ic_diag_translated);
            } else {
                translated = false;
            }
            notifyTranslateState(2);
            translateSuccess = false;
            if (translateType == 0) {
                // Item results are applied only when their count equals the bean item count; a
                // mismatch is logged and the list stays untranslated.
                if (datas.size() == ecuInfoBean.item.size()) {
                    int i = 0;
                    // a "|Group" item is followed by an empty separator row in dataList
                    int row = 0;
                    // Walks the items and the rows together, skipping the empty row after each
                    // "|Group" item. For example, items "A|Group" and "B" give rows A, blank, B:
                    // i=0 writes row 0 and moves to row 2, then i=1 writes row 2.
                    while (i < ecuInfoBean.item.size() && row < dataList.size()) {
                        ((EcuInfoDao) dataList.get(row)).itemTranslate = ((TranslateBean.DataBean) datas.get(i)).getTranslatedText();
                        row += ecuInfoBean.item.get(i).title.contains("|Group") ? 2 : 1;
                        i++;
                    }
                    adapter.setTranslated(true);
                } else {
                    LLog.logError("EcuInfoLog", "ecuInfo 翻译失败 数据对不上");
                    adapter.setTranslated(false);
                }
            } else if (translateType == 1) {
                if (datas != null && datas.size() > 0) {
                    translatedTitle = ((TranslateBean.DataBean) datas.get(0)).getTranslatedText();
                    setTitle(translatedTitle);
                } else {
                    LLog.logError("EcuInfoLog", "ecuInfo 翻译失败 数据对不上");
                    adapter.setTranslated(false);
                    resetTranslateIcon();
                }
            }
        } else if (translateType == 1) {
            if (datas != null && datas.size() > 0) {
                translatedTitle = ((TranslateBean.DataBean) datas.get(0)).getTranslatedText();
                setTitle(((TranslateBean.DataBean) datas.get(0)).getTranslatedText());
            } else {
                resetTranslateIcon();
            }
        }
    }

    private void setRightIcon(int resId) {
        getTitleHolder().setTranslateIcon(resId);
    }
    /**
     * Passes 0 (original) or 2 (translated) to the host, the same values onTranslateToggle reads
     * back as the mode.
     */
    private void notifyTranslateState(int translateState) {
            translateListener.onTranslate(translateState);
    }
    /**
     * Reports state 0 and restores the untranslated icon; the title holder may be absent, hence
     * the check.
     */
    private void resetTranslateIcon() {
        translateListener.onTranslate(0);
        if (getTitleHolder() != null) {
            getTitleHolder().setTranslateIcon(R.mipmap.ic_diag_translate);
        }
    }


    @Override
    public void showEcuList() {
        firstPercent=ecuInfoBean.firstPercent;
        secondPercent=ecuInfoBean.secondPercent;
        List<EcuInfoBean.Item> itemList=ecuInfoBean.item;
        dataList.clear();
        for (EcuInfoBean.Item item : itemList) {
            EcuInfoDao dataItem=new EcuInfoDao();
            // The "|Group" marker is removed from the shown text but still checked below. For
            // example, "Engine|Group" becomes the row "Engine" followed by an empty row.
            dataItem.setItem(item.title.replace("|Group", ""));
            dataItem.setValue(item.content);
            dataItem.setFirstWidth(firstPercent);
            dataItem.setSecondWidth(secondPercent);
            dataList.add(dataItem);
            if(item.title.contains("|Group")){
                dataItem=new EcuInfoDao();
                dataList.add(dataItem);
            }
        }
        // The presenter can call this before the adapter exists; initView then creates it, which
        // needs recyclerView from init.
        if(adapter==null) initView();
        adapter.setData(dataList);
    }

    @Override
    public void showEmpty() {
        // Only the weights are recorded; earlier rows in dataList and the adapter are left
        // unchanged.
        firstPercent=ecuInfoBean.firstPercent;
        secondPercent=ecuInfoBean.secondPercent;
    }

    @Override
    public View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        recyclerView=view.findViewById(R.id.rv_list);
        // The cast is done only when the host activity implements the listener; otherwise
        // translateListener stays null.
        if(hostActivity instanceof IDiagnoseTranslateListener) translateListener=(IDiagnoseTranslateListener) hostActivity;
        initView();
        return view;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        if(getTitleHolder()!=null){
            getTitleHolder().setLeftClickListener(view -> onLeftButtonClick(view));
            getTitleHolder().getTranslateView().setVisibility(View.VISIBLE);
            getTitleHolder().getActionView().setVisibility(View.GONE);
        }
    }

    public void initView() {
        // The null check ensures the divider, layout manager and adapter are attached only once,
        // even though init and showEcuList both call this.
        if (adapter == null) {
            recyclerView.addItemDecoration(new RecyclerDivider(hostActivity, 1.0F, dividerColor));
            recyclerView.setLayoutManager(new LinearLayoutManager(hostActivity));
            adapter = createAdapter();
            recyclerView.setAdapter(adapter);
        }
    }
}
