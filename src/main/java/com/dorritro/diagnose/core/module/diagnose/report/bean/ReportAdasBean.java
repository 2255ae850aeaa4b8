/*
 * Holds one before/after row of a report: a title, the value before and after, and a unit, all
 * kept as strings.
 */
package com.dorritro.diagnose.core.module.diagnose.report.bean;

public class ReportAdasBean {

    private String title;
    private String valueBefore;
    private String valueAfter;
    private String unit;

    /**
     * Stores the arguments as given, with no null or format checks; each can be replaced later
     * through its setter.
     */
    public ReportAdasBean(String title, String valueBefore, String valueAfter, String unit) {
        this.title = title;
        this.valueBefore = valueBefore;
        this.valueAfter = valueAfter;
        this.unit = unit;
    }

    public String getTitle() {
        return title;
    }

    public String getUnit() {
        return unit;
    }

    public String getValueAfter() {
        return valueAfter;
    }

    public String getValueBefore() {
        return valueBefore;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setValueAfter(String valueAfter) {
        this.valueAfter = valueAfter;
    }

    public void setValueBefore(String valueBefore) {
        this.valueBefore = valueBefore;
    }
}
