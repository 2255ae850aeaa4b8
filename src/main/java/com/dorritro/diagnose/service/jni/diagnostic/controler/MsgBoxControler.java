/*
 * Keeps the state of full message boxes in memory, one MsgBoxBean per integer id, in a static map
 * reached through a lazily created single instance. After setupById, setInit fills the title,
 * content, button type, alignment and timer and empties the buttons. The other setters change
 * progress, visibility, the timer or the buttons. Each setter stores its operation name as the
 * bean's latest action and as a true flag in its actions map. Buttons are addressed by handles
 * from 256 upward, which setButtonStatus, setButtonText and delButton map back to list positions.
 */
package com.dorritro.diagnose.service.jni.diagnostic.controler;

import com.dorritro.diagnose.service.jni.diagnostic.bean.MsgBoxBean;

import java.util.HashMap;
import java.util.List;

public class MsgBoxControler {
    /**
     * Created on the first getInstance call and returned on every later one.
     */
    private static MsgBoxControler instance = null;
    /**
     * Static and shared by every instance; keys are the ids given to setupById.
     */
    private static HashMap<Integer, MsgBoxBean> mMsgBoxBeans = new HashMap<>();

    public static MsgBoxControler getInstance() {
        if (instance == null) {
            instance = new MsgBoxControler();
        }
        return instance;
    }

    /**
     * 设置进度，用于设置下载进度条
     * @param id
     * @param n1HeTime
     * @param n1ZongTime
     */
    public void setProgressBarPercent(int id, int n1HeTime, int n1ZongTime) {
        // Stores the current and total values as given, with no percentage worked out here, so 30
        // and 120 stay 30 and 120. As in every setter, an id that is unknown or cleared throws a
        // NullPointerException.
        mMsgBoxBeans.get(id).curPercent = n1HeTime;
        mMsgBoxBeans.get(id).totalPercent = n1ZongTime;
        mMsgBoxBeans.get(id).action = "SetProgressBarPercent";
        mMsgBoxBeans.get(id).actions.put("SetProgressBarPercent", true);
    }

    /**
     * 设置对齐方式
     * @param id
     * @param alignType
     */
    public void setAlignType(int id, int alignType) {
        mMsgBoxBeans.get(id).alignType = alignType;
        mMsgBoxBeans.get(id).action = "SetAlignType";
        mMsgBoxBeans.get(id).actions.put("SetAlignType", true);
    }

    /**
     * 添加按钮
     * @param id
     * @param title
     * @return
     */
    public int addButton(int id, String title) {
        MsgBoxBean.MsgBoxBtn btn = new MsgBoxBean.MsgBoxBtn();
        btn.title = title.replaceAll("\\\\r", "");
        mMsgBoxBeans.get(id).item.add(btn);
        mMsgBoxBeans.get(id).action = "AddButton";
        mMsgBoxBeans.get(id).actions.put("AddButton", true);
        // Returns a handle, not a position: the size after adding plus 255, so the first button is
        // 256 and the third is 258.
        return mMsgBoxBeans.get(id).item.size() + 255;
    }

    /**
     * 设置显示层进度条显示；
     * @param id
     * @param n3ShunMang
     */
    public void setProcessBarVisible(int id, boolean n3ShunMang) {
        // Progress bar visibility is kept apart from busyVisible, which is set below.
        mMsgBoxBeans.get(id).processBarVisible = n3ShunMang;
        mMsgBoxBeans.get(id).action = "SetProcessBarVisible";
        mMsgBoxBeans.get(id).actions.put("SetProcessBarVisible", true);
    }

    /**
     * 设置顺忙显示
     * @param id
     * @param n3ShunMang
     */
    public void setBusyVisible(int id, boolean n3ShunMang) {
        mMsgBoxBeans.get(id).busyVisible = n3ShunMang;
        mMsgBoxBeans.get(id).action = "SetBusyVisible";
        mMsgBoxBeans.get(id).actions.put("SetBusyVisible", true);
    }

    /**
     * 设置按钮状态
     * @param id
     * @param n
     * @param btnStatus
     */
    public void setButtonStatus(int id, int n, int btnStatus) {
        // Subtracts 256 from handles, so 258 becomes position 2; values under 256 are treated as
        // positions already.
        if (n >= 256) {
            n -= 256;
        }
        // Out-of-range positions change nothing, but the action is still recorded.
        if (mMsgBoxBeans.get(id).item.size() > n) {
            mMsgBoxBeans.get(id).item.get(n).btnStatus = btnStatus;
        }
        mMsgBoxBeans.get(id).action = "SetButtonStatus";
        mMsgBoxBeans.get(id).actions.put("SetButtonStatus", true);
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
        if (mMsgBoxBeans.get(id).item.size() > n) {
            // Strips backslash-r sequences, as addButton does.
            mMsgBoxBeans.get(id).item.get(n).title = buttonTitle.replaceAll("\\\\r", "");
        }
        mMsgBoxBeans.get(id).action = "SetButtonText";
        mMsgBoxBeans.get(id).actions.put("SetButtonText", true);
    }

