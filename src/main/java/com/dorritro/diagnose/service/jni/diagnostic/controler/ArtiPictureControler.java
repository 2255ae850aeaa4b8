/*
 * Keeps one ArtiPictureBean per id in a static map and fills it from setter calls: a title, text
 * buttons, pictures with bottom and top tips, and free text. Each call sets action to the latest
 * operation name; this controller keeps no accumulated action map. setupById must run before the
 * setters for an id, and setAddPicture returns the picture index that setAddTopTips later takes.
 */
package com.dorritro.diagnose.service.jni.diagnostic.controler;

import com.dorritro.diagnose.service.jni.diagnostic.bean.ArtiPictureBean;

import java.util.HashMap;

public class ArtiPictureControler {
    private static ArtiPictureControler instance = null;
    private static HashMap<Integer, ArtiPictureBean> mArtiPictureList = new HashMap<>();

    public ArtiPictureControler() {
        // Replaces the static map, so creating any new instance drops the beans stored so far.
        mArtiPictureList = new HashMap<>();
    }

    public static ArtiPictureControler getInstance() {
        if (instance == null) {
            instance = new ArtiPictureControler();
        }
        return instance;
    }

    public ArtiPictureBean getById(int _id) {
        if (mArtiPictureList.get(_id) != null) {
            return mArtiPictureList.get(_id);
        } else {
            return null;
        }
    }

    public void clear() {
        mArtiPictureList.clear();
    }

    public void clearById(int id) {
        // Leaves the key mapped to null; getById then returns null, and setters throw
        // NullPointerException for this id until setupById is called again.
        mArtiPictureList.put(id, null);
    }

    public void setupById(int id) {
        ArtiPictureBean artiPicture = new ArtiPictureBean();
        artiPicture.id = id;
        mArtiPictureList.put(id, artiPicture);
    }

    public void setInit(int _id, String title) {
        mArtiPictureList.get(_id).title = title.replaceAll("\\\\r", "");
        mArtiPictureList.get(_id).action = "InitTitle";
        // Clears only the button texts; pictures and text added earlier stay in place.
        mArtiPictureList.get(_id).item.clear();
    }

    public int setAddButton(int _id, String text) {
        // The button id is its position plus 256: the first button returns 256, the second 257.
        mArtiPictureList.get(_id).item.add(text);
        mArtiPictureList.get(_id).action = "AddButton";
        // Button ids start at 256
        return (mArtiPictureList.get(_id).item.size() + 255);
    }

    public int setAddPicture(int _id, String strPicturePath, String strBottomTips) {
        ArtiPictureBean.Item picItem = new ArtiPictureBean.Item();
        picItem.strPicturePath = strPicturePath;
        picItem.strBottomTips = strBottomTips;
        picItem.strTopTips = "";
        // -1 marks size and bold as not yet set until setAddTopTips replaces them.
        picItem.eSize = -1;
        picItem.eBold = -1;
        mArtiPictureList.get(_id).picItem.add(picItem);

        mArtiPictureList.get(_id).action = "AddPicture";

        // Returns the zero-based position of the new picture (the first returns 0, the third 2);
        // pass it to setAddTopTips as uPictureID.
        return (mArtiPictureList.get(_id).picItem.size() - 1);
    }

    public void setAddTopTips(int _id, int uPictureID, String strTopTips, int eSize, int eBold) {
        // uPictureID must be a value returned by setAddPicture for this id; any other value throws
        // IndexOutOfBoundsException.
        mArtiPictureList.get(_id).picItem.get(uPictureID).strTopTips = strTopTips;
        mArtiPictureList.get(_id).picItem.get(uPictureID).eSize = eSize;
        mArtiPictureList.get(_id).picItem.get(uPictureID).eBold = eBold;
        mArtiPictureList.get(_id).action = "AddTopTips";
    }

    public void setAddText(int _id, String strText) {
        String msg = strText.replaceAll("\\\\r", "");
        mArtiPictureList.get(_id).strText = msg;
        mArtiPictureList.get(_id).action = "AddText";
    }
}
