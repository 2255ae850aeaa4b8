package com.dorritro.diag.carpal.bean;

/**
 * Any type that offers a title string and a content string can implement it.
 */
public interface IPushBean {
    public String getTitle();

    public String getContent();
}
