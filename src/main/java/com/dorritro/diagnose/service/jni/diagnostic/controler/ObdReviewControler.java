/*
 * Collects the results of an OBD review for display, one ObdReviewBean per integer id, in a static
 * map reached through a lazily created single instance. After setupById, the Add and Set methods
 * append readiness, IUPR, live data, trouble code and ECU entries or set single results. All of
 * them but setTitle record only a flag in the bean's actions map and leave its action field
 * unchanged. Readiness, IUPR and live data entries are tagged with the type last given to the
 * matching Add...MainType call. That type is held on the controller rather than per id, so the
 * call must come before its items. getJsonString serializes a bean with fastjson.
 */
package com.dorritro.diagnose.service.jni.diagnostic.controler;

import com.alibaba.fastjson.JSON;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ObdReviewBean;
import com.dorritro.diagnose.service.jni.diagnostic.jni.CArtiObdReview;
import com.dorritro.diagnose.service.jni.diagnostic.jni.stDsReportItem;
import com.dorritro.diagnose.service.jni.diagnostic.jni.stDtcNodeEx;

import java.util.HashMap;

/**
 * ObdReview类
 */
public class ObdReviewControler {

    /**
     * Created on the first getInstance call and returned on every later one.
     */
    private static ObdReviewControler instance = null;
    /**
     * Static and shared by every instance; keys are the ids given to setupById.
     */
    private static HashMap<Integer, ObdReviewBean> mObdReviewBeans = new HashMap<>();
    /**
     * The last readiness main type, shared by every id. It starts empty, so items added before any
     * AddReadinessMainType get an empty type.
     */
    private String readinessMainType= "";
    /**
     * The last IUPR main type, kept the same way and applied by AddIUPRStatusItem.
     */
    private String IUPRMainType= "";
    /**
     * The last live data main type, applied to each item in AddLiveDataItems.
     */
    private String liveDataMainType ="";
    public static ObdReviewControler getInstance() {
        if (instance == null) {
            instance = new ObdReviewControler();
        }
        return instance;
    }

    public void SetReportResult(int id,int reportResultCode) {
        // An id that is unknown or cleared throws a NullPointerException here, as in every method
        // that calls get(id). Only the flag is recorded, and action keeps its old value.
        mObdReviewBeans.get(id).reportResult = reportResultCode;
        mObdReviewBeans.get(id).actions.put("SetReportResult", true);
    }

    public void SetObdStatus(int id,int code) {
        mObdReviewBeans.get(id).obdResult = code;
        mObdReviewBeans.get(id).actions.put("SetObdStatus",true);
    }

    public void SetMILStatus(int id,boolean b) {
        mObdReviewBeans.get(id).bMILStatus = b;
        mObdReviewBeans.get(id).actions.put("SetMILStatus",true);
    }

    public void SetMILOnMileage(int id,String strValue) {
        mObdReviewBeans.get(id).strMILOnMileage = strValue;
        mObdReviewBeans.get(id).actions.put("SetMILOnMileage",true);
    }

    public void AddReadinessMainType(int id,String dstype){
        readinessMainType = dstype;
        // Only remembers the type and records the flag; it adds no entry to the bean.
        mObdReviewBeans.get(id).actions.put("AddReadinessMainType",true);
    }

    public void AddReadinessStatusItems(int id,String strName,int statue){
        ObdReviewBean.ReadinessStatus readinessStatue = new ObdReviewBean.ReadinessStatus();
        readinessStatue.name = strName;
        readinessStatue.statue = statue;
        readinessStatue.readinessType = readinessMainType;
        // Items whose status equals the failed readiness code also raise readinessFailedCount.
        // With three items, two of them failed, the count grows by 2 while the list grows by 3.
        if(statue == CArtiObdReview.eReadinessType.READINESS_TYPE_FAILED_EX.getCode()){ //未就绪
            LLog.logWarn("app_log", "eReadinessType未就绪增加一个");
            mObdReviewBeans.get(id).readinessFailedCount += 1;
        }
        mObdReviewBeans.get(id).readinessList.add(readinessStatue);
        mObdReviewBeans.get(id).actions.put("AddReadinessStatusItems",true);
    }

    public void AddIUPRMainType(int id,String type){
        // Remembers the type for the IUPR items that follow, without adding an entry.
        IUPRMainType = type;
        mObdReviewBeans.get(id).actions.put("AddIUPRMainType",true);
    }

