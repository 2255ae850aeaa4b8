/*
 * Carries one public date string, accessed directly with no accessors or checks.
 */
package com.dorritro.diag.carpal.bean;

/**
 * Description: 翻译返回实体类
 */
public class TranslateResponseBean {
    public String date;
}
