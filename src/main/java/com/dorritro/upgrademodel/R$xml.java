/*
 * Holds four XML resource IDs, which rise in name order, so authenticator at 2132213760 comes
 * before file_paths at 2132213764.
 */
package com.dorritro.upgrademodel;

public final class R$xml {
    public static final int authenticator = 2132213760;
    public static final int file_paths = 2132213764;
    public static final int jz_network_security_config = 2132213768;
    public static final int util_code_provider_paths = 2132213783;

    private R$xml() {
    }
}
