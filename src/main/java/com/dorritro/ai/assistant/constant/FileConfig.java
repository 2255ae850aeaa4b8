/*
 * Resolves the aiImage directory in app storage, creating it when absent.
 */
package com.dorritro.ai.assistant.constant;

import com.blankj.utilcode.util.Utils;

import java.io.File;

public final class FileConfig {
    public final static FileConfig INSTANCE = new FileConfig();
    
    public final File getAiImageDir() {
        File dir = Utils.getApp().getExternalFilesDir("aiImage");
        // getExternalFilesDir returns null when shared storage is unavailable, so internal files
        // storage is used instead.
        if (dir == null) {
            dir = new File(Utils.getApp().getFilesDir(), "aiImage");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private FileConfig() {}
}
