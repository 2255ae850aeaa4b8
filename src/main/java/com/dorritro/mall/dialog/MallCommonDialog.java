/*
 * Shows a centered XPopup with an optional title, body text, one or two buttons and an optional
 * checkbox, and reports the choice through OnClickListener.onChoice: -1 for cancel, 1 for confirm
 * with the checkbox shown and checked, 0 for any other confirm. The constructors only store text,
 * and onCreate reads those fields and the public option fields once to fill the views. On Android
 * 13 and later, when popupInfo says back must not dismiss, onCreate registers an empty
 * OnBackInvokedCallback. onDismiss unregisters it and onShow registers it again, so the back
 * gesture does nothing while the popup is up.
 */
package com.dorritro.mall.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.Window;
import android.window.OnBackInvokedCallback;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.lxj.xpopup.core.CenterPopupView;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.tdmall.R;

import java.util.List;

/**
 * Lint is silenced because the only constructors take a Context plus text arguments instead of the
 * standard View constructor signatures.
 */
@SuppressLint("ViewConstructor")
public class MallCommonDialog extends CenterPopupView {


    /**
     * Called after dismiss has been requested. When it is null, either button only dismisses.
     */
    public OnClickListener listener;
    public String titleText, contentText;
    public String cancelText, sureText;
    public CheckBox checkBox;
    public LinearLayout checkLayout;
    /**
     * showCheckBox, checkText, keywords and highlightKeywords are set by neither constructor, so
     * assign them after construction and before the popup is created, because onCreate reads them
     * only once.
     */
    public boolean showCheckBox;
    public String checkText;

    public TextView titleView;
    public TextView contentView;
    public TextView cancelView;
    public TextView sureView;
    public View dividerView;
    public SpannableString spannableContent;
    /**
     * Raw List that onCreate casts to List<String>. When highlightKeywords is true, it must be
     * non-null and hold only strings, or the loop throws.
     */
    public List keywords;
    public boolean highlightKeywords;
    public NestedScrollView scrollView;
    /**
     * -1 keeps the layout's own gravity. The string constructor leaves it at -1, while the
     * spannable constructor applies whatever value the caller passes.
     */
    public int contentGravity = -1;

    /**
     * backWindow, backCallback and backRegistered together let the back callback be added at most
     * once per show and removed on dismiss.
     */
    private Window backWindow;
    private OnBackInvokedCallback backCallback;
    private boolean backRegistered;

    /**
     * contentText stays null here, so onCreate falls through to spannableContent and keyword
     * highlighting never applies.
     */
    public MallCommonDialog(Context context, OnClickListener listener, String titleText,
                            SpannableString spannableContent, String cancelText, String sureText,
                            int contentGravity) {
        super(context);
        this.listener = listener;
        this.titleText = titleText;
        this.spannableContent = spannableContent;
        this.cancelText = cancelText;
        this.sureText = sureText;
        this.contentGravity = contentGravity;
    }

    public MallCommonDialog(Context context, OnClickListener listener, String titleText, String contentText,
                            String cancelText, String sureText) {
        super(context);
        this.listener = listener;
        this.titleText = titleText;
        this.contentText = contentText;
        this.cancelText = cancelText;
        this.sureText = sureText;
    }


