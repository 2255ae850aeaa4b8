/*
 * A centered popup built on XPopup's CenterPopupView, with an optional title, message, close icon,
 * checkbox, and one or two buttons. Constructors and public fields only store values. onCreate
 * reads them once the layout is inflated and uses them to fill, show or hide each view, so fields
 * such as showCheck or highlightTexts must be set before then. Both buttons dismiss first and then
 * report a choice to OnClickListener: -1 for cancel, 0 for confirm, and 1 for confirm with the
 * checkbox ticked.
 */
package com.dorritro.diagnose.core.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.window.OnBackInvokedDispatcher;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ScreenUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.diagnose.view.R;

import java.util.List;

public class CommonDialog extends CenterPopupView {
    public String content;
    public String title;
    public String cancelText;
    public String sureText;
    public boolean closeVisible;
    /**
     * Used only when content is empty or null; plain content takes priority.
     */
    public SpannableString spannableContent;

    public ImageView closeButton;
    public CheckBox checkBox;
    public LinearLayout checkLayout;
    public TextView titleView;
    public TextView contentView;
    public TextView cancelButton;
    public TextView sureButton;
    public View dividerLine;

    public CommonDialog.OnClickListener listener;
    /**
     * -1 keeps the layout's own gravity for the message.
     */
    public int gravity = -1;
    public boolean showCheck;

    /**
     * When true, highlightTexts must be non-null and each entry must occur in content.
     */
    public boolean highlightEnabled;
    public List<String> highlightTexts;

    public CommonDialog(Context context, OnClickListener listener, String content, String cancelText, String sureText) {
        super(context);
        this.listener = listener;
        this.content = content;
        this.cancelText = cancelText;
        this.sureText = sureText;
    }

    public CommonDialog(Context context, OnClickListener listener, String title, String content, String cancelText, String sureText) {
        super(context);
        this.listener = listener;
        this.title = title;
        this.content = content;
        this.cancelText = cancelText;
        this.sureText = sureText;
    }

    public CommonDialog(Context context, OnClickListener listener, String title, String content, String cancelText, String sureText, int gravity) {
        super(context);
        this.listener = listener;
        this.title = title;
        this.content = content;
        this.cancelText = cancelText;
        this.sureText = sureText;
        this.gravity = gravity;
    }

    public CommonDialog(Context context, OnClickListener listener, String content, String sureText) {
        super(context);
        this.listener = listener;
        this.content = content;
        this.sureText = sureText;
    }

    public CommonDialog(Context context, OnClickListener listener, String title, SpannableString content, String cancelText, String sureText, int gravity) {
        super(context);
        this.listener = listener;
        this.title = title;
        this.spannableContent = content;
        this.cancelText = cancelText;
        this.sureText = sureText;
        this.gravity = gravity;
    }

    public CommonDialog(Context context, OnClickListener listener, String title, SpannableString content, String cancelText, String sureText, boolean closeVisible) {
        super(context);
        this.listener = listener;
        this.title = title;
        this.spannableContent = content;
        this.cancelText = cancelText;
        this.sureText = sureText;
        this.closeVisible = closeVisible;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.layout_dialog_common;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // From Android 13, if the popup is set not to close on back, a callback that does nothing
        // is registered, so the back gesture goes to it instead of the default handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            PopupInfo popupInfo = this.popupInfo;
            if (popupInfo != null && !popupInfo.isDismissOnBackPressed){
                Window dialogWindow = this.getHostWindow();
                if (null != dialogWindow) {
                    dialogWindow.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(
                            OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                            () -> {
                                handleBackInvoked();
                            }
                    );
                }
            }
        }

        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        cancelButton = findViewById(R.id.tv_cancel);
        sureButton = findViewById(R.id.tv_sure);
        dividerLine = findViewById(R.id.view_line_two);
        checkLayout = findViewById(R.id.linear_check);
        checkBox = findViewById(R.id.iv_check);
        closeButton = findViewById(R.id.iv_close);
        // The close icon dismisses without calling the listener.
        closeButton.setVisibility(closeVisible ? VISIBLE : GONE);
        closeButton.setOnClickListener((v)->{
            dismiss();
        });
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(VISIBLE);
        }else {
            titleView.setVisibility(GONE);
        }
        // The checkbox row is only ever shown here, never hidden, so the layout's default applies
        // when showCheck is false.
        if (showCheck){
            checkLayout.setVisibility(VISIBLE);
        }
        if (!TextUtils.isEmpty(content)) {
            if (highlightEnabled){
                SpannableString spannableString = new SpannableString(content);
                for (String text : highlightTexts){
                    // Only the first occurrence of each text is styled: in "Press OK now", the
                    // text "OK" gives start 6 and end 8. A text that is not found gives -1, which
                    // setSpan does not accept as a start.
                    int start = content.indexOf(text);
                    LLogNoWrite.logE("bcf", "CommonDialog--index="+start);
                    int end = start+text.length();
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_blue_215CB0)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD),start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                contentView.setText(spannableString);
                contentView.setMovementMethod(LinkMovementMethod.getInstance());
            }else {
                contentView.setText(content);
            }
        }else if (spannableContent!=null){
            contentView.setText(spannableContent);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
            cancelButton.setVisibility(VISIBLE);

        }else {
            cancelButton.setVisibility(GONE);
        }
        // An empty sureText keeps the layout's label, and the confirm button stays visible in
        // every case.
        if (!TextUtils.isEmpty(sureText)) {
            sureButton.setText(sureText);
        }
        // With no cancel button, the divider is hidden as well.
        if (TextUtils.isEmpty(cancelText)) {
            dividerLine.setVisibility(GONE);
        }
        cancelButton.setOnClickListener(this::onCancelClick);
        sureButton.setOnClickListener(this::onSureClick);
        if (gravity != -1){
            contentView.setGravity(gravity);
        }
        // Long content is capped at a third of ScreenUtils.getScreenHeight() and scrolls inside the view.
        contentView.setMaxHeight(ScreenUtils.getScreenHeight()/3);
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }



    /**
     * Dismisses before notifying, so the listener runs while the popup is already closing.
     */
    private void onCancelClick(View v){
        dismiss();
        if (listener!=null){
            listener.onOptionSelected(-1);
        }
    }

    private void onSureClick(View v){
        dismiss();
        if (listener!=null){
            // Without the checkbox, confirm always reports 0.
            if (showCheck){
                if (checkBox.isChecked()){
                    listener.onOptionSelected(1);
                }else {
                    listener.onOptionSelected(0);
                }
            }else {
                listener.onOptionSelected(0);
            }
        }
    }

    /**
     * Receives the button choice. The listener may be null, and then clicks only dismiss.
     */
    public interface OnClickListener {
        void onOptionSelected(int option);
    }

    /** 系统返回手势不做处理 */
    private static void handleBackInvoked() {
    }
}
