/*
 * Keeps the state of small message boxes in memory, one MiniMsgBoxBean per integer id, in a static
 * map reached through a lazily created single instance. setupById must run first for an id.
 * setInit then fills the title, content, button type and alignment and empties the buttons, while
 * the other setters each change one field. Every setter records its operation as the bean's latest
 * action and as a true flag in its actions map. Buttons are addressed by handles from 256 upward,
 * which setButtonStatus and setButtonText map back to list positions.
 */
package com.dorritro.diagnose.service.jni.diagnostic.controler;

import com.dorritro.diagnose.service.jni.diagnostic.bean.MiniMsgBoxBean;

import java.util.HashMap;
import java.util.List;

public class MiniMsgBoxController {
    /**
     * Created on the first getInstance call and returned on every later one.
     */
    private static MiniMsgBoxController instance = null;
    /**
     * Static and shared by every instance; keys are the ids given to setupById.
     */
    private static HashMap<Integer, MiniMsgBoxBean> mMiniMsgBoxBeans = new HashMap<>();

    public static MiniMsgBoxController getInstance() {
        if (instance == null) {
            instance = new MiniMsgBoxController();
        }
        return instance;
    }

    public void setAlignType(int id, int alignType) {
        // Like every setter here, an id that was never set up or was cleared makes get(id) return
        // null, and this line throws a NullPointerException.
        mMiniMsgBoxBeans.get(id).alignType = alignType;
        mMiniMsgBoxBeans.get(id).action = "SetAlignType";
        mMiniMsgBoxBeans.get(id).actions.put("SetAlignType", true);
    }

    /**
     * 添加按钮
     * @param id
     * @param title
     * @return
     */
    public int addButton(int id, String title) {
        MiniMsgBoxBean.MsgBoxBtn btn = new MiniMsgBoxBean.MsgBoxBtn();
        // In Java source, "\\\\r" is the regex \\r. It removes each two-character sequence of a
        // backslash followed by r, not carriage-return characters, so the text A\rB with a real
        // backslash becomes AB.
        btn.title = title.replaceAll("\\\\r", "");
        mMiniMsgBoxBeans.get(id).item.add(btn);
        mMiniMsgBoxBeans.get(id).action = "AddButton";
        mMiniMsgBoxBeans.get(id).actions.put("AddButton", true);
        // Returns a handle rather than a position: the size after adding plus 255, so the first
        // button gets 256 and the second 257.
        return mMiniMsgBoxBeans.get(id).item.size() + 255;
    }

    /**
     * 设置顺忙显示
     * @param id
     * @param n3ShunMang
     */
    public void setBusyVisible(int id, boolean n3ShunMang) {
        mMiniMsgBoxBeans.get(id).busyVisible = n3ShunMang;
        mMiniMsgBoxBeans.get(id).action = "SetBusyVisible";
        mMiniMsgBoxBeans.get(id).actions.put("SetBusyVisible", true);
    }

    /**
     * 设置按钮状态
     * @param id
     * @param n
     * @param btnStatus
     */
    public void setButtonStatus(int id, int n, int btnStatus) {
        // Turns handles from addButton back into positions, so 257 becomes 1; values below 256 are
        // already used as positions.
        if (n >= 256) {
            n -= 256;
        }
        // A position at or past the end changes no button, but the action is still recorded.
        if (mMiniMsgBoxBeans.get(id).item.size() > n) {
            mMiniMsgBoxBeans.get(id).item.get(n).btnStatus = btnStatus;
        }
        mMiniMsgBoxBeans.get(id).action = "SetButtonStatus";
        mMiniMsgBoxBeans.get(id).actions.put("SetButtonStatus", true);
    }

