/*
 * Shows one freeze-frame screen in a list and handles its translation. setFreezeData stores the
 * incoming bean, resets the translation state when the menu id changes, and hands the bean to the
 * presenter, which calls back showFrames or clearFrames to fill the adapter. refreshTranslateState
 * reads the host's translate mode and then does one of three things: shows cached translations,
 * requests new ones (checkNetwork, then translateData, which sends three batches for item titles,
 * item help and the screen title), or reverts to the original text. Each batch callback writes its
 * results into the bean's items and switches the adapter over. The host activity, when it
 * implements IDiagnoseTranslateListener, holds the mode shared with this fragment.
 */
package com.dorritro.diagnose.core.module.diagnose.freeze;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorritro.commons.util.LLog;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.diagnose.core.base.MVPBaseDiagnoseFragment;
import com.dorritro.diagnose.core.bean.TranslateBean;
import com.dorritro.diagnose.core.listener.IDiagnoseTranslateListener;
import com.dorritro.diagnose.core.listener.OnItemClickListener;
import com.dorritro.diagnose.module.Constant;
import com.dorritro.diagnose.module.IDiagnoseAidlInterface;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FreezeBean;
import com.dorritro.diagnose.view.R;
import com.dorritro.presenter.module.presenter.freeze.FreezePresenter;
import com.dorritro.presenter.module.view.freeze.FreezeView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 冻结帧
 */
public class FreezeFragment extends MVPBaseDiagnoseFragment<FreezeView, FreezePresenter> implements FreezeView
{
    public RecyclerView recyclerView;            // 列表
    public FreezeAdapter adapter = null;            // 适配器
    /**
     * Used only to pass an empty list to the adapter in clearFrames.
     */
    public List dataList = new ArrayList<>(); // 冻结帧数据

    public FreezeBean freezeBean;    // 冻结帧信息
    /**
     * Forced to true in setFreezeData whenever the bean id differs from the current fragmentId.
     */
    public boolean idChanged;        // 一级菜单ID是否已经变化

    public IDiagnoseTranslateListener translateListener;
    /**
     * Set once a batch succeeds, so a later translate toggle reuses the stored translations
     * instead of requesting again.
     */
    public boolean translated = false;
    public String translatedTitle = "";

    public FreezeFragment(IDiagnoseAidlInterface diagnoseAidl)
    {
        super(diagnoseAidl);
    }

    public int getLayoutId()
    {
        return R.layout.fragment_freeze_list;
    }

    @Override public FreezePresenter getPresenter()
    {
        return new FreezePresenter();
    }

    @Override public FreezeView getView2()
    {
        return this;
    }

    /**
     * 创建适配器
     */
    public FreezeAdapter createAdapter() {
        // Uses the host activity as the context the adapter needs for colours, text sizes and help
        // dialogs.
        return new FreezeAdapter(hostActivity);
    }

    /**
     * Runs only when result is 0. An empty string stands in for each missing title or help, so
     * both lists stay index-aligned with freezeBean.item; applyTranslateResult relies on this to
     * pair result i with item i. The index 0, 1 or 2 tells it which field to fill.
     */
    private void translateData(int result) {
        if (result == 0) {
            errorMessages.clear();
            List<String> listTitle = new ArrayList<>();
            List<String> listHelp = new ArrayList<>();
            for (int i = 0; i < freezeBean.item.size(); i++) {
                if (!TextUtils.isEmpty(freezeBean.item.get(i).title)) {
                    listTitle.add(freezeBean.item.get(i).title);
                } else {
                    listTitle.add("");
                }
                if (!TextUtils.isEmpty(freezeBean.item.get(i).help)) {
                    listHelp.add(freezeBean.item.get(i).help);
                } else {
                    listHelp.add("");
                }
            }
            translateTexts(listTitle, 0, this::onTitleTranslated);
            translateTexts(listHelp, 1, this::onHelpTranslated);

            List<String> titles = new ArrayList<>();
            titles.add(freezeBean.title);
            translateTexts(titles, 2, this::onTitleListTranslated);

            getTitleHolder().setTranslateState(true);
        }
    }

    public final void onTitleTranslated(final int result, List<TranslateBean.DataBean> dataBeans, int index) {
        if (result == 0) {
            // Incremented only for successful batches and logged in applyTranslateResult; a failed
            // batch changes nothing.
            pendingRequestId++;
            applyTranslateResult(dataBeans, index);
        }
    }

    private void onHelpTranslated(int result, List<TranslateBean.DataBean> dataBeans, int index) {
        if (result == 0) {
            pendingRequestId++;
            applyTranslateResult(dataBeans, index);
        }
    }

    private void onTitleListTranslated(int result, List<TranslateBean.DataBean> data, int index) {
        if (result == 0) {
            pendingRequestId++;
            applyTranslateResult(data, index);
        }
    }

