/*
 * Lists four installation states, in the order they are declared; getEntries returns them as a
 * list built once from values().
 */
package com.dorritro.upgrademodel.utils;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum UpgradeState {
    INSTALLING,
    VERIFICATION,
    INSTALLATION_COMPLETE,
    INSTALLATION_FAILED;

    private static final EnumEntries<UpgradeState> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<UpgradeState> getEntries() {
        return $ENTRIES;
    }
}
