/*
 * Shows a single diagnostic message box. showMsgBox stores the incoming bean, rewrites it for ADAS
 * steps, clears the bottom bar and passes the bean to the presenter. The StdMsgBoxView callbacks
 * implemented here (setIconRes, setContentRes, showContent) then fill in the text, alignment,
 * buttons and loader from the stored bean, so showMsgBox must run before them. Every button
 * replies through setMessageRes. Translation is toggled through refreshTranslation using the host
 * activity's current mode: a first request sends the content and the title as two separate calls
 * whose replies both pass through applyTranslation, and later toggles reuse the cached
 * contentTranslate and titleTranslate.
 */
package com.dorritro.diagnose.core.module.diagnose.msgbox;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.dorritro.commons.util.LLog;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.diagnose.core.base.MVPBaseDiagnoseFragment;
import com.dorritro.diagnose.core.bean.TranslateBean;
import com.dorritro.diagnose.core.listener.IDiagnoseTranslateListener;
import com.dorritro.diagnose.core.widget.MarqueeView;
import com.dorritro.diagnose.module.Constant;
import com.dorritro.diagnose.module.IDiagnoseAidlInterface;
import com.dorritro.diagnose.service.jni.diagnostic.bean.StdMsgBoxBean;
import com.dorritro.diagnose.view.R;
import com.dorritro.lms.sdk.weiget.LmsLoadView;
import com.dorritro.presenter.module.presenter.msgbox.StdMsgBoxPresenter;
import com.dorritro.presenter.module.view.msgbox.StdMsgBoxView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息对话框
 */
public class StdShowMsgBoxFragment extends MVPBaseDiagnoseFragment<StdMsgBoxView, StdMsgBoxPresenter> implements StdMsgBoxView{

    /**
     * Container whose layout params setContentRes replaces to place the message according to
     * alignType.
     */
    public RelativeLayout rootLayout;
    /**
     * Loader returned by getContentView and hidden by showContent; cleared in onDestroyView.
     */
    public LmsLoadView loadView;
    public ScrollView contentScroll;
    public AppCompatTextView contentText;

    /**
     * Box currently shown, set by showMsgBox and read by translation, setIconRes and hideContent.
     * It is null until the first showMsgBox call.
     */
    public StdMsgBoxBean msgBoxBean;
    /**
     * Set once a reply arrives while translateSuccess is set, so that switchTranslation can
     * reapply the cached text without a new request.
     */
    public boolean translated = false;
    /**
     * Cached translated title, reapplied by switchTranslation and emptied when a new box id
     * arrives.
     */
    public String titleTranslate = "";
    
    /**
     * Set in init only when the host activity implements IDiagnoseTranslateListener. The
     * translation methods call it without a null check, so they rely on such a host.
     */
    public IDiagnoseTranslateListener translateListener;

    public StdShowMsgBoxFragment(IDiagnoseAidlInterface diagnoseAidl) {
        super(diagnoseAidl);
    }

    public int getLayoutId() {
        return R.layout.fragment_msgbox;
    }

    /**
     * Applies a new or repeated box. Translation state resets only when the id differs from
     * fragmentId or showText is true, so redisplaying the same box with showText false keeps the
     * current translation.
     */
    public void showMsgBox(StdMsgBoxBean msgBoxBean,boolean showText) {
        if (fragmentId != msgBoxBean.id || showText) {
            resetTranslation();
            translated = false;
            titleTranslate="";
            if (getTitleHolder() != null) {
                getTitleHolder().setTranslateRequested(false);
            }
        }

        // ADAS step 80 replaces the title and content with the localized calibration and
        // not-supported strings, centered (alignType 1), with buttonType 80. Any other step except
        // -1 blanks the title and content and uses buttonType 81. Step -1 leaves the bean as sent.
        // These writes change the caller's bean object.
        if (msgBoxBean.adas_step == 80) {
            msgBoxBean.title = getString(R.string.adas_calibration);
            msgBoxBean.content = getString(R.string.no_support_adas);
            msgBoxBean.alignType = 1;
            msgBoxBean.buttonType = 80;
        }else if (msgBoxBean.adas_step != -1){
            msgBoxBean.title = "";
            msgBoxBean.content = "";
            msgBoxBean.alignType = 1;
            msgBoxBean.buttonType = 81;
        }

        // fragmentId is updated only after the comparison above, so the next call compares against
        // this box.
        fragmentId = msgBoxBean.id;
        clazzName = msgBoxBean.clazz;
        actionName = msgBoxBean.action;
        this.msgBoxBean = msgBoxBean;
        // Clears the previous box's buttons before the presenter refresh.
        bottomBar.reset();
        bottomBar.clearButtons();
        presenter.refresh(msgBoxBean);
    }

