/*
 * Holds one public date string, read and written directly, null until assigned.
 */
package com.dorritro.diagnose.core.bean;

public class TranslateResponseBean {
    public String date;
}
