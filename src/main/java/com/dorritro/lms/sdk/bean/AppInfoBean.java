package com.dorritro.lms.sdk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Newest app version as the update check (URL_APP_VERSION_UPDATE) answers it.
 */
public class AppInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public String versionNo;
    private long versionCode;
    /** Version code of the build on Google Play, -1 when unknown. */
    public long googleVerCode;
    /** "0": the update may be skipped. */
    public String forcedUpgradeFlag;
    public String downloadPageUrl;
    public String downloadPackageUrl;
    /** Sizes in MB; unZipSize greater than 0 means the package is a zip. */
    public double unZipSize;
    public double notUnZipSize;
    public List<UpdateDescription> softConfigOtherTypeVOList;

    public long getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(long versionCode) {
        this.versionCode = versionCode;
    }

    public static class UpdateDescription implements Serializable {
        private static final long serialVersionUID = 1L;
        /** 3: the update text. */
        public int descType;
        public String textDescription;
    }
}
