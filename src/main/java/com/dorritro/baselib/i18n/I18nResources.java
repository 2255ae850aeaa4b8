package com.dorritro.baselib.i18n;

import android.content.res.Resources;

import androidx.annotation.NonNull;

/**
 * Resources of a screen whose texts go through the app's i18n layer: it reads the same assets,
 * metrics and configuration as the resources it wraps, so every text lookup answers from the
 * locale those resources were set up for.
 */
public class I18nResources extends Resources {

    private final Resources base;

    @SuppressWarnings("deprecation")
    public I18nResources(@NonNull Resources base) {
        super(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
        this.base = base;
    }

    /** The resources this one wraps. */
    public Resources getBase() {
        return base;
    }
}
