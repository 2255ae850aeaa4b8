/*
 * Holds one VehAutoAuthBean per id in a static map, collecting the values used to authorize access
 * to an ECU: seed and challenge strings, CAN id, unlock type, routing policy, system name, VIN,
 * brand and model. setupById must create the bean first, because each setter calls
 * mVehBeans.get(id) without a null check. The setters only store fields and set no action name.
 * setVehBrand and setVehModel also forward the value through Diagnose.sendVehicleInfo.
 */
package com.dorritro.diagnose.service.jni.diagnostic.controler;

import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.diagnose.module.Diagnose;
import com.dorritro.diagnose.service.jni.diagnostic.bean.VehAutoAuthBean;

import java.util.HashMap;

public class VehAutoAuthController {

    private static HashMap<Integer, VehAutoAuthBean> mVehBeans = new HashMap<>();

    private static VehAutoAuthController instance = null;

    public VehAutoAuthController() {
        // Replaces the shared static map, discarding any beans already held.
        mVehBeans = new HashMap<>();
    }

    public static VehAutoAuthController getInstance() {
        if (instance == null) {
            instance = new VehAutoAuthController();
        }
        return instance;
    }

    public void clear() {
        // Logs how many beans are held before they are removed.
        LLog.logError("bcf", "VehAutoAuthController clear: " + mVehBeans.size());
        mVehBeans.clear();
    }

    public void clearById(int id) {
        // Leaves a null entry for the id rather than removing it, so later setters throw.
        mVehBeans.put(id, null);
    }

    public VehAutoAuthBean getById(int id) {
        if (mVehBeans.get(id) != null) {
            return mVehBeans.get(id);
        }
        return null;
    }

    public void setBrandType(int id, int brandType) {
        mVehBeans.get(id).brandType = brandType;
    }

    public void setEcuCanId(int id, String canId) {
        mVehBeans.get(id).strCanID = canId;
    }

    //ecu 种子
    public void setEcuChallenge(int id, String strSeed) {
        // The argument is stored in strSeed. The token setter below writes its argument into
        // strChallenge.
        mVehBeans.get(id).strSeed = strSeed;
    }

    public void setEcuPublicServiceData(int id, String data) {
        mVehBeans.get(id).strData = data;
    }

    //ecu 秘钥
    public void setEcuTocken(int id, String strChallenge) {
        mVehBeans.get(id).strChallenge = strChallenge;
    }

    public void setEcuUnlockType(int id, String ecuUnlockType) {
        mVehBeans.get(id).ecuUnlockType = ecuUnlockType;
    }

    public void setSystemName(int id, String systemName) {
        mVehBeans.get(id).strSysName = systemName;
    }

    public void setVehBrand(int id, String brand) {
        mVehBeans.get(id).strBrand = brand;
        // Only the first of the six fields carries the brand. The other five are empty strings.
        Diagnose.sendVehicleInfo(brand, "", "", "", "", "");
    }

    public void setVehModel(int id, String model) {
        mVehBeans.get(id).strModel = model;
        // The model goes in the third field, and the rest are sent empty.
        Diagnose.sendVehicleInfo("", "", model, "", "", "");
    }

    public void setVin(int id, String strVin) {
        mVehBeans.get(id).vin = strVin;
    }

    public void setXRoutingPolicy(int id, String policy) {
        mVehBeans.get(id).strPolicy = policy;
    }

    public void setupById(int id) {
        VehAutoAuthBean bean = new VehAutoAuthBean();
        bean.id = id;
        mVehBeans.put(id, bean);
    }

}
