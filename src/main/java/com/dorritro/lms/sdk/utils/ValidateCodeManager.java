package com.dorritro.lms.sdk.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Remembers when a verification code was last sent for an account and purpose.
 */
public class ValidateCodeManager {
    private static ValidateCodeManager instance;
    private final Map<String, Long> sentTimes = new HashMap<>();

    public static ValidateCodeManager getInstance() {
        if (instance == null) {
            instance = new ValidateCodeManager();
        }
        return instance;
    }

    /** Records that a code of this type ("1" register, "2" change password, "4" other) was sent. */
    public void ValidateCodeStatus(String account, String type) {
        sentTimes.put(account + "#" + type, TimeManager.getInstance().getServiceTime());
    }
}
