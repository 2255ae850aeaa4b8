/*
 * Builds diagnostic report objects, one ReportJsonBean per integer id, from native report
 * structures for systems, trouble codes, live data and ADAS calibration results. setupById must
 * run first for an id: it creates the empty bean tree and resets the shared live-data group
 * counter. The setters and add methods then look the bean up by id and fill one part of it.
 * Calling them for an id that was never set up, or was cleared, throws a NullPointerException.
 * Live-data rows go into groups: addLiveDataSys opens a group, and later item calls append to the
 * most recently opened one.
 */
package com.dorritro.diagnose.service.jni.diagnostic.controler;

import android.text.TextUtils;

import com.dorritro.bluetooth.module.Constants;
import com.dorritro.commons.bean.DiagnoseLiveDataReportBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.AdasFuel;
import com.dorritro.diagnose.service.jni.diagnostic.bean.AdasResult;
import com.dorritro.diagnose.service.jni.diagnostic.bean.AdasTyrePressure;
import com.dorritro.diagnose.service.jni.diagnostic.bean.AdasWheelBrowHeight;
import com.dorritro.diagnose.service.jni.diagnostic.bean.DSInfoBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.DTCInfoBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.DescribeInfoBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ReportBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ReportInfoBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ReportJsonBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.SoftInfoBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.StoreInfoBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.SystemDiagnoseInfoBean;
import com.dorritro.diagnose.service.jni.diagnostic.jni.stDsReportItem;
import com.dorritro.diagnose.service.jni.diagnostic.jni.stDtcNode;
import com.dorritro.diagnose.service.jni.diagnostic.jni.stDtcNodeEx;
import com.dorritro.diagnose.service.jni.diagnostic.jni.stDtcReportItem;
import com.dorritro.diagnose.service.jni.diagnostic.jni.stDtcReportItemEx;
import com.dorritro.diagnose.service.jni.diagnostic.jni.stReportAdasResult;
import com.dorritro.diagnose.service.jni.diagnostic.jni.stSysReportItem;
import com.dorritro.diagnose.service.jni.diagnostic.jni.stSysReportItemEx;
import com.dorritro.framework.widget.dashboard.tool.NumberTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReportControler {
    /**
     * Created lazily by getInstance on its first call.
     */
    private static ReportControler instance;

    public ReportControler() {
        mReportBeans = new HashMap<>();
    }

    /**
     * Maps a report id to its bean tree. clearById leaves the key mapped to null instead of
     * removing it.
     */
    private HashMap<Integer, ReportJsonBean> mReportBeans = new HashMap<>();

    public static ReportControler getInstance() {
        if (instance == null) {
            instance = new ReportControler();
        }
        return instance;
    }

    /**
     * Column count taken from the last setColWidth call, with 1 when the widths array is null. It
     * sizes the row arrays built by addItem and addGroup, and it is shared by all report ids.
     */
    private int mColCount = 0;

    /**
     * Number of live-data groups opened since the last setupById, so the current group sits at
     * index mLiveDataLength - 1. The field is shared across ids and reset only by setupById.
     */
    private int mLiveDataLength = 0;
    private int mAdasLiveDataLength = 0;

    public void clear() {
        mReportBeans.clear();
    }

    /**
     * getById returns null for the id afterwards, and every setter for it throws until setupById
     * is called again for that id.
     */
    public void clearById(int id) {
        mReportBeans.put(id, null);
    }

    /**
     * Returns null both for ids never set up and for ids cleared with clearById.
     */
    public ReportJsonBean getById(int jniInt) {
        if (mReportBeans.get(jniInt) != null)
            return mReportBeans.get(jniInt);
        else
            return null;
    }


    public void setInit(int jniInt, String reportName) {
        mReportBeans.get(jniInt).getReportInfoBean().setReportTitle(reportName);
    }

    public void setSummarize(int jniInt, String title, String content) {
        mReportBeans.get(jniInt).getSystemDiagnoseInfoBean().setSummarizeTitle(title);
        mReportBeans.get(jniInt).getSystemDiagnoseInfoBean().setSummarizeContent(content);
    }

    public void setSysScanTime(int jniInt, String scanTimeBefore, String scanTimeAfter) {
        // Null or empty scan times are stored as "", so the bean never holds null here. The same
        // fallback is used for the vehicle fields below.
        mReportBeans.get(jniInt).getSystemDiagnoseInfoBean().setSystemStrScanPre(TextUtils.isEmpty(scanTimeBefore) ? "" : scanTimeBefore);
        mReportBeans.get(jniInt).getSystemDiagnoseInfoBean().setSystemStrScanPost(TextUtils.isEmpty(scanTimeAfter) ? "" : scanTimeAfter);
    }

    public void setReportType(int jniInt, int type) {
        mReportBeans.get(jniInt).getReportInfoBean().setReportType(type);
    }

    public void setTypeTitle(int jniInt, String title) {
        mReportBeans.get(jniInt).getReportInfoBean().setReportTypeTitle(title);
    }

    public void setDescribeTitle(int jniInt, String describeTitle) {
        mReportBeans.get(jniInt).getDescribeInfoBean().setDescribeTitle(describeTitle);
    }

    public void setVehPath(int jniInt, String vehPath) {
        mReportBeans.get(jniInt).getDescribeInfoBean().setDiagnosisPath(TextUtils.isEmpty(vehPath) ? "" : vehPath);
    }

    public void setVehInfo(int jniInt, String brand, String model, String year) {
        mReportBeans.get(jniInt).getDescribeInfoBean().setBrand(TextUtils.isEmpty(brand) ? "" : brand);
        mReportBeans.get(jniInt).getDescribeInfoBean().setModel(TextUtils.isEmpty(model) ? "" : model);
        mReportBeans.get(jniInt).getDescribeInfoBean().setYear(TextUtils.isEmpty(year) ? "" : year);
    }

    public void setMileage(int jniInt, String strMil, String milOnMileage) {
        mReportBeans.get(jniInt).getDescribeInfoBean().setMileage(TextUtils.isEmpty(strMil) ? "" : strMil);
    }

    public void setEngineInfo(int jniInt, String strEngineType, String strEngineSubType) {
        mReportBeans.get(jniInt).getDescribeInfoBean().setEngine(TextUtils.isEmpty(strEngineType) ? "" : strEngineType);
        mReportBeans.get(jniInt).getDescribeInfoBean().setEngineSubType(TextUtils.isEmpty(strEngineSubType) ? "" : strEngineSubType);
    }

    /**
     * Entries whose strName is null or empty are skipped. Each remaining entry is appended in
     * array order. Unlike addSysItem, this method filters out unnamed systems.
     */
    public void addSysItems(int jniInt, stSysReportItem[] vctSysItem) {
        for (int i = 0; i < vctSysItem.length; i++) {
            stSysReportItem stSysReportItem = vctSysItem[i];
            if (!TextUtils.isEmpty(stSysReportItem.strName)) {
                SystemDiagnoseInfoBean.SystemDiagnoseBean systemDiagnoseBean = new SystemDiagnoseInfoBean.SystemDiagnoseBean();
                systemDiagnoseBean.setSystemId(TextUtils.isEmpty(stSysReportItem.strID) ? "" : stSysReportItem.strID);
                systemDiagnoseBean.setSystemName(stSysReportItem.strName);
                systemDiagnoseBean.setCurrentDTC(stSysReportItem.uDtsNums);
                mReportBeans.get(jniInt).getSystemDiagnoseInfoBean().getSystemDiagnoseBeanList().add(systemDiagnoseBean);
            }
        }
    }

    public void addSysItem(int jniInt, stSysReportItem stSysReportItem) {
        SystemDiagnoseInfoBean.SystemDiagnoseBean systemDiagnoseBean = new SystemDiagnoseInfoBean.SystemDiagnoseBean();
        systemDiagnoseBean.setSystemId(TextUtils.isEmpty(stSysReportItem.strID) ? "" : stSysReportItem.strID);
        systemDiagnoseBean.setSystemName(stSysReportItem.strName);
        systemDiagnoseBean.setCurrentDTC(stSysReportItem.uDtsNums);
        mReportBeans.get(jniInt).getSystemDiagnoseInfoBean().getSystemDiagnoseBeanList().add(systemDiagnoseBean);
    }

    /**
     * Takes the DTC count from uDtsNumsPost. For the ex item it is used as the system's current
     * DTC count.
     */
    public void addSysItemEx(int jniInt, stSysReportItemEx stSysReportItemEx) {
        SystemDiagnoseInfoBean.SystemDiagnoseBean systemDiagnoseBean = new SystemDiagnoseInfoBean.SystemDiagnoseBean();
        systemDiagnoseBean.setSystemId(TextUtils.isEmpty(stSysReportItemEx.strID) ? "" : stSysReportItemEx.strID);
        systemDiagnoseBean.setSystemName(stSysReportItemEx.strName);
        systemDiagnoseBean.setCurrentDTC(stSysReportItemEx.uDtsNumsPost);
        mReportBeans.get(jniInt).getSystemDiagnoseInfoBean().getSystemDiagnoseBeanList().add(systemDiagnoseBean);
    }


    /**
     * Creates one DTCInfoBean per system item and converts its nodes in order into DTCBeans. Only
     * the system ID falls back to "". The name and node fields are copied as given, null included.
     */
    public void addDtcItems(int jniInt, stDtcReportItem[] vctDtcItem) {
        for (int i = 0; i < vctDtcItem.length; i++) {
            stDtcReportItem stDtcReportItem = vctDtcItem[i];
            DTCInfoBean dtcInfoBean = new DTCInfoBean();
            dtcInfoBean.setSystemId(TextUtils.isEmpty(stDtcReportItem.strID) ? "" : stDtcReportItem.strID);
            dtcInfoBean.setSystemName(stDtcReportItem.strName);
            List<DTCInfoBean.DTCBean> dtcBeanList = new ArrayList<>();
            for (int j = 0; j < stDtcReportItem.vctNode.length; j++) {
                DTCInfoBean.DTCBean dtcBean = new DTCInfoBean.DTCBean();
                stDtcNode node = stDtcReportItem.vctNode[j];
                dtcBean.setDTCCode(node.strCode);
                dtcBean.setDTCDescribe(node.strDescription);
                dtcBean.setDTCStateType(node.uStatus);
                dtcBeanList.add(dtcBean);
            }
            dtcInfoBean.setDtcBeanList(dtcBeanList);
            mReportBeans.get(jniInt).getDtcInfoBeanList().add(dtcInfoBean);
        }
    }

    public void addDtcItem(int jniInt, stDtcReportItem stDtcReportItem) {
        DTCInfoBean dtcInfoBean = new DTCInfoBean();
        dtcInfoBean.setSystemId(TextUtils.isEmpty(stDtcReportItem.strID) ? "" : stDtcReportItem.strID);
        dtcInfoBean.setSystemName(stDtcReportItem.strName);
        List<DTCInfoBean.DTCBean> dtcBeanList = new ArrayList<>();
        for (int j = 0; j < stDtcReportItem.vctNode.length; j++) {
            DTCInfoBean.DTCBean dtcBean = new DTCInfoBean.DTCBean();
            stDtcNode node = stDtcReportItem.vctNode[j];
            dtcBean.setDTCCode(node.strCode);
            dtcBean.setDTCDescribe(node.strDescription);
            dtcBean.setDTCStateType(node.uStatus);
            dtcBeanList.add(dtcBean);
        }
        dtcInfoBean.setDtcBeanList(dtcBeanList);
        mReportBeans.get(jniInt).getDtcInfoBeanList().add(dtcInfoBean);
    }

    /**
     * Same conversion as addDtcItems, but each node also carries its status text strStatus into
     * the DTCBean.
     */
    public void addDtcItemsEx(int jniInt, stDtcReportItemEx[] vctDtcItem) {
        for (int i = 0; i < vctDtcItem.length; i++) {
            stDtcReportItemEx stDtcReportItem = vctDtcItem[i];
            DTCInfoBean dtcInfoBean = new DTCInfoBean();
            dtcInfoBean.setSystemId(TextUtils.isEmpty(stDtcReportItem.strID) ? "" : stDtcReportItem.strID);
            dtcInfoBean.setSystemName(stDtcReportItem.strName);
            List<DTCInfoBean.DTCBean> dtcBeanList = new ArrayList<>();
            for (int j = 0; j < stDtcReportItem.vctNode.length; j++) {
                DTCInfoBean.DTCBean dtcBean = new DTCInfoBean.DTCBean();
                stDtcNodeEx node = stDtcReportItem.vctNode[j];
                dtcBean.setDTCCode(node.strCode);
                dtcBean.setDTCDescribe(node.strDescription);
                dtcBean.setDTCStateType(node.uStatus);
                dtcBean.setDTCStateStr(node.strStatus);
                dtcBeanList.add(dtcBean);
            }
            dtcInfoBean.setDtcBeanList(dtcBeanList);
            mReportBeans.get(jniInt).getDtcInfoBeanList().add(dtcInfoBean);
        }
    }

    public void addDtcItemEx(int jniInt, stDtcReportItemEx stDtcReportItem) {
        DTCInfoBean dtcInfoBean = new DTCInfoBean();
        dtcInfoBean.setSystemId(TextUtils.isEmpty(stDtcReportItem.strID) ? "" : stDtcReportItem.strID);
        dtcInfoBean.setSystemName(stDtcReportItem.strName);
        List<DTCInfoBean.DTCBean> dtcBeanList = new ArrayList<>();
        for (int j = 0; j < stDtcReportItem.vctNode.length; j++) {
            DTCInfoBean.DTCBean dtcBean = new DTCInfoBean.DTCBean();
            stDtcNodeEx node = stDtcReportItem.vctNode[j];
            dtcBean.setDTCCode(node.strCode);
            dtcBean.setDTCDescribe(node.strDescription);
            dtcBean.setDTCStateType(node.uStatus);
            dtcBean.setDTCStateStr(node.strStatus);
            dtcBeanList.add(dtcBean);
        }
        dtcInfoBean.setDtcBeanList(dtcBeanList);
        mReportBeans.get(jniInt).getDtcInfoBeanList().add(dtcInfoBean);
    }

    /**
     * Appends one row to the current live-data group. If addLiveDataSys has not opened a group
     * since setupById, an unnamed group with empty ID and name is created first. The item's limits
     * are rescaled by updateLimit before the row is built.
     */
    public void addLiveDataItem(int jniInt, stDsReportItem stDsReportItem) {
        int type = mReportBeans.get(jniInt).getSystemDiagnoseInfoBean().getSystemType();
        // For these two system types, live data is dropped without being recorded.
        if (type == 17 || type == 20) {
            return;
        }

        List<DSInfoBean> dsInfoBeanList = mReportBeans.get(jniInt).getDsInfoBeanList();
        DSInfoBean dsInfoBean;
        // The group created here has no row list yet; the null check below creates it on the first
        // row.
        if (mLiveDataLength == 0) {
            dsInfoBean = new DSInfoBean();
            dsInfoBean.setSystemId("");
            dsInfoBean.setSystemName("");
            dsInfoBeanList.add(dsInfoBean);
            ++mLiveDataLength;
        } else {
            dsInfoBean = dsInfoBeanList.get(mLiveDataLength - 1);
        }
        // Must run before the bean is built, because updateLimit rewrites strMin and strMax on the
        // item that are copied next.
        updateLimit(stDsReportItem);
        DSInfoBean.DSBean dsBean = new DSInfoBean.DSBean();
        dsBean.setDSName(TextUtils.isEmpty(stDsReportItem.strName) ? "" : stDsReportItem.strName);
        dsBean.setDSValue(TextUtils.isEmpty(stDsReportItem.strValue) ? "" : stDsReportItem.strValue);
        dsBean.setDSUnit(TextUtils.isEmpty(stDsReportItem.strUnit) ? "" : stDsReportItem.strUnit);
        dsBean.setDSReference(TextUtils.isEmpty(stDsReportItem.strReference) ? "" : stDsReportItem.strReference);
        dsBean.setDSReferenceMax(TextUtils.isEmpty(stDsReportItem.strMax) ? "" : stDsReportItem.strMax);
        dsBean.setDSReferenceMin(TextUtils.isEmpty(stDsReportItem.strMin) ? "" : stDsReportItem.strMin);
        List<DSInfoBean.DSBean> dsBeanList;
        if (dsInfoBean.getDsBeanList() == null) {
            dsBeanList = new ArrayList<>();
            dsInfoBean.setDsBeanList(dsBeanList);
        } else {
            dsBeanList = dsInfoBean.getDsBeanList();
        }
        dsBeanList.add(dsBean);
    }

    /**
     * Array form of addLiveDataItem. The target group and its row list are resolved once, then
     * each item is rescaled and appended in array order.
     */
    public void addLiveDataItems(int jniInt, stDsReportItem[] vctItem) {
        int type = mReportBeans.get(jniInt).getSystemDiagnoseInfoBean().getSystemType();
        if (type == 17 || type == 20) {
            return;
        }

        List<DSInfoBean> dsInfoBeanList = mReportBeans.get(jniInt).getDsInfoBeanList();
        DSInfoBean dsInfoBean;
        if (mLiveDataLength == 0) {
            dsInfoBean = new DSInfoBean();
            dsInfoBean.setSystemId("");
            dsInfoBean.setSystemName("");
            dsInfoBeanList.add(dsInfoBean);
            ++mLiveDataLength;
        } else {
            dsInfoBean = mReportBeans.get(jniInt).getDsInfoBeanList().get(mLiveDataLength - 1);
        }
        List<DSInfoBean.DSBean> dsBeanList;
        if (dsInfoBean.getDsBeanList() == null) {
            dsBeanList = new ArrayList<>();
            dsInfoBean.setDsBeanList(dsBeanList);
        } else {
            dsBeanList = dsInfoBean.getDsBeanList();
        }
        for (int j = 0; j < vctItem.length; j++) {
            updateLimit(vctItem[j]);
            addDsBean(vctItem[j], dsBeanList);
        }
    }

    /**
     * Opens a new group with an empty row list. Bumping mLiveDataLength makes later item calls
     * append to this group rather than the previous one.
     */
    public void addLiveDataSys(int jniInt, String systemId, String pSysName) {
        int type = mReportBeans.get(jniInt).getSystemDiagnoseInfoBean().getSystemType();
        if (type == 17 || type == 20) {
            return;
        }

        DSInfoBean dsInfoBean = new DSInfoBean();
        dsInfoBean.setSystemId(TextUtils.isEmpty(systemId) ? "" : systemId);
        dsInfoBean.setSystemName(TextUtils.isEmpty(pSysName) ? "" : pSysName);
        List<DSInfoBean.DSBean> dsBeanList = new ArrayList<>();
        dsInfoBean.setDsBeanList(dsBeanList);
        mReportBeans.get(jniInt).getDsInfoBeanList().add(dsInfoBean);
        ++mLiveDataLength;
    }

    /**
     * Rescales an item's strMin/strMax when Constants.reportLimitData has an entry for its name.
     * progressMin and progressMax are read as percentages of the item's own min-to-max span. Items
     * with no entry keep their limits.
     */
    private void updateLimit(stDsReportItem stDsReportItem) {
        DiagnoseLiveDataReportBean.LimitData limitData = Constants.reportLimitData.get(stDsReportItem.strName);
        if (limitData == null) {
            return;
        }
        try {
            // Example: progressMin 25 and progressMax 75 with strMin "0" and strMax "200" give min
            // = 0.25 * 200 + 0 = 50 and max = 0.75 * 200 + 0 = 150.
            float min = (limitData.progressMin / 100f) * (Float.parseFloat(stDsReportItem.strMax) - Float.parseFloat(stDsReportItem.strMin)) + Float.parseFloat(stDsReportItem.strMin);
            float max = (limitData.progressMax / 100f) * (Float.parseFloat(stDsReportItem.strMax) - Float.parseFloat(stDsReportItem.strMin)) + Float.parseFloat(stDsReportItem.strMin);
            // Values under 10 in magnitude keep 2 decimal digits and larger ones keep 0. For
            // example, strMin "0" and strMax "5" with progress 10 and 90 give 0.5 and 4.5, both
            // truncated to 2 digits.
            if (Math.abs(min) < 10f) {
                stDsReportItem.strMin = NumberTools.truncateToString(min, 2);
            } else {
                stDsReportItem.strMin = NumberTools.truncateToString(min, 0);
            }
            if (Math.abs(max) < 10f) {
                stDsReportItem.strMax = NumberTools.truncateToString(max, 2);
            } else {
                stDsReportItem.strMax = NumberTools.truncateToString(max, 0);
            }
        } catch (Exception ignored) {
        }
    }

    private void addDsBean(stDsReportItem stDsReportItem, List<DSInfoBean.DSBean> dsBeanList) {
        DSInfoBean.DSBean dsBean = new DSInfoBean.DSBean();
        dsBean.setDSName(TextUtils.isEmpty(stDsReportItem.strName) ? "" : stDsReportItem.strName);
        dsBean.setDSValue(TextUtils.isEmpty(stDsReportItem.strValue) ? "" : stDsReportItem.strValue);
        dsBean.setDSUnit(TextUtils.isEmpty(stDsReportItem.strUnit) ? "" : stDsReportItem.strUnit);
        dsBean.setDSReference(TextUtils.isEmpty(stDsReportItem.strReference) ? "" : stDsReportItem.strReference);
        dsBean.setDSReferenceMax(TextUtils.isEmpty(stDsReportItem.strMax) ? "" : stDsReportItem.strMax);
        dsBean.setDSReferenceMin(TextUtils.isEmpty(stDsReportItem.strMin) ? "" : stDsReportItem.strMin);
        dsBeanList.add(dsBean);
    }

    /**
     * Stores only the column count; the widths themselves are not kept.
     */
    public void setColWidth(int jniInt, int[] colWidth) {
        mColCount = colWidth == null ? 1 : colWidth.length;
        mReportBeans.get(jniInt).action = "AddItem";
    }

    /**
     * Builds a row array sized to the column count from setColWidth, falling back to 1 if the
     * count is zero. Only the first cell holds the text and the rest stay null.
     */
    public void addItem(int jniInt, String text) {
        String[] items = new String[mColCount > 0 ? mColCount : 1];
        items[0] = text;
        ReportBean.ReportItem reportItem = new ReportBean.ReportItem();
        reportItem.items = items;
        mReportBeans.get(jniInt).action = "AddItem";
    }

    public void setItem(int jniInt, short row, short col, String text) {
        mReportBeans.get(jniInt).action = "SetItem";
    }

    /**
     * Marks a group row by appending "|Group" to the name in the first cell.
     */
    public void addGroup(int jniInt, String groupName) {
        String[] items = new String[mColCount > 0 ? mColCount : 1];
        items[0] = groupName + "|Group";
        ReportBean.ReportItem reportItem = new ReportBean.ReportItem();
        reportItem.items = items;
        mReportBeans.get(jniInt).action = "AddItem";
    }

    public void addItem(int jniInt, String[] items) {
        ReportBean.ReportItem reportItem = new ReportBean.ReportItem();
        reportItem.items = items;
        mReportBeans.get(jniInt).action = "AddItem";
    }

    /**
     * Replaces any bean already stored under this id with a fresh, empty tree. The lists and
     * sub-beans created here are what the other methods fill.
     */
    public void setupById(int jniInt) {
        // Resetting these shared counters means a new setupById for any id starts a fresh
        // live-data grouping for all ids.
        mLiveDataLength = 0;
        mAdasLiveDataLength = 0;

        ReportJsonBean reportJsonBean = new ReportJsonBean();
        reportJsonBean.id = jniInt;
        StoreInfoBean storeInfoBean = new StoreInfoBean();
        ReportInfoBean reportInfoBean = new ReportInfoBean();
        SoftInfoBean softInfoBean = new SoftInfoBean();
        DescribeInfoBean describeInfoBean = new DescribeInfoBean();
        SystemDiagnoseInfoBean systemDiagnoseInfoBean = new SystemDiagnoseInfoBean();
        List<DTCInfoBean> dtcInfoBeanList = new ArrayList<>();
        List<DSInfoBean> dsInfoBeanList = new ArrayList<>();
        List<AdasResult> adasResultList = new ArrayList<>();
        // The system list is attached now so addSysItem and addSysItems can append without a null
        // check.
        List<SystemDiagnoseInfoBean.SystemDiagnoseBean> systemDiagnoseBeanList = new ArrayList<>();
        systemDiagnoseInfoBean.setSystemDiagnoseBeanList(systemDiagnoseBeanList);

        AdasTyrePressure adasTyrePressure = new AdasTyrePressure();
        AdasWheelBrowHeight adasWheelBrowHeight = new AdasWheelBrowHeight();
        AdasFuel adasFuel = new AdasFuel();

        reportJsonBean.setStoreInfo(storeInfoBean);
        reportJsonBean.setReportInfoBean(reportInfoBean);
        reportJsonBean.setSoftInfoBean(softInfoBean);
        reportJsonBean.setDescribeInfoBean(describeInfoBean);
        reportJsonBean.setSystemDiagnoseInfoBean(systemDiagnoseInfoBean);
        reportJsonBean.setDtcInfoBeanList(dtcInfoBeanList);
        reportJsonBean.setDsInfoBeanList(dsInfoBeanList);
        reportJsonBean.setAdasBeanList(adasResultList);

        reportJsonBean.setAdasTyrePressure(adasTyrePressure);
        reportJsonBean.setAdasWheelBrowHeight(adasWheelBrowHeight);
        reportJsonBean.setAdasFuel(adasFuel);

        mReportBeans.put(jniInt, reportJsonBean);
    }

    /**
     * Adds one AdasResult per entry with a non-empty system name, in array order. Live data for a
     * result is attached later by the strSys overloads, which match on this name.
     */
    public void setAdasCaliResult(int jniInt, stReportAdasResult[] vctItem) {
        for (int i = 0; i < vctItem.length; i++) {
            stReportAdasResult stReportAdasResult = vctItem[i];
            if (!TextUtils.isEmpty(stReportAdasResult.strSysName)) {
                AdasResult adasResult = new AdasResult();
                adasResult.setAdasStrSysName(TextUtils.isEmpty(stReportAdasResult.strSysName) ? "" : stReportAdasResult.strSysName);
                adasResult.setAdasStrStartTime(TextUtils.isEmpty(stReportAdasResult.strStartTime) ? "" : stReportAdasResult.strStartTime);
                adasResult.setAdasStrStopTime(TextUtils.isEmpty(stReportAdasResult.strStopTime) ? "" : stReportAdasResult.strStopTime);
                adasResult.setAdasUTotalTimeS(stReportAdasResult.uTotalTimeS);
                adasResult.setAdasSType(stReportAdasResult.uType);
                adasResult.setAdasUStatus(stReportAdasResult.uStatus);
                mReportBeans.get(jniInt).getAdasBeanList().add(adasResult);
            }
        }
    }

    /**
     * For every ADAS result whose name equals strSys, replaces its live-data list with a new list
     * built from vctItem. Duplicate names each get their own list. Unlike the general live-data
     * path, these limits are not rescaled.
     */
    public void addLiveDataItems(int jniInt, String strSys, stDsReportItem[] vctItem) {
        List<AdasResult> adasResultList = mReportBeans.get(jniInt).getAdasBeanList();
        for (int i = 0; i < adasResultList.size(); i++) {
            if (adasResultList.get(i).getAdasStrSysName().equals(strSys)) {
                List<AdasResult.DSBean> dsBeanList = new ArrayList<>();
                for (stDsReportItem stDsReportItem : vctItem) {
                    AdasResult.DSBean dsBean = new AdasResult.DSBean();
                    dsBean.setDSName(TextUtils.isEmpty(stDsReportItem.strName) ? "" : stDsReportItem.strName);
                    dsBean.setDSValue(TextUtils.isEmpty(stDsReportItem.strValue) ? "" : stDsReportItem.strValue);
                    dsBean.setDSUnit(TextUtils.isEmpty(stDsReportItem.strUnit) ? "" : stDsReportItem.strUnit);
                    dsBean.setDSReference(TextUtils.isEmpty(stDsReportItem.strReference) ? "" : stDsReportItem.strReference);
                    dsBean.setDSReferenceMax(TextUtils.isEmpty(stDsReportItem.strMax) ? "" : stDsReportItem.strMax);
                    dsBean.setDSReferenceMin(TextUtils.isEmpty(stDsReportItem.strMin) ? "" : stDsReportItem.strMin);
                    dsBeanList.add(dsBean);
                }
                mReportBeans.get(jniInt).getAdasBeanList().get(i).setDsBeanList(dsBeanList);
            }
        }
    }

    /**
     * Appends one row to every ADAS result whose name equals strSys, creating the list on first
     * use. Existing rows are kept, unlike the array overload, which replaces them.
     */
    public void addLiveDataItem(int jniInt, String strSys, stDsReportItem stDsReportItem) {
        List<AdasResult> adasResultList = mReportBeans.get(jniInt).getAdasBeanList();
        for (int i = 0; i < adasResultList.size(); i++) {
            AdasResult adasResult = adasResultList.get(i);
            if (adasResult.getAdasStrSysName().equals(strSys)) {
                AdasResult.DSBean dsBean = new AdasResult.DSBean();
                dsBean.setDSName(TextUtils.isEmpty(stDsReportItem.strName) ? "" : stDsReportItem.strName);
                dsBean.setDSValue(TextUtils.isEmpty(stDsReportItem.strValue) ? "" : stDsReportItem.strValue);
                dsBean.setDSUnit(TextUtils.isEmpty(stDsReportItem.strUnit) ? "" : stDsReportItem.strUnit);
                dsBean.setDSReference(TextUtils.isEmpty(stDsReportItem.strReference) ? "" : stDsReportItem.strReference);
                dsBean.setDSReferenceMax(TextUtils.isEmpty(stDsReportItem.strMax) ? "" : stDsReportItem.strMax);
                dsBean.setDSReferenceMin(TextUtils.isEmpty(stDsReportItem.strMin) ? "" : stDsReportItem.strMin);
                List<AdasResult.DSBean> dsBeanList;
                if (adasResult.getDsBeanList() == null) {
                    dsBeanList = new ArrayList<>();
                    adasResult.setDsBeanList(dsBeanList);
                } else {
                    dsBeanList = adasResult.getDsBeanList();
                }
                dsBeanList.add(dsBean);
                mReportBeans.get(jniInt).getAdasBeanList().get(i).setDsBeanList(dsBeanList);
            }
        }
    }

}
