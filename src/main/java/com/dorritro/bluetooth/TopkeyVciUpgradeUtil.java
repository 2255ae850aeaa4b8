package com.dorritro.bluetooth;

import com.dorritro.bluetooth.commons.util.LLog;

import java.io.IOException;
import java.util.Arrays;

/**
 * Commands and firmware upgrade for the old "KP" adapters (firmware below 2.03). The first commit
 * holds neither their frame layout nor their firmware image: commands go out as given, and an
 * upgrade cannot start (vciUpgradeStart throws), so such an adapter stays at step 9 until it is
 * disconnected.
 */
public class TopkeyVciUpgradeUtil {
    private static final String TAG = "TopkeyVciUpgrade";
    private static volatile TopkeyVciUpgradeUtil instance;

    public static TopkeyVciUpgradeUtil getInstance() {
        if (instance == null) {
            synchronized (TopkeyVciUpgradeUtil.class) {
                if (instance == null) {
                    instance = new TopkeyVciUpgradeUtil();
                }
            }
        }
        return instance;
    }

    /** The first len bytes of cmd, as the adapter receives them. */
    public byte[] assembleByte(byte[] cmd, int len) {
        return Arrays.copyOf(cmd, len);
    }

    public void vciUpgradeStart(String version) throws IOException {
        throw new IOException("no firmware image for the old adapter (version " + version + ")");
    }

    /** A reply from the adapter while the upgrade step is active. */
    public void processRecByte(byte[] msg) {
        LLog.logWarn(TAG, "reply during upgrade step: " + (msg == null ? 0 : msg.length) + " bytes");
    }
}
