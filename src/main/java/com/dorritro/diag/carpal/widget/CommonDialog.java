/*
 * Centered confirmation popup built on XPopup's CenterPopupView. Each constructor stores a
 * different mix of texts, listeners and options in public fields. Once the layout named by
 * getImplLayoutId is inflated, onCreate looks up the views and reads those fields to fill, show or
 * hide the icon, title, content, check row, buttons and divider. The content is plain text, plain
 * text with bold theme-colored highlights, or a SpannableString the caller built. Both buttons
 * dismiss the popup before calling back; when the check row is shown, a ticked box sends the
 * confirm click to the check listener instead. This class does not apply field changes made after
 * onCreate has run.
 */
package com.dorritro.diag.carpal.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.window.OnBackInvokedDispatcher;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lxj.xpopup.core.CenterPopupView;
import com.dorritro.ble.R;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.diagnose.tool.DiagnoseTool;

import java.util.List;

@SuppressLint("ViewConstructor")
public class CommonDialog extends CenterPopupView {

    /**
     * These view references are null until onCreate looks them up in the inflated layout, so any
     * use before then throws a NullPointerException.
     */
    public ImageView iconView, closeButton;
    public TextView titleView, contentView, cancelButton, sureButton;
    public CheckBox checkBox;
    public LinearLayout checkLayout;
    public View divider;

    /**
     * Any listener may be null. Each click handler checks for null before calling, so a null
     * listener means the button only dismisses the popup.
     */
    public OnCancelListener cancelListener;
    public OnClickListener confirmListener;
    public OnCheckListener checkListener;

    /**
     * No constructor sets showIcon, iconRes or showClose. A caller assigns them after construction
     * and before the popup is created, because onCreate reads them only there. iconRes is used
     * only when showIcon is true.
     */
    public boolean showIcon;
    public int iconRes;

    public boolean showClose;
    public String titleText;

    public boolean showCheck;
    public String contentText;
    public String cancelText;
    public String sureText;
    public SpannableString spannableContent;
    /**
     * Holds a color resource id, not a color value. onCreate resolves it with
     * ContextCompat.getColor and applies it to the sure button's text.
     */
    public int titleColor = R.color.color_theme;//确定按钮颜色
    /**
     * Read only when highlight is true and contentText is non-empty; each entry is then colored
     * and bolded inside the content.
     */
    public List<String> highlights;
    public boolean highlight;//提示文字颜色是否高亮
    /**
     * The value -1 keeps the layout's own text gravity. Any other value goes to the content view's
     * setGravity, for example Gravity.CENTER.
     */
    public int gravity = -1;

    /**
     * The title stays null here, so onCreate hides the title view.
     */
    public CommonDialog(@NonNull Context context, OnCancelListener cancelListener, OnClickListener confirmListener, String contentText, String cancelText, String sureText) {
        super(context);
        this.cancelListener = cancelListener;
        this.confirmListener = confirmListener;
        this.contentText = contentText;
        this.cancelText = cancelText;
        this.sureText = sureText;
    }

    public CommonDialog(@NonNull Context context, OnCancelListener cancelListener, OnClickListener confirmListener, String titleText, String contentText, String cancelText, String sureText) {
        super(context);
        this.cancelListener = cancelListener;
        this.confirmListener = confirmListener;
        this.titleText = titleText;
        this.contentText = contentText;
        this.cancelText = cancelText;
        this.sureText = sureText;
    }

    /**
     * There is no cancel listener here, so the cancel button only dismisses. titleColor sets the
     * sure button's text color.
     */
    public CommonDialog(@NonNull Context context, OnClickListener confirmListener, String titleText, String contentText, String cancelText, String sureText, int titleColor, List<String> highlights, boolean highlight) {
        super(context);
        this.confirmListener = confirmListener;
        this.titleText = titleText;
        this.contentText = contentText;
        this.cancelText = cancelText;
        this.sureText = sureText;
        this.titleColor = titleColor;
        this.highlights = highlights;
        this.highlight = highlight;
    }

    public CommonDialog(@NonNull Context context, OnCancelListener cancelListener, OnClickListener confirmListener, String titleText, String contentText, String cancelText, String sureText, boolean highlight, List<String> highlights) {
        super(context);
        this.cancelListener = cancelListener;
        this.confirmListener = confirmListener;
        this.titleText = titleText;
        this.contentText = contentText;
        this.cancelText = cancelText;
        this.sureText = sureText;
        this.highlight = highlight;
        this.highlights = highlights;
    }

    /**
     * Check-row variant. With showCheck true, confirming with the box ticked calls checkListener
     * rather than confirmListener.
     */
    public CommonDialog(@NonNull Context context, OnCheckListener checkListener, OnClickListener confirmListener, String titleText, String contentText, String cancelText, String sureText, boolean showCheck, int gravity) {
        super(context);
        this.confirmListener = confirmListener;
        this.checkListener = checkListener;
        this.titleText = titleText;
        this.contentText = contentText;
        this.cancelText = cancelText;
        this.sureText = sureText;
        this.showCheck = showCheck;
        this.gravity = gravity;
    }

    public CommonDialog(@NonNull Context context, OnClickListener confirmListener, String contentText, String cancelText, String sureText) {
        super(context);
        this.confirmListener = confirmListener;
        this.contentText = contentText;
        this.cancelText = cancelText;
        this.sureText = sureText;
    }

    /**
     * cancelText stays null, so the cancel button and the divider are hidden and only the sure
     * button remains.
     */
    public CommonDialog(@NonNull Context context, OnClickListener confirmListener, String contentText, String sureText) {
        super(context);
        this.confirmListener = confirmListener;
        this.contentText = contentText;
        this.sureText = sureText;
    }

