/*
 * Shows a message box made of several titled groups in a RecyclerView. showGroupMsgBox stores the
 * bean, clears the bottom bar and passes the bean to the presenter; refreshGroup and
 * showEmptyGroup then fill the list or the buttons from the stored bean. Translation sends three
 * requests: the main title, all group titles and all group contents. Each successful reply passes
 * through applyTranslation, which writes results back into the group beans and switches the
 * adapter between original and translated text. translated and titleTranslate cache the last
 * result and are cleared when a different group id arrives or showads is true.
 */
package com.dorritro.diagnose.core.module.diagnose.msgbox;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorritro.commons.util.LLog;
import com.dorritro.diagnose.core.base.MVPBaseDiagnoseFragment;
import com.dorritro.diagnose.core.bean.TranslateBean;
import com.dorritro.diagnose.core.listener.IDiagnoseTranslateListener;
import com.dorritro.diagnose.core.widget.MarqueeView;
import com.dorritro.diagnose.module.Constant;
import com.dorritro.diagnose.module.IDiagnoseAidlInterface;
import com.dorritro.diagnose.service.jni.diagnostic.bean.StdMsgBoxGroupBean;
import com.dorritro.diagnose.view.R;
import com.dorritro.presenter.module.presenter.msgbox.StdMsgBoxGroupPresenter;
import com.dorritro.presenter.module.view.msgbox.StdMsgBoxGroupView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StdShowMsgBoxGroupFragment extends MVPBaseDiagnoseFragment<StdMsgBoxGroupView, StdMsgBoxGroupPresenter> implements StdMsgBoxGroupView{

    /**
     * Group box currently shown, read by translation, refreshGroup and showEmptyGroup, so
     * showGroupMsgBox must run first.
     */
    public StdMsgBoxGroupBean groupBean;

    public RecyclerView recyclerView;
    public MsgBoxGroupAdapter adapter;
    public IDiagnoseTranslateListener translateListener;

    public boolean translated = false;
    public String titleTranslate="";


    public StdShowMsgBoxGroupFragment(IDiagnoseAidlInterface diagnoseAidl) {
        super(diagnoseAidl);
    }

    public int getLayoutId() {
        return R.layout.fragment_msgbox_group;
    }

    /**
     * Translation state resets only for a new id or when showads is true. The id is stored
     * afterwards, so the next call compares against this box.
     */
    public void showGroupMsgBox(StdMsgBoxGroupBean groupBean, boolean showads) {
        if (fragmentId != groupBean.id || showads) {
            resetTranslation();
            translated = false;
            titleTranslate = "";
            if (getTitleHolder() != null) {
                getTitleHolder().setTranslateRequested(false);
            }
        }
        fragmentId = groupBean.id;
        clazzName = groupBean.clazz;
        actionName = groupBean.action;
        this.groupBean = groupBean;
        bottomBar.reset();
        bottomBar.clearButtons();
        presenter.refresh(groupBean);
    }

    /**
     * Mode 0 requests or restores the translation, mode 2 restores the original, and other modes
     * are ignored.
     */
    public void refreshTranslation() {
        int mode = translateListener.getTranslateMode();
        if (mode == 0) {
            updateTranslateIcon(R.mipmap.ic_diag_translate);
            switchTranslation(true);
        } else if (mode == 2) {
            updateTranslateIcon(R.mipmap.ic_diag_translate);
            switchTranslation(false);
        }
    }

    /**
     * 用于还原：原文或译文
     */
    private void switchTranslation(boolean showTranslation) {
        if (!isAdded()) return;
        if (showTranslation) {
            // Cached text lives in titleTranslate and in each group's titleTranslate and
            // contentTranslate, so only the adapter flag needs to change.
            if (translated) {
                setTitle(titleTranslate);
                adapter.setTranslated(true);
                notifyTranslateState(2);
                updateTranslateIcon(R.mipmap.ic_diag_translated);
            } else {
                checkNetwork(this::doTranslate);
            }
        } else {
            setTitle(groupBean.title);
            adapter.setTranslated(false);
            notifyTranslateState(0);
        }
    }

    /**
     * Sends the title (type 0), the group titles (type 1) and the group contents (type 2). Each
     * list is in group order so that replies can be matched to groups by index. Empty strings are
     * sent as they are.
     */
    public final void doTranslate(int mode) {
        if (mode == 0) {
            errorMessages.clear();
            List<String> titleList = new ArrayList<>();
            titleList.add(groupBean.title);
            translateTexts(titleList, 0, (code, result, type) ->
                    onTitleTranslated(code, result, type)
            );

            List<String> titleSubList = new ArrayList<>();
            for (int i = 0; i < groupBean.groups.size(); i++) {
                titleSubList.add(groupBean.groups.get(i).strTitle);
            }
            translateTexts(titleSubList, 1, (code, result, type) ->
                    onGroupTitleTranslated(code, result, type)
            );

            List<String> contentList = new ArrayList<>();
            for (int i = 0; i < groupBean.groups.size(); i++) {
                contentList.add(groupBean.groups.get(i).strContent);
            }
            translateTexts(contentList, 2, (code, result, type) ->
                    onGroupContentTranslated(code, result, type)
            );


            getTitleHolder().setTranslateRequested(true);
        }
    }

    private void updateTranslateIcon(int resId) {
        getTitleHolder().setTranslateIcon(resId);
    }


    private void notifyTranslateState(int mode) {
        translateListener.onTranslate(mode);
    }

    private void resetTranslation() {
        translateListener.onTranslate(0);
        if (getTitleHolder() != null) {
            getTitleHolder().setTranslateIcon(R.mipmap.ic_diag_translate);
        }
    }

    private void onTitleTranslated(int code, List<TranslateBean.DataBean> result, int transType) {
        if (code == 0) {
            //翻译成功 写入缓存/切换翻译按钮状态
            pendingRequestId++;
            applyTranslation(result, transType);
        }
    }

    private void onGroupTitleTranslated(int code, List<TranslateBean.DataBean> result, int transType) {
        if (code == 0) {
            //翻译成功 写入缓存/切换翻译按钮状态
            pendingRequestId++;
            applyTranslation(result, transType);
        }
    }

    public final void onGroupContentTranslated(int code, List<TranslateBean.DataBean> result, int transType) {
        if (code == 0) {
            //翻译成功 写入缓存/切换翻译按钮状态
            pendingRequestId++;
            applyTranslation(result, transType);
        }
    }

    /**
     * The argument 3 matches the three requests doTranslate sends. translateSuccess is read and
     * then cleared on each reply.
     */
    private void applyTranslation(List<TranslateBean.DataBean> result, int type){
        if (!isAdded()) return;
        onRequestFinished(3);
        //缓存
        if (translateSuccess) {
            translated = true;
            getTitleHolder().setTranslateIcon(R.mipmap.ic_diag_translated);
        } else {
            translated = false;
        }
        notifyTranslateState(2);
        translateSuccess = false;
        if (type == 0) {
            if (result != null && result.size() > 0) {
                titleTranslate = result.get(0).getTranslatedText();
                setTitle(result.get(0).getTranslatedText());
            }
        } else {
            // Group results are applied only when there is one result per group; for example,
            // three groups need three results. A mismatch such as two results for three groups
            // discards the whole reply and shows the original text, because index i must pair with
            // group i.
            if (result.size() == groupBean.groups.size()) {
                for (int i = 0; i < groupBean.groups.size(); i++) {
                    if (type == 1) {
                        groupBean.groups.get(i).titleTranslate = result.get(i).getTranslatedText();
                    } else {
                        groupBean.groups.get(i).contentTranslate = result.get(i).getTranslatedText();
                    }
                }
                adapter.setTranslated(true);
            } else {
                LLog.logError("ywq","freeze 翻译失败 数据对不上");
                adapter.setTranslated(false);
            }
        }
    }

    @Override
    public StdMsgBoxGroupPresenter getPresenter() {
        return new StdMsgBoxGroupPresenter();
    }

    @Override
    public StdMsgBoxGroupView getView2() {
        return this;
    }

    /**
     * Binds the list and, when the host activity implements the interface, takes it as the
     * translate listener. The adapter is created later in initView.
     */
    @Override
    public View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        if (hostActivity instanceof IDiagnoseTranslateListener) {
            translateListener = (IDiagnoseTranslateListener) hostActivity;
        }

        return view;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        if (titleHolder != null) {
            titleHolder.initTranslate();
            getTitleHolder().getTranslateButton().setVisibility(View.VISIBLE);
            getTitleHolder().getMenuButton().setVisibility(View.GONE);
        }
    }

    /**
     * Creates the adapter that refreshGroup and translation use, so those calls depend on initView
     * having run.
     */
    @Override
    public void initView() {
        super.initView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(hostActivity);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MsgBoxGroupAdapter();
        recyclerView.setAdapter(adapter);

    }

    /**
     * Leaves the adapter unchanged when the bean has no groups.
     */
    @Override
    public void refreshGroup() {
        if (!groupBean.groups.isEmpty()) {
            adapter.setData(groupBean.groups);
        }
    }

    /**
     * Confirm replies zero; onCancelClick below replies the all-bits mask.
     */
    public final void  onOkClick(View view){
        setMessageRes(Constant.getZero());
    }

    public final void onCancelClick(View view){
        setMessageRes(Constant.getMaskAllBits());
    }

    /**
     * Only type 0 gets a cancel button followed by a confirm button. Other types leave the bar
     * empty, as cleared by showGroupMsgBox.
     */
    @Override
    public void showEmptyGroup() {
        if (groupBean.type == 0) {
            List<MarqueeView> btns = new ArrayList<>();
            MarqueeView rightBtn = new MarqueeView(hostActivity);
            MarqueeView leftBtn = new MarqueeView(hostActivity);
            rightBtn.setText(R.string.app_confirm);
            leftBtn.setText(R.string.app_cancel);
            rightBtn.setOnClickListener(this::onOkClick);
            leftBtn.setOnClickListener(this::onCancelClick);

            btns.add(leftBtn);
            btns.add(rightBtn);
            bottomBar.setButtons(btns);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recAction(String str) {
        str.equals("ExitStdMsgBoxGroupData");
    }
}