    /**
     * Mode 0 (original shown) requests or restores the translation; mode 2 (translated shown) goes
     * back to the original; any other mode does nothing. The icon is first set to untranslated and
     * changes to translated only once a translation is actually applied.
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
        // Does nothing while the fragment is not added to an activity.
        if (!isAdded()) return;
        if (showTranslation) {
            // A cached translation is reused without a network call. Otherwise checkNetwork calls
            // doTranslate with an int mode, and only mode 0 starts requests.
            if (translated) {
                setTitle(titleTranslate);
                contentText.setText(msgBoxBean.contentTranslate);
                notifyTranslateState(2);
                updateTranslateIcon(R.mipmap.ic_diag_translated);
            } else {
                checkNetwork(this::doTranslate);
            }
        } else {
            notifyTranslateState(0);
            // The original content is restored only when it is non-empty, so empty content leaves
            // the current text in place; the title is restored in both cases.
            if (msgBoxBean != null && !TextUtils.isEmpty(msgBoxBean.content)) {
                contentText.setText(msgBoxBean.content);
            }
            setTitle(msgBoxBean.title);
        }
    }

    /**
     * Sends the content (type 0) and the title (type 1) as separate one-item lists. Each reply
     * goes through its own callback and then applyTranslation, which uses the type to pick the
     * target view, so the two replies can be handled in either order.
     */
    private void doTranslate(int mode) {
        if (mode == 0) {
            errorMessages.clear();
            // With no content, nothing is requested, not even the title, and the toggle reports
            // the untranslated state again.
            if (TextUtils.isEmpty(msgBoxBean.content)) {
                resetTranslation();
                return;
            }
            List<String> contentList = new ArrayList<>();
            contentList.add(msgBoxBean.content);
            translateTexts(contentList, 0, (code, result, transType) ->
                    onContentTranslated(code, result, transType)
            );

            List<String> titleList = new ArrayList<>();
            titleList.add(msgBoxBean.title);
            translateTexts(titleList, 1, (code, result, transType) ->
                    onTitleTranslated(code, result, transType)
            );
            // Marks the title holder as having a request pending; showMsgBox clears this for a new
            // box.
            if (getTitleHolder() != null) {
                getTitleHolder().setTranslateRequested(true);
            }
        }
    }

    private void updateTranslateIcon(int resId) {
        if (getTitleHolder() != null) {
            getTitleHolder().setTranslateIcon(resId);
        }
    }

    private void notifyTranslateState(int mode) {
        translateListener.onTranslate(mode);
    }

    /**
     * Reports mode 0 to the host and restores the untranslated icon. Used for a new box and when
     * there is nothing to translate.
     */
    private void resetTranslation() {
        translateListener.onTranslate(0);
        if (getTitleHolder() != null) {
            getTitleHolder().setTranslateIcon(R.mipmap.ic_diag_translate);
        }
    }

    /**
     * Only code 0 is applied. Any other code leaves the text and pendingRequestId unchanged.
     */
    private void onContentTranslated(int code, List<TranslateBean.DataBean> result,  int transType) {
        if (code == 0) {
            //翻译成功 写入缓存/切换翻译按钮状态
            pendingRequestId++;
            applyTranslation(result, transType);
        }
    }

    /**
     * 标题结果
     */
    private void onTitleTranslated(int code, List<TranslateBean.DataBean> result, int type) {
        if (code == 0) {
            //翻译成功 写入缓存/切换翻译按钮状态
            pendingRequestId++;
            applyTranslation(result, type);
        }
    }

    /**
     * Runs once per successful reply. The argument 2 matches the two requests doTranslate sends.
     * translateSuccess is read and then cleared on each reply, so translated and the icon follow
     * the state seen by the latest reply.
     */
    private void applyTranslation(List<TranslateBean.DataBean> result, int type){
        if (!isAdded()) return;
        LLogNoWrite.logE("bcf","setTranslated--transCount="+pendingRequestId);
        onRequestFinished(2);
        //缓存
        if (translateSuccess) {
            translated = true;
            if (getTitleHolder() != null) {
                getTitleHolder().setTranslateIcon(R.mipmap.ic_diag_translated);
            }
        } else {
            translated = false;
        }

        notifyTranslateState(2);
        translateSuccess = false;
        // Only the first result is used because each request sent a single string. An empty
        // content reply falls back to the original text, while an empty or null title reply leaves
        // the current title.
        if (type == 0) {
            if (result.size() > 0) {
                msgBoxBean.contentTranslate = result.get(0).getTranslatedText();
                contentText.setText(result.get(0).getTranslatedText());
            } else {
                LLog.logError("ywq","menu 翻译失败 数据对不上");
                contentText.setText(msgBoxBean.content);
            }
        } else if (type == 1 && result != null && result.size() > 0) {
            titleTranslate = result.get(0).getTranslatedText();
            setTitle(result.get(0).getTranslatedText());
        }
    }


