/*
 * Holds the ID of one raw resource, opened through Resources.openRawResource.
 */
package com.dorritro.upgrademodel;

public final class R$raw {
    public static final int loading = 2131951627;

    private R$raw() {
    }
}
