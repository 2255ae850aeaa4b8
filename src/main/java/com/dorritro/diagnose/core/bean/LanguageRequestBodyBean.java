/*
 * Wraps a single public text string, null until assigned.
 */
package com.dorritro.diagnose.core.bean;

public class LanguageRequestBodyBean {
    public String text;
}
