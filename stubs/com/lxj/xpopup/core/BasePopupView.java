// Stand-in for XPopup (com.lxj.xpopup.core.BasePopupView): a popup shown as a full-screen, see-through dialog that
// holds its content, dims what is behind it, and closes on back or on a tap outside as its PopupInfo says. As the
// library ends a dismiss after its dismiss animation, the dismiss callbacks run posted on the main looper, after the
// code that dismissed the popup has run on.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.lxj.xpopup.animator.ShadowBgAnimator;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo;
    protected ShadowBgAnimator shadowBgAnimator = new ShadowBgAnimator();
    private Dialog dialog;
    private boolean created;
    private boolean showing;
    private boolean dismissing;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BasePopupView(Context context) {
        super(context);
    }

    protected int getInnerLayoutId() {
        return 0;
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected void initPopupContent() {
    }

    protected void onCreate() {
    }

    protected void beforeShow() {
    }

    protected void onShow() {
    }

    protected void doAfterShow() {
        onShow();
        if (popupInfo != null && popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onShow(this);
        if (popupInfo != null && Boolean.TRUE.equals(popupInfo.autoOpenSoftInput)) {
            EditText editText = findEditText(this);
            if (editText != null) {
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) imm.showSoftInput(editText, 0);
            }
        }
    }

    protected void beforeDismiss() {
    }

    protected void onDismiss() {
    }

    protected void doAfterDismiss() {
        dismissing = true;
        mainHandler.post(this::afterDismiss);
    }

    private void afterDismiss() {
        dismissing = false;
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        showing = false;
        onDismiss();
        if (popupInfo != null && popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onDismiss(this);
        if (popupInfo != null && popupInfo.isDestroyOnDismiss) {
            removeAllViews();
            created = false;
            dialog = null;
        }
    }

    public int getAnimationDuration() {
        return 300;
    }

    protected int getMaxWidth() {
        return popupInfo == null ? 0 : popupInfo.maxWidth;
    }

    protected int getMaxHeight() {
        return popupInfo == null ? 0 : popupInfo.maxHeight;
    }

    protected int getPopupWidth() {
        return popupInfo == null ? 0 : popupInfo.popupWidth;
    }

    protected int getPopupHeight() {
        return popupInfo == null ? 0 : popupInfo.popupHeight;
    }

    /** The frame that holds the content: the first child. */
    public View getPopupContentView() {
        return getChildAt(0);
    }

    /** The content itself, inside the frame. */
    public View getPopupImplView() {
        View contentView = getPopupContentView();
        return contentView instanceof ViewGroup && ((ViewGroup) contentView).getChildCount() > 0
                ? ((ViewGroup) contentView).getChildAt(0) : contentView;
    }

    /** The window the popup is shown in. */
    public Window getHostWindow() {
        if (dialog == null) dialog = createDialog();
        return dialog.getWindow();
    }

    /**
     * Adds the content and shows the dialog at once, with no enter animation, unlike the library,
     * which animates the popup in over its animation duration.
     */
    public BasePopupView show() {
        if (showing) return this;
        if (popupInfo == null) popupInfo = new PopupInfo();
        if (dialog == null) dialog = createDialog();
        if (!created) {
            if (getInnerLayoutId() != 0 && getChildCount() == 0) {
                addView(LayoutInflater.from(getContext()).inflate(getInnerLayoutId(), this, false));
            }
            initPopupContent();
            onCreate();
            created = true;
            if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onCreated(this);
        }
        beforeShow();
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.beforeShow(this);
        // hasBlurBg is never read. The stub only fills the dimmed colour, where the library blurs
        // the screen behind the popup.
        setBackgroundColor(Boolean.TRUE.equals(popupInfo.hasShadowBg) ? shadowBgAnimator.calculateBgColor(1f) : Color.TRANSPARENT);
        showing = true;
        dialog.show();
        post(this::doAfterShow);
        return this;
    }

    public void dismiss() {
        if (!showing || dismissing) return;
        beforeDismiss();
        if (popupInfo != null && popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.beforeDismiss(this);
        doAfterDismiss();
    }

    /**
     * Runs afterDismiss right away, before the posted dismiss work and callbacks. The library
     * instead keeps it and runs it once the dismiss has finished.
     */
    public void dismissWith(Runnable afterDismiss) {
        dismiss();
        if (afterDismiss != null) afterDismiss.run();
    }

    /** Closes the soft keyboard if this popup opened it, then dismisses. */
    public void smartDismiss() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(getWindowToken(), 0);
        dismiss();
    }

    public void delayDismiss(long delay) {
        postDelayed(this::dismiss, delay);
    }

    public boolean isShow() {
        return showing;
    }

    public boolean isDismiss() {
        return !showing;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !insideContent(event)) {
            if (popupInfo != null && popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onClickOutside(this);
            if (popupInfo == null || Boolean.TRUE.equals(popupInfo.isDismissOnTouchOutside)) dismiss();
        }
        return true;
    }

    private boolean insideContent(MotionEvent event) {
        View content = getPopupImplView();
        if (content == null || content == this) return false;
        Rect rect = new Rect();
        content.getGlobalVisibleRect(rect);
        int[] self = new int[2];
        getLocationOnScreen(self);
        return rect.contains((int) event.getRawX(), (int) event.getRawY())
                || rect.contains((int) event.getX() + self[0], (int) event.getY() + self[1]);
    }

    private Dialog createDialog() {
        Dialog popupDialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        popupDialog.setContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = popupDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (popupInfo != null && popupInfo.navigationBarColor != 0) window.setNavigationBarColor(popupInfo.navigationBarColor);
        }
        popupDialog.setCancelable(false);
        popupDialog.setOnKeyListener((d, keyCode, event) -> {
            if (keyCode != android.view.KeyEvent.KEYCODE_BACK || event.getAction() != android.view.KeyEvent.ACTION_UP) {
                return false;
            }
            if (popupInfo != null && popupInfo.xPopupCallback != null && popupInfo.xPopupCallback.onBackPressed(this)) {
                return true;
            }
            if (popupInfo == null || Boolean.TRUE.equals(popupInfo.isDismissOnBackPressed)) dismiss();
            return true;
        });
        return popupDialog;
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
