/*
 * Holds two strings, images and note, each with a getter and setter that store and return the
 * value unchanged; both start null.
 */
package com.dorritro.diag.carpal.diagnose.report.bean;

public class ReportOtherBean {

    private String images;
    private String note;

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
