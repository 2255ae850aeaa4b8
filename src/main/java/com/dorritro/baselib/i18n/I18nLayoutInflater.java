package com.dorritro.baselib.i18n;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

/**
 * Puts a factory on an activity's inflater so that the texts of the views it inflates are read
 * through the activity's (i18n) resources. Installing twice, or after the inflater already has a
 * factory of its own, changes nothing.
 */
public final class I18nLayoutInflater implements LayoutInflater.Factory2 {

    private final Activity activity;

    private I18nLayoutInflater(Activity activity) {
        this.activity = activity;
    }

    public static void install(Activity activity) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (inflater.getFactory2() instanceof I18nLayoutInflater || inflater.getFactory() != null) {
            return;
        }
        inflater.setFactory2(new I18nLayoutInflater(activity));
    }

    @Nullable
    @Override
    public View onCreateView(@Nullable View parent, @NonNull String name, @NonNull Context context,
                             @NonNull AttributeSet attrs) {
        View view = null;
        if (activity instanceof AppCompatActivity) {
            AppCompatDelegate delegate = ((AppCompatActivity) activity).getDelegate();
            view = delegate.createView(parent, name, context, attrs);
        }
        if (view == null) {
            view = activity.onCreateView(parent, name, context, attrs);
        }
        if (view instanceof TextView) {
            applyTexts((TextView) view, attrs);
        }
        return view;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull String name, @NonNull Context context, @NonNull AttributeSet attrs) {
        return onCreateView(null, name, context, attrs);
    }

    /** The layout's text and hint, when they name string resources, are read again from the activity. */
    private void applyTexts(TextView view, AttributeSet attrs) {
        int text = attrs.getAttributeResourceValue(ANDROID_NS, "text", 0);
        if (text != 0) {
            view.setText(activity.getResources().getText(text));
        }
        int hint = attrs.getAttributeResourceValue(ANDROID_NS, "hint", 0);
        if (hint != 0) {
            view.setHint(activity.getResources().getText(hint));
        }
    }

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
}