    public void AddIUPRStatusItem(int id,String val1,String val2){
        ObdReviewBean.IUPRStatus iuprStatus = new ObdReviewBean.IUPRStatus();
        // Tags the item with the IUPR type last set; val1 becomes the name and val2 the status
        // text.
        iuprStatus.IUPRType = IUPRMainType;
        iuprStatus.name = val1;
        iuprStatus.statue = val2;
        mObdReviewBeans.get(id).iuprStatusList.add(iuprStatus);
        mObdReviewBeans.get(id).actions.put("AddIUPRStatusItem",true);
    }

    public void AddLiveDataMainType(int id,String dstype){
        liveDataMainType = dstype;
        mObdReviewBeans.get(id).actions.put("AddLiveDataMainType",true);
    }
    public void AddLiveDataItems(int id,stDsReportItem[] data){
        // Copies each element field by field into a new item tagged with the current live data
        // type. An empty array adds nothing but still records the flag, and a null array throws.
        for(int i=0;i<data.length;i++){
            ObdReviewBean.LiveDataItem liveData = new ObdReviewBean.LiveDataItem();
            stDsReportItem resourceData = data[i];
            liveData.strName = resourceData.strName;
            liveData.strValue = resourceData.strValue;
            liveData.strUnit = resourceData.strUnit;
            liveData.strMax = resourceData.strMax;
            liveData.strMin = resourceData.strMin;
            liveData.liveDataMainType = liveDataMainType;
            mObdReviewBeans.get(id).stDsReportList.add(liveData);
        }
        mObdReviewBeans.get(id).actions.put("AddLiveDataItems",true);
    }
    public void AddDtcItem(int id,stDtcNodeEx value){
        // Stores the given object itself, so later changes to it show in the bean.
        mObdReviewBeans.get(id).dtcList.add(value);
        mObdReviewBeans.get(id).actions.put("AddDtcItem",true);
    }

    public void addEcuInfoItems(int id,String ecuInfoType,String[] arrCALID,String[] arrCVN){
        ObdReviewBean.VctItem vctItem = new ObdReviewBean.VctItem();
        vctItem.name = ecuInfoType;
        // The arrays are kept by reference, not copied, under one item named by the ECU info type.
        vctItem.vctCALID = arrCALID;
        vctItem.vctCVN = arrCVN;
        mObdReviewBeans.get(id).vctList.add(vctItem);
        mObdReviewBeans.get(id).actions.put("addEcuInfoItems",true);
    }

    public void setTitle(int id, String title) {
        // Unlike the other methods here, this also sets action and resets index to -1; the lists
        // already filled are left as they are.
        mObdReviewBeans.get(id).title = title;
        mObdReviewBeans.get(id).index = -1;
        mObdReviewBeans.get(id).action = "InitTitle";
        mObdReviewBeans.get(id).actions.put("InitTitle", true);
    }

    public void clear(){
        // Logs the number of beans held, then drops them all.
        LLog.logError("bcf", "menu control clear: "+mObdReviewBeans.size());
        mObdReviewBeans.clear();
    }

    /**
     * 获取json字符串
     * @param id
     * @return
     */
    public String getJsonString(int id) {
        // Serializes the whole bean, including all its lists and the actions flags, with fastjson.
        return JSON.toJSONString(mObdReviewBeans.get(id));
    }

    public void clearById(int id) {
        // Leaves the key mapped to null, so getById returns null and the Add and Set methods throw
        // for this id.
        mObdReviewBeans.put(id, null);
    }

    /**
     * 初始化
     * @param id
     */
    public void setupById(int id) {
        // Replaces any earlier bean for this id with a new one, discarding its collected entries.
        ObdReviewBean bean = new ObdReviewBean();
        bean.id = id;
        mObdReviewBeans.put(id, bean);
    }

    public ObdReviewBean getById(int id) {
        // Null both for an id never set up and for one cleared by clearById.
        if (mObdReviewBeans.get(id) != null) {
            return mObdReviewBeans.get(id);
        }else {
            return null;
        }
    }
    public ObdReviewControler(){
        // The map is static, so each construction replaces the shared map; the main type fields
        // start empty again on the new instance.
        mObdReviewBeans = new HashMap<>();
    }
}