    /**
     * Does nothing once the fragment is detached. translateSuccess is read and then cleared for
     * each batch, so every batch decides the icon and the translated flag anew. Index 2 sets the
     * screen title and returns before any item check. For indexes 0 and 1 the result count must
     * equal the item count: for example, 4 results for 5 items switch the adapter back to
     * untranslated text.
     */
    private void applyTranslateResult(List<TranslateBean.DataBean> dataBeans, int index) {
        if (isAdded()) {
            LLogNoWrite.logE("bcf", "setTranslated--transCount="+pendingRequestId);
            onRequestFinished(3);
            if (translateSuccess) {
                translated = true;
                getTitleHolder().setTranslateIcon(R.mipmap.ic_diag_translated);
            } else {
                translated = false;
            }
            setTranslateMode(2);
            translateSuccess = false;

            if (index == 2) {
                if (dataBeans != null && dataBeans.size() > 0) {
                    translatedTitle = dataBeans.get(0).getTranslatedText();
                    setTitle(dataBeans.get(0).getTranslatedText());
                }
                return;
            }

            if (dataBeans.size() == freezeBean.item.size()) {
                for (int i = 0; i < freezeBean.item.size(); i++) {
                    if (index == 0) {
                        freezeBean.item.get(i).titleTranslate = dataBeans.get(i).getTranslatedText();
                    } else {
                        freezeBean.item.get(i).helpTranslate = dataBeans.get(i).getTranslatedText();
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
     * Puts the host back into mode 0 and restores the untranslated icon.
     */
    private void resetTranslateState() {
        translateListener.onTranslate(0);
        if (getTitleHolder() != null) {
            getTitleHolder().setTranslateIcon(R.mipmap.ic_diag_translate);
        }
    }

    /**
     * With translate true, stored translations are reused when present; otherwise translations are
     * fetched over the network. With false, the original title and rows are restored.
     */
    private void applyTranslateState(boolean translate) {
        if (isAdded()) {
            if (translate) {
                if (translated) {
                    setTitle(translatedTitle);
                    adapter.setTranslated(true);
                    setTranslateMode(2);
                    setTranslateIcon(R.mipmap.ic_diag_translated);
                } else {
                    checkNetwork(this::translateData);
                }
            } else {
                setTitle(freezeBean.title);
                adapter.setTranslated(false);
                setTranslateMode(0);
            }
        }
    }

    /**
     * Acts as a toggle on the host's mode: mode 0 starts or reuses a translation, mode 2 reverts
     * to the original text, and mode 1 does nothing. In both acting branches the icon first shows
     * the untranslated state; the translated icon is set only once translations are applied.
     */
    public void refreshTranslateState()
    {
        int mode = translateListener.getTranslateMode();
        if (mode == 0) {
            setTranslateIcon(R.mipmap.ic_diag_translate);
            applyTranslateState(true);
        } else if (mode != 1 && mode == 2) {
            setTranslateIcon(R.mipmap.ic_diag_translate);
            applyTranslateState(false);
        }
    }

    private void setTranslateIcon(@DrawableRes int iconId) {
        getTitleHolder().setTranslateIcon(iconId);
    }

    private void setTranslateMode(int mode) {
        translateListener.onTranslate(mode);
    }

    /**
     * The reset must run before fragmentId is overwritten, because the id comparison uses the old
     * value. freezeBean is assigned before presenter.onBeanReceived, since showFrames and
     * clearFrames read its type and arrangeTitle.
     */
    public void setFreezeData(FreezeBean freezeBean, boolean idChanged)
    {
        this.idChanged = idChanged;
        if (freezeBean.id != fragmentId) {
            this.idChanged = true;
        }
        if (this.idChanged) {
            if (adapter != null) {
                adapter.resetTranslated();
            }
            resetTranslateState();
            translated = false;
            translatedTitle = "";
            if (getTitleHolder() != null) {
                getTitleHolder().setTranslateState(false);
            }
        }
        fragmentId = freezeBean.id;
        clazzName = freezeBean.clazz;
        actionName = freezeBean.action;

        this.freezeBean = freezeBean;
        presenter.onBeanReceived(freezeBean);
    }

    @Override public void showFrames(List items)
    {
        // Builds the adapter on demand if the presenter delivers rows before init has created it.
        if(adapter == null) {
            initView();
        }
        adapter.setData(items, freezeBean.type, freezeBean.arrangeTitle);
    }

    @Override public void showFrameIndex(int index) {
    }

    @Override public void clearFrames() {
        // The adapter copies the list in setData, so passing this just-cleared list empties the
        // rows. freezeBean must already be set.
        dataList.clear();
        if (adapter != null) {
            adapter.setData(dataList, freezeBean.type, freezeBean.arrangeTitle);
        }
    }

    @Override public View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(getLayoutId(), container, false);
        recyclerView = view.findViewById(R.id.rv_list);
        // When the host does not implement the interface, translateListener stays null, and the
        // translate methods that call it would fail.
        if (hostActivity instanceof IDiagnoseTranslateListener) {
            translateListener = (IDiagnoseTranslateListener) hostActivity;
        }
        initView();
        return view;
    }

    @Override
    public void initTitle()
    {
        super.initTitle();
        if(getTitleHolder() != null) {
            getTitleHolder().setOnActionClickListener(new View.OnClickListener()
            {
                @Override public void onClick(View v)
                {
                    setMessageRes(Constant.getMaskAllBits());
                }
            });
            getTitleHolder().getActionView().setVisibility(View.VISIBLE);
            getTitleHolder().getExtraView().setVisibility(View.GONE);
        }
    }

    /**
     * The adapter and its click listener are created only once; the bottom bar is reset and
     * refreshed on every call.
     */
    @Override public void initView()
    {
        // 列表相关
        if(adapter == null) {
            // 下拉列表
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter = createAdapter();
            recyclerView.setAdapter(adapter);
            // 行点击事件监听
            adapter.setOnItemClickListener(new OnItemClickListener()
            {
                @Override public void onItemClick(RecyclerView parent, View view,
                                                  int position, Object data)
                {
                    // Redraws all rows after recording the selection.
                    adapter.setSelectedPosition(position);
                    adapter.notifyDataSetChanged();
                }
            });
        }
        // 按钮栏
        if (bottomBar == null) {
            bottomBar = getBottomBar();
        }
        bottomBar.resetButtons();
        bottomBar.refresh();
    }
}
