/*
 * Shows one message box of data-stream report items from a StdMsgBoxDsBean, either as a header
 * plus a list of rows or as an empty page with a status image, and can toggle translated names for
 * the system and each item. updateData stores the box, resets translation state when a different
 * box arrives, and asks the presenter to refresh; the StdMsgBoxDsView methods then fill the list,
 * the empty page and the bottom buttons from that stored box. Translation uses the host activity's
 * mode: turning it on reuses cached text or sends two separate requests, and both replies go
 * through applyTranslation. initView uses the recyclerView that init finds, and the view methods
 * read msgBox, so init and updateData must run first.
 */
package com.dorritro.diagnose.core.module.diagnose.msgbox;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorritro.commons.util.LLog;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.diagnose.core.base.MVPBaseDiagnoseFragment;
import com.dorritro.diagnose.core.bean.TranslateBean;
import com.dorritro.diagnose.core.listener.IDiagnoseTranslateListener;
import com.dorritro.diagnose.core.module.diagnose.msgbox.bean.MsgBoxDsItemBean;
import com.dorritro.diagnose.core.widget.MarqueeView;
import com.dorritro.diagnose.module.Constant;
import com.dorritro.diagnose.module.IDiagnoseAidlInterface;
import com.dorritro.diagnose.service.jni.diagnostic.bean.StdMsgBoxDsBean;
import com.dorritro.diagnose.service.jni.diagnostic.jni.stDsReportItem;
import com.dorritro.diagnose.view.R;
import com.dorritro.presenter.module.presenter.msgbox.StdMsgBoxDsPresenter;
import com.dorritro.presenter.module.view.msgbox.StdMsgBoxDsView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 显示消息框数据流报告项的 fragment
 */
public class StdShowMsgBoxDsFragment extends MVPBaseDiagnoseFragment<StdMsgBoxDsView, StdMsgBoxDsPresenter> implements StdMsgBoxDsView {
    public TextView headerSysName;
    /**
     * True only after a translation reply arrives while translateSuccess is set, so
     * onTranslateToggle can reapply cached text without a new request.
     */
    public boolean translated = false;
    /**
     * Cached first translation of the system name; updateData clears it to an empty string
     * whenever it resets translation state.
     */
    public String translatedSysName;
    /**
     * Holds MsgBoxDsItemBean objects in the same order as msgBox.items, because applyTranslation
     * matches them by index.
     */
    public ArrayList msgItems;
    public MsgBoxDsAdapter adapter;
    public LinearLayout emptyLayout;
    public RecyclerView recyclerView;
    public ImageView emptyImage;
    public TextView emptySysName;
    /**
     * Last box passed to updateData; hideEmpty, showDataSheet and the translation code all read
     * it.
     */
    public StdMsgBoxDsBean msgBox;
    public IDiagnoseTranslateListener translateListener;

    public StdShowMsgBoxDsFragment(IDiagnoseAidlInterface mAidl) {
        super(mAidl);
    }

    @Override
    public StdMsgBoxDsPresenter getPresenter() {
        return new StdMsgBoxDsPresenter();
    }

    @Override
    public StdMsgBoxDsView getView2() {
        return this;
    }

    public int getLayoutId() {
        return R.layout.fragment_msgbox_ds;
    }

    /**
     * Translation state survives only when the same box id comes back with notX false: id 5 again
     * keeps the translated flag and cached name, while id 6, or notX true, clears them and the
     * title's requested flag.
     */
    public void updateData(StdMsgBoxDsBean data, boolean notX) {
        if (fragmentId != data.id || notX) {
            resetTranslate();
            this.translated = false;
            this.translatedSysName = "";
            if (getTitleHolder() != null)
                getTitleHolder().setTranslateRequested(false);
        }
        // Assigned after the comparison, so the check above always compares against the previous
        // box's id.
        fragmentId = data.id;

        clazzName = data.clazz;
        actionName = data.action;
        this.msgBox = data;
        // Clearing before the refresh drops the buttons of the previous box.
        bottomBar.clear();
        bottomBar.show();
        presenter.refresh(data);
        setTitle(getString(R.string.dynamic_calibration));

    }

