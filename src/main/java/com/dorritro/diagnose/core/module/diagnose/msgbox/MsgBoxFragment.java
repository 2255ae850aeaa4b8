/*
 * Shows one diagnostic message box described by a MsgBoxBean, with its content text, a linear or
 * circular progress indicator and a row of bottom-bar buttons. showMsgBox stores the bean and its
 * id, class and action in inherited fields, then hands it to the presenter. The MsgBoxView methods
 * below read the bean to lay out the box. Button clicks answer through setMessageRes or
 * sendCmdAction, but when buttonType is 512 a free-button click is only stored in
 * pendingButtonIndex and is sent later by hideButtons or dismissDialog. Translation runs as three
 * tagged requests (content, button titles, title) whose results are cached, so switching back to
 * translated mode reuses them.
 */
package com.dorritro.diagnose.core.module.diagnose.msgbox;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.dorritro.commons.util.LLog;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.diagnose.core.base.MVPBaseDiagnoseFragment;
import com.dorritro.diagnose.core.bean.TranslateBean;
import com.dorritro.diagnose.core.listener.IDiagnoseTranslateListener;
import com.dorritro.diagnose.core.utils.CoreUtils;
import com.dorritro.diagnose.core.utils.DiagnoseUtil;
import com.dorritro.diagnose.core.widget.MarqueeView;
import com.dorritro.diagnose.module.Constant;
import com.dorritro.diagnose.module.IDiagnoseAidlInterface;
import com.dorritro.diagnose.service.jni.diagnostic.bean.MsgBoxBean;
import com.dorritro.diagnose.view.R;
import com.dorritro.lms.sdk.weiget.LmsLoadView;
import com.dorritro.presenter.module.presenter.msgbox.MsgBoxPresenter;
import com.dorritro.presenter.module.view.msgbox.MsgBoxView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MsgBoxFragment extends MVPBaseDiagnoseFragment<MsgBoxView, MsgBoxPresenter> implements MsgBoxView {

    /**
     * Tags passed with each translation request and returned with its result, so applyTranslation
     * can tell whether a result belongs to the content, the button titles or the title.
     */
    public final int contentIndex = 0;
    public final int buttonsIndex = 1;
    public final int titleIndex = 2;

    /**
     * The box being shown, set by showMsgBox. Nearly every view method below reads it, so
     * showMsgBox must run before them.
     */
    public MsgBoxBean msgBean;

    public AppCompatTextView contentText;
    public ProgressBar horizontalProgress;
    public TextView progressText;
    public LmsLoadView circleProgress;
    public ScrollView contentScroll;
    public RelativeLayout rootLayout;
    /**
     * The free-button views built from msgBean.item, skipping items with btnStatus 2. clearContent
     * updates these views in place when their count equals the item count, and rebuilds them
     * otherwise.
     */
    public List buttonViews = new ArrayList();

    /**
     * Deferred free-button command (button index + 0x100) kept while buttonType is 512. A value of
     * 0 means nothing is pending, and hideButtons and dismissDialog reset it to 0 after sending
     * it.
     */
    public int pendingButtonIndex = 0;

    /**
     * Translated button titles in item order. They are set only when a result has exactly one
     * entry per item.
     */
    public List translatedItems;

    /**
     * Set from translateSuccess each time a result is applied. While it is true, switchTranslation
     * restores the cached texts instead of asking for a new translation.
     */
    public boolean translated = false;
    public String translatedTitle = "";

    /**
     * Taken from the host activity in init, and only when the activity implements the interface.
     * Otherwise it stays null.
     */
    public IDiagnoseTranslateListener translateListener;

    public MsgBoxFragment(IDiagnoseAidlInterface aidlInterface) {
        super(aidlInterface);
    }

    public int getLayoutId() {
        return R.layout.fragment_msgbox;
    }

    /**
     * With reset true the box starts untranslated: the translate state goes back to 0, the title
     * icon and flags are cleared and all bottom-bar buttons are hidden. With reset false the
     * current translation state is kept.
     */
    public void showMsgBox(MsgBoxBean msgBoxBean, boolean reset) {
        if (reset) {
            showTranslateButton();
            translated = false;
            translatedTitle = "";
            if (getTitleHolder() != null) {
                getTitleHolder().setTranslating(false);
            }
            if (bottomBar != null) {
                bottomBar.hideAllButtons();
            }
        }
        fragmentId = msgBoxBean.id;
        clazzName = msgBoxBean.clazz;
        actionName = msgBoxBean.action;
        msgBean = msgBoxBean;
        // msgBean is assigned before the refresh so that any callback that reads it during or
        // after the refresh sees this bean.
        presenter.refresh(msgBoxBean, reset);
    }

    /**
     * The listener's mode decides the action. Mode 0 shows the translation, mode 2 restores the
     * original texts, and mode 1 or any other value changes nothing.
     */
    public void refreshTranslation() {
        switch (translateListener.getTranslateMode()) {
            case 0:
                setTranslateIcon(R.mipmap.ic_diag_translate);
                switchTranslation(true);
                break;
            case 1:
                break;
            case 2:
                setTranslateIcon(R.mipmap.ic_diag_translate);
                switchTranslation(false);
                break;
        }
    }

    /**
     * Returns early when the fragment is detached, because every branch touches views. Showing a
     * translation uses the cached texts when translated is true and sets state 2. Otherwise it
     * checks the network first, and translateContent continues from the result.
     */
    private void switchTranslation(boolean translate) {
        if (!isAdded()) return;
        if (translate) {
            if (translated) {
                setTitle(translatedTitle);
                bottomBar.setButtonTexts(translatedItems);
                contentText.setText(msgBean.contentTranslate);
                setTranslateState(2);
                setTranslateIcon(R.mipmap.ic_diag_translated);
            } else {
                checkNetwork(isSuccess -> translateContent(isSuccess));
            }
        } else {
            // Restoring rebuilds the original button titles from msgBean.item. Empty original
            // content leaves the current text in place.
            List buttonText = new ArrayList();
            for (int i = 0; i < msgBean.item.size(); i++) {
                buttonText.add(msgBean.item.get(i).title);
            }
            bottomBar.setButtonTexts(buttonText);
            if (!TextUtils.isEmpty(msgBean.content)) {
                contentText.setText(msgBean.content);
            }
            setTitle(msgBean.title);
            setTranslateState(0);
        }
    }

    /**
     * Runs only when the network check reports 0. With empty content it resets the translate
     * button and returns, so neither the button titles nor the title are requested.
     */
    private void translateContent(int isSuccess) {
        if (isSuccess == 0) {
            errorMessages.clear();
            if (TextUtils.isEmpty(msgBean.content)) {
                showTranslateButton();
                return;
            }
            List contentText = new ArrayList();
            contentText.add(msgBean.content);
            List buttonText = new ArrayList();
            for (int i = 0; i < msgBean.item.size(); i++) {
                buttonText.add(msgBean.item.get(i).title);
            }
            // Each request carries its index tag, and its callback passes that tag on to
            // applyTranslation, which routes the result.
            translateTexts(contentText, contentIndex, this::onContentTranslated);
            translateTexts(buttonText, buttonsIndex, this::onButtonsTranslated);
            List titleText = new ArrayList<>();
            titleText.add(msgBean.title);
            translateTexts(titleText, titleIndex, this::onTitleTranslated);
            // The title holder is marked as translating only after all three requests have been
            // issued.
            getTitleHolder().setTranslating(true);
        }
    }

    /**
     * Only results of type 0 are applied, and any other type is ignored. The inherited
     * pendingRequestId counter is raised once for each result applied.
     */
    private void onContentTranslated(int type, List contentTextDatas, int index) {
        if (type == 0) {
            pendingRequestId++;
            applyTranslation(contentTextDatas, index);
        }
    }

    /**
     * Same handling as the content callback, for the button-title request.
     */
    private void onButtonsTranslated(int type, List buttonTextDatas, int index) {
        if (type == 0) {
            pendingRequestId++;
            applyTranslation(buttonTextDatas, index);
        }
    }

    /**
     * Same handling as the content callback, for the title request.
     */
    private void onTitleTranslated(int type, List titleDatas, int index) {
        if (type == 0) {
            pendingRequestId++;
            applyTranslation(titleDatas, index);
        }
    }

    /**
     * Applies one tagged result. The inherited translateSuccess decides the translated flag and
     * the icon, and it is then reset to false so the next result is judged on its own. As a
     * result, translated reflects the result applied most recently.
     */
    private void applyTranslation(List dataBeans, int transType) {
        if (!isAdded()) return;
        LLogNoWrite.logE("bcf", "setTranslated--transCount=" + pendingRequestId);
        onRequestFinished(3);
        if (translateSuccess) {
            translated = true;
            getTitleHolder().setTitleIcon(R.mipmap.ic_diag_translated);
        } else {
            translated = false;
        }
        setTranslateState(2);
        translateSuccess = false;

        if (transType == contentIndex) {
            // Only the first entry is used. An empty result shows the original content again.
            if (dataBeans.size() > 0) {
                msgBean.contentTranslate = ((TranslateBean.DataBean) dataBeans.get(0)).getTranslatedText();
                contentText.setText(((TranslateBean.DataBean) dataBeans.get(0)).getTranslatedText());
            } else {
                LLog.logError("ywq", "menu 翻译失败 数据对不上");
                contentText.setText(msgBean.content);
            }
        } else if (transType == buttonsIndex) {
            // The titles are applied only when the counts match. For example, with 3 items and 3
            // results the bar shows the translated titles. With 3 items and 2 results the buttons
            // and translatedItems stay unchanged.
            if (dataBeans.size() == msgBean.item.size()) {
                translatedItems = new ArrayList();
                for (int i = 0; i < dataBeans.size(); i++) {
                    translatedItems.add(((TranslateBean.DataBean) dataBeans.get(i)).getTranslatedText());
                }
                bottomBar.setButtonTexts(translatedItems);
            } else {
                LLog.logError("ywq", "menu 翻译失败 数据对不上");
            }
        } else if (transType == titleIndex && dataBeans != null && dataBeans.size() > 0) {
            translatedTitle = ((TranslateBean.DataBean) dataBeans.get(0)).getTranslatedText();
            setTitle(((TranslateBean.DataBean) dataBeans.get(0)).getTranslatedText());
        }
    }

    /**
     * Sets the translate state to 0 and restores the untranslated icon. The title holder is
     * null-checked here, while setTranslateIcon uses it directly.
     */
    private void showTranslateButton() {
        translateListener.onTranslate(0);
        if (getTitleHolder() != null) {
            getTitleHolder().setTitleIcon(R.mipmap.ic_diag_translate);
        }
    }

    private void setTranslateIcon(int resId) {
        getTitleHolder().setTitleIcon(resId);
    }

    private void setTranslateState(int state) {
        translateListener.onTranslate(state);
    }

    /**
     * The right title view is shown only when vehicle info exists and its name is not "AUTOVIN",
     * compared without regard to case. The left view is always hidden.
     */
    @Override
    public void initTitle() {
        super.initTitle();
        getTitleHolder().clearTitle();
        if (DiagnoseUtil.vehicleInfo != null && !DiagnoseUtil.vehicleInfo.getName().equalsIgnoreCase("AUTOVIN")) {
            getTitleHolder().getRightView().setVisibility(View.VISIBLE);
        }
        getTitleHolder().getLeftView().setVisibility(View.GONE);
    }

    /**
     * tag is the button type. The root layout is aligned and the spinner follows busyVisible
     * before the buttons for that type are built. In two-button types the negative button is added
     * first, except in type 267.
     */
    @Override
    public void setIconRes(final int tag) {
        showProgress();
        setCancelVisible(msgBean.busyVisible);

        List buttons = new ArrayList();

        switch (tag) {
            // Types 257 and 258 show a single button. Yes answers Constant.getZero() and No
            // answers Constant.getMaskAllBits(), with clicks filtered by CoreUtils.isNotFastClick.
            case 257:
            case 258:
                bottomBar.clearButtons();
                MarqueeView btnCoreConfirm = new MarqueeView(hostActivity);
                if (tag == 257) {
                    btnCoreConfirm.setText(R.string.app_yes);
                } else {
                    btnCoreConfirm.setText(R.string.app_no);
                }
                btnCoreConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CoreUtils.isNotFastClick()) {
                            if (tag == 257) {
                                setMessageRes(Constant.getZero());
                            } else {
                                setMessageRes(Constant.getMaskAllBits());
                            }
                        }
                    }
                });
                buttons.add(btnCoreConfirm);
                bottomBar.addButtons(buttons);
                break;
            // Type 259 shows a No/Yes pair that answers in the same way as 257 and 258.
            case 259:
                bottomBar.clearButtons();
                MarqueeView btnConfirm = new MarqueeView(hostActivity);
                MarqueeView btnCancel = new MarqueeView(hostActivity);
                btnConfirm.setText(R.string.app_yes);
                btnCancel.setText(R.string.app_no);
                btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CoreUtils.isNotFastClick()) {
                            setMessageRes(Constant.getZero());
                        }
                    }
                });
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CoreUtils.isNotFastClick()) {
                            setMessageRes(Constant.getMaskAllBits());
                        }
                    }
                });
                buttons.add(btnCancel);
                buttons.add(btnConfirm);
                bottomBar.addButtons(buttons);
                break;
            // Types 260 and 264 show a single Confirm or Cancel button, answering zero or the
            // all-bits mask.
            case 260:
            case 264:
                bottomBar.clearButtons();
                MarqueeView btnConfirm2 = new MarqueeView(hostActivity);
                if (tag == 260) {
                    btnConfirm2.setText(R.string.app_confirm);
                } else {
                    btnConfirm2.setText(R.string.app_cancel);
                }
                btnConfirm2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CoreUtils.isNotFastClick()) {
                            if (tag == 260) {
                                setMessageRes(Constant.getZero());
                            } else {
                                setMessageRes(Constant.getMaskAllBits());
                            }
                        }
                    }
                });
                buttons.add(btnConfirm2);
                bottomBar.addButtons(buttons);
                break;
            // Type 0 leaves the bottom bar untouched.
            case 0:
                break;
            // The Feedback button leaves diagnosis through exitDiagnose instead of answering the
            // box.
            case 267:
                MarqueeView btnConfirm3 = new MarqueeView(hostActivity);
                MarqueeView btnCancel2 = new MarqueeView(hostActivity);
                btnConfirm3.setText(R.string.app_confirm);
                btnCancel2.setText(R.string.setting_feedback);
                btnConfirm3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setMessageRes(Constant.getZero());
                    }
                });
                btnCancel2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MsgBoxFragment.this.exitDiagnose();
                    }
                });
                buttons.add(btnConfirm3);
                buttons.add(btnCancel2);
                bottomBar.addButtons(buttons);
                break;
            // Type 268 shows a Cancel/Confirm pair that answers the all-bits mask or zero.
            case 268:
                bottomBar.clearButtons();
                MarqueeView btnYes = new MarqueeView(hostActivity);
                MarqueeView btnExit = new MarqueeView(hostActivity);
                btnYes.setText(R.string.app_confirm);
                btnExit.setText(R.string.app_cancel);
                btnYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CoreUtils.isNotFastClick()) {
                            setMessageRes(Constant.getZero());
                        }
                    }
                });
                btnExit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CoreUtils.isNotFastClick()) {
                            setMessageRes(Constant.getMaskAllBits());
                        }
                    }
                });
                buttons.add(btnExit);
                buttons.add(btnYes);
                bottomBar.addButtons(buttons);
                break;
            // Next answers Constant.getCode80000010(), and Exit answers the all-bits mask.
            case 269:
                bottomBar.clearButtons();
                MarqueeView btnNext = new MarqueeView(hostActivity);
                btnNext.setText(R.string.app_next);
                btnNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CoreUtils.isNotFastClick()) {
                            setMessageRes(Constant.getCode80000010());
                        }
                    }
                });
                MarqueeView btnCancel3 = new MarqueeView(hostActivity);
                btnCancel3.setText(R.string.app_exit);
                btnCancel3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CoreUtils.isNotFastClick()) {
                            setMessageRes(Constant.getMaskAllBits());
                        }
                    }
                });
                buttons.add(btnCancel3);
                buttons.add(btnNext);
                bottomBar.addButtons(buttons);
                break;
            // Type 512 reuses or rebuilds the free buttons from msgBean.item through clearContent.
            case 512:
                clearContent();
                break;
            // Emptying buttonViews first forces clearContent to rebuild. For example, with 3 items
            // the size check (0 against 3) fails, so new views are created.
            case 768:
                bottomBar.clearButtons();
                buttonViews.clear();
                clearContent();
                break;
            // Any other type gets a single Confirm button that answers zero.
            default:
                bottomBar.clearButtons();
                MarqueeView btnOther2 = new MarqueeView(hostActivity);
                btnOther2.setText(R.string.app_confirm);
                btnOther2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setMessageRes(Constant.getZero());
                    }
                });
                buttons.add(btnOther2);
                bottomBar.addButtons(buttons);
        }
    }

    @Override
    public void setMessage(String message) {
        showMenuItem(message);
    }

    /**
     * Shows or hides the linear progress bar and its percent label together.
     */
    @Override
    public void setCancelable(boolean isCancel) {
        horizontalProgress.setVisibility(isCancel ? View.VISIBLE : View.GONE);
        progressText.setVisibility(isCancel ? View.VISIBLE : View.GONE);
    }

    /**
     * The visibility is changed only when it differs from the requested state.
     */
    @Override
    public void setCancelVisible(boolean visible) {
        if (visible) {
            if (circleProgress.getVisibility() != View.VISIBLE) {
                circleProgress.setVisibility(View.VISIBLE);
            }
        } else {
            if (circleProgress.getVisibility() == View.VISIBLE) {
                circleProgress.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds one view per item except those with btnStatus 2, and disables those with btnStatus 1.
     * Click indices come from positions in buttonViews. For example, items [A, B(status 2), C]
     * give A 0x100 and C 0x101.
     */
    @Override
    public void hideLoading3() {
        List<MsgBoxBean.MsgBoxBtn> btnList = msgBean.item;
        buttonViews.clear();

        for (MsgBoxBean.MsgBoxBtn btn : btnList) {
            if (btn.btnStatus == 2) continue;

            MarqueeView functionButton = new MarqueeView(hostActivity);
            functionButton.setText(btn.title);
            functionButton.setBackgroundResource(R.drawable.bg_button);
            functionButton.setTextSize(12);
            functionButton.setEnabled(btn.btnStatus != 1);
            buttonViews.add(functionButton);
        }

        bindButtonClicks(buttonViews);

        bottomBar.addButtons(buttonViews);
    }

    @Override
    public TextView getMessageView() {
        return contentText;
    }

    @Override
    public void setLeftButtonVisible(boolean visible) {
        bottomBar.setButtonsEnabled(visible);
    }

    /**
     * alignType 0 places the root layout at the left, 1 at the centre, 2 at the right and 8 at the
     * bottom centre. Any other value leaves wrap_content with no rule. The margins are always
     * zeroed.
     */
    @Override
    public void showProgress() {
        int pos = msgBean.alignType;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (pos == 0) {
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, R.id.rl_content);
        } else if (pos == 1) {
            params.addRule(RelativeLayout.CENTER_IN_PARENT, R.id.rl_content);
        } else if (pos == 2) {
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, R.id.rl_content);
        } else if (pos == 8) {
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.rl_content);
        }
        params.setMargins(0, 0, 0, 0);
        rootLayout.setLayoutParams(params);
    }

    /**
     * totalPercent -1 means no linear progress. Otherwise the percentage is integer math, so cur
     * 45 of total 200 gives 4500 / 200 = 22%.
     */
    @Override
    public void hideButtons() {
        int curPos = msgBean.curPercent;
        int totalPos = msgBean.totalPercent;
        if (totalPos != -1) {
            horizontalProgress.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.VISIBLE);
            horizontalProgress.setMax(totalPos);
            horizontalProgress.setProgress(curPos);
            progressText.setText((curPos * 100 / totalPos) + "%");
        }
        // Type 0 hides the buttons and answers Constant.getCode04000000(). Type 512 sends the
        // deferred click if there is one, or otherwise answers the same code. Other types send
        // nothing here.
        switch (msgBean.buttonType) {
            case 0:
                bottomBar.hideAllButtons();
                setMessageRes(Constant.getCode04000000());
                break;
            case 512:
                if (pendingButtonIndex > 0) {
                    //模拟确认点击
                    sendCmdAction(pendingButtonIndex, "FreeButtonClick");
                    pendingButtonIndex = 0;
                } else {
                    setMessageRes(Constant.getCode04000000());
                }
                break;
        }
    }

    /**
     * On the executor thread it waits msgBean.timer milliseconds, answers the all-bits mask, then
     * disables the bottom-bar buttons on the UI thread. If the wait is interrupted, only the stack
     * trace is printed and no answer is sent.
     */
    @Override
    public void hideDialog() {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(msgBean.timer);
                    setMessageRes(Constant.getMaskAllBits());
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setLeftButtonVisible(false);
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns a new presenter on each call.
     */
    @Override
    public MsgBoxPresenter getPresenter() {
        return new MsgBoxPresenter();
    }

    @Override
    public MsgBoxView getView2() {
        return this;
    }

    /**
     * buttonType 0 is a busy box: the spinner is shown and the bar is emptied. Any other type
     * builds its buttons through setIconRes.
     */
    @Override
    public void showMessage(String message) {
        contentText.setText(message);
        if (msgBean.buttonType == 0) {
            if (circleProgress.getVisibility() != View.VISIBLE) {
                circleProgress.setVisibility(View.VISIBLE);
            }
            bottomBar.clearButtons();
        } else {
            setIconRes(msgBean.buttonType);
        }
    }

    /**
     * Maps label codes 1 to 10 to localized strings. Any other code yields an empty string.
     */
    @Override
    public String getResString(int type) {
        if (type == 1) {
            return hostActivity.getString(R.string.app_confirm);
        } else if (type == 2) {
            return hostActivity.getString(R.string.app_yes);
        } else if (type == 3) {
            return hostActivity.getString(R.string.app_cancel);
        } else if (type == 4) {
            return hostActivity.getString(R.string.app_no);
        } else if (type == 5) {
            return hostActivity.getString(R.string.back);
        } else if (type == 6) {
            return hostActivity.getString(R.string.app_exit);
        } else if (type == 7) {
            return hostActivity.getString(R.string.diagnosis_help);
        } else if (type == 8) {
            return hostActivity.getString(R.string.diagnosis_remove_code);
        } else if (type == 9) {
            return hostActivity.getString(R.string.app_report);
        } else if (type == 10) {
            return hostActivity.getString(R.string.app_next);
        }
        return "";
    }

    /**
     * Types 0 and 512 both flush the deferred free-button click, or otherwise answer
     * Constant.getCode04000000(). Other types do nothing.
     */
    @Override
    public void dismissDialog() {
        switch (msgBean.buttonType) {
            case 0:
            case 512:
                if (pendingButtonIndex > 0) {
                    sendCmdAction(pendingButtonIndex, "FreeButtonClick");
                    pendingButtonIndex = 0;
                } else {
                    setMessageRes(Constant.getCode04000000());
                }
                break;
        }
    }

    /**
     * Hides the help and back buttons of the bottom bar.
     */
    @Override
    public void showDialog() {
        bottomBar.setHelpVisible(false);
        bottomBar.setBackVisible(false);
    }

    /**
     * An empty item list removes every button. When the counts match, the existing views are
     * updated by item position. Otherwise the views are rebuilt the same way as in hideLoading3.
     */
    @Override
    public void clearContent() {
        if (msgBean.item.size() <= 0) {
            bottomBar.clearButtons();
            buttonViews.clear();
        } else {
            List<MsgBoxBean.MsgBoxBtn> btnList = msgBean.item;
            if (btnList.size() == buttonViews.size()) {
                for (int i = 0; i < buttonViews.size(); i++) {
                    MsgBoxBean.MsgBoxBtn btn = btnList.get(i);
                    Button buttonView = (Button) buttonViews.get(i);
                    // In place, status 2 hides the view, status 1 shows it disabled and lower
                    // statuses show it enabled. Statuses of 3 or more also end up GONE through the
                    // check below.
                    if (btn.btnStatus == 2) {
                        buttonView.setVisibility(View.GONE);
                    } else {
                        buttonView.setText(btn.title);
                        buttonView.setEnabled(btn.btnStatus != 1);
                        buttonView.setVisibility(btn.btnStatus < 2 ? View.VISIBLE : View.GONE);
                    }
                }
            } else {
                buttonViews.clear();

                for (MsgBoxBean.MsgBoxBtn btn : btnList) {
                    if (btn.btnStatus == 2) continue;

                    MarqueeView functionButton = new MarqueeView(hostActivity);
                    functionButton.setText(btn.title);
                    functionButton.setBackgroundResource(R.drawable.bg_button);
                    functionButton.setTextSize(12);
                    functionButton.setEnabled(btn.btnStatus != 1);
                    buttonViews.add(functionButton);
                }

                bindButtonClicks(buttonViews);

                bottomBar.addButtons(buttonViews);
            }
        }
    }

    /**
     * Inflates the layout, binds the views and picks up the translate listener before the
     * inherited initView runs.
     */
    @Override
    public View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(getLayoutId(), container, false);
        contentText = (AppCompatTextView) v.findViewById(R.id.atv_content);
        horizontalProgress = (ProgressBar) v.findViewById(R.id.pb_horizontal);
        progressText = (TextView) v.findViewById(R.id.tv_pb_horizontal);
        circleProgress = (LmsLoadView) v.findViewById(R.id.pb_circle);
        contentScroll = (ScrollView) v.findViewById(R.id.sv_content);
        rootLayout = (RelativeLayout) v.findViewById(R.id.rv_root);
        if (hostActivity instanceof IDiagnoseTranslateListener) {
            translateListener = (IDiagnoseTranslateListener) hostActivity;
        }
        initView();
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Receives String events from EventBus on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recAction(String message) {
        switch (message) {
            case "ExitMsgBoxData":

                break;
        }
    }

    /**
     * Button i sends command i + 0x100, so the first button sends 0x100 (256) and the second
     * 0x101. With buttonType 512 a click only stores the command for later. Otherwise it is sent
     * at once, subject to the fast-click filter.
     */
    private void bindButtonClicks(List buttonViews) {
        for(int i = 0; i < buttonViews.size(); i++) {
            // The loop index is copied into a local so each listener keeps its own value.
            int index = i;
            MarqueeView btn = (MarqueeView) buttonViews.get(i);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (msgBean.buttonType == 512) {
                        pendingButtonIndex = index + 0x100;
                    } else if (CoreUtils.isNotFastClick()) {
                        sendCmdAction(index + 0x100, "FreeButtonClick");
                    }
                }
            });
        }
    }

    /**
     * Hides the linear bar, its percent label and the spinner together.
     */
    @Override
    public void hideProgress() {
        horizontalProgress.setVisibility(View.GONE);
        progressText.setVisibility(View.GONE);
        circleProgress.setVisibility(View.GONE);
    }
}
