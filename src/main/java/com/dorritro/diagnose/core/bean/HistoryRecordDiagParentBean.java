/*
 * Groups a list of HistoryRecordDiagBean entries under one time label, with open and check flags
 * that start false until set; all state is plain fields read and written through accessors.
 */
package com.dorritro.diagnose.core.bean;

import com.dorritro.framework.db.bean.HistoryRecordDiagBean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this bean succeeds only if the stored list and each of its elements are
 * serializable at that time.
 */
public class HistoryRecordDiagParentBean implements Serializable {
    private String time;
    private boolean open;
    private boolean check;
    private List<HistoryRecordDiagBean> historicalDiagnosisChildBeanList;

    public List<HistoryRecordDiagBean> getHistoricalDiagnosisChildBeanList() {
        return historicalDiagnosisChildBeanList;
    }

    public String getTime() {
        return time;
    }

    public boolean isCheck() {
        return check;
    }

    public boolean isOpen() {
        return open;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setHistoricalDiagnosisChildBeanList(List<HistoryRecordDiagBean> historicalDiagnosisChildBeanList) {
        this.historicalDiagnosisChildBeanList = historicalDiagnosisChildBeanList;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
