/*
 * Shows a small modal message box from MiniMsgBoxBean data and reports the user's choices to the
 * native diagnosis layer as JSON commands over IDiagnoseAidlInterface. The constructor builds the
 * dialog and stores the bean, class name and AIDL interface. applyBean then fills the title and
 * body, sets the busy indicator and button layout from the bean's buttonType and item list, and
 * wires the click handlers. Every handler ends in sendCmdCode, which passes a JSON command through
 * sendJsonCommand to sendToNative. The key listener, the Android 13+ back callback and the
 * ExitMiniMsgBoxData event can all send the exit code, and static fields are shared, so a newly
 * constructed dialog redirects commands from older instances.
 */
package com.dorritro.diagnose.core.module.diagnose.minimsgbox;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.RemoteException;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.dorritro.commons.util.LLog;
import com.dorritro.diagnose.core.module.diagnose.DiagnoseFragmentActivity;
import com.dorritro.diagnose.module.Constant;
import com.dorritro.diagnose.module.IDiagnoseAidlInterface;
import com.dorritro.diagnose.service.jni.diagnostic.bean.MiniMsgBoxBean;
import com.dorritro.diagnose.view.R;
import com.dorritro.lms.sdk.weiget.LmsLoadView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MiniMsgBoxDialog {
    /**
     * Fixed in the constructor as 0, 1 and 2, which match the alignType values applyAlignContent
     * maps to the left, center and right body views, though that method compares literals rather
     * than reading these fields.
     */
    public final int alignCenter;
    public final int alignLeft;
    public final int alignRight;
    public RelativeLayout busyLayout;
    public TextView leftButton;
    public RelativeLayout rootLayout;
    public TextView rightButton;
    public LmsLoadView loadView;
    public TextView bodyLeftView;
    public TextView bodyRightView;
    public TextView bodyCenterView;
    public TextView bodyBottomView;
    public View buttonLine;
    public LinearLayout buttonLayout;
    public View buttonTopLine;
    public Dialog dialog;
    public Context context;

    /**
     * Kept so the same callback object can be unregistered later; registerBackCallback replaces it
     * and unregisterBackCallback clears it to null.
     */
    public OnBackInvokedCallback backCallback;
    /**
     * The bean given to the constructor; recAction reads its buttonType, so later beans passed to
     * applyBean do not change how the exit event is handled.
     */
    public MiniMsgBoxBean msgBean;
    /**
     * Static, so the same action string goes into every command from every instance.
     */
    public static String actionName = "";
    /**
     * Color resource ids, not color values; setupItemButtons resolves them through
     * ContextCompat.getColor and uses disabledColor for items whose btnStatus is 1.
     */
    public int textColor = R.color.txt_333;
    public int disabledColor = R.color.txt_ccc;
    /**
     * Set at construction time, so isClickTooFast rejects debounced clicks made within the first
     * second after the dialog is built.
     */
    public long lastClickTime = System.currentTimeMillis();

    /**
     * Static and overwritten by each constructor with the bean's clazz, then stamped into every
     * outgoing command by sendJsonCommand.
     */
    public static String clazzName = "CArtiMiniMsgBox";
    public static int id = 0;
    public TextView titleView;
    /**
     * Static AIDL handle used by sendToNative; each new instance replaces it, so all instances
     * send through the most recently supplied interface.
     */
    public static IDiagnoseAidlInterface mIDiagnoseAidlInterface = null;

    /**
     * Must run after this.dialog exists, because it installs the key listener on it; the
     * constructor creates the dialog first and then calls this. The ScrollingMovementMethod lets
     * long content scroll inside the fixed-height body views.
     */
    public final void initViews(View view) {
        this.titleView = (TextView) view.findViewById(R.id.tv_title);
        this.busyLayout = (RelativeLayout) view.findViewById(R.id.rl_pb);
        this.loadView = (LmsLoadView) view.findViewById(R.id.pb_circle);
        this.bodyLeftView = (TextView) view.findViewById(R.id.tv_body_left);
        this.bodyRightView = (TextView) view.findViewById(R.id.tv_body_right);
        this.bodyCenterView = (TextView) view.findViewById(R.id.tv_body_center);
        this.bodyBottomView = (TextView) view.findViewById(R.id.tv_body_bottom);
        this.buttonLayout = (LinearLayout) view.findViewById(R.id.ll_button);
        this.buttonTopLine = view.findViewById(R.id.line_btn_top);
        this.leftButton = (TextView) view.findViewById(R.id.btn_left);
        this.rightButton = (TextView) view.findViewById(R.id.btn_right);
        this.rootLayout = (RelativeLayout) view.findViewById(R.id.rl_root);
        this.buttonLine = view.findViewById(R.id.btn_line);
        this.bodyLeftView.setMovementMethod(ScrollingMovementMethod.getInstance());
        this.bodyRightView.setMovementMethod(ScrollingMovementMethod.getInstance());
        this.bodyCenterView.setMovementMethod(ScrollingMovementMethod.getInstance());
        this.bodyBottomView.setMovementMethod(ScrollingMovementMethod.getInstance());
        // All keys are consumed; releasing the back key sends the exit command.
        this.dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Both the branch and the fallthrough return true, so every key event is swallowed
                // and no key closes the dialog.
                if (keyEvent.getAction() == 1 && keyCode == 4) {
                    MiniMsgBoxDialog.this.sendExitCommand();
                    return true;
                }
                return true;
            }
        });
    }

    public int getLayoutId() {
        return R.layout.dialog_mini_msgbox;
    }

    /**
     * Turning cancelable off stops the system from dismissing the box on its own. On Android 13
     * and later, the back gesture goes through the OnBackInvokedDispatcher callback, which sends
     * the same exit command as the key listener.
     */
    public void show() {
        if (this.dialog != null) {
            this.dialog.setCancelable(false);
            this.dialog.show();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerBackCallback();
            }
        }
    }

    /**
     * Unregisters any earlier callback first, so calling show repeatedly leaves one callback
     * registered instead of stacking them.
     */
    public final void registerBackCallback() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            unregisterBackCallback();
            this.backCallback = () -> sendExitCommand();
            this.dialog.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, this.backCallback);
        }
    }

    /**
     * Does nothing below Android 13 or when no callback is held; dismiss calls it before closing
     * the dialog.
     */
    public final void unregisterBackCallback() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && this.backCallback != null) {
            this.dialog.getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(this.backCallback);
            this.backCallback = null;
        }
    }

    /**
     * The context must be an Activity, because the cast used to read the display size throws
     * otherwise. The window is sized to 75% of the display width and 35% of its height; on a 1080
     * by 2400 display that is 810 by 840 pixels.
     */
    public MiniMsgBoxDialog(Context context, MiniMsgBoxBean msgBean, IDiagnoseAidlInterface diagnoseAidlInterface, String jsonStr) {
        this.dialog = null;
        this.alignLeft = 0;
        this.alignCenter = 1;
        this.alignRight = 2;
        clazzName = msgBean.clazz;
        this.context = context;
        this.msgBean = msgBean;
        mIDiagnoseAidlInterface = diagnoseAidlInterface;
        if (this.dialog == null) {
            this.dialog = new Dialog(context, R.style.select_dialog);
            View view = View.inflate(context, getLayoutId(), null);
            initViews(view);
            this.dialog.setContentView(view);
            Display mDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = this.dialog.getWindow().getAttributes();
            p.width = (int) (mDisplay.getWidth() * 0.75d);
            p.height = (int) (mDisplay.getHeight() * 0.35d);
            this.dialog.getWindow().setAttributes(p);
            this.dialog.getWindow().setGravity(Gravity.CENTER);
            this.dialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * The title and body are refreshed on every call. Only AddButton rebuilds the item buttons
     * before updateButtons; the other listed actions just recompute the button area, and any other
     * action leaves the buttons as they were.
     */
    public void applyBean(MiniMsgBoxBean msgBox) {
        this.titleView.setText(msgBox.title);
        applyAlignContent(msgBox);
        if (msgBox.action.equals("AddButton")) {
            setupItemButtons(msgBox);
            updateButtons(msgBox);
        } else if (msgBox.action.equals("SetBusyVisible")) {
            updateButtons(msgBox);
        } else if (msgBox.action.equals("SetContent")) {
            updateButtons(msgBox);
        } else if (msgBox.action.equals("SetAlignType")) {
            updateButtons(msgBox);
        } else if (msgBox.action.equals("SetButtonType")) {
            updateButtons(msgBox);
        } else if (msgBox.action.equals("SetButtonText")) {
            updateButtons(msgBox);
        } else if (msgBox.action.equals("SetButtonStatus")) {
            updateButtons(msgBox);
        } else if (msgBox.action.equals("Show")) {
            updateButtons(msgBox);
        }
        // For these button types, a reply carrying Constant.getCode04000000 is sent as soon as the
        // bean is applied, without waiting for a click.
        if (msgBox.buttonType == 0 || msgBox.buttonType == 512 || msgBox.buttonType == 1 || msgBox.buttonType == 2 || msgBox.buttonType == 3 || msgBox.buttonType == 4 || msgBox.buttonType == 8 || msgBox.buttonType == 12 || msgBox.buttonType == 13) {
            sendCmdCode(Constant.getCode04000000());
        }
    }

    /**
     * alignType 8 selects the bottom view; any value other than 0, 1, 2 and 8 leaves the
     * visibility and text of all four body views unchanged.
     */
    public final void applyAlignContent(MiniMsgBoxBean msgBox) {
        int alignType = msgBox.alignType;
        if (alignType == 0) {
            setBodyVisibility(true, false, false, false);
            this.bodyLeftView.setText(msgBox.content);
        } else if (alignType == 1) {
            setBodyVisibility(false, false, true, false);
            this.bodyCenterView.setText(msgBox.content);
        } else if (alignType == 2) {
            setBodyVisibility(false, true, false, false);
            this.bodyRightView.setText(msgBox.content);
        } else if (alignType == 8) {
            setBodyVisibility(false, false, false, true);
            this.bodyBottomView.setText(msgBox.content);
        }
    }

    /**
     * applyAlignContent passes exactly one true argument, so only one body view is shown at a
     * time.
     */
    public final void setBodyVisibility(boolean leftVisible, boolean rightVisible, boolean centerVisible, boolean bottomVisible) {
        this.bodyLeftView.setVisibility(leftVisible ? View.VISIBLE : View.GONE);
        this.bodyRightView.setVisibility(rightVisible ? View.VISIBLE : View.GONE);
        this.bodyCenterView.setVisibility(centerVisible ? View.VISIBLE : View.GONE);
        this.bodyBottomView.setVisibility(bottomVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * The first flag controls both the whole button row and the line above it. The divider between
     * the two buttons is then recomputed from the resulting visibilities.
     */
    public final void setButtonsVisibility(boolean topLineVisible, boolean leftVisible, boolean rightVisible) {
        this.buttonLayout.setVisibility(topLineVisible ? View.VISIBLE : View.GONE);
        this.buttonTopLine.setVisibility(topLineVisible ? View.VISIBLE : View.GONE);
        this.leftButton.setVisibility(leftVisible ? View.VISIBLE : View.GONE);
        this.rightButton.setVisibility(rightVisible ? View.VISIBLE : View.GONE);
        updateDividerVisibility();
    }

    /**
     * Type 0 forces the busy indicator on and hides the button row, whatever the bean's
     * busyVisible flag says. Every other type goes to updateButtonType, which honors that flag.
     */
    public final void updateButtons(MiniMsgBoxBean msgBox) {
        if (msgBox.buttonType == 0) {
            if (this.busyLayout.getVisibility() != 0) {
                this.busyLayout.setVisibility(View.VISIBLE);
            }
            this.buttonLayout.setVisibility(View.GONE);
            this.buttonTopLine.setVisibility(View.GONE);
            return;
        }
        updateButtonType(msgBox);
    }

    public final void updateButtonType(MiniMsgBoxBean msgBox) {
        updateBusyVisible(msgBox);
        int buttonType = msgBox.buttonType;
        // 257 and 258 share one left button labelled yes or no. The lambda captures the type, so
        // onYesNoClick can choose the code at click time.
        if (buttonType == 257 || buttonType == 258) {
            setButtonsVisibility(true, true, false);
            this.leftButton.setText(msgBox.buttonType == 257 ? R.string.app_yes : R.string.app_no);
            this.leftButton.setOnClickListener(view -> onYesNoClick(buttonType, view));
            return;
        }
        if (buttonType == 267) {
            setButtonsVisibility(true, true, true);
            this.leftButton.setText(R.string.app_confirm);
            this.rightButton.setText(R.string.setting_feedback);
            this.leftButton.setOnClickListener(view -> onConfirmClick(view));
            this.rightButton.setOnClickListener(view -> onFeedbackClick(view));
            return;
        }
        if (buttonType == 268) {
            setButtonsVisibility(true, true, true);
            this.leftButton.setText(R.string.app_cancel);
            this.rightButton.setText(R.string.app_confirm);
            this.leftButton.setOnClickListener(view -> onCancelClick(view));
            this.rightButton.setOnClickListener(view -> onConfirmRightClick(view));
            return;
        }
        if (buttonType == 269) {
            setButtonsVisibility(true, true, true);
            this.leftButton.setText(R.string.app_exit);
            this.rightButton.setText(R.string.app_next);
            this.leftButton.setOnClickListener(view -> onExitClick(view));
            this.rightButton.setOnClickListener(view -> onNextClick(view));
            return;
        }
        // 260 shows a confirm button and 264 a cancel button, both on the left;
        // onConfirmCancelClick sends the zero code only for 260.
        if (buttonType == 260 || buttonType == 264) {
            setButtonsVisibility(true, true, false);
            this.leftButton.setText(msgBox.buttonType == 260 ? R.string.app_confirm : R.string.app_cancel);
            this.leftButton.setOnClickListener(view -> onConfirmCancelClick(buttonType, view));
            return;
        }
        if (buttonType == 259) {
            setButtonsVisibility(true, true, true);
            this.leftButton.setText(R.string.app_no);
            this.rightButton.setText(R.string.app_yes);
            this.leftButton.setOnClickListener(view -> onNoClick(view));
            this.rightButton.setOnClickListener(view -> onDefaultYesClick(view));
            return;
        }
        // 512 and 768 take their labels and states from the bean's item list rather than from
        // fixed strings.
        if (buttonType == 512) {
            setupItemButtons(msgBox);
            updateDividerVisibility();
            return;
        }
        if (buttonType == 768) {
            setupItemButtons(msgBox);
            updateDividerVisibility();
        } else {
            // Type 0 hides every button here. Any other type not matched above ends up with a
            // single right-hand yes button.
            if (buttonType == 0) {
                setButtonsVisibility(false, false, false);
                return;
            }
            setButtonsVisibility(true, false, true);
            this.rightButton.setText(R.string.app_yes);
            this.rightButton.setOnClickListener(view -> onYesClick(view));
        }
    }

    /**
     * The captured buttonType decides whether the item click handlers skip the debounce. With one
     * item only the right button is used; with two or more, the first two items map to left and
     * right and any further items are ignored.
     */
    public final void setupItemButtons(MiniMsgBoxBean msgBox) {
        final int buttonType = msgBox.buttonType;
        if (msgBox.item.isEmpty()) {
            this.buttonLayout.setVisibility(View.GONE);
            this.buttonTopLine.setVisibility(View.GONE);
            return;
        }
        if (msgBox.item.size() == 1) {
            this.buttonLayout.setVisibility(View.VISIBLE);
            this.buttonTopLine.setVisibility(View.VISIBLE);
            this.leftButton.setVisibility(View.GONE);
            // btnStatus 2 hides the button, 1 disables it.
            if (msgBox.item.get(0).btnStatus == 2) {
                this.rightButton.setVisibility(View.GONE);
            } else {
                this.rightButton.setVisibility(View.VISIBLE);
                // This single-item branch does not recompute the divider, so callers recompute it
                // afterwards, as updateButtonType does for 512 and 768.
                this.rightButton.setEnabled(msgBox.item.get(0).btnStatus != 1);
                int colorRes = this.textColor;
                if (msgBox.item.get(0).btnStatus == 1) {
                    colorRes = this.disabledColor;
                }
                this.rightButton.setTextColor(ContextCompat.getColor(this.context, colorRes));
                this.rightButton.setText(msgBox.item.get(0).title);
                this.rightButton.setOnClickListener(view -> onItemClick(buttonType, view));
            }
        } else if (msgBox.item.size() > 1) {
            // A button is hidden when its item's btnStatus is 2, and shown but disabled and greyed
            // when it is 1. For example, statuses 0 and 1 give an active left button and a
            // visible, disabled right one, with the divider shown.
            setButtonsVisibility(true, msgBox.item.get(0).btnStatus != 2, msgBox.item.get(1).btnStatus != 2);
            this.leftButton.setEnabled(msgBox.item.get(0).btnStatus != 1);
            this.rightButton.setEnabled(msgBox.item.get(1).btnStatus != 1);
            int leftColorRes = this.textColor;
            if (msgBox.item.get(0).btnStatus == 1) {
                leftColorRes = this.disabledColor;
            }
            this.leftButton.setTextColor(ContextCompat.getColor(this.context, leftColorRes));
            int rightColorRes = this.textColor;
            if (msgBox.item.get(1).btnStatus == 1) {
                rightColorRes = this.disabledColor;
            }
            this.rightButton.setTextColor(ContextCompat.getColor(this.context, rightColorRes));
            this.leftButton.setText(msgBox.item.get(0).title);
            this.rightButton.setText(msgBox.item.get(1).title);
            this.leftButton.setOnClickListener(view -> onFirstItemClick(buttonType, view));
            this.rightButton.setOnClickListener(view -> onSecondItemClick(buttonType, view));
        }
    }

    /**
     * 0 is View.VISIBLE. The divider appears only when both buttons are visible, so a single
     * button has no separator.
     */
    public final void updateDividerVisibility() {
        boolean leftVisible = this.leftButton.getVisibility() == 0;
        boolean rightVisible = this.rightButton.getVisibility() == 0;
        if (leftVisible && rightVisible) {
            this.buttonLine.setVisibility(View.VISIBLE);
        } else {
            this.buttonLine.setVisibility(View.GONE);
        }
    }

    /**
     * Changes the busy layout only when its visibility differs from the bean's busyVisible flag
     * and leaves it untouched otherwise.
     */
    public final void updateBusyVisible(MiniMsgBoxBean msgBox) {
        if (msgBox.busyVisible) {
            if (this.busyLayout.getVisibility() != 0) {
                this.busyLayout.setVisibility(View.VISIBLE);
                return;
            }
            return;
        }
        if (this.busyLayout.getVisibility() == 0) {
            this.busyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Type 257 answers with Constant.getZero, and any other type, which here means 258, answers
     * with Constant.getMaskAllBits. Like every fixed-button handler, it drops clicks that
     * isClickTooFast rejects.
     */
    public final void onYesNoClick(int buttonType, View btnView) {
        if (isClickTooFast()) {
            return;
        }
        if (buttonType == 257) {
            sendCmdCode(Constant.getZero());
        } else {
            sendCmdCode(Constant.getMaskAllBits());
        }
    }

    public final void onNoClick(View btnView) {
        if (isClickTooFast()) {
            return;
        }
        sendCmdCode(Constant.getMaskAllBits());
    }

    public final void onDefaultYesClick(View btnView) {
        if (isClickTooFast()) {
            return;
        }
        sendCmdCode(Constant.getZero());
    }

    public final void onYesClick(View btnView) {
        if (isClickTooFast()) {
            return;
        }
        sendCmdCode(Constant.getZero());
    }

    public final void onConfirmCancelClick(int buttonType, View btnView) {
        if (isClickTooFast()) {
            return;
        }
        if (buttonType == 260) {
            sendCmdCode(Constant.getZero());
        } else {
            sendCmdCode(Constant.getMaskAllBits());
        }
    }

    public final void onConfirmClick(View btnView) {
        if (isClickTooFast()) {
            return;
        }
        sendCmdCode(Constant.getZero());
    }

    /**
     * Opens feedback in the app instead of sending a code to the native side.
     */
    public final void onFeedbackClick(View btnView) {
        if (isClickTooFast()) {
            return;
        }
        openFeedback();
    }

    public final void onCancelClick(View btnView) {
        if (isClickTooFast()) {
            return;
        }
        sendCmdCode(Constant.getMaskAllBits());
    }

    public final void onConfirmRightClick(View btnView) {
        if (isClickTooFast()) {
            return;
        }
        sendCmdCode(Constant.getZero());
    }

    public final void onExitClick(View btnView) {
        if (isClickTooFast()) {
            return;
        }
        sendCmdCode(Constant.getMaskAllBits());
    }

    /**
     * Next is the only fixed button that sends Constant.getCode80000010.
     */
    public final void onNextClick(View btnView) {
        if (isClickTooFast()) {
            return;
        }
        sendCmdCode(Constant.getCode80000010());
    }

    // Button type 512 skips the click debounce.
    public final void onItemClick(int buttonType, View btnView) {
        if (buttonType == 512) {
            sendCmdCode(256);
        } else if (!isClickTooFast()) {
            sendCmdCode(256);
        }
    }

    public final void onFirstItemClick(int buttonType, View btnView) {
        if (buttonType == 512) {
            sendCmdCode(256);
        } else if (!isClickTooFast()) {
            sendCmdCode(256);
        }
    }

    /**
     * The second item sends 257, one above the 256 sent for the first or only item. Both item
     * handlers follow the same debounce rule as onItemClick, whatever label the item carries.
     */
    public final void onSecondItemClick(int buttonType, View btnView) {
        if (buttonType == 512) {
            sendCmdCode(257);
        } else if (!isClickTooFast()) {
            sendCmdCode(257);
        }
    }

    /**
     * Synchronized on this instance only, while the static actionName, clazzName and id it relies
     * on are shared with every other instance. With the static defaults, the command carries Cmd,
     * action, clazz CArtiMiniMsgBox and id 0.
     */
    public synchronized void sendCmdCode(int code) {
        JSONObject upJson = new JSONObject();
        upJson.put("Cmd", Integer.valueOf(code));
        upJson.put("action", actionName);
        sendJsonCommand(upJson);
    }

    /**
     * Adds the static clazz and id to the object it is given, so the caller's JSONObject is
     * changed, then sends its JSON string.
     */
    public synchronized void sendJsonCommand(JSONObject json) {
        json.put("clazz", clazzName);
        json.put("id", Integer.valueOf(id));
        sendToNative(json.toJSONString());
    }

    /**
     * Reads the static interface once into a local, so the null check and the call use the same
     * reference. A null interface only logs and drops the command; a RemoteException is printed
     * and swallowed, so callers never learn that a send failed.
     */
    public static void sendToNative(String jsonStr) {
        IDiagnoseAidlInterface aidlInterface = mIDiagnoseAidlInterface;
        if (aidlInterface == null) {
            LLog.logError("bcf", "mIDiagnoseAidlInterface is null，无法向SO发送操作指令");
            return;
        }
        try {
            aidlInterface.sendJsonCommand(jsonStr);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * EventBus delivers String events here on the main thread, and only ExitMiniMsgBoxData is
     * acted on. The check uses the constructor's bean: for buttonType 0 or 512 the exit is refused
     * and only logged, and otherwise the exit code is sent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recAction(String action) {
        if (action.equals("ExitMiniMsgBoxData")) {
            if (this.msgBean.buttonType == 0 || this.msgBean.buttonType == 512) {
                LLog.logWarn("bcf", "不执行退出指令。。。");
                return;
            }
            LLog.logWarn("bcf", "执行退出指令。。。");
            sendCmdCode(Constant.getMaskAllBits());
        }
    }

    /**
     * Does nothing when the context is not a DiagnoseFragmentActivity.
     */
    public final void openFeedback() {
        Context context = this.context;
        if (context instanceof DiagnoseFragmentActivity) {
            ((DiagnoseFragmentActivity) context).jumpToFeedback();
        }
    }

    /**
     * Used by both the key listener and the Android 13+ back callback, so both back routes send
     * the same Constant.getMaskAllBits code as the exit, no and cancel buttons.
     */
    public final void sendExitCommand() {
        sendCmdCode(Constant.getMaskAllBits());
    }

    /**
     * Unregisters the back callback first, so the dispatcher no longer holds it once the dialog is
     * closed.
     */
    public void dismiss() {
        if (this.dialog != null) {
            unregisterBackCallback();
            this.dialog.dismiss();
        }
    }

    // True when the previous accepted click was less than a second ago.
    public boolean isClickTooFast() {
        // Example: with lastClickTime 10000, a click at 10500 gives a difference of 500 and is
        // rejected without moving the timestamp. A click at 11200 gives 1200, is accepted and sets
        // lastClickTime to 11200. A negative difference, from the clock moving back, is accepted.
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - this.lastClickTime;
        if (timeDiff >= 0 && timeDiff < 1000) {
            return true;
        }
        this.lastClickTime = currentTime;
        return false;
    }

    /**
     * The constructor always creates the dialog, so instances built through it do not reach this
     * with a null dialog.
     */
    public boolean isShowing() {
        return this.dialog.isShowing();
    }
}