    @Override
    public int getImplLayoutId(){
        return R.layout.layout_mall_dialog_common;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        
        // No callback is created below Android 13, when popupInfo is null, or when
        // isDismissOnBackPressed is true. In those cases backCallback stays null, which onShow
        // checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (this.popupInfo != null) {
                if (!this.popupInfo.isDismissOnBackPressed) {
                    Window window = getHostWindow();
                    if (window != null) {
                        backWindow = window;
                        backCallback = () -> onBackInvoked();
                        window.getOnBackInvokedDispatcher().
                                registerOnBackInvokedCallback(0, backCallback);
                        backRegistered = true;
                    }
                }
            }
        }

        scrollView = findViewById(R.id.nestedScrollView);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        cancelView = findViewById(R.id.tv_cancel);
        sureView = findViewById(R.id.tv_sure);
        dividerView = findViewById(R.id.view_line_two);
        checkLayout = findViewById(R.id.linear_check);
        checkBox = findViewById(R.id.iv_check);
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        
        // This only shows the row; no branch hides it, so otherwise it keeps whatever visibility
        // the layout gives it.
        if (showCheckBox) {
            checkLayout.setVisibility(View.VISIBLE);
          
        }
        
        // contentText wins over spannableContent. If both are empty, the content view keeps the
        // layout's text.
        if (!TextUtils.isEmpty(contentText)) {
            if (highlightKeywords) {
                SpannableString spannableString = new SpannableString(contentText);
                for (String keyword : (List<String>) keywords) {
                    // indexOf finds only the first match, so a keyword that appears twice is
                    // highlighted once. A keyword that is not found returns -1 and is skipped.
                    int keyIndex = contentText.indexOf(keyword);
                    LLogNoWrite.logE("lq_mall","CommonDialog--index=" + keyIndex);
                    if (keyIndex < 0) continue;
                    // Example: content "Pay 100 now" with keyword "100" gives keyIndex 4 and nEnd
                    // 7, so the color and bold spans cover characters 4 to 6.
                    int nEnd = keyIndex + keyword.length();
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor
                                    (getContext(), com.dorritro.tdmall.R.color.color_215CB0)), keyIndex, nEnd,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    spannableString.setSpan
                            (new StyleSpan(Typeface.BOLD), keyIndex, nEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                contentView.setText(spannableString);
                // LinkMovementMethod lets clickable spans react to taps. The spans added above are
                // only color and bold.
                contentView.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                contentView.setText(contentText);
            }

        } else if (spannableContent != null) {
            contentView.setText(spannableContent);
        }
        
        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
            cancelView.setVisibility(View.VISIBLE);
        } else {
            cancelView.setVisibility(View.GONE);
        }
        
        if (!TextUtils.isEmpty(sureText)) {
            // When sureText is empty, the button stays visible with the layout's default text.
            sureView.setText(sureText);
        }
        
        // The divider only makes sense between two buttons, so it hides with the cancel button.
        if (TextUtils.isEmpty(cancelText)) {
            dividerView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(checkText))
            checkBox.setText(checkText);

        // Dismisses before calling back, so the listener runs with the popup already closing.
        cancelView.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onChoice(-1);
        });
        // The listener's result depends on the checkbox state when it is clicked, so this is
        // handled in onSureClicked.
        sureView.setOnClickListener(v -> onSureClicked(v));
        
        // Applied last, after the content text has been set.
        if (contentGravity != -1) {
            contentView.setGravity(contentGravity);
        }
    }


    /**
     * The checkbox state matters only when showCheckBox is true, so a hidden but checked box still
     * yields 0.
     */
    private void onSureClicked(View v) {
        dismiss();
        if (listener != null) {
            if (showCheckBox) {
                if (checkBox.isChecked()) {
                    listener.onChoice(1);
                } else {
                    listener.onChoice(0);
                }
            } else {
                listener.onChoice(0);
            }
        }
    }
    
  


    @Override
    protected void onShow() {
        super.onShow();
        // Registers again on a later show after onDismiss removed the callback. backRegistered
        // stops a second registration on the first show, just after onCreate has already
        // registered it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && backCallback != null && !backRegistered) {
            backWindow.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(0, backCallback);
            backRegistered = true;
        }
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Removes the callback on dismiss so the host window stops intercepting back once the
        // popup is gone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && backRegistered) {
            backWindow.getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(backCallback);
            backRegistered = false;
        }
    }

    /**
     * Empty body: a back gesture is consumed and nothing happens, which keeps the popup open.
     */
    private static void onBackInvoked() {
    }
    
    public interface OnClickListener {
        void onChoice(int option);
        
    }
}