    /**
     * contentText stays null, which lets onCreate fall through to spannableContent.
     */
    public CommonDialog(@NonNull Context context, OnClickListener confirmListener, String titleText, SpannableString spannableContent, String cancelText, String sureText, int gravity) {
        super(context);
        this.confirmListener = confirmListener;
        this.titleText = titleText;
        this.spannableContent = spannableContent;
        this.cancelText = cancelText;
        this.sureText = sureText;
        this.gravity = gravity;
    }

    public CommonDialog(@NonNull Context context, OnClickListener confirmListener, String titleText, String contentText, String cancelText, String sureText) {
        super(context);
        this.confirmListener = confirmListener;
        this.titleText = titleText;
        this.contentText = contentText;
        this.cancelText = cancelText;
        this.sureText = sureText;
    }
    /**
     * XPopup inflates this layout. The findViewById calls in onCreate expect every id they use,
     * such as tv_title and tv_sure, to exist in it.
     */
    @Override
    public int getImplLayoutId() {
        return R.layout.layout_dialog_common;
    }

    /**
     * Registered as a back callback; its empty body consumes the back event and does nothing with
     * it.
     */
    private static void doNothing(){

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // On Android 13 and later, when the popup is set not to dismiss on back, this registers a
        // no-op callback on the host window at default priority. Back gestures then reach that
        // callback and have no effect.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && popupInfo!=null && !popupInfo.isDismissOnBackPressed) {
            Window window = getHostWindow();
            if(window!=null) {
                OnBackInvokedDispatcher dispatcher = window.getOnBackInvokedDispatcher();
                dispatcher.registerOnBackInvokedCallback(
                        OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                        CommonDialog::doNothing);
            }
        }

        iconView = findViewById(R.id.iv_icon);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        cancelButton = findViewById(R.id.tv_cancel);
        sureButton = findViewById(R.id.tv_sure);
        divider = findViewById(R.id.v_divider);
        checkLayout = findViewById(R.id.linear_check);
        checkBox = findViewById(R.id.iv_check);
        closeButton = findViewById(R.id.iv_close);

        // The close button dismisses the popup without calling any listener.
        closeButton.setVisibility(showClose ? VISIBLE : GONE);
        closeButton.setOnClickListener(v -> dismiss());

        if (showIcon){
            iconView.setVisibility(VISIBLE);
            iconView.setImageResource(iconRes);
        } else {
            iconView.setVisibility(GONE);
        }

        // TextUtils.isEmpty treats null and "" alike, so either one hides the title.
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
            titleView.setVisibility(VISIBLE);
        } else {
            titleView.setVisibility(GONE);
        }

        // This code only ever makes the check row visible. When showCheck is false, the row keeps
        // the visibility set in the layout.
        if (showCheck){
            checkLayout.setVisibility(VISIBLE);
        }

        // contentText takes precedence over spannableContent. When both are absent, the content
        // view keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(contentText)) {
            if (highlight){
                SpannableString spannableString = new SpannableString(contentText);
                for (String highLightText:highlights){
                    // Spans the first occurrence, or the last when DiagnoseTool.isSecondOemObd() is
                    // true. In "Tap OK, then OK again", "OK" spans 4..6 by default and 13..15 on
                    // that path.
                    int index = contentText.indexOf(highLightText);

                    if (DiagnoseTool.isSecondOemObd()) {
                        index = contentText.lastIndexOf(highLightText);
                    }

                    LLogNoWrite.logW("bcf", "CommonDialog--index=" + index);
                    // Each span covers index to index plus the highlight's length. The color is
                    // always color_theme, whatever titleColor holds.
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_theme)), index,index + highLightText.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD),index,index + highLightText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                contentView.setText(spannableString);
                contentView.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                contentView.setText(contentText);
            }
        } else {
            if (spannableContent != null){
                contentView.setText(spannableContent);
            }
        }

        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
            cancelButton.setVisibility(VISIBLE);
        } else {
            cancelButton.setVisibility(GONE);
        }

        // With no sureText, the sure button keeps the layout's text. Unlike the cancel button, it
        // is never hidden.
        if (!TextUtils.isEmpty(sureText)){
            sureButton.setText(sureText);
        }

        // Applied whether or not sureText was given. With the default field value, the text is
        // drawn in color_theme.
        sureButton.setTextColor(ContextCompat.getColor(getContext(), titleColor));

        // The divider separates the two buttons, so it goes away with the cancel button.
        if (TextUtils.isEmpty(cancelText)){
            divider.setVisibility(GONE);
        }

        cancelButton.setOnClickListener(this::onCancelClick);
        sureButton.setOnClickListener(this::onConfirmClick);

        if(gravity != -1){
            contentView.setGravity(gravity);
        }
    }

    /**
     * Dismisses first, then calls back. With showCheck true and the box ticked, only
     * checkListener.onCheck runs. With the box unticked, confirmListener.onClick runs. With
     * showCheck false, confirmListener.onClick runs whatever the box state.
     */
    private void onConfirmClick(View view) {
        dismiss();
        if (showCheck){
            if (checkBox.isChecked()){
                if (checkListener!=null){
                    checkListener.onCheck();
                }

            } else {
                if (confirmListener!=null){
                    confirmListener.onClick();
                }
            }
        } else {
            if (confirmListener!=null){
                confirmListener.onClick();
            }
        }

    }

    /**
     * Dismisses first, then notifies cancelListener if one is set.
     */
    private void onCancelClick(View view) {
        dismiss();
        if (cancelListener!=null){
            cancelListener.onCancel();
        }
    }

    public interface OnClickListener {
        void onClick();
    }

    public interface OnCancelListener {
        void onCancel();
    }

    public interface OnCheckListener{
        void onCheck();
    }
}