    @Override
    public View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        emptyLayout = view.findViewById(R.id.ll_no_list);
        emptyImage = view.findViewById(R.id.iv_no_list_pic);
        emptySysName = view.findViewById(R.id.tv_sysName);
        recyclerView = view.findViewById(R.id.recyclerView);
        // translateListener stays null when the host activity does not implement the interface.
        if (hostActivity instanceof IDiagnoseTranslateListener) {
            translateListener = (IDiagnoseTranslateListener) hostActivity;
        }
        return view;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        // Shows the translate icon and hides the extra icon only when the title holder exists.
        if (titleHolder!=null) {
            titleHolder.setupTranslate();
            getTitleHolder().getTranslateIconView().setVisibility(View.VISIBLE);
            getTitleHolder().getExtraIconView().setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        super.initView();
        // The adapter starts with no data; rows arrive through setNewData in showDataSheet.
        msgItems = new ArrayList();
        LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MsgBoxDsAdapter(null);
        recyclerView.setAdapter(adapter);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recAction(String action) {
        action.equals("ExitStdMsgBoxDsData");
    }

    @Override
    public void showEmpty() {
        List<View> list = new ArrayList<>();
        MarqueeView marqueeTextView = new MarqueeView(hostActivity);
        MarqueeView marqueeTextView1 = new MarqueeView(hostActivity);
        marqueeTextView.setText(com.dorritro.diagnose.view.R.string.mine_device_connect_done);
        marqueeTextView1.setText(com.dorritro.diagnose.view.R.string.generate_report);
        marqueeTextView.setOnClickListener(v -> onSysNameClick(v));
        marqueeTextView1.setOnClickListener(v -> onReportClick(v));
        // generate_report goes first in the list and mine_device_connect_done second, so that is
        // the button order handed to the bottom bar.
        list.add(marqueeTextView1);
        list.add(marqueeTextView);
        bottomBar.setButtons(list);
    }

    @Override
    public void hideEmpty() {
        // Any type other than 0 shows the empty page with the system name, but only types 1 and 2
        // change the image; other values keep the layout's own image.
        if (msgBox.type == 0) { // 有数据
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else { // 无数据
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptySysName.setText(msgBox.strSysName);
            if (msgBox.type == 1) {
                emptyImage.setImageResource(com.dorritro.diagnose.view.R.mipmap.adas_pic_secuess);
            } else if (msgBox.type == 2) {
                emptyImage.setImageResource(com.dorritro.diagnose.view.R.mipmap.adas_pic_failed);
            }

        }
    }

    @Override
    public void showDataSheet() {
        // Only type 0 builds the header and rows. headerSysName is assigned here and is used later
        // by the translation code. A box shown again replaces the header and rows of the last one.
        if (msgBox.type == 0) {
            msgItems = new ArrayList();
            View header = View.inflate(hostActivity, R.layout.item_msgbox_ds_header, null);
            headerSysName = header.findViewById(R.id.tv_sys_name);
            headerSysName.setText(msgBox.strSysName);
            adapter.setHeaderView(header);
            // strNameTranslate is left unset here and is filled only when a type 1 translation
            // reply matches the item count.
            for (int i = 0; i < msgBox.items.size(); i++) {
                stDsReportItem info = msgBox.items.get(i);
                MsgBoxDsItemBean bean = new MsgBoxDsItemBean();
                bean.strName = info.strName;
                bean.strValue  = info.strValue;
                bean.strUnit = info.strUnit;
                bean.strMax = info.strMax;
                bean.strMin = info.strMin;
                bean.strReference = info.strReference;
                msgItems.add(bean);
            }
            adapter.setNewData(msgItems);
        }
    }

    public void onTranslateClick() {
        // Mode 0 turns translation on and mode 2 turns it off; any other mode does nothing. The
        // icon is reset first and only switched to the translated icon on success.
        int translateMode = translateListener.getTranslateMode();
        if (translateMode == 0) {
            setTranslateIcon(R.mipmap.ic_diag_translate);
            onTranslateToggle(true);
        } else if (translateMode == 2) {
            setTranslateIcon(R.mipmap.ic_diag_translate);
            onTranslateToggle(false);
        }
    }

    /**
     * 更改界面上的 item 文本
     * @param enable true 翻译开关打开，需显示翻译文本   false 翻译开关关闭，需显示原文
     */
    private void onTranslateToggle(boolean enable) {
        if (!isAdded()){
            return;
        }
        if (enable){
            // With cached results no network check is made; otherwise checkNetwork calls
            // requestTranslate with its result code.
            if (translated){
                if (headerSysName != null) headerSysName.setText(translatedSysName);
                adapter.setShowTranslate(true);
                notifyTranslateMode(2);
                setTranslateIcon(R.mipmap.ic_diag_translated);
            }else{
                checkNetwork(this::requestTranslate);
            }
        }else {
            // Restores the untranslated system name kept in msgBox. Only a type 0 box has a header.
            if (headerSysName != null) headerSysName.setText(msgBox.strSysName);
            // Translated item names stay in the beans, so turning translation on again with
            // translated true shows them without a request.
            adapter.setShowTranslate(false);
            notifyTranslateMode(0);
        }
    }

    /**
     * 请求翻译服务：分别翻译系统名和各项名称。
     * @param network 网络检查结果，仅为 0 时请求翻译
     */
    public final void requestTranslate(int network) {
        // A nonzero network code sends nothing and leaves the translated flag unchanged.
        if (network != 0) {
            return;
        }
        // Clearing here keeps errors from an earlier request out of this one.
        errorMessages.clear();
        //翻译标题
        List<String> titles = new ArrayList<>();
        List<String> units = new ArrayList<>();
        titles.add(msgBox.strSysName);
        // The system name goes as textType 0 and the item names as textType 1, in two independent
        // requests whose replies may arrive in either order.
        translateTexts(titles,0, this::handleFirstTranslate);
        for (int i = 0; i < msgBox.items.size(); i++) {
            units.add(msgBox.items.get(i).strName);
        }
        translateTexts(units,1, this::handleSecondTranslate);
        getTitleHolder().setTranslateRequested(true);
    }

    /**
     * Both handlers count the reply in pendingRequestId, then share applyTranslation.
     */
    private void handleFirstTranslate(int transCount, List<TranslateBean.DataBean> translation, int textType){
        pendingRequestId++;
        applyTranslation(translation, textType);
    }

    public final void handleSecondTranslate(int transCount, List<TranslateBean.DataBean> translation, int textType){
        pendingRequestId++;
        applyTranslation(translation, textType);
    }

    private void applyTranslation(List<TranslateBean.DataBean> translation,int textType) {
        if (!isAdded()){
            return;
        }
        LLogNoWrite.logE("bcf","setTranslated--transCount="+ pendingRequestId );
        // translateSuccess is read and then set back to false, so each reply sets translated by
        // itself and the later one wins: a good name reply followed by a failed item reply leaves
        // translated false.
        onRequestFinished(2);
        if (translateSuccess) {
            translated = true;
            getTitleHolder().setTranslateIcon(R.mipmap.ic_diag_translated);
        }else {
            translated = false;
        }
        notifyTranslateMode(2);
        translateSuccess = false;
        if (textType == 1){
            //填充翻译数据给adapter列表
            if(translation.size() == msgBox.items.size()){
                for (int i = 0; i < msgBox.items.size(); i++) {
                    ((MsgBoxDsItemBean)msgItems.get(i)).strNameTranslate = translation.get(i).getTranslatedText();
                }
                adapter.setShowTranslate(true);
            }else {
                LLog.logError("ywq", "freeze 翻译失败 数据对不上");
                adapter.setShowTranslate(false);
            }

        }else {
            // A null or empty reply leaves the header and the cached system name unchanged; a box
            // of another type than 0 has no header.
            if (translation != null&&translation.size() > 0) {
                // Only the first returned text is used, since the request held a single system
                // name.
                translatedSysName = translation.get(0).getTranslatedText();
                if (headerSysName != null) headerSysName.setText(translation.get(0).getTranslatedText());
            }
        }
    }

    private void setTranslateIcon(int icon) {
        getTitleHolder().setTranslateIcon(icon);
    }

    private void notifyTranslateMode(int mode) {
        translateListener.onTranslate(mode);
    }

    /**
     * 重置翻译状态，显示原文
     */
    private void resetTranslate() {
        // Only the listener mode and the icon are reset; the adapter's translate flag is left as
        // it was.
        translateListener.onTranslate(0);
        if (getTitleHolder() != null) {
            getTitleHolder().setTranslateIcon(R.mipmap.ic_diag_translate);
        }
    }


    /**
     * 生成报告按钮对应功能
     */
    public final void onReportClick(View view) {
        // Bound to the generate_report button that showEmpty adds.
        setMessageRes(Constant.getCode80000003());
    }

    /**
     * 完成按钮对应功能
     */
    public final void onSysNameClick(View view) {
        // Bound to the mine_device_connect_done button that showEmpty adds.
        setMessageRes(Constant.getZero());
    }

    /** Closes the box: the engine gets the back code. */
    @Override
    public void dismissDialog() {
        setMessageRes(Constant.getMaskAllBits());
    }
}