    /**
     * 设置按钮文本内容
     * @param id
     * @param n
     * @param buttonTitle
     */
    public void setButtonText(int id, int n, String buttonTitle) {
        if (n >= 256) {
            n -= 256;
        }
        if (mMiniMsgBoxBeans.get(id).item.size() > n) {
            // The new text gets the same backslash-r stripping as addButton.
            mMiniMsgBoxBeans.get(id).item.get(n).title = buttonTitle.replaceAll("\\\\r", "");
        }
        mMiniMsgBoxBeans.get(id).action = "SetButtonText";
        mMiniMsgBoxBeans.get(id).actions.put("SetButtonText", true);
    }

    /**
     * 设置按钮类型
     * @param id
     * @param buttonType
     */
    public void setButtonType(int id, int buttonType) {
        mMiniMsgBoxBeans.get(id).buttonType = buttonType;
        mMiniMsgBoxBeans.get(id).action = "SetButtonType";
        mMiniMsgBoxBeans.get(id).actions.put("SetButtonType", true);
    }

    /**
     * 设置对话框内容
     * @param id
     * @param content
     */
    public void setContent(int id, String content) {
        mMiniMsgBoxBeans.get(id).content = content.replaceAll("\\\\r", "");
        mMiniMsgBoxBeans.get(id).action = "SetContent";
        mMiniMsgBoxBeans.get(id).actions.put("SetContent", true);
    }

    /**
     * 初始化提示框
     * @param id
     * @param strTitle
     * @param strContent
     * @param buttonType
     * @param alignType
     */
    public void setInit(int id, String strTitle, String strContent, int buttonType, int alignType) {
        // Sets id again even though setupById already did. The title is stored as given, while the
        // content is stripped of backslash-r sequences. The action is Show, but the flag recorded
        // is InitMsgBox.
        mMiniMsgBoxBeans.get(id).id = id;
        mMiniMsgBoxBeans.get(id).title = strTitle;
        mMiniMsgBoxBeans.get(id).content = strContent.replaceAll("\\\\r", "");
        mMiniMsgBoxBeans.get(id).buttonType = buttonType;
        mMiniMsgBoxBeans.get(id).alignType = alignType;
        mMiniMsgBoxBeans.get(id).action = "Show";
        mMiniMsgBoxBeans.get(id).actions.put("InitMsgBox", true);
        // Buttons are cleared last, so any added before this call are lost and the next addButton
        // again returns 256.
        mMiniMsgBoxBeans.get(id).item.clear();
    }

    /**
     * 设置标题内容
     * @param id
     * @param title
     */
    public void setTitle(int id, String title) {
        // Unlike setInit, this strips backslash-r sequences from the title.
        mMiniMsgBoxBeans.get(id).title = title.replaceAll("\\\\r", "");
        mMiniMsgBoxBeans.get(id).action = "SetTitle";
        mMiniMsgBoxBeans.get(id).actions.put("SetTitle", true);
    }

    public void clearById(int id) {
        // Keeps the key with a null value, so getById returns null and every setter throws for
        // this id until setupById runs again.
        mMiniMsgBoxBeans.put(id, null);
    }

    public void setupById(int id) {
        MiniMsgBoxBean bean = new MiniMsgBoxBean();
        bean.id = id;
        mMiniMsgBoxBeans.put(id, bean);
    }

    public MiniMsgBoxBean getById(int id) {
        // Null both for an id never set up and for one cleared by clearById.
        if (mMiniMsgBoxBeans.get(id) != null) {
            return mMiniMsgBoxBeans.get(id);
        }else {
            return null;
        }
    }

    public void clear(){
        // Drops every bean, and no setter works for any id until setupById is called again.
        mMiniMsgBoxBeans.clear();
    }

    public MiniMsgBoxController(){
        // The map is static, so each new instance, including the one getInstance makes, replaces
        // the shared map and all its beans.
        mMiniMsgBoxBeans = new HashMap<>();
    }

    public List<MiniMsgBoxBean.MsgBoxBtn> getButton(int id) {
        // Returns the bean's own list, so a caller that changes it changes the buttons the bean
        // holds.
        return mMiniMsgBoxBeans.get(id).item;
    }
}
