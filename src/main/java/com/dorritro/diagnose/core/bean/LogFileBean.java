/*
 * Describes a log file by path, name and an int downType that reads 0 until set; being
 * Serializable with only String and int fields, it can be written whole by Java serialization.
 */
package com.dorritro.diagnose.core.bean;

import java.io.Serializable;

public class LogFileBean implements Serializable {
    private String path;
    private String name;
    private int downType;

    public int getDownType() {
        return downType;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public void setDownType(int downType) {
        this.downType = downType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
