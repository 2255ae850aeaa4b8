/*
 * Holds before and after readings for a report, each as an image URL and an integer level.
 */
package com.dorritro.diagnose.core.module.diagnose.report.bean;

public class ReportFuelMeterBean {
    private String imgUrlBefore;
    private String imgUrlAfter;
    /**
     * Levels are plain ints with no range check in this class.
     */
    private int levelBefore;
    private int levelAfter;

    /**
     * @param imgUrlBefore 检测前 图片url
     * @param imgUrlAfter  检测后 图片url
     * @param levelBefore  检测前 级别
     * @param levelAfter   检测后 级别
     */
    public ReportFuelMeterBean(String imgUrlBefore, String imgUrlAfter, int levelBefore, int levelAfter) {
        this.imgUrlBefore = imgUrlBefore;
        this.imgUrlAfter = imgUrlAfter;
        this.levelBefore = levelBefore;
        this.levelAfter = levelAfter;
    }

    public String getImgUrlAfter() {
        return imgUrlAfter;
    }

    public String getImgUrlBefore() {
        return imgUrlBefore;
    }

    public int getLevelAfter() {
        return levelAfter;
    }

    public int getLevelBefore() {
        return levelBefore;
    }

    public void setImgUrlAfter(String imgUrlAfter) {
        this.imgUrlAfter = imgUrlAfter;
    }

    public void setImgUrlBefore(String imgUrlBefore) {
        this.imgUrlBefore = imgUrlBefore;
    }

    public void setLevelAfter(int levelAfter) {
        this.levelAfter = levelAfter;
    }

    public void setLevelBefore(int levelBefore) {
        this.levelBefore = levelBefore;
    }

    /**
     * Leaves both URLs null and both levels 0, so a level of 0 cannot be told apart from one never
     * set.
     */
    public ReportFuelMeterBean() {
    }
}
