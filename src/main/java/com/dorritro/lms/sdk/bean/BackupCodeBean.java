package com.dorritro.lms.sdk.bean;

import java.io.Serializable;

/**
 * Backup code handed out when two-factor verification is opened.
 */
public class BackupCodeBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String backupCode;
    /** Code that opens two-factor verification with this backup code (SecondaryVerificationThirdActivity). */
    public String openCode;
}
