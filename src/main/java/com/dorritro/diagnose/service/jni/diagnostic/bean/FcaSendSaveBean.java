package com.dorritro.diagnose.service.jni.diagnostic.bean;

/**
 * The FCA login region that the UI saves and the diagnosis service hands to the car library.
 */
public class FcaSendSaveBean {
    public int region;
}
