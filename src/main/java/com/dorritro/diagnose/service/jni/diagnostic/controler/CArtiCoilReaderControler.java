/*
 * Stores one CArtiCoilReaderBean per id in a static map, holding a title and a signal type set by
 * setInit and SetCoilSignal. setupById must come first for an id, because both setters dereference
 * the stored bean without a null check; getById returns the bean or null.
 */
package com.dorritro.diagnose.service.jni.diagnostic.controler;

import com.dorritro.diagnose.service.jni.diagnostic.bean.CArtiCoilReaderBean;

import java.util.HashMap;

public class CArtiCoilReaderControler {
    private static CArtiCoilReaderControler instance = null;
    private static HashMap<Integer, CArtiCoilReaderBean> mActiveBeans = new HashMap<>();

    public CArtiCoilReaderControler() {
        mActiveBeans = new HashMap<>();
    }

    public static CArtiCoilReaderControler getInstance() {
        if (instance == null) {
            instance = new CArtiCoilReaderControler();
        }
        return instance;
    }

    public CArtiCoilReaderBean getById(int id) {
        if (mActiveBeans.get(id) != null) {
            return mActiveBeans.get(id);
        } else {
            return null;
        }
    }

    public void clear() {
        mActiveBeans.clear();
    }

    public void clearById(int id) {
        mActiveBeans.put(id, null);
    }

    public void setupById(int id) {
        CArtiCoilReaderBean tmpBean = new CArtiCoilReaderBean();
        // The bean keeps its default field values until setInit or SetCoilSignal changes them.
        mActiveBeans.put(id, tmpBean);
    }

    public void setInit(int _id, String title) {
        mActiveBeans.get(_id).title = title.replaceAll("\\\\r", "");
        // Each re-init sets the signal type back to 0, whatever it was before.
        mActiveBeans.get(_id).eSignalType = 0;
    }

    public void SetCoilSignal(int _id, int eSignalType) {
        mActiveBeans.get(_id).eSignalType = eSignalType;
    }

}
