/*
 * Shows an ArtiPictureBean as a one-column list of pictures with a text header and a row of bottom
 * buttons, and translates its texts on demand. bindBean stores the bean, resets translation state
 * when the item changes, and hands the bean to the presenter. showPicture, showLoading and
 * hideLoading4 fill the list, the buttons and the header from pictureBean. Taps on buttons or the
 * title icon send message codes through setMessageRes. Translation runs onTranslateClick →
 * toggleTranslation → checkNetwork → requestTranslation, which sends four batches (top tips,
 * bottom tips, button texts, title). Each batch's callback passes its result to setTranslatedText,
 * which stores the result and updates the views.
 */
package com.dorritro.diagnose.core.module.diagnose.picture;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.dorritro.commons.util.LLog;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.diagnose.core.activity.ViewPagerActivity;
import com.dorritro.diagnose.core.base.MVPBaseDiagnoseFragment;
import com.dorritro.diagnose.core.bean.TranslateBean;
import com.dorritro.diagnose.core.listener.IDiagnoseTranslateListener;
import com.dorritro.diagnose.core.module.diagnose.picture.adapter.ArtiPictureAdapter;
import com.dorritro.diagnose.core.widget.MarqueeView;
import com.dorritro.diagnose.module.Constant;
import com.dorritro.diagnose.module.IDiagnoseAidlInterface;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ArtiPictureBean;
import com.dorritro.diagnose.view.R;
import com.dorritro.framework.widget.RecyclerDivider;
import com.dorritro.lms.sdk.xutils.common.util.DensityUtil;
import com.dorritro.presenter.module.presenter.artipicture.ArtiPicturePresenter;
import com.dorritro.presenter.module.view.atripicture.ArtiPictureView;

import java.util.ArrayList;
import java.util.List;

public class ArtiPictureFragment extends MVPBaseDiagnoseFragment<ArtiPictureView, ArtiPicturePresenter> implements ArtiPictureView {
    public ArtiPictureAdapter adapter;
    public RecyclerView recyclerView;
    public ArtiPictureBean pictureBean = null;
    public IDiagnoseTranslateListener translateListener;
    /**
     * Set by bindBean to true when the caller marks the item as new or its id differs from the
     * previous fragmentId.
     */
    public boolean changed;
    /**
     * True once a batch finished with translateSuccess set; toggleTranslation then reuses
     * translatedTitle and translatedItems without a new request.
     */
    public boolean translated = false;
    public List<MarqueeView> marqueeViews = new ArrayList<>();
    public String translatedTitle = "";
    /**
     * Stays null until a button-text batch returns one entry per item.
     */
    public List<String> translatedItems;

    public ArtiPictureFragment(IDiagnoseAidlInterface iDiagnoseAidlInterface) {
        super(iDiagnoseAidlInterface);
    }

    @Override
    public ArtiPicturePresenter getPresenter() {
        return new ArtiPicturePresenter();
    }

    @Override
    public ArtiPictureView getView2() {
        return this;
    }

    public int getLayoutId() {
        return R.layout.fragment_tdarts_arit_picture;
    }

    public void bindBean(ArtiPictureBean artiActiveBean, boolean newitem) {
        changed = newitem;
        // A new id forces a reset even when newitem is false. For example, binding id 5 after id 4
        // clears the translation, while binding id 5 again with newitem false keeps it.
        if (artiActiveBean.id != fragmentId) {
            changed = true;
        }
        if (changed) {
            if (adapter != null) {
                adapter.disableTranslate();
                // Resets the host's translate mode to 0 and puts back the untranslated title icon,
                // so a new item does not appear translated.
                resetTranslation();
                translated = false;
            }
            translatedTitle = "";
            if (getTitleHolder() != null) {
                getTitleHolder().setTranslateState(false);
            }
        }
        // fragmentId is updated only after the comparison, so the next bindBean call compares
        // against this bean's id.
        fragmentId = artiActiveBean.id;
        clazzName = artiActiveBean.clazz;
        actionName = artiActiveBean.action;

        pictureBean = artiActiveBean;
        // Old buttons are removed before the presenter runs, so the new item's buttons do not pile
        // onto the previous set.
        bottomBar.clearButtons();
        bottomBar.resetButtons();
        presenter.updatePicture(pictureBean);
    }