    public final void showButtons(List<MarqueeView> btns) {
        bottomBar.setButtons(btns);
    }

    /**
     * The null check covers calls that arrive after onDestroyView cleared loadView.
     */
    @Override
    public void showContent() {
        if (loadView != null) {
            loadView.setVisibility(View.GONE);
        }
    }

    @Override
    public StdMsgBoxPresenter getPresenter() {
        return new StdMsgBoxPresenter();
    }

    @Override
    public StdMsgBoxView getView2() {
        return this;
    }

    @Override
    public LmsLoadView getContentView() {
        return loadView;
    }

    /**
     * Places rootLayout by alignType: 0 left and vertically centered, 1 centered, 2 right and
     * vertically centered, 8 bottom and horizontally centered. Other values add no rule, so
     * RelativeLayout puts it at the top-left. Margins are zeroed in every case.
     */
    @Override
    public void setContentRes(int alignType) {
        //按对齐方式设置内容位置
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (alignType == 0) {
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, R.id.rl_content);
        } else if (alignType == 1) {
            params.addRule(RelativeLayout.CENTER_IN_PARENT, R.id.rl_content);
        } else if (alignType == 2) {
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, R.id.rl_content);
        } else if (alignType == 8) {
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.rl_content);
        }
        params.setMargins(0, 0, 0, 0);
        rootLayout.setLayoutParams(params);
    }

    /**
     * Inflates and binds the views before calling initView, which uses contentText.
     */
    @Override
    public View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        contentText = view.findViewById(R.id.atv_content);
        loadView = view.findViewById(R.id.pb_circle);
        contentScroll = view.findViewById(R.id.sv_content);
        rootLayout = view.findViewById(R.id.rv_root);
        if (hostActivity instanceof IDiagnoseTranslateListener) {
            translateListener = (IDiagnoseTranslateListener) hostActivity;
        }
        initView();
        return view;
    }

    @Override
    public void listener() {

    }

    /**
     * When a title holder exists, shows the translate button and hides the menu button.
     */
    @Override
    public void initTitle() {
        super.initTitle();
        if(titleHolder!=null){
            titleHolder.initTranslate();
            getTitleHolder().getTranslateButton().setVisibility(View.VISIBLE);
            getTitleHolder().getMenuButton().setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Lets long content scroll inside the TextView itself.
        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public TextView getMessageView() {
        return contentText;
    }

    /**
     * Drops view references so that later callbacks such as showContent find null instead of a
     * detached view.
     */
    @Override
    public void onDestroyView() {
        loadView = null;
        contentText = null;
        super.onDestroyView();
    }

    /**
     * Fills the content and alignment from msgBoxBean, then builds buttons from showIcon. Most
     * buttons reply Constant.getZero() for confirm or yes and Constant.getMaskAllBits() for no,
     * cancel or exit. Code 0 adds no buttons.
     */
    @Override
    public void setIconRes(int showIcon) {
        String text = msgBoxBean.content;
        if (!TextUtils.isEmpty(text)) {
            contentText.setText(text);
        } else {
            contentText.setText("");
        }
        //设置对齐方式
        setContentRes(msgBoxBean.alignType);
        // Removes an icon left from a previous box before this code may add one.
        contentText.setCompoundDrawables(null, null, null, null);

        // Codes 80 and 81 put the no-data image above the text and add one confirm button. Their
        // handlers differ but both reply zero.
        if (showIcon == 80) {
            Drawable drawable = ContextCompat.getDrawable(hostActivity, R.mipmap.no_data);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            contentText.setCompoundDrawables(null, drawable, null, null);

            List<MarqueeView> btns = new ArrayList<>();
            MarqueeView leftBtn = new MarqueeView(hostActivity);
            leftBtn.setText(R.string.app_confirm);
            leftBtn.setOnClickListener(this::onOkClick);
            btns.add(leftBtn);
            showButtons(btns);
        } else if (showIcon == 81){
            Drawable drawable = ContextCompat.getDrawable(hostActivity, R.mipmap.no_data);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            contentText.setCompoundDrawables(null, drawable, null, null);

            List<MarqueeView> btns = new ArrayList<>();
            MarqueeView leftBtn = new MarqueeView(hostActivity);
            leftBtn.setText(R.string.app_confirm);
            leftBtn.setOnClickListener(this::onConfirmClick);
            btns.add(leftBtn);
            showButtons(btns);
        } else if (showIcon == 257 || showIcon == 258){//显示yes/no
            List<MarqueeView> btns = new ArrayList<>();
            MarqueeView leftBtn = new MarqueeView(hostActivity);
            leftBtn.setText(showIcon == 257 ? R.string.app_yes : R.string.app_no);
            leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showIcon == 257) {
                        setMessageRes(Constant.getZero());
                    } else {
                        setMessageRes(Constant.getMaskAllBits());
                    }
                }
            });
            btns.add(leftBtn);
            showButtons(btns);
        } else if (showIcon == 259) {//yes/no
            List<MarqueeView> btns = new ArrayList<>();
            MarqueeView leftBtn = new MarqueeView(hostActivity);
            MarqueeView rightBtn = new MarqueeView(hostActivity);
            rightBtn.setText(R.string.app_yes);
            leftBtn.setText(R.string.app_no);

            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setMessageRes(Constant.getZero());
                }
            });
            leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setMessageRes(Constant.getMaskAllBits());
                }
            });

            btns.add(leftBtn);
            btns.add(rightBtn);

            showButtons(btns);
        } else if (showIcon == 260 || showIcon == 264){//确认/取消
            List<MarqueeView> btns = new ArrayList<>();
            MarqueeView leftBtn = new MarqueeView(hostActivity);
            leftBtn.setText(showIcon == 260 ?R.string.app_confirm : R.string.app_cancel);
            leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showIcon == 260) {
                        setMessageRes(Constant.getZero());
                    } else {
                        setMessageRes(Constant.getMaskAllBits());
                    }
                }
            });
            btns.add(leftBtn);
            showButtons(btns);
        } else if (showIcon == 267) {

            List<MarqueeView> btns = new ArrayList<>();
            MarqueeView leftBtn = new MarqueeView(hostActivity);
            MarqueeView rightBtn = new MarqueeView(hostActivity);
            rightBtn.setText(R.string.app_confirm);
            leftBtn.setText(R.string.setting_feedback);

            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setMessageRes(Constant.getZero());
                }
            });
            leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitDiagnose();
                }
            });

            btns.add(leftBtn);
            btns.add(rightBtn);
            bottomBar.setButtons(btns);
        } else if (showIcon == 268) {//确认/取消
            List<MarqueeView> btns = new ArrayList<>();
            MarqueeView leftBtn = new MarqueeView(hostActivity);
            MarqueeView rightBtn = new MarqueeView(hostActivity);
            rightBtn.setText(R.string.app_confirm);
            leftBtn.setText(R.string.app_cancel);

            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setMessageRes(Constant.getZero());
                }
            });
            leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setMessageRes(Constant.getMaskAllBits());
                }
            });

            btns.add(leftBtn);
            btns.add(rightBtn);

            showButtons(btns);
        } else if (showIcon == 269) {
            bottomBar.clearButtons();
            List<MarqueeView> btns = new ArrayList<>();
            MarqueeView leftBtn = new MarqueeView(hostActivity);
            leftBtn.setText(R.string.app_next);
            leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setMessageRes(Constant.getCode80000010());
                }
            });

            MarqueeView exitBtn = new MarqueeView(hostActivity);
            exitBtn.setText(R.string.app_exit);
            exitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setMessageRes(Constant.getMaskAllBits());
                }
            });
            btns.add(exitBtn);
            btns.add(leftBtn);
            bottomBar.setButtons(btns);
        } else if (showIcon != 0) {
            bottomBar.clearButtons();
            List<MarqueeView> btns = new ArrayList<>();
            MarqueeView rightBtn = new MarqueeView(hostActivity);
            rightBtn.setText(R.string.app_confirm);

            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setMessageRes(Constant.getZero());
                }
            });
            btns.add(rightBtn);
            bottomBar.setButtons(btns);
        }
    }


    /**
     * Reply for the code-80 button; onConfirmClick below serves code 81 with the same reply.
     */
    public final void onOkClick(View view){
        setMessageRes(Constant.getZero());
    }

    public final void onConfirmClick(View view){
        setMessageRes(Constant.getZero());
    }

    /**
     * Replies 0 from the executor after a 50 ms pause, off the calling thread. An interrupt during
     * the pause skips the reply.
     */
    @Override
    public void dismissDialog() {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(50);
                    setMessageRes(0);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Waits msgBoxBean.timer milliseconds on the executor and then replies with the all-bits mask.
     * An interrupt during the wait means no reply is sent.
     */
    @Override
    public void hideContent() {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(msgBoxBean.timer);
                    setMessageRes(Constant.getMaskAllBits());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recAction(String str) {
        str.equals("ExitStdMsgBoxData");
    }
}
