/*
 * Renders a diagnosis report as a single RecyclerView list built from one mixed-type list. The
 * list can hold report headers, system rows, fault-code headings and entries, data-stream headings
 * and values, a notes-and-images section, and the string "footer" for the disclaimer.
 * getItemViewType maps each entry's runtime class to a code from 0 to 8, onCreateViewHolder
 * inflates the matching layout and holder, and onBindViewHolder fills that holder from the same
 * entry. Status labels are HTML font snippets prepared in the constructor for the active theme and
 * rendered through Html.fromHtml. A system row picks its current-only or current-plus-history
 * layout from the nearest header above it, with the historyMode field, written while a header
 * binds, as the fallback.
 */
package com.dorritro.diag.carpal.history.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorritro.ble.R;
import com.dorritro.commons.bean.VehicleInfoBean;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.diag.carpal.diagnose.report.adapter.CarPalReportDescribeAdapter;
import com.dorritro.diag.carpal.diagnose.report.bean.ReportHeadBean;
import com.dorritro.diag.carpal.diagnose.report.bean.ReportOtherBean;
import com.dorritro.diag.carpal.tab.bean.FeedBackImageBean;
import com.dorritro.diagnose.core.utils.StreamUtils;
import com.dorritro.diagnose.service.jni.diagnostic.bean.DSInfoBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.DTCInfoBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.SystemDiagnoseInfoBean;
import com.dorritro.diagnose.tool.DiagnoseTool;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Rows are told apart only by the class of each dataList entry. An entry whose class is not tested
 * in getItemViewType gets code -1, and onCreateViewHolder has no layout for that code.
 */
