/*
 * Groups zipped log entries under one day string; the class checks neither the date format nor
 * that the list's entries belong to that day.
 */
package com.dorritro.lms.sdk.feedback.bean;

import java.util.List;

/**
 * The zipped logs of one day (time as yyyy-MM-dd).
 */
public class FeedBackZipLogBean {
    private String time;
    private List<ZipFileInfoBean> list;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Returns the held list itself, which may be null.
     */
    public List<ZipFileInfoBean> getList() {
        return list;
    }

    public void setList(List<ZipFileInfoBean> list) {
        this.list = list;
    }
}
