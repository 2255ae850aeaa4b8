package com.dorritro.diagnose.core.module.diagnose.filedialog.bean;

/**
 * One entry of the engine's file dialog: a file or folder name and its path.
 */
public class FileBean {
    public String name;
    public String path;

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
}