public class HistoricalDiagnosisReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Written in onBindViewHolder when a header with a nonzero count binds: false for system type
     * 1 or for type 2 without history, true for type 2 with history flag 1, unchanged otherwise.
     * isHistoryRow reads it only when no header precedes a system row.
     */
    public boolean historyMode;   //系统诊断是否按历史数据显示
    public int mode;
    /**
     * Called by onHeaderClick when a header's action icon is tapped; it stays null until
     * setReportInfo supplies it.
     */
    public OnItemDiagnoseListener diagnoseListener;  //需要诊断的监听器
    public VehicleInfoBean vehicleBean;
    /**
     * Raw list of mixed entries, which may be headers, system beans, DTC and DS beans,
     * ReportOtherBean or the "footer" string, in display order.
     */
    public List dataList = new ArrayList();   //所有类型

    public Context context;  //上下文

    /**
     * The seven label fields are built once in the constructor and reused on every bind. normal
     * and abnormal label the system rows, and the five status fields are joined to form fault-code
     * states.
     */
    public String normalHtml;   //正常html内容

    public String abnormalHtml;  //异常html内容

    public String currentStatusHtml;   //当前状态下的html内容

    public String historyStatusHtml;   //历史状态下的html内容

    public String pendingStatusHtml;  //未决状态下的html内容

    public String temporaryStatusHtml;  //暂时状态下的html内容

    public String naStatusHtml;   //na状态下的 html内容


    /**
     * Exactly one of the three branches runs: the first OEM check wins over the second, and any
     * other build gets the fallback colors. Each label is a font element wrapped around localized
     * text, fixed at construction, so a theme change afterwards is not reflected in this adapter.
     */
    public HistoricalDiagnosisReportAdapter(Context context) {

        this.context = context;

        if (DiagnoseTool.isFirstOemObd()) {
            normalHtml = String.format("<font color='#FFFFFF'>%s</font>", context.getString(R.string.report_trouble_code_normal));
            abnormalHtml = String.format("<font color='#D21929'>%s</font>", context.getString(R.string.report_trouble_code_abnormal));
            currentStatusHtml = String.format("<font color='#D21929'>%s</font>", context.getString(R.string.report_trouble_code_status_curr));
            historyStatusHtml = String.format("<font color='#FFFFFF'>%s</font>", context.getString(R.string.report_trouble_code_status_his));
            pendingStatusHtml = String.format("<font color='#D21929'>%s</font>", context.getString(R.string.report_trouble_code_status_pending));
            temporaryStatusHtml = String.format("<font color='#D21929'>%s</font>", context.getString(R.string.report_trouble_code_status_temporary));
            // N/A is a literal in every branch rather than a string resource, so it is not
            // localized.
            naStatusHtml = String.format("<font color='#D21929'>%s</font>", "N/A");
        } else if (DiagnoseTool.isSecondOemObd()) {
            normalHtml = String.format("<font color='#FBD823'>%s</font>", context.getString(R.string.report_trouble_code_normal));
            abnormalHtml = String.format("<font color='#FF565F'>%s</font>", context.getString(R.string.report_trouble_code_abnormal));
            currentStatusHtml = String.format("<font color='#FF565F'>%s</font>", context.getString(R.string.report_trouble_code_status_curr));
            historyStatusHtml = String.format("<font color='#FFFFFF'>%s</font>", context.getString(R.string.report_trouble_code_status_his));
            pendingStatusHtml = String.format("<font color='#FFFFFF'>%s</font>", context.getString(R.string.report_trouble_code_status_pending));
            temporaryStatusHtml = String.format("<font color='#FFFFFF'>%s</font>", context.getString(R.string.report_trouble_code_status_temporary));
            naStatusHtml = String.format("<font color='#FFFFFF'>%s</font>", "N/A");
        } else {
            normalHtml = "<font color='#2B79D8'>" + context.getString(R.string.report_trouble_code_normal) + "</font>";

            abnormalHtml = "<font color='#F5222D'>" + context.getString(R.string.report_trouble_code_abnormal) + "</font>";
            currentStatusHtml = "<font color='#F5222D'>" + context.getString(R.string.report_trouble_code_status_curr) + "</font>";
            historyStatusHtml = "<font color='#2B79D8'>" + context.getString(R.string.report_trouble_code_status_his) + "</font>";
            pendingStatusHtml = "<font color='#2B79D8'>" + context.getString(R.string.report_trouble_code_status_pending) + "</font>";
            temporaryStatusHtml = "<font color='#2B79D8'>" + context.getString(R.string.report_trouble_code_status_temporary) + "</font>";
            naStatusHtml = "<font color='#2B79D8'>N/A</font>";
        }
    }

    /**
     *  按主题用白色或蓝色包裹状态文字
     */
    public final String wrapStateHtml(String text) {
        // Only the first OEM theme gets #FFFFFF. Every other theme, the second OEM one included,
        // gets #2B79D8 here, even though the second theme's own status labels in the constructor
        // use different colors.
        if (DiagnoseTool.isFirstOemObd()) {
            return "<font color='#FFFFFF'>" + text + "</font>";
        }

        return "<font color='#2B79D8'>" + text + "</font>";
    }

    /**
     * Returns the live field, not a copy; edits made through it show only after a notify call.
     */
    public List getDataList() {
        return dataList;
    }


    /**
     * 诊断点击回调
     */
    public interface OnItemDiagnoseListener {
        void onDiagnoseClick();
    }


    /**
     * 刷新数据
     *
     * @param dataList
     */
    public void setDataList(List dataList) {
        // Holds the caller's list by reference and redraws every row with no diffing. View types
        // and the header-based history lookup are therefore recomputed from the new list.
        this.dataList = dataList;
        notifyDataSetChanged();
    }


    /**
     * 传递车辆相关信息
     */
    public void setReportInfo(int mode, VehicleInfoBean vehicleBean, OnItemDiagnoseListener diagnoseListener) {
        // In this class mode and vehicleBean are only stored; the listener is what onHeaderClick
        // invokes.
        this.mode = mode;
        this.vehicleBean = vehicleBean;
        this.diagnoseListener = diagnoseListener;
    }


    @Override
    public int getItemCount() {
        // Counts every entry, headers and the footer string included.
        return dataList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // The footer test comes first and needs the exact string "footer". Any other String fails
        // every instanceof test below and yields -1.
        if (dataList.get(position) instanceof String && dataList.get(position).equals("footer")) {   //HFView
            return 1;
        } else if (dataList.get(position) instanceof ReportHeadBean) {
            return 0;
        } else if (dataList.get(position) instanceof SystemDiagnoseInfoBean.SystemDiagnoseBean) {
            // The layout follows the nearest header above the system row in the list, so it
            // does not depend on which header was bound last.
            if (isHistoryRow(position)) {      //历史诊断报告
                return 3;   //sdtView
            } else {
                return 2;   //sdView
            }
        } else if (dataList.get(position) instanceof DTCInfoBean) {  //dtc主题头
            return 4;
        } else if (dataList.get(position) instanceof DTCInfoBean.DTCBean) {
            return 5;   //dtcView
        } else if (dataList.get(position) instanceof DSInfoBean) { //数据流主体头
            return 6;
        } else if (dataList.get(position) instanceof DSInfoBean.DSBean) {
            return 7;   //数据流内容
        } else if (dataList.get(position) instanceof ReportOtherBean) {
            return 8;
        }
        // Unmatched entries end here, and onCreateViewHolder returns null for -1.
        return -1;
    }

    /**
     * Walks backwards from the row just above position and stops at the first ReportHeadBean; that
     * header's count, system type and history flag decide the result. Example: for [header(count
     * 3, type 2, history 1), system, system], position 2 checks index 1, then finds the header at
     * index 0 and returns true, so both system rows use layout 3. If that header's history flag
     * were 0, both rows would use layout 2. Each call scans linearly back to the header.
     */
    private boolean isHistoryRow(int position) {
        for (int i = position - 1; i >= 0; i--) {
            Object item = dataList.get(i);
            if (item instanceof ReportHeadBean) {
                ReportHeadBean head = (ReportHeadBean) item;
                return head.getDtcOrSysNum() > 0 && head.getSystemType() == 2 && head.getIsHistoryData() == 1;
            }
        }
        // Reached only when no header lies above position, such as a system row at index 0.
        return historyMode;
    }


    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
        // The casts in each case assume the holder was created for the same code that this call
        // recomputes from dataList at position.
        switch (getItemViewType(position)) {
            case 0:     //headHolder
                HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
                ReportHeadBean reportHeadBean = (ReportHeadBean) dataList.get(position);
                //设置标题
                headerHolder.titleView.setText(reportHeadBean.getReportName());
                // Set again on every bind; every header's icon leads to the same onHeaderClick and
                // listener.
                headerHolder.actionIcon.setOnClickListener(HistoricalDiagnosisReportAdapter.this::onHeaderClick);
                //设置诊断情况
                headerHolder.describeList.setLayoutManager(new LinearLayoutManager(context));
                CarPalReportDescribeAdapter reportDescribeAdapter = new CarPalReportDescribeAdapter(context,reportHeadBean.getArrDesTitles());
                headerHolder.describeList.setAdapter(reportDescribeAdapter);
                // A null or empty map is replaced by an empty HashMap, so the describe adapter
                // always receives a non-null map.
                if (reportHeadBean.getDescribeMap() != null && reportHeadBean.getDescribeMap().size() > 0) {
                    reportDescribeAdapter.setDescribeMap(reportHeadBean.getDescribeMap());
                } else {
                    reportDescribeAdapter.setDescribeMap(new HashMap<>());
                }
                reportDescribeAdapter.notifyDataSetChanged();
                //诊断报告类型 为空则隐藏
                if (!TextUtils.isEmpty(reportHeadBean.getReportTypeTitle())) {
                    headerHolder.reportTypeLayout.setVisibility(View.VISIBLE);
                    headerHolder.reportTypeView.setText(reportHeadBean.getReportTypeTitle());
                    // Logs through LLogNoWrite under the tag "bcf", as the other log calls in this
                    // adapter do.
                    LLogNoWrite.logE("bcf","HistoricalDiagnosisReportAdapter--getReportTypeTitle=" + reportHeadBean.getReportTypeTitle());
                } else {
                    headerHolder.reportTypeLayout.setVisibility(View.GONE);
                }
                //判断是否通信
                headerHolder.dtcOrSysNumView.setVisibility(reportHeadBean.getDtcOrSysNum() == 0 ? View.VISIBLE : View.GONE);
                //系统及故障码
                headerHolder.dtcLayout.setVisibility(View.GONE);
                headerHolder.systemLayout.setVisibility(View.GONE);
                // Type 1, or type 2 with history flag 0, shows the fault-code layout. Type 2 with
                // flag 1 shows the system layout. Any other type, or a negative count, shows
                // neither and leaves historyMode as it was.
                if (reportHeadBean.getDtcOrSysNum() > 0) {
                    // 已经通信  判断诊断报告类型
                    if (reportHeadBean.getSystemType() == 1) {
                        headerHolder.dtcLayout.setVisibility(View.VISIBLE);
                        historyMode = false;
                    } else if (reportHeadBean.getSystemType() == 2 && reportHeadBean.getIsHistoryData() == 0) {
                        headerHolder.dtcLayout.setVisibility(View.VISIBLE);
                        historyMode = false;
                    } else if (reportHeadBean.getSystemType() == 2 && reportHeadBean.getIsHistoryData() == 1) {
                        // 历史数据
                        headerHolder.systemLayout.setVisibility(View.VISIBLE);
                        // Binding a header writes this field, so its value depends on which header
                        // RecyclerView bound last. isHistoryRow relies on it only when a system
                        // row has no header above it.
                        historyMode = true;
                    }
                }

                break;
            case 1:   //FootView  免责声明
                HFViewHolder hfHolder = (HFViewHolder) holder;
                hfHolder.titleView.setText(context.getString(R.string.p_notice_caps));
                if (DiagnoseTool.isSecondOemObd()) {   //此主题不加全角空格缩进
                    hfHolder.contentView
                            .setText(context.getString(R.string.report_disclaimer_content_one) + "\n"
                                    + context.getString(R.string.report_disclaimer_content_two));
                } else {
                    // Themes other than the second OEM one put two ideographic spaces (U+3000)
                    // before each of the two paragraphs as a first-line indent.
                    hfHolder.contentView.setText("\u3000\u3000"+context.getString(R.string.report_disclaimer_content_one) + "\n\u3000\u3000"
                            + context.getString(R.string.report_disclaimer_content_two));
                }
                // Keeps the footer item visible whatever visibility the item view had before.
                hfHolder.itemView.setVisibility(View.VISIBLE);

                break;
            case 2:  //系统诊断    sdView
                // The view type was chosen by isHistoryRow, so this single-column layout shows the
                // current count only.
                SystemDiagnoseInfoBean.SystemDiagnoseBean systemDiagnoseBean = (SystemDiagnoseInfoBean.SystemDiagnoseBean) dataList.get(position);
                SDViewHolder sdHolder = (SDViewHolder) holder;

                sdHolder.nameView.setText(systemDiagnoseBean.getSystemName());    //系统名称
                int currentDTC = systemDiagnoseBean.getCurrentDTC();
                //无法诊断
                if (currentDTC == 999) {
                    // A count of 999 shows the abnormal label with no number, and the break skips
                    // the count line below.
                    sdHolder.valueView.setText(Html.fromHtml(abnormalHtml));
                    break;
                }

                // &emsp; is an HTML entity that Html.fromHtml turns into an em-width space.
                // Example: 0 gives the normal label, two em spaces and "0"; 3 gives the abnormal
                // label, three em spaces and "3".
                sdHolder.valueView.setText(Html.fromHtml(currentDTC == 0 ? normalHtml + "&emsp;&emsp;" + currentDTC : abnormalHtml + "&emsp;&emsp;&emsp;" + currentDTC));   //故障件
                break;
            case 3:  //系统诊断历史数据   sdtView
                SystemDiagnoseInfoBean.SystemDiagnoseBean systemDiagnoseBean1 = (SystemDiagnoseInfoBean.SystemDiagnoseBean) dataList.get(position);
                SDTViewHolder sdtHolder = (SDTViewHolder) holder;

                sdtHolder.nameView.setText(systemDiagnoseBean1.getSystemName());    //系统名称
                int currentDTC1 = systemDiagnoseBean1.getCurrentDTC();  //实时故障
                int historyDTC = systemDiagnoseBean1.getHistoryDTC(); //历史故障

                // -1 blanks only the history column; the current column below is still filled.
                if (historyDTC == -1) {  //历史状态显示为空
                    sdtHolder.historyView.setText("");

                } else {          //显示历史故障
                    //无法诊断
                    if (currentDTC1 == 999) {
                        // The history column also depends on the current count: when the current
                        // count is 999, the history column shows only the abnormal label, even if
                        // a history count exists.
                        sdtHolder.historyView.setText(Html.fromHtml(abnormalHtml));
                    } else {
                        // A nonzero history count gets "<" before the number. Example: 4 becomes
                        // the abnormal label, three em spaces and "<4", while the current column
                        // below prints the bare number.
                        sdtHolder.historyView.setText(Html.fromHtml(historyDTC == 0 ? normalHtml + "&emsp;&emsp;" + historyDTC : abnormalHtml + "&emsp;&emsp;&emsp;<" + historyDTC));   //历史故障码
                    }
                }
                //实时故障
                if (currentDTC1 == 999) {
                    sdtHolder.currentView.setText(Html.fromHtml(abnormalHtml));
                } else {
                    sdtHolder.currentView.setText(Html.fromHtml(currentDTC1 == 0 ? normalHtml + "&emsp;&emsp;" + currentDTC1 : abnormalHtml + "&emsp;&emsp;&emsp;" + currentDTC1));   //实时故障码
                }

                break;
            case 4:         //dtc主题头
                DTCTitleViewHolder dtcTitleViewHolder = (DTCTitleViewHolder) holder;
                DTCInfoBean dtcInfoBean = (DTCInfoBean) dataList.get(position);
                String getSystemName = dtcInfoBean.getSystemName();
                // Logs the raw heading name under the "bcf" tag before the visibility decision.
                LLogNoWrite.logE("bcf","HistoricalDiagnosisReportAdapter---getSystemName=" + getSystemName);

                // An empty system name hides the heading view instead of leaving a blank line in
                // the list.
                if (!getSystemName.equals("")){
                    dtcTitleViewHolder.titleView.setVisibility(View.VISIBLE);
                    dtcTitleViewHolder.titleView.setText(dtcInfoBean.getSystemName());
                } else {
                    dtcTitleViewHolder.titleView.setVisibility(View.GONE);
                }
                break;
            case 5:       //dtc具体内容  dtcView
                DTCListViewHolder dtcListViewHolder = (DTCListViewHolder) holder;
                DTCInfoBean.DTCBean dtcBean = (DTCInfoBean.DTCBean) dataList.get(position);
                // A null entry sets nothing, so the views keep whatever texts the holder last
                // showed.
                if (dtcBean != null) {
                    dtcListViewHolder.codeView.setText(dtcBean.getDTCCode());   //故障码

                    dtcListViewHolder.describeView.setText(dtcBean.getDTCDescribe());    //故障描述

                    int dtcStateType = dtcBean.getDTCStateType();
                    String dtcStateStr = dtcBean.getDTCStateStr();

                    // There are two paths. With no state text, the label is built from flags in
                    // dtcStateType. With state text, that text is shown and the flags only choose
                    // its color.
                    if (TextUtils.isEmpty(dtcStateStr)) { //没有状态描述时按状态位拼接
                        if (dtcStateType != -1) {
                            // Only indices 7 down to 3 of the array returned by StreamUtils.toBits
                            // are read. Each one equal to 1 appends its status label and a grey
                            // ampersand separator, in the order current, history, pending,
                            // temporary, N/A.
                            byte[] stateTypes = StreamUtils.toBits(dtcStateType);
                            Log.i("HistoricalDiagnosisReportAdapter", "ReportRVAdapter onBindViewHolder: DTCStateType = " + Arrays.toString(stateTypes));
                            StringBuilder builder = new StringBuilder();
                            if (stateTypes[7] == 1){  //当前
                                builder.append(currentStatusHtml).append("<font color='#777777'>&</font>");
                            }
                            if (stateTypes[6] == 1){  //历史
                                builder.append(historyStatusHtml).append("<font color='#777777'>&</font>");
                            }
                            if (stateTypes[5] == 1){ //未决
                                builder.append(pendingStatusHtml).append("<font color='#777777'>&</font>");
                            }
                            if (stateTypes[4] == 1){  //暂时
                                builder.append(temporaryStatusHtml).append("<font color='#777777'>&</font>");
                            }
                            if (stateTypes[3] == 1){  //N/A
                                builder.append(naStatusHtml).append("<font color='#777777'>&</font>");
                            }

                            // The builder is non-empty only when at least one of the five indices
                            // was 1. lastIndexOf finds the ampersand of the final separator, and
                            // deleting that one character leaves an empty grey font element.
                            // Example: with current and history set, the row shows the two labels
                            // joined by a single ampersand and nothing after them.
                            if (!TextUtils.isEmpty(builder)) {
                                builder.delete(builder.lastIndexOf("&"), builder.lastIndexOf("&")+1);
                                dtcListViewHolder.stateView.setText(Html.fromHtml(builder.toString()));
                            } else {
                                dtcListViewHolder.stateView.setText("");
                            }
                        }else {
                            // A state type of -1 with no state text leaves the state view empty.
                            dtcListViewHolder.stateView.setText("");
                        }
                    } else {
                        byte[] stateTypes = StreamUtils.toBits(dtcStateType);
                        Log.i("HistoricalDiagnosisReportAdapter", "ReportRVAdapter onBindViewHolder: DTCStateType = " + Arrays.toString(stateTypes));
                        StringBuilder DTCStateStr = new StringBuilder();
                        // Only index 7 equal to 1 gives the fixed color #F5222D. -1 and every
                        // other flag combination go through wrapStateHtml and share its theme
                        // color.
                        if (dtcStateType == -1) {
                            DTCStateStr.append(wrapStateHtml(dtcStateStr));
                        } else if (stateTypes[7] == 1) {
                            DTCStateStr.append("<font color='#F5222D'>" + dtcStateStr + "</font>");
                        } else if (stateTypes[6] == 1 || stateTypes[5] == 1 || stateTypes[4] == 1 || stateTypes[3] == 1) {
                            DTCStateStr.append(wrapStateHtml(dtcStateStr));
                        } else {
                            DTCStateStr.append(wrapStateHtml(dtcStateStr));
                        }
                        if (!TextUtils.isEmpty(DTCStateStr)) {
                            dtcListViewHolder.stateView.setText(Html.fromHtml(DTCStateStr.toString()));
                        } else {
                            dtcListViewHolder.stateView.setText("");
                        }
                    }
                }

                break;

            case 6:  //数据流主题头
                DSTitleViewHolder dsTitleViewHolder = (DSTitleViewHolder) holder;
                DSInfoBean dsInfoBean = (DSInfoBean) dataList.get(position);
                // A null bean or an empty name hides the heading. The "%s" format adds nothing to
                // the name text.
                if (dsInfoBean != null && !dsInfoBean.getSystemName().equals("")) {
                    dsTitleViewHolder.titleView.setVisibility(View.VISIBLE);
                    dsTitleViewHolder.titleView.setText(String.format("%s", dsInfoBean.getSystemName()));
                }else {
                    dsTitleViewHolder.titleView.setVisibility(View.GONE);
                }

                break;
            case 7:  //数据流内容   dsView
                DSListViewHolder dsListViewHolder = (DSListViewHolder) holder;
                DSInfoBean.DSBean dsBean = (DSInfoBean.DSBean) dataList.get(position);
                if (dsBean != null) {
                    // Built from min and max when either is present, falling back to DSReference
                    // only when both are empty. Examples: min 0.5 and max 1.2 give "0.5...1.2";
                    // only max 5 gives "<=5"; only min 10 gives ">=10". With nothing present the
                    // text stays empty, which clears a recycled row's reference.
                    String dsReference = "";
                    if (!TextUtils.isEmpty(dsBean.getDSReferenceMax()) && !TextUtils.isEmpty(dsBean.getDSReferenceMin())) {
                        dsReference = String.format("%s...%s", dsBean.getDSReferenceMin(), dsBean.getDSReferenceMax());
                    } else if (!TextUtils.isEmpty(dsBean.getDSReferenceMax()) && TextUtils.isEmpty(dsBean.getDSReferenceMin())) {
                        dsReference = String.format("<=%s", dsBean.getDSReferenceMax());
                    } else if (!TextUtils.isEmpty(dsBean.getDSReferenceMin()) && TextUtils.isEmpty(dsBean.getDSReferenceMax())) {
                        dsReference = String.format(">=%s", dsBean.getDSReferenceMin());
                    } else if (TextUtils.isEmpty(dsBean.getDSReferenceMax()) && TextUtils.isEmpty(dsBean.getDSReferenceMin()) && !TextUtils.isEmpty(dsBean.getDSReference())) {
                        dsReference = dsBean.getDSReference();
                    }

                    dsListViewHolder.nameView.setText(dsBean.getDSName());    //数据流名字

                    dsListViewHolder.valueView.setText(dsBean.getDSValue());     //数据流值

                    dsListViewHolder.unitView.setText(dsBean.getDSUnit()); //数据流单位

                    dsListViewHolder.referenceView.setText(dsReference);    //参考值

                }

                break;

            case 8:
                OtherViewHolder otherViewHolder = (OtherViewHolder) holder;
                ReportOtherBean otherBean = (ReportOtherBean) dataList.get(position);
                // images holds a JSON array of strings, which Gson parses into a List<String>; an
                // empty value gives an empty list instead. Gson returns null for the literal JSON
                // null, and the size check below treats that the same as having no images.
                String note = otherBean.getNote();
                String images = otherBean.getImages();

                List imagesList;
                if (!TextUtils.isEmpty(images)) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<String>>() {
                    }.getType();
                    imagesList = gson.fromJson(images, type);
                } else {
                    imagesList = new ArrayList();
                }

                // noteView is made visible on every bind; an empty note falls back to the no-data
                // string below.
                otherViewHolder.noteView.setVisibility(View.VISIBLE);

                // With no images, the image area is hidden and the no-data text shown, so
                // bindImages runs only with a non-empty list.
                if (imagesList == null || imagesList.size() == 0) {
                    otherViewHolder.imageLayout.setVisibility(View.GONE);
                    otherViewHolder.noDataView.setVisibility(View.VISIBLE);

                } else {
                    otherViewHolder.imageLayout.setVisibility(View.VISIBLE);
                    otherViewHolder.noDataView.setVisibility(View.GONE);
                    bindImages(otherViewHolder, imagesList);
                }

                if (TextUtils.isEmpty(note)) {
                    otherViewHolder.noteView.setText(R.string.app_no_data);
                } else {
                    otherViewHolder.noteView.setText(note);
                }

                // Set on every bind, whichever branch above decided the view's visibility.
                otherViewHolder.noDataView.setText(R.string.app_no_data);

                break;

            default:
                break;

        }


    }

    /**
     * Target of each header's action icon; it does nothing until setReportInfo has supplied a
     * listener.
     */
    public final void onHeaderClick(View view) {
        if (diagnoseListener != null) {
            diagnoseListener.onDiagnoseClick();
        }
    }

    /**
     * Lays the images out in a four-column grid, with a new GridLayoutManager and
     * ReportImageAdapter on each bind. Each path becomes a FeedBackImageBean with flag false, and
     * both size branches add one bean per path, so every image is kept whatever the count. A null
     * or empty list instead yields one bean with an empty path and flag true.
     */
    public final void bindImages(OtherViewHolder otherHolder, List imagesList) {
        int mSection = 4;

        int picNum = 4;

        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, mSection);
        otherHolder.imageList.setLayoutManager(gridLayoutManager);

        List<FeedBackImageBean> imageBeanList = new ArrayList<>();

        if (imagesList == null || imagesList.size() == 0) {
            imageBeanList.add(new FeedBackImageBean("", true));
        } else {
            if (imagesList.size() < picNum) {
                for (String image : (List<String>) imagesList) {
                    imageBeanList.add(new FeedBackImageBean(image, false));
                }

            } else {
                List<String> arrImage = (List<String>) imagesList;
                for (String image : arrImage) {
                    imageBeanList.add(new FeedBackImageBean(image, false));
                }
            }
        }

        ReportImageAdapter reportImageAdapter = new ReportImageAdapter(imageBeanList, false, null);
        otherHolder.imageList.setAdapter(reportImageAdapter);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each case returns the holder class that the matching case in onBindViewHolder casts to;
        // the codes come from getItemViewType. Any other code, -1 included, reaches the default
        // case, and null is returned.
        int resId = 0;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Logs each requested view type under the "bcf" tag.
        LLogNoWrite.logE("bcf","--onCreateViewHolder--viewType=" + viewType);
        switch (viewType) {
            case 0:  //headHolder
                resId = R.layout.item_report_rv_head;
                return new HeaderViewHolder(inflater.inflate(resId, parent, false));

            case 1:     //FootView
                resId = R.layout.item_ps_rv_footer;
                return new HFViewHolder(inflater.inflate(resId, parent, false));


            case 2: //系统诊断
                resId = R.layout.item_report_rv_sd;
                return new SDViewHolder(inflater.inflate(resId, parent, false));

            case 3: //系统诊断历史数据
                resId = R.layout.item_report_rv_sdt;
                return new SDTViewHolder(inflater.inflate(resId, parent, false));

            case 4:   //dtc主题头
                resId = R.layout.item_report_rv_dtc_title;
                return new DTCTitleViewHolder(inflater.inflate(resId, parent, false));

            case 5:  //dtc内容
                resId = R.layout.item_report_rv_dtc;
                return new DTCListViewHolder(inflater.inflate(resId, parent, false));

            case 6:  //数据流主题头  dsTitle
                resId = R.layout.item_report_rv_ds_title;
                return new DSTitleViewHolder(inflater.inflate(resId, parent, false));

            case 7:  //数据流内容  dsView
                resId = R.layout.item_report_rv_ds;
                return new DSListViewHolder(inflater.inflate(resId, parent, false));
            case 8:
                resId = R.layout.item_report_rv_other;
                return new OtherViewHolder(inflater.inflate(resId, parent, false));


            default:
                break;

        }
        return null;
    }


    //报告头部
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;  //标题
        public ImageView actionIcon;   //iv_start_diagnose 开始诊断
        public RecyclerView describeList;   //诊断情况显示 rv_diagnosis_condition
        //诊断报告类型
        public RelativeLayout reportTypeLayout;
        public TextView reportTypeView;

        public TextView dtcOrSysNumView;  //数量为0时显示 表示未通信
        public LinearLayout dtcLayout;   //非历史数据时显示
        public LinearLayout systemLayout;  //历史数据时显示

        /**
         * Views are looked up once per inflated layout and reused across binds, so the bind code
         * sets or resets every view it depends on.
         */
        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_head_title);
            actionIcon = itemView.findViewById(R.id.iv_start_diagnose);   //iv_start_diagnose 开始诊断
            describeList = itemView.findViewById(R.id.rv_diagnosis_condition);   //诊断情况显示 rv_diagnosis_condition
            //诊断报告类型
            reportTypeLayout = itemView.findViewById(R.id.rl_diagnostic_report_type);
            reportTypeView = itemView.findViewById(R.id.tv_diagnose_report_type);
            dtcOrSysNumView = itemView.findViewById(R.id.tv_dtc_or_sys_num);
            dtcLayout = itemView.findViewById(R.id.ll_dtc);
            systemLayout = itemView.findViewById(R.id.ll_system);
        }

    }

    //免责声明
    public static class HFViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView contentView;

        public HFViewHolder(View itemView) {
            super(itemView);
            // The title goes into the view with id tv_footer_cn and the disclaimer body into
            // tv_footer_en.
            titleView = itemView.findViewById(R.id.tv_footer_cn);
            contentView = itemView.findViewById(R.id.tv_footer_en);
        }
    }


    //系统诊断
    public static class SDViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView valueView;

        public SDViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_system_name);
            valueView = itemView.findViewById(R.id.tv_diagnosis_status);
            // Under the first OEM theme the status background is removed once, at creation, so
            // every later bind of this holder keeps it removed.
            if (DiagnoseTool.isFirstOemObd()){
                valueView.setBackground(null);
            }
        }
    }


    //系统诊断历史数据
    public static class SDTViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView historyView;
        public TextView currentView;

        /**
         * The history and current columns are both filled by case 3 of onBindViewHolder, and the
         * history one can be left blank.
         */
        public SDTViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_system_name);
            historyView = itemView.findViewById(R.id.tv_diagnosis_status_history);
            currentView = itemView.findViewById(R.id.tv_diagnosis_status_current);
        }
    }

    //故障码主题头部
    public static class DTCTitleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;


        public DTCTitleViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title_dtc_title);
        }
    }

    //dtc列表内容
    public static class DTCListViewHolder extends RecyclerView.ViewHolder {
        public TextView codeView;  //故障码
        public TextView describeView;  //故障描述
        public TextView stateView;   //故障状态

        //  dtc具体内容 dtcView

        public DTCListViewHolder(View itemView) {
            super(itemView);
            codeView = itemView.findViewById(R.id.tv_dtc_code);  //故障码
            describeView = itemView.findViewById(R.id.tv_dtc_describe);  //故障描述
            stateView = itemView.findViewById(R.id.tv_dtc_state);   //故障状态
        }
    }


    //数据流主题头部
    public static class DSTitleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public DSTitleViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title_data_flow);
        }
    }

    //数据流内容
    public static class DSListViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;  //数据流名字  tv_data_flow_name
        public TextView valueView;   //数据流值  rv_data_flow_value

        public TextView unitView;   //单位  tv_data_flow_unit
        public TextView referenceView;  //参考值  rv_data_flow_reference

        public DSListViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_data_flow_name);  //数据流名字  tv_data_flow_name
            valueView = itemView.findViewById(R.id.rv_data_flow_value);   //数据流值  rv_data_flow_value
            unitView = itemView.findViewById(R.id.tv_data_flow_unit);   //单位  tv_data_flow_unit
            referenceView = itemView.findViewById(R.id.rv_data_flow_reference);  //参考值  rv_data_flow_reference
        }
    }

    // notes 和 images holder  item_report_rv_other
    public static class OtherViewHolder  extends RecyclerView.ViewHolder{
        public TextView titleView;   //标题
        public TextView noteView;    //备注

        public RelativeLayout imageLayout;  //图片布局
        public TextView imageTitleView;  //图片标题
        public TextView noDataView;  //no data    tv_no_data

        public RecyclerView imageList;  // images list

        public LinearLayout noteLayout;
        public LinearLayout imageTitleLayout;


        /**
         * Case 8 of onBindViewHolder writes to noteView, imageLayout, noDataView and imageList,
         * and bindImages installs the grid layout and adapter on imageList.
         */
        public OtherViewHolder(View itemView){
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_carpal_other_title);
            noteView = itemView.findViewById(R.id.tv_notes_note);
            imageLayout = itemView.findViewById(R.id.rl_note_image);
            imageTitleView = itemView.findViewById(R.id.tv_images_title);
            noDataView = itemView.findViewById(R.id.tv_no_data);
            imageList = itemView.findViewById(R.id.rv_image_list);
            noteLayout = itemView.findViewById(R.id.ll_carpal_other_title);
            imageTitleLayout = itemView.findViewById(R.id.ll_image_title);
        }

    }
}
