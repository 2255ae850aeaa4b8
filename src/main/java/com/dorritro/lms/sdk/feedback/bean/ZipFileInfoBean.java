package com.dorritro.lms.sdk.feedback.bean;

import java.io.Serializable;

/**
 * One zipped log file offered for a feedback: shown name, path, the VIN its name carries, and when
 * it was written.
 */
public class ZipFileInfoBean implements Serializable {
    private String name;
    private String path;
    private String vin;
    private long lastModified;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }
}
