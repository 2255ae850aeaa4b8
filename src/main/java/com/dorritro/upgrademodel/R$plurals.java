/*
 * Holds one plural-strings resource ID, passed to Resources.getQuantityString.
 */
package com.dorritro.upgrademodel;

public final class R$plurals {
    public static final int mtrl_badge_content_description = 2131886082;

    private R$plurals() {
    }
}
