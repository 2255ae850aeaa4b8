/*
 * Carries a single public text string, read and written directly with no accessors or checks.
 */
package com.dorritro.diag.carpal.bean;

/**
 * Description: 语言传输实体类
 */
public class LanguageRequestBodyBean {
    public String text;
}
