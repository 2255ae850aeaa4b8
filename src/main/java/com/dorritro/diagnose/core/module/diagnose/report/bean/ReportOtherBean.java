/*
 * Holds an images string and a note for a report, both null until their setters are called.
 */
package com.dorritro.diagnose.core.module.diagnose.report.bean;

public class ReportOtherBean {
    private String images;
    private String note;

    public String getImages() {
        return images;
    }

    public String getNote() {
        return note;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
