package com.dorritro.log.bean;

/**
 * A log or data-stream file offered in a list: its name and path, when it was written, whether it
 * is selected, and for a recorded data stream (which 1) its database tag and unit.
 */
public class FileInfoBean {
    private String name;
    private String path;
    private long lastModified;
    private boolean check;
    /** 0 a file, 1 a data stream recorded in the database. */
    private int which;
    private String dbTag;
    private int unit;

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

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public int getWhich() {
        return which;
    }

    public void setWhich(int which) {
        this.which = which;
    }

    public String getDbTag() {
        return dbTag;
    }

    public void setDbTag(String dbTag) {
        this.dbTag = dbTag;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }
}
