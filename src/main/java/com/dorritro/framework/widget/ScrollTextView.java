package com.dorritro.framework.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A one-line text that scrolls sideways (marquee) when it does not fit.
 */
public class ScrollTextView extends AppCompatTextView {

    public ScrollTextView(Context context) {
        this(context, null);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    /** Reports focus so the marquee runs without the view holding focus. */
    @Override
    public boolean isFocused() {
        return true;
    }

    /** Runs the listener when the text is tapped. */
    public void setListener(Function0<Unit> listener) {
        setOnClickListener(v -> listener.invoke());
    }
}
