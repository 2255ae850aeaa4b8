/*
 * Pairs a language string with its abbreviation and a selection flag; each field stays null or
 * false until its setter runs.
 */
package com.dorritro.diag.carpal.bean;

public class LanguageBean {
    /**
     * Defaults to false and changes only through setCheck.
     */
    private boolean isCheck;
    private String language;
    //语言的缩写
    private String languageAbbreviations;

    public String getLanguage() {
        return language;
    }

    public String getLanguageAbbreviations() {
        return languageAbbreviations;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLanguageAbbreviations(String languageAbbreviations) {
        this.languageAbbreviations = languageAbbreviations;
    }
}
