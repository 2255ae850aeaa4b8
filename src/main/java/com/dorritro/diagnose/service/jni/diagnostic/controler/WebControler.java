/*
 * Keeps one WebBean per screen id in a static map for a web page screen: a title, HTML content or
 * a file path to load, a back-button flag and a list of extra buttons. setupById must create the
 * bean first, since the setters call mWebBeans.get(id) without a null check. Each setter except
 * addBtn records in `action` which kind of load or change happened.
 */
package com.dorritro.diagnose.service.jni.diagnostic.controler;

import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.diagnose.service.jni.diagnostic.bean.WebBean;

import java.util.HashMap;

public class WebControler {

    private static HashMap<Integer, WebBean> mWebBeans = new HashMap<>();

    private static WebControler instance = null;

    public WebControler() {
        // Reassigns the shared static map, so constructing another instance drops all beans.
        mWebBeans = new HashMap<>();
    }

    public static WebControler getInstance() {
        if (instance == null) {
            instance = new WebControler();
        }
        return instance;
    }

    public int addBtn(int id, String text) {
        WebBean.WebButton btn = new WebBean.WebButton();
        btn.text = text;
        // The first button gets 256 and the second gets 257. The returned value is the button's
        // index, not its list position.
        btn.index = mWebBeans.get(id).btnList.size() + 256;//按钮索引从256开始
        mWebBeans.get(id).btnList.add(btn);
        return btn.index;
    }

    public void clear() {
        // Logs the count before the map is emptied.
        LLog.logError("bcf", "menu control clear: " + mWebBeans.size());
        mWebBeans.clear();
    }

    public void clearById(int id) {
        mWebBeans.put(id, null);
    }

    public WebBean getById(int id) {
        if (mWebBeans.get(id) != null) {
            return mWebBeans.get(id);
        }
        return null;
    }

    public void setBackVisible(int id, boolean backBtnHide) {
        // The flag is stored unchanged into backBtnHide, so passing true marks the back button
        // hidden.
        mWebBeans.get(id).backBtnHide = backBtnHide;
        mWebBeans.get(id).action = "SetBackHide";
    }

    public void setContent(int id, String content) {
        mWebBeans.get(id).content = content;
        // Sets content with action "LoadHtmlContent", while setPath uses "LoadHtmlFile". Both
        // fields can be set on the same bean.
        mWebBeans.get(id).action = "LoadHtmlContent";
    }

    public void setPath(int id, String path) {
        mWebBeans.get(id).path = path;
        mWebBeans.get(id).action = "LoadHtmlFile";
    }

    public void setTitle(int id, String title) {
        mWebBeans.get(id).title = title;
        mWebBeans.get(id).action = "InitTitle";
    }

    public void setupById(int id) {
        WebBean bean = new WebBean();
        bean.id = id;
        mWebBeans.put(id, bean);
    }

}
