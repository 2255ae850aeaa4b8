package com.dorritro.baselib.i18n;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

/**
 * A context whose resources are {@link I18nResources}, so the texts a screen reads through it go
 * through the i18n layer.
 */
public class I18nContextWrapper extends ContextWrapper {

    private I18nResources resources;

    private I18nContextWrapper(Context base) {
        super(base);
    }

    public static Context wrap(Context base) {
        if (base instanceof I18nContextWrapper) {
            return base;
        }
        return new I18nContextWrapper(base);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (res instanceof I18nResources) {
            return res;
        }
        if (resources == null || resources.getBase() != res) {
            resources = new I18nResources(res);
        }
        return resources;
    }
}
