package com.dorritro.diagnose.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text that shows at most maxLines lines. When the text is longer, it is cut so that the "open"
 * text (e.g. "Learn more") fits at the end of the last line; tapping that text calls the listener,
 * which usually shows the whole text.
 */
public class ExpandTextView extends AppCompatTextView {

    public interface CallBackListener {
        void onOpenClick();
    }

    private int maxLines = Integer.MAX_VALUE;
    private int layoutWidth;
    private boolean appendText;
    private String openString = "";
    private CallBackListener callBackListener;

    public ExpandTextView(Context context) {
        super(context);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Width in pixels that the text is laid out in when it is cut. */
    public void initWidth(int width) {
        layoutWidth = width;
    }

    @Override
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        super.setMaxLines(maxLines);
    }

    /** Whether the open text is added after a cut text. */
    public void setAppendText(boolean appendText) {
        this.appendText = appendText;
    }

    public void setOpenString(String openString) {
        this.openString = openString == null ? "" : openString;
    }

    public void setCallBackListener(CallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    /** Shows the whole text. */
    public void setExpandText(String text) {
        super.setMaxLines(Integer.MAX_VALUE);
        setText(text);
    }

    /** Shows the text within maxLines lines, cut with the open text at the end when it is longer. */
    public void setCloseText(String text) {
        String content = text == null ? "" : text;
        int width = layoutWidth > 0 ? layoutWidth : getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0 || maxLines == Integer.MAX_VALUE) {
            setText(content);
            return;
        }
        TextPaint paint = getPaint();
        Layout layout = makeLayout(content, paint, width);
        if (layout.getLineCount() <= maxLines) {
            setText(content);
            return;
        }
        String tail = appendText ? "..." + openString : "...";
        int end = layout.getLineEnd(maxLines - 1);
        String cut = content.substring(0, end);
        while (cut.length() > 0 && makeLayout(cut + tail, paint, width).getLineCount() > maxLines) {
            cut = cut.substring(0, cut.length() - 1);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(cut).append(tail);
        if (appendText && !openString.isEmpty()) {
            int start = builder.length() - openString.length();
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (callBackListener != null) {
                        callBackListener.onOpenClick();
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(ds.linkColor);
                    ds.setUnderlineText(false);
                }
            }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            setMovementMethod(LinkMovementMethod.getInstance());
            setHighlightColor(Color.TRANSPARENT);
        }
        setText(builder);
    }

    private Layout makeLayout(CharSequence text, TextPaint paint, int width) {
        return StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .setIncludePad(getIncludeFontPadding())
                .build();
    }
}
