/*
 * Reuses every ReportWheelBrowBean field; only the implicit no-arg constructor exists.
 */
package com.dorritro.diagnose.core.module.diagnose.report.bean;

public class ReportTirePressureBean extends ReportWheelBrowBean {
}
