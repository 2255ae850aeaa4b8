/*
 * Holds readings for four wheels, left front, right front, left rear and right rear, each taken
 * before and after and kept as a string. One unit string covers the four before values and another
 * covers the four after values. The isAfter flag is only stored and returned here. Fields are
 * filled by the long constructor or by setters, and ReportTirePressureBean inherits them all.
 */
package com.dorritro.diagnose.core.module.diagnose.report.bean;

public class ReportWheelBrowBean {

    private String leftFrontAfter;//    左前
    private String rightFrontAfter;//    右前
    private String leftRearAfter;//    左后
    private String rightRearAfter;//    右后
    /**
     * Shared by all four before values, as afterUnit is shared by the four after values.
     */
    private String beforeUnit;
    private String afterUnit;
    private String leftFrontBefore;//    左前
    private String rightFrontBefore;//    右前
    private String leftRearBefore;//    左后
    private String rightRearBefore;//    右后
    private boolean isAfter;


    /**
     * Parameter order differs from field order: each group goes left front, left rear, right
     * front, right rear. Passing values in field order (left front, right front, ...) would store
     * a front reading as a rear one without any error.
     */
    public ReportWheelBrowBean(boolean isAfter, String beforeUnit, String afterUnit,
                               String leftFrontBefore, String leftRearBefore,
                               String rightFrontBefore, String rightRearBefore,
                               String leftFrontAfter, String leftRearAfter, String rightFrontAfter, String rightRearAfter


    ) {
        this.isAfter = isAfter;
        this.beforeUnit = beforeUnit;
        this.afterUnit = afterUnit;
        this.leftFrontBefore = leftFrontBefore;
        this.leftRearBefore = leftRearBefore;
        this.rightFrontBefore = rightFrontBefore;
        this.rightRearBefore = rightRearBefore;
        this.leftFrontAfter = leftFrontAfter;
        this.leftRearAfter = leftRearAfter;
        this.rightFrontAfter = rightFrontAfter;
        this.rightRearAfter = rightRearAfter;
    }

    public String getAfterUnit() {
        return afterUnit;
    }

    public String getBeforeUnit() {
        return beforeUnit;
    }

    public String getLeftFrontAfter() {
        return leftFrontAfter;
    }

    public String getLeftFrontBefore() {
        return leftFrontBefore;
    }

    public String getLeftRearAfter() {
        return leftRearAfter;
    }

    public String getLeftRearBefore() {
        return leftRearBefore;
    }

    public String getRightFrontAfter() {
        return rightFrontAfter;
    }

    public String getRightFrontBefore() {
        return rightFrontBefore;
    }

    public String getRightRearAfter() {
        return rightRearAfter;
    }

    public String getRightRearBefore() {
        return rightRearBefore;
    }

    public boolean isAfter() {
        return isAfter;
    }

    public void setAfter(boolean after) {
        isAfter = after;
    }

    public void setAfterUnit(String afterUnit) {
        this.afterUnit = afterUnit;
    }

    public void setBeforeUnit(String beforeUnit) {
        this.beforeUnit = beforeUnit;
    }

    public void setLeftFrontAfter(String leftFrontAfter) {
        this.leftFrontAfter = leftFrontAfter;
    }

    public void setLeftFrontBefore(String leftFrontBefore) {
        this.leftFrontBefore = leftFrontBefore;
    }

    public void setLeftRearAfter(String leftRearAfter) {
        this.leftRearAfter = leftRearAfter;
    }

    public void setLeftRearBefore(String leftRearBefore) {
        this.leftRearBefore = leftRearBefore;
    }

    public void setRightFrontAfter(String rightFrontAfter) {
        this.rightFrontAfter = rightFrontAfter;
    }

    public void setRightFrontBefore(String rightFrontBefore) {
        this.rightFrontBefore = rightFrontBefore;
    }

    public void setRightRearAfter(String rightRearAfter) {
        this.rightRearAfter = rightRearAfter;
    }

    public void setRightRearBefore(String rightRearBefore) {
        this.rightRearBefore = rightRearBefore;
    }

    /**
     * Lists the four after values and both units; the before values and isAfter are not included.
     */
    @Override
    public String toString() {
        return "SoftInfoBean{" +

                "leftFrontAfter='" + leftFrontAfter + '\'' +
                ", rightFrontAfter='" + rightFrontAfter + '\'' +
                ", leftRearAfter='" + leftRearAfter + '\'' +
                ", rightRearAfter='" + rightRearAfter + '\'' +
                ", beforeUnit='" + beforeUnit + '\'' +
                ", afterUnit='" + afterUnit + '\'' +
                '}';
    }

    /**
     * Leaves all strings null and isAfter false; ReportTirePressureBean's implicit constructor
     * calls it.
     */
    public ReportWheelBrowBean() {
    }
}
