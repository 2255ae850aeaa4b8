/*
 * Mutable holder for an ownVersion string and a dissMiss flag. They are null and false until the
 * setters change them, and the getters return the stored values.
 */
package com.dorritro.diagnose.core.utils.dialog;

public class DialogFirwareBean {
    private boolean dissMiss;
    private String ownVersion;

    public String getOwnVersion() {
        return ownVersion;
    }

    public boolean isDissMiss() {
        return dissMiss;
    }

    public void setDissMiss(boolean dissMiss) {
        this.dissMiss = dissMiss;
    }

    public void setOwnVersion(String ownVersion) {
        this.ownVersion = ownVersion;
    }
}