    /**
     * 设置按钮类型
     * @param id
     * @param buttonType
     */
    public void setButtonType(int id, int buttonType) {
        mMsgBoxBeans.get(id).buttonType = buttonType;
        mMsgBoxBeans.get(id).action = "SetButtonType";
        mMsgBoxBeans.get(id).actions.put("SetButtonType", true);
    }

    /**
     * 设置对话框内容
     * @param id
     * @param content
     */
    public void setContent(int id, String content) {
        mMsgBoxBeans.get(id).content = content.replaceAll("\\\\r", "");
        mMsgBoxBeans.get(id).action = "SetContent";
        mMsgBoxBeans.get(id).actions.put("SetContent", true);
    }

    /**
     * 初始化提示框
     * @param id
     * @param strTitle
     * @param strContent
     * @param buttonType
     * @param alignType
     * @param timer
     */
    public void setInit(int id, String strTitle, String strContent, int buttonType, int alignType, int timer) {
        mMsgBoxBeans.get(id).id = id;
        mMsgBoxBeans.get(id).title = strTitle;
        // Content is stripped of backslash-r sequences, but the title is kept as given; setTitle
        // strips both.
        mMsgBoxBeans.get(id).content = strContent.replaceAll("\\\\r", "");
        mMsgBoxBeans.get(id).buttonType = buttonType;
        mMsgBoxBeans.get(id).alignType = alignType;
        mMsgBoxBeans.get(id).timer = timer;
        mMsgBoxBeans.get(id).action = "Show";
        // Here both the action and the recorded flag are Show.
        mMsgBoxBeans.get(id).actions.put("Show", true);
        // Clearing comes last, so buttons added earlier are dropped and the next addButton returns
        // 256 again.
        mMsgBoxBeans.get(id).item.clear();
    }

    /**
     * 删除按钮
     * @param id
     * @param n
     */
    public void delButton(int id, int n) {
        int offset = 0;
        // Handles of 256 or more lose 256, and lower values are positions already.
        if (n < 256) {
            offset = 0;
        }else {
            offset = 256;
        }
        int buttonCount = mMsgBoxBeans.get(id).item.size();
        int position = n - offset;
        // remove takes an int here, so it removes by position and shifts later buttons down by
        // one. With handles 256, 257 and 258, deleting 256 makes 257 address the button that was
        // 258.
        if (buttonCount > position) {
            mMsgBoxBeans.get(id).item.remove(position);
        }
        mMsgBoxBeans.get(id).action = "DelButton";
        mMsgBoxBeans.get(id).actions.put("DelButton", true);
    }

    public void setTimer(int id, int timer) {
        // Overwrites the timer value that setInit also sets.
        mMsgBoxBeans.get(id).timer = timer;
        mMsgBoxBeans.get(id).action = "SetTimer";
        mMsgBoxBeans.get(id).actions.put("SetTimer", true);
    }

    public void setTitle(int id, String title) {
        // Strips backslash-r sequences, unlike the title passed to setInit.
        mMsgBoxBeans.get(id).title = title.replaceAll("\\\\r", "");
        mMsgBoxBeans.get(id).action = "SetTitle";
        mMsgBoxBeans.get(id).actions.put("SetTitle", true);
    }

    public void clearById(int id) {
        // Leaves the key mapped to null, so getById returns null and setters throw for this id
        // until setupById runs again.
        mMsgBoxBeans.put(id, null);
    }

    public void setupById(int id) {
        MsgBoxBean bean = new MsgBoxBean();
        bean.id = id;
        mMsgBoxBeans.put(id, bean);
    }

    public MsgBoxBean getById(int id) {
        // Null both for an id never set up and for one cleared by clearById.
        if (mMsgBoxBeans.get(id) != null) {
            return mMsgBoxBeans.get(id);
        }else {
            return null;
        }
    }

    public List<MsgBoxBean.MsgBoxBtn> getButton(int id) {
        // Returns the bean's own list, not a copy, so changes through it reach the bean.
        return mMsgBoxBeans.get(id).item;
    }

    public void clear() {
        // Drops every bean; setters fail for any id until setupById runs again.
        mMsgBoxBeans.clear();
    }

    public MsgBoxControler(){
        // The map is static, so each construction replaces the shared map and loses all beans held
        // so far.
        mMsgBoxBeans = new HashMap<>();
    }

}
