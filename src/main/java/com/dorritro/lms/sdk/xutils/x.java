/*
 * Gives process-wide access to the Application and to lazily made HTTP and image managers, all
 * held in the static fields of Ext. If init was never called, app() falls back to the blankj Utils
 * application.
 */
package com.dorritro.lms.sdk.xutils;

import android.app.Application;

import com.dorritro.lms.sdk.xutils.http.HttpManager;
import com.dorritro.lms.sdk.xutils.image.ImageManager;

/**
 * Entry of the xUtils copy: x.Ext.init(app) once, then x.http() and x.image().
 */
public final class x {
    private x() {
    }

    public static Application app() {
        if (Ext.app == null) {
            Ext.app = com.blankj.utilcode.util.Utils.getApp();
        }
        return Ext.app;
    }

    public static HttpManager http() {
        if (Ext.httpManager == null) {
            synchronized (x.class) {
                // Checked again under the lock so two threads that both saw null make only one
                // HttpManager.
                if (Ext.httpManager == null) {
                    Ext.httpManager = new HttpManager();
                }
            }
        }
        return Ext.httpManager;
    }

    public static ImageManager image() {
        if (Ext.imageManager == null) {
            Ext.imageManager = new ImageManager();
        }
        return Ext.imageManager;
    }

    public static class Ext {
        private static Application app;
        private static HttpManager httpManager;
        private static ImageManager imageManager;

        private Ext() {
        }

        public static void init(Application app) {
            // Only the first Application is kept; later calls leave it unchanged.
            if (Ext.app == null) {
                Ext.app = app;
            }
        }
    }
}
