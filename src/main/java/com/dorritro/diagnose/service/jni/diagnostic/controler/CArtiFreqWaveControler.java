/*
 * Keeps a FreqWaveBean per id in a static map and updates it from calls that set mode, frequency
 * and intensity values, a crest type and a side picture. Each setter sets action to a short tag
 * naming what changed last, and setInit returns every field to its empty or -1 state. setupById
 * must run for an id before any setter.
 */
package com.dorritro.diagnose.service.jni.diagnostic.controler;

import com.dorritro.diagnose.service.jni.diagnostic.bean.FreqWaveBean;

import java.util.HashMap;

public class CArtiFreqWaveControler {
    private static CArtiFreqWaveControler instance = null;
    private static HashMap<Integer, FreqWaveBean> mActiveBeans = new HashMap<>();

    public CArtiFreqWaveControler() {
        mActiveBeans = new HashMap<>();
    }

    public static CArtiFreqWaveControler getInstance() {
        if (instance == null) {
            instance = new CArtiFreqWaveControler();
        }
        return instance;
    }

    public FreqWaveBean getById(int id) {
        if (mActiveBeans.get(id) != null) {
            return mActiveBeans.get(id);
        } else {
            return null;
        }
    }

    public void clear() {
        mActiveBeans.clear();
    }

    /**
     * Keeps the key mapped to null, so getById returns null and setters throw NullPointerException
     * until setupById runs again.
     */
    public void clearById(int id) {
        mActiveBeans.put(id, null);
    }

    public void setupById(int id) {
        FreqWaveBean activeBean = new FreqWaveBean();
        activeBean.id = id;
        mActiveBeans.put(id, activeBean);
    }

    public void setInit(int _id, String title) {
        mActiveBeans.get(_id).title = title.replaceAll("\\\\r", "");
        mActiveBeans.get(_id).action = "Resume";
        // strIntensity is reset here along with the other mode fields.
        mActiveBeans.get(_id).strIntensity = "";
        mActiveBeans.get(_id).strModeValue = "";
        mActiveBeans.get(_id).strFreqValue = "";
        // -1 stands for no crest type or alignment chosen, and an empty string for no value.
        mActiveBeans.get(_id).eCrestType = -1;
        mActiveBeans.get(_id).strPicturePath = "";
        mActiveBeans.get(_id).strPictureTips = "";
        mActiveBeans.get(_id).uAlignType = -1;
    }

    public void SetModeFrequency(int _id, String strModeValue, String strFreqValue, String strIntensity) {
        mActiveBeans.get(_id).action = "modle";
        mActiveBeans.get(_id).strModeValue = strModeValue;
        mActiveBeans.get(_id).strFreqValue = strFreqValue;
        mActiveBeans.get(_id).strIntensity = strIntensity;
        // Setting a new mode and frequency clears any earlier crest type back to -1, so a crest
        // set before this call is lost.
        mActiveBeans.get(_id).eCrestType = -1;
    }

    public void SetTriggerCrest(int _id, int eCrestType) {
        mActiveBeans.get(_id).action = "crest";
        mActiveBeans.get(_id).eCrestType = eCrestType;
    }

    public void SetLeftLayoutPicture(int _id, String strPicturePath, String strPictureTips, int uAlignType) {
        // Only the picture fields change; mode, frequency and crest values set earlier stay as
        // they were.
        mActiveBeans.get(_id).action = "photo";
        mActiveBeans.get(_id).strPicturePath = strPicturePath;
        mActiveBeans.get(_id).strPictureTips = strPictureTips;
        mActiveBeans.get(_id).uAlignType = uAlignType;
    }

}
