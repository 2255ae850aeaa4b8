/*
 * Collects the data for a live data report: a list of kept item names, and for each item key a
 * lower and upper limit.
 */
package com.dorritro.commons.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 诊断数据流报告所需的数据汇总
 */
public class DiagnoseLiveDataReportBean {

    public List<String> filterItems=new ArrayList<>();//过滤后的数据列表
    public HashMap<String,LimitData> limitItems = new HashMap<String,LimitData>();//各项的上下限

    /**
     * A new LimitData spans 0 to 100 until its fields are changed.
     */
    public static class LimitData{
        public float progressMin = 0;
        public float progressMax= 100;
    }

}
