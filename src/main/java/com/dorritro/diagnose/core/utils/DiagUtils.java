/*
 * Static helpers that turn the stored VCI record JSON into diagnosis entry masks, a decrypted
 * function config value, a maintenance overdue flag and the list of maintenance functions shown on
 * the main screen. getRecordsBean reads and parses the record, and several methods either take
 * that record or fetch it themselves; findSoftCodeMask picks the soft code entry for a diagnosis
 * entry index. getFunctionBeans builds one FunctionBean per resource-array entry, pairing lists by
 * index. fillFunctionBeanList then filters those beans by ANDing each mask with the entry type
 * from getDiagEntryType, falling back to a fixed set of names. Failures in parsing, decryption and
 * mask analysis are caught and turned into null, 0 or default values rather than thrown.
 */
package com.dorritro.diagnose.core.utils;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.dorritro.commons.util.LLog;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.commons.util.aes.AES256Util;
import com.dorritro.diagnose.core.bean.tab.FunctionBean;
import com.dorritro.diagnose.core.bean.tab.VciBean;
import com.dorritro.diagnose.core.utils.tools.DiagnoseMaskTool;
import com.dorritro.diagnose.service.jni.diagnostic.bean.DiagEntryTypeMask;
import com.dorritro.diagnose.tool.DiagnoseTool;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.diagnose.view.R;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.utils.MD5Util;
import com.dorritro.lms.sdk.utils.ServerToolKt;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class DiagUtils {

    /**
     * Prefix that isAiEnabled matches, case-sensitively via startsWith, against the value from
     * DBUtils.getVciSnAlt; it is a public mutable static, so any code can change it at run time.
     */
    public static String aiAuthPrefix = "110504";

    /**
     * Maps each tag to the code of the first DiagEntryTypeMask whose ini tag equals it ignoring
     * case, keeping input order. A tag with no match adds nothing, so the result can be shorter
     * than the input and later codes move down one index. getFunctionBeans needs a match for every
     * tag to keep its parallel lists aligned. Elements are BigInteger codes in a raw list.
     */
    public static List toDiagEntryCodes(String[] strArray) {
        List<Object> toDiagEntryCodes = new ArrayList<>();
        for (String str : strArray) {
            int i = 0;
            while (true) {
                if (i < DiagEntryTypeMask.values().length) {
                    if (DiagEntryTypeMask.values()[i].getIniTag().equalsIgnoreCase(str)) {
                        toDiagEntryCodes.add(DiagEntryTypeMask.values()[i].getCode());
                        // This break leaves only the inner search, so the next tag starts a fresh
                        // scan from the first enum value.
                        break;
                    }
                    i++;
                } else {
                    break;
                }
            }
        }
        return toDiagEntryCodes;
    }


    /**
     * Returns null when the stored JSON is empty or when reading or parsing throws; callers must
     * check for null, because findSoftCodeMask calls a getter on the record without checking.
     */
    public static VciBean.DataBean.RecordsBean getRecordsBean() {
        String jsonStr = "";
        try {
            jsonStr = DBUtils.getVciRecordsJson();
            LLog.logError("bcf","DiagUtils--getRecordsBean--jsonStr="+jsonStr );
            if (!TextUtils.isEmpty(jsonStr)) {
                return GsonUtils.fromJson(jsonStr, VciBean.DataBean.RecordsBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public static boolean isAiEnabled() {
        boolean mAiSwitchOpen = PreUtil.getInstance(BaseApp.getContext()).getBoolean("BACKDOOR_OPEN_AI", false);
        LLog.logError("bcf","DiagUtils--开始AI功能--isSwitch="+mAiSwitchOpen );
        boolean mAiProductManager = PreUtil.getInstance(BaseApp.getContext()).getBoolean("BACKDOOR_OPEN_PRODUCT_MANAGER_AI", false);
        LLog.logError("bcf","DiagUtils--产品经理使用AI--isSwitch="+mAiProductManager );
        String snAlt = DBUtils.getVciSnAlt();
        // Enabled only when the value is non-null and starts with aiAuthPrefix; a null value, or
        // one shorter than the prefix, yields false.
        return snAlt!=null && snAlt.startsWith(aiAuthPrefix);
    }




    /**
     * Maps the diagnosis entry index to a soft type and returns the first entry of that type: 0→0,
     * 1→13, 2→15, 4→14, 5→11. Any other index, such as 3, and a null mask list give null.
     * recordsBean must not be null. Example: index 4 with entries of soft types 0, 14, 14 returns
     * the second entry.
     */
    public static VciBean.DataBean.RecordsBean.SoftCodeMaskBean findSoftCodeMask(int mCurrentDiagEntry, VciBean.DataBean.RecordsBean recordsBean) {
        if (null != recordsBean.getSoftCodeMask()) {
            for (VciBean.DataBean.RecordsBean.SoftCodeMaskBean softCodeMaskBean : recordsBean.getSoftCodeMask()) {
                if (mCurrentDiagEntry == 0) {
                    if (softCodeMaskBean.getSoftType() == 0) {
                        return softCodeMaskBean;
                    }
                } else if (mCurrentDiagEntry == 1) {
                    if (13 == softCodeMaskBean.getSoftType()) {
                        return softCodeMaskBean;
                    }
                } else if (mCurrentDiagEntry == 2) {
                    if (15 == softCodeMaskBean.getSoftType()) {
                        return softCodeMaskBean;
                    }
                } else if (mCurrentDiagEntry == 4) {
                    if (14 == softCodeMaskBean.getSoftType()) {
                        return softCodeMaskBean;
                    }
                } else if (mCurrentDiagEntry == 5) {
                    if (11 == softCodeMaskBean.getSoftType()) {
                        return softCodeMaskBean;
                    }
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Chooses the id for the release server, or the other id for any other server;
     * getCurrentModelId's default literal equals the release value but is not chosen by server.
     */
    public static int getModelIdByServer() {
        if (ServerToolKt.isReleaseServer()) {
            return 1764;//正式服
        }
        return 1773;//测试服
    }

    /**
     * Decrypts the function config mask to an int. Returns 0 for a null record, an empty mask, a
     * sign mismatch, no logged-in user id, a decrypted value that is empty, "0" or not an integer,
     * or any exception.
     */
    public static int parseFunctionConfigMask(VciBean.DataBean.RecordsBean recordsBean) {
        try {
            LLogNoWrite.logW("bcf", "DiagUtils--getFunctionConfigMask--recordsBean="+GsonUtils.toJson(recordsBean));
            if(null == recordsBean){
                return 0;
            }
            LLogNoWrite.logW("bcf", "DiagUtils--getFunctionConfigMask--functionConfigMask="+ recordsBean.getFunctionConfigMask());
            if (TextUtils.isEmpty(recordsBean.getFunctionConfigMask())) {
                return 0;
            }
            // The MD5 of the encrypted text must equal the server sign, compared ignoring case,
            // before decryption is tried; a mismatch falls through to return 0.
            String localFunctionConfigMd5 = MD5Util.md5(recordsBean.getFunctionConfigMask());
            LLogNoWrite.logW("bcf", "DiagUtils--getFunctionConfigMask--aes--本地md5="+localFunctionConfigMd5+"--aes--服务sign="+recordsBean.getFunctionConfigSign());
            //true-签名一致
            if (localFunctionConfigMd5.equalsIgnoreCase(recordsBean.getFunctionConfigSign())) {
                String userId = "";
                if (null != LMS.getInstance().getLocalUserInfo()) {
                    userId = LMS.getInstance().getLocalUserInfo().getDorritroId();
                }
                if (!TextUtils.isEmpty(userId)) {
                    // The AES key is the lowercase MD5 hex of the user id joined to the LMS app
                    // key, so the key changes with both the user and the app key.
                    String aesKey = MD5Util.md5(userId + LMS.getInstance().getAppKey()).toLowerCase(Locale.ENGLISH);
                    String value = AES256Util.decrypt(aesKey, recordsBean.getFunctionConfigMask());
                    LLogNoWrite.logW("bcf", "DiagUtils--getFunctionConfigMask--加密value="+value);
                    // Example: a decrypted "12" returns 12; "0" skips parsing and reaches the
                    // final return 0; "abc" fails parsing, is caught below and returns 0.
                    if (!TextUtils.isEmpty(value) && !"0".equals(value)) {
                        try {
                            return Integer.parseInt(value);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return 0;
                        }
                    }
                } else {
                    LLog.logError("bcf", "DiagUtils--getFunctionConfigMask--userId为空");
                }
            }
        } catch (Exception e) {
            LLog.logError("bcf", "DiagUtils--getFunctionConfigMask--错误信息="+e.getMessage());
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Renewal goes to the app's mall page; it is disabled when the app has no page for the mall
     * action.
     */
    public static boolean isRenewalDisabled() {
        // The action string is built from the package name as spelled here and must match the
        // manifest intent filter exactly. setPackage limits resolution to this app, so handlers in
        // other apps do not count.
        Intent intent = new Intent(AppUtils.getAppPackageName() + ".aciton_mall");
        intent.setPackage(AppUtils.getAppPackageName());
        return intent.resolveActivity(BaseApp.getContext().getPackageManager()) == null;
    }

    /**
     * Reads the stored record and decrypts its mask; gives 0 when no record is stored, since
     * parseFunctionConfigMask handles null.
     */
    public static int getFunctionConfigMask(){
        VciBean.DataBean.RecordsBean recordsBean = getRecordsBean();
        return parseFunctionConfigMask(recordsBean);
    }

    /**
     * By default returns the sum of the RDTC and CDTC base codes. That default is replaced by
     * DiagnoseMaskTool.analysisFunTotal's result when a soft code entry exists for the index and
     * the result is non-zero. A missing entry, a zero result or any exception keeps the default;
     * softPackageId is only passed through to analysisFunTotal.
     */
    public static BigInteger getDiagEntryType(int mCurrentDiagEntry, VciBean.DataBean.RecordsBean recordsBean,String softPackageId) {
        BigInteger diagEntryType = DiagEntryTypeMask.DETE_BASE_RDTC_POS.getCode().add(DiagEntryTypeMask.DETE_BASE_CDTC_POS.getCode());
        try {
            VciBean.DataBean.RecordsBean.SoftCodeMaskBean softCodeMaskBean = findSoftCodeMask(mCurrentDiagEntry, recordsBean);
            LLogNoWrite.logW("bcf", "DiagUtils--getFunctionTotal----softCodeMaskBean="+GsonUtils.toJson(softCodeMaskBean));
            if (softCodeMaskBean == null) {
                return diagEntryType;
            }
            BigInteger longTotal = DiagnoseMaskTool.analysisFunTotal(softCodeMaskBean.getLargeFunctionTotal(), softCodeMaskBean.getLargeSystemTotal(), softCodeMaskBean.getLargeSign(), softCodeMaskBean.getFunctionTotal(), softCodeMaskBean.getSystemTotal(), softCodeMaskBean.getSign(),softPackageId);
            // A zero result would make fillFunctionBeanList's AND test fail for every function, so
            // the default is kept instead.
            if (!longTotal.equals(BigInteger.ZERO)) {
                diagEntryType = longTotal;
            }
        } catch (Exception e) {
            LLog.logError("bcf", "DiagUtils--getSystemTotal--错误信息="+e.getMessage());
            e.printStackTrace();
        }
        return diagEntryType;
    }


    /**
     * Builds one FunctionBean per entry of the value array, taking name, description, image, diag
     * code and click key from the same index in each list. Carpal VCI and both OEM OBD devices use
     * the carpal arrays, with six image and key entries. Other devices use the main lists of 32
     * entries, with a separate name array for VCI Pro. Every list must be at least as long as the
     * value array and every tag must match a DiagEntryTypeMask; otherwise get throws
     * IndexOutOfBoundsException or fields shift.
     */
    public static List<FunctionBean> getFunctionBeans() {
        String[] strArray;
        if (DiagnoseTool.isCarpalVci() || DiagnoseTool.isFirstOemObd() || DiagnoseTool.isSecondOemObd()) {
            strArray = BaseApp.getContext().getResources().getStringArray(R.array.main_value_array_carpal);
        } else {
            strArray = BaseApp.getContext().getResources().getStringArray(R.array.main_value_array);
        }

        List<?> imgArray;
        if (DiagnoseTool.isCarpalVci() || DiagnoseTool.isFirstOemObd() || DiagnoseTool.isSecondOemObd()) {
            imgArray = getCarpalImageResList();
        } else {
            imgArray = getMainImageResList();
        }
        LLogNoWrite.logW("bcf", "DiagUtils--getFunctionBeans--imgArray="+imgArray.size());
        String[] strArray2;//显示的列表项
        if (DiagnoseTool.isCarpalVci() || DiagnoseTool.isFirstOemObd() || DiagnoseTool.isSecondOemObd()) {
            strArray2 = BaseApp.getContext().getResources().getStringArray(R.array.main_array_carpal);
        } else if (DiagnoseTool.isVciPro()) {
            strArray2 = BaseApp.getContext().getResources().getStringArray(R.array.main_show_array_topvcipro);
        } else {
            strArray2 = BaseApp.getContext().getResources().getStringArray(R.array.main_show_array);
        }
        LLogNoWrite.logW("bcf", "DiagUtils--getFunctionBeans--strArray="+strArray2.length);
        List<?> mUmKeyArray;//点击UM
        if (DiagnoseTool.isCarpalVci() || DiagnoseTool.isFirstOemObd() || DiagnoseTool.isSecondOemObd()) {
            mUmKeyArray = getCarpalUmKeys();
        } else {
            mUmKeyArray = getMainUmKeys();
        }
        LLogNoWrite.logW("bcf", "DiagUtils--getFunctionBeans--mUmKeyArray="+mUmKeyArray.size());
        List diagValues = toDiagEntryCodes(strArray);
        LLogNoWrite.logW("bcf", "DiagUtils--getFunctionBeans--diagValues="+diagValues.size());
        // One description array serves both device kinds, so its order must match whichever value
        // array is used.
        String[] strArray3 = BaseApp.getContext().getResources().getStringArray(R.array.main_show_description_array);
        List<FunctionBean> funcList = new ArrayList<>();
        for (int i = 0; i < strArray.length; i++) {
            FunctionBean functionBean = new FunctionBean();
            functionBean.setName(strArray2[i]);
            functionBean.setDescription(strArray3[i]);
            functionBean.setImgRes((Integer) imgArray.get(i));
            // longValue keeps only the low 64 bits of the code, while setDiagMaskValue keeps the
            // full BigInteger that fillFunctionBeanList tests.
            functionBean.setDiagValue(((BigInteger) diagValues.get(i)).longValue());
            functionBean.setDiagMaskValue((BigInteger) diagValues.get(i));
            functionBean.setUmClickString((String) mUmKeyArray.get(i));
            functionBean.setMaintenanceValue(strArray[i]);
            funcList.add(functionBean);
        }
        return funcList;
    }

    /**
     * Appends the beans of funcList to show to mCarFunctions, which it does not clear. With a
     * record, a bean is kept when its mask shares a set bit with the entry type for entry index 0.
     * If mCarFunctions is still empty afterwards, or when there is no record, beans whose
     * maintenance value occurs in the fixed name string are added instead.
     */
    public static void fillFunctionBeanList(List<FunctionBean> mCarFunctions, List<FunctionBean> funcList, VciBean.DataBean.RecordsBean recordsBean, String currentSoftPackageId){
        LLogNoWrite.logW("bcf", "DiagUtils--getFunctionBeanList=getRecordsBean="+GsonUtils.toJson(recordsBean));
        if (null != recordsBean) {
            //获取诊断入口
            BigInteger mDiagEntryType = DiagUtils.getDiagEntryType(0, recordsBean,currentSoftPackageId);
            LLog.logError("bcf", "DiagUtils--getFunctionBeanList--mDiagEntryType="+mDiagEntryType);
            for (FunctionBean functionBean : funcList) {
                LLog.logError("bcf", "DiagUtils--getFunctionBeanList--getDiagMaskValue()="+functionBean.getDiagMaskValue());
                LLog.logError("bcf", "DiagUtils--getFunctionBeanList--getDiagValue="+functionBean.getDiagValue());
                //诊断入口掩码与功能掩码有交集时才显示该功能
                if (mDiagEntryType.and(functionBean.getDiagMaskValue()).compareTo(BigInteger.ZERO) > 0) {
                    LLog.logError("bcf", "DiagUtils--getFunctionBeanList--diagValue="+functionBean.getDiagValue());
                    mCarFunctions.add(functionBean);
                }
            }
            // The size test covers the whole list, so when the caller passes a non-empty
            // mCarFunctions the fallback never runs.
            if(mCarFunctions.size() == 0){
                for (FunctionBean functionBean :   funcList) {
                    // contains is a substring test on the joined string: "bms" and "tire_pressure"
                    // match and "abs" does not, while fragments such as "reset" or an empty value
                    // also match.
                    if(functionBean.getMaintenanceValue()!=null && "oilreset-throttle-epb-bms-tire_pressure-dpf".contains(functionBean.getMaintenanceValue())){
                        mCarFunctions.add(functionBean);
                    }
                }
            }
        }else {
            // Same substring rule as the fallback above, applied when no record is available.
            for (FunctionBean functionBean :   funcList) {
                if(functionBean.getMaintenanceValue()!=null && "oilreset-throttle-epb-bms-tire_pressure-dpf".contains(functionBean.getMaintenanceValue())){
                    mCarFunctions.add(functionBean);
                }
            }
        }
    }

    /**
     * Returns the first bean whose maintenance value equals the argument ignoring case, or null if
     * none does; every bean needs a non-null maintenance value or the comparison throws.
     */
    public static FunctionBean findFunctionBean(List<FunctionBean> functionBeans,String maintenanceValue){
        for (FunctionBean functionBean : functionBeans) {
            if(functionBean.getMaintenanceValue().equalsIgnoreCase(maintenanceValue)){
                return functionBean;
            }
        }
        return null;
    }




    /**
     * Overdue when the soft code entry for the given entry index has effective status 2, or when
     * its max effective time is not after LMS's service time. No stored record or no matching
     * entry counts as not overdue.
     */
    public static boolean isMaintenanceOverDue(int mCurrentDsType) {
        VciBean.DataBean.RecordsBean recordsBean = getRecordsBean();
        if (null == recordsBean) {
            return false;
        }
        VciBean.DataBean.RecordsBean.SoftCodeMaskBean softCodeMaskBean = findSoftCodeMask(mCurrentDsType, recordsBean);
        if (softCodeMaskBean == null) {
            return false;
        }
        if (softCodeMaskBean.getEffectiveStatus() == 2) {
            return true;
        }
        long maxEffectiveTime = softCodeMaskBean.getMaxEffectiveTime();
        long serviceTime = LMS.getInstance().getServiceTimes();
        LLog.logError("bcf", "DiagUtils--isMaintenanceOverDue--maxEffectiveTime="+maxEffectiveTime+"--serviceTime="+serviceTime);
        // Equal times count as overdue: max 1000 and service 1000 give 0 and return true, while
        // max 1001 gives 1 and returns false.
        return maxEffectiveTime - serviceTime <= 0;
    }

    /**
     * Thirty-two images whose order must match main_value_array, the main name arrays and
     * getMainUmKeys index by index, because getFunctionBeans pairs them by position.
     */
    public static List<?> getMainImageResList() {
        List<Integer> list = new ArrayList();
        list.add(R.mipmap.maintain_oil);
        list.add(R.mipmap.maintain_throttle);
        list.add(R.mipmap.maintain_epb);
        list.add(R.mipmap.maintain_steering);
        list.add(R.mipmap.maintain_abs);
        list.add(R.mipmap.maintain_dpf);
        list.add(R.mipmap.maintain_bms);
        list.add(R.mipmap.maintain_injector);
        list.add(R.mipmap.maintain_tpms);
        list.add(R.mipmap.maintain_airbag);
        list.add(R.mipmap.maintain_sunroof);
        list.add(R.mipmap.maintain_seats);
        list.add(R.mipmap.maintain_windows);
        list.add(R.mipmap.maintain_suspension);
        list.add(R.mipmap.maintain_adblue);
        list.add(R.mipmap.maintain_a_f);
        list.add(R.mipmap.maintain_nox);
        list.add(R.mipmap.maintain_start_stop);
        list.add(R.mipmap.maintain_afs);
        list.add(R.mipmap.maintain_gear);
        list.add(R.mipmap.maintain_language);
        list.add(R.mipmap.maintain_transport);
        list.add(R.mipmap.maintain_aftertreatment);
        list.add(R.mipmap.maintain_gearbox);
        list.add(R.mipmap.maintain_egr);
        list.add(R.mipmap.maintain_immo);
        list.add(R.mipmap.maintain_coolant);
        list.add(R.mipmap.maintain_tire);
        list.add(R.mipmap.maintain_power_balance);
        list.add(R.mipmap.maintain_vgt);
        list.add(R.mipmap.maintain_immo_password);
        list.add(R.mipmap.maintain_odo);
        return list;

    }


    /**
     * Click event keys in the same order as getMainImageResList; getFunctionBeans stores each one
     * as its bean's click string.
     */
    public static List<String> getMainUmKeys() {
        List<String> list = new ArrayList();
        list.add("Event_ClickmaintenanceOil");
        list.add("Event_Clickmaintenancethrottle");
        list.add("Event_ClickmaintenanceEPB");
        list.add("Event_Clickmaintenancesteering");
        list.add("Event_ClickmaintenanceABS");
        list.add("Event_ClickmaintenanceDPF");
        list.add("Event_ClickmaintenanceBMS");
        list.add("Event_ClickmaintenanceInjector");
        list.add("Event_ClickmaintenanceTPMS");
        list.add("Event_ClickmaintenanceAirbag");
        list.add("Event_ClickmaintenanceSunroof");
        list.add("Event_ClickmaintenanceSeats");
        list.add("Event_ClickmaintenanceWindows");
        list.add("Event_Cus_ClickmaintenanceSuspension");
        list.add("Event_Cus_ClickmaintenanceAdBlue");
        list.add("Event_Cus_ClickmaintenanceAF");
        list.add("Event_Cus_ClickmaintenanceNOx");
        list.add("Event_Cus_ClickmaintenanceStopStart");
        list.add("Event_Cus_ClickmaintenanceAFS");
        list.add("Event_Cus_ClickmaintenanceGear");
        list.add("Event_Cus_ClickmaintenanceLanguage");
        list.add("Event_Cus_ClickmaintenanceTransport");
        list.add("Event_Cus_ClickmaintenanceAftertreatment");
        list.add("Event_Cus_ClickmaintenanceGearbox");
        list.add("Event_Cus_ClickmaintenanceEGR");
        list.add("Event_Cus_ClickmaintenanceIMMO");
        list.add("Event_Cus_ClickmaintenanceCoolant");
        list.add("Event_Cus_ClickmaintenanceTire");
        list.add("Event_Cus_ClickmaintenancePowerBalance");
        list.add("Event_Cus_ClickmaintenanceVGT");
        list.add("Event_Cus_ClickmaintenanceIMMOPassword");
        list.add("Event_Cus_ClickmaintenanceODO");
        return list;
    }

    /**
     * Six images for the carpal value array, in the same order as getCarpalUmKeys.
     */
    public static List<?> getCarpalImageResList() {
        List<Integer> list = new ArrayList();
        list.add(R.mipmap.maintain_oil);
        list.add(R.mipmap.maintain_throttle);
        list.add(R.mipmap.maintain_epb);
        list.add(R.mipmap.maintain_bms);
        list.add(R.mipmap.maintain_tpms);
        list.add(R.mipmap.maintain_dpf);
        return list;
    }


    /**
     * Six click keys paired by index with getCarpalImageResList.
     */
    public static List<?> getCarpalUmKeys() {
        List<String> list = new ArrayList();
        list.add("Event_ClickmaintenanceOil");
        list.add("Event_Clickmaintenancethrottle");
        list.add("Event_ClickmaintenanceEPB");
        list.add("Event_ClickmaintenanceBMS");
        list.add("Event_ClickmaintenanceTPMS");
        list.add("Event_ClickmaintenanceDPF");
        return list;
    }

    /**
     * Returns the stored latest product model id as a string, or the literal default when no
     * record is stored or reading throws. getRecordsBean is called twice, so the stored JSON is
     * read and parsed twice when a record exists.
     */
    public static String getCurrentModelId(){
        String mCurrentModelId="1764";
        try {
            if (null != getRecordsBean()) {
                mCurrentModelId=String.valueOf(getRecordsBean().getLatestProductModelId());
                LLog.logError("bcf","DiagUtils--mCurrentModelId="+mCurrentModelId );
                return mCurrentModelId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mCurrentModelId;
    }



    /**
     * Sets the view GONE when isAiEnabled returns true and VISIBLE otherwise; like any View change
     * it must run on the UI thread.
     */
    public static void applyAiVisibility(View viewAi){
        if (DiagUtils.isAiEnabled()) {
            viewAi.setVisibility(View.GONE);
        }else {
            viewAi.setVisibility(View.VISIBLE);
        }
    }

}