    @Override
    public View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        // translateListener stays null when the host activity does not implement the interface.
        if (hostActivity instanceof IDiagnoseTranslateListener) {
            translateListener = (IDiagnoseTranslateListener)hostActivity;
        }
        initView();
        return view;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        if (getTitleHolder() != null) {
            getTitleHolder().setOnRightClickListener(v -> onTitleRightClick(v));
            getTitleHolder().getRightIconView().setVisibility(View.VISIBLE);
            getTitleHolder().getRightTextView().setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        super.initView();
        if (bottomBar == null) {
            bottomBar = getBottomBar();
        }
        initRecyclerView();
    }

    private void initRecyclerView() {
        // A grid with span count 1 lays items out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        float spacePx2 = 1.0F;
        recyclerView.addItemDecoration(new RecyclerDivider(hostActivity, spacePx2, R.color.gray_line));
        adapter = new ArtiPictureAdapter(null);
        // A tap on any picture opens ViewPagerActivity with every picture path in list order;
        // "position" selects which one is shown first.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            List<String> imageList = new ArrayList<>();
            for (int i = 0; i < adapter.getData().size(); i++) {
                String url = adapter.getData().get(i).strPicturePath;
                // Every "/\" sequence in the path is replaced with "/".
                url = url.replace("/\\", "/");
                imageList.add(url);
            }
            Intent intent = new Intent(ActivityUtils.getTopActivity(), ViewPagerActivity.class);
            intent.putStringArrayListExtra("data", (ArrayList<String>) imageList);
            intent.putExtra("position", position);
            ActivityUtils.getTopActivity().startActivity(intent);
        });
        recyclerView.setAdapter(adapter);
    }

    private void onTitleRightClick(View v) {
        // The right title icon sends the value from Constant.getMaskAllBits() as its message.
        setMessageRes(Constant.getMaskAllBits());
    }

    @Override
    public void showPicture() {
        adapter.setList(pictureBean.picItem);
    }

    @Override
    public void showLoading() {
        marqueeViews.clear();
        // One MarqueeView per item string, in order; the list index becomes the click code in
        // setButtonClickListeners.
        for (String text : pictureBean.item) {
            MarqueeView tv = new MarqueeView(hostActivity);
            tv.setText(text);
            tv.setBackgroundResource(R.drawable.bg_button);
            marqueeViews.add(tv);
        }
        bottomBar.setButtons(marqueeViews);
        setButtonClickListeners(marqueeViews);
    }

    @Override
    public void hideLoading4() {
        final TextView messageTextView = new TextView(hostActivity);
        // Width fills the parent, height wraps the text, and layout weight is 0.
        LinearLayout.LayoutParams messageLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
        LinearLayout messLayout = new LinearLayout(hostActivity);
        messLayout.setPadding(0, 0, 0, DensityUtil.dip2px(10));
        messLayout.setBackgroundColor(this.getResources().getColor(R.color.color_f8f8f8));
        messLayout.addView(messageTextView);
        messageTextView.setLayoutParams(messageLayoutParams);
        messageTextView.setPadding(DensityUtil.dip2px(10), DensityUtil.dip2px(10), DensityUtil.dip2px(10), DensityUtil.dip2px(10));
        messageTextView.setBackgroundColor(this.getResources().getColor(R.color.white));
        messageTextView.setTextColor(getResources().getColor(R.color.txt_333));
        messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageTextView.setText(pictureBean.strText);
        // The message is added as the adapter's header view, above the picture rows.
        adapter.setHeaderView(messLayout);
    }

    private void setButtonClickListeners(List<MarqueeView> marqueeViews) {
        for (int i = 0; i < marqueeViews.size(); i++) {
            // index captures this loop value so each listener keeps its own button position.
            final int index = i;
            marqueeViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Button i sends 0x100 + i; the third button (index 2) sends 0x102.
                    setMessageRes(0x100 + index);
                }
            });
        }
    }

    public void onTranslateClick() {
        // Mode 0 turns translation on, mode 2 turns it off, and mode 1 leaves everything
        // unchanged.
        int mode = translateListener.getTranslateMode();
        if (mode == 0) {
            setTitleIcon(R.mipmap.ic_diag_translate);
            toggleTranslation(true);
        } else if (mode == 1) {
            //do nothing
        }else if (mode == 2) {
            setTitleIcon(R.mipmap.ic_diag_translate);
            toggleTranslation(false);
        }
    }

    /**
     * 切换翻译状态
     * @param translate true：切换到翻译
     */
    private void toggleTranslation(boolean translate) {
        // Returns early when the fragment is not attached, because the steps below change views
        // and the title.
        if(!isAdded()){
            return;
        }
        if (translate) {
            // Cached results are shown and mode is set to 2 without contacting the translation
            // service again.
            if (translated) {
                setTitle(translatedTitle);
                bottomBar.setButtonTexts(translatedItems);
                adapter.setTranslateEnabled(true);
                setTranslateMode(2);
                setTitleIcon(R.mipmap.ic_diag_translated);
            } else {
                // checkNetwork passes a code to requestTranslation, which sends requests only when
                // the code is 0.
                checkNetwork(this::requestTranslation);
            }
        } else {
            // Switching off puts back the original button texts, picture tips and title, and sets
            // mode 0.
            bottomBar.setButtonTexts(pictureBean.item);
            adapter.setTranslateEnabled(false);
            setTitle(pictureBean.title);
            setTranslateMode(0);
        }
    }

    private void resetTranslation() {
        translateListener.onTranslate(0);
        if (getTitleHolder() != null) {
            getTitleHolder().setRightIcon(R.mipmap.ic_diag_translate);
        }
    }

    private void setTitleIcon(int resId) {
        getTitleHolder().setRightIcon(resId);
    }

    /**
     * 设置翻译模式
     * @param mode 模式
     */
    private void setTranslateMode(int mode) {
        translateListener.onTranslate(mode);
    }


    public final void requestTranslation(int code){
        if(code == 0){
            errorMessages.clear();

            List<String> topTipsList = new ArrayList<>();
            List<String> bottomTipsList = new ArrayList<>();

            // An empty tip becomes "" so that entry i of each list matches picItem i.
            // setTranslatedText relies on this when it compares result size with picItem size.
            for(int i = 0; i < pictureBean.picItem.size(); i++){
                if(!TextUtils.isEmpty(pictureBean.picItem.get(i).strTopTips)){
                    topTipsList.add(pictureBean.picItem.get(i).strTopTips);
                }else{
                    topTipsList.add("");
                }

                if(!TextUtils.isEmpty(pictureBean.picItem.get(i).strBottomTips)){
                    bottomTipsList.add(pictureBean.picItem.get(i).strBottomTips);
                }else{
                    bottomTipsList.add("");
                }
            }

            // The button texts are copied into a new list before they are sent.
            List<String> itemList = new ArrayList<>(pictureBean.item);

            // Batch type codes are 0 = top tips, 1 = bottom tips, 2 = button texts and 3 = title;
            // each callback returns its code to setTranslatedText as currentTranslateType.
            translateTexts(topTipsList, 0,
                    (resultCode, translatedList, currentCount) ->
                            onTopTipsTranslated(resultCode, translatedList, currentCount));

            translateTexts(bottomTipsList, 1,
                    (resultCode, translatedList, currentCount) ->
                            onBottomTipsTranslated(resultCode, translatedList, currentCount));

            translateTexts(itemList, 2,
                    (resultCode, translatedList, currentCount) ->
                            onItemsTranslated(resultCode, translatedList, currentCount));
            /*
             * 翻译标题
             */
            List<String> titleList = new ArrayList<>();
            titleList.add(pictureBean.title);
            translateTexts(titleList, 3,
                    (resultCode, translatedList, currentCount) ->
                            onTitleTranslated(resultCode, translatedList, currentCount));

            // The title is marked as translating once all four batches have been sent.
            getTitleHolder().setTranslateState(true);
        }
    }

    public final void onTitleTranslated(int code, List<TranslateBean.DataBean> result, int currentTranslateType) {
        if(code == 0){
            // Each successful callback adds one to pendingRequestId, which is logged in
            // setTranslatedText; a callback with a non-zero code changes nothing.
            pendingRequestId++;
            setTranslatedText(result, currentTranslateType);
        }
    }

    // 类似的方法处理 top tips
    private void onTopTipsTranslated(int code, List<TranslateBean.DataBean> result, int currentTranslateType) {
        if(code == 0){
            pendingRequestId++;
            setTranslatedText(result, currentTranslateType);
        }
    }

    // 类似的方法处理 bottom tips
    private void onBottomTipsTranslated(int code, List<TranslateBean.DataBean> result, int currentTranslateType) {
        if(code == 0){
            pendingRequestId++;
            setTranslatedText(result, currentTranslateType);
        }
    }

    // 类似的方法处理 items
    private void onItemsTranslated(int code, List<TranslateBean.DataBean> result, int currentTranslateType) {
        if(code == 0){
            pendingRequestId++;
            setTranslatedText(result, currentTranslateType);
        }
    }

    /**
     * Runs once per successful batch. It sets translated from translateSuccess, sets mode 2, and
     * then stores the batch's texts according to its type code.
     */
    private void setTranslatedText(List<TranslateBean.DataBean> result, int currentTranslateType) {
        if (isAdded()) {
            LLogNoWrite.logE("bcf", "setTranslated--transCount=" + pendingRequestId);
            // Each batch reports to onRequestFinished(4) before translateSuccess is read.
            onRequestFinished(4);
            if (translateSuccess) {
                translated = true;
                getTitleHolder().setRightIcon(R.mipmap.ic_diag_translated);
            } else {
                translated = false;
            }
            setTranslateMode(2); // 翻译结束，模式都设为翻译
            // translateSuccess is cleared after it is read, so a later batch counts as successful
            // only if the flag is set again before its callback runs.
            translateSuccess = false;
            switch (currentTranslateType) {
                case 0:
                case 1:
                    // Results are stored only if there is one per picture. With 3 pictures, 3
                    // results fill strTopTipsTranslate or strBottomTipsTranslate; 2 results turn
                    // translated display off for the list.
                    if (result.size() == pictureBean.picItem.size()) {
                        for (int i = 0; i < pictureBean.picItem.size(); i++) {
                            if (currentTranslateType == 0) {
                                pictureBean.picItem.get(i).strTopTipsTranslate = result.get(i).getTranslatedText();
                            } else {
                                pictureBean.picItem.get(i).strBottomTipsTranslate = result.get(i).getTranslatedText();
                            }
                        }
                        adapter.setTranslateEnabled(true);
                    } else {
                        LLog.logError("ywq", "arPicture 翻译失败 数据对不上");
                        adapter.setTranslateEnabled(false);
                    }
                    break;

                case 2:
                    // A full set of button texts is also kept in translatedItems, so
                    // toggleTranslation can show it again later without a request.
                    if (result.size() == pictureBean.item.size()) {
                        translatedItems = new ArrayList<>();
                        for (int i = 0; i < result.size(); i++) {
                            translatedItems.add(result.get(i).getTranslatedText());
                        }
                        bottomBar.setButtonTexts(translatedItems);
                    } else {
                        LLog.logError("ywq", "arPicture 翻译失败 数据对不上");
                        adapter.setTranslateEnabled(false);
                    }
                    break;
                case 3:
                    // Only the first entry is used as the title; a null or empty result leaves the
                    // title and translatedTitle unchanged.
                    if (result != null && result.size() > 0) {
                        translatedTitle = result.get(0).getTranslatedText();
                        setTitle(result.get(0).getTranslatedText());
                    }
                    break;
            }
        }
    }

}
