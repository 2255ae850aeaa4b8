/*
 * Bridges native menu calls to Java. Setup, item, icon, status, help and tree-visibility calls are
 * stored through the MenuControler singleton under the control id. GetItem and GetMenuId read
 * values straight back from the controller. Show sends the stored MenuBean through
 * Diagnose.sendMenuBean, then clears and takes BaseArti's lock, and returns BaseArti's shared cmd.
 * Construct must come first for an id, because the other calls address the entry it sets up.
 */
package com.dorritro.diagnose.service.jni.diagnostic.jni;

import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.diagnose.module.Diagnose;
import com.dorritro.diagnose.service.jni.diagnostic.bean.MenuBean;
import com.dorritro.diagnose.service.jni.diagnostic.controler.MenuControler;

import java.util.List;

public class CArtiMenu extends BaseArti {

    // 初始化数据
    public static void Construct(int uCtrlID) {
        LLog.logError(TAG, "CArtiMenu Construct >>> 创建对象 index: " + uCtrlID);

        MenuControler.getInstance().setupById(uCtrlID);
    }

    // 销毁数据
    public static void Destruct(int uCtrlID) {
        LLog.logError(TAG, "CArtiMenu Destruct >>> 销毁该对象 index: " + uCtrlID);

        MenuControler.getInstance().clearById(uCtrlID);

    }

    // add item
    public static void AddItem(int uCtrlID, String strItem) {
        LLog.logError(TAG, "CArtiMenu AddItem:id=" + uCtrlID + "," + strItem);
        // The two-argument overload adds the item with status 0.
        MenuControler.getInstance().addItem(uCtrlID, strItem, 0);
    }

    // add item
    public static int AddItem(int uCtrlID, String strItem, int uStatus) {
        LLog.logError(TAG, "CArtiMenu AddItem:id=" + uCtrlID + ",strItem:" + strItem + ",uStatus:" + uStatus);

        MenuControler.getInstance().addItem(uCtrlID, strItem, uStatus);
        // Returns 0 in every case, whatever the controller did.
        return 0;
    }


    // 设置title
    public static boolean InitTitle(int uCtrlID, String strTitle) {
        LLog.logError(TAG, "CArtiMenu strTitle:id=" + uCtrlID + "," + strTitle);
        MenuControler.getInstance().setTitle(uCtrlID, strTitle);
        return true;
    }

    // 获取Item名称
    public static String GetItem(int uCtrlID, int uIndex) {
        LLog.logError(TAG, "CArtiMenu GetItem:id=" + uCtrlID + "," + "菜单项" + uIndex);

        // Reads the item list directly from the controller entry for this id.
        List<MenuBean.Item> items = MenuControler.getInstance().getById(uCtrlID).item;

        // Out-of-range indices return "" instead of throwing. For example, with 3 items, indices 0
        // to 2 return text, while -1 or 3 return an empty string.
        if (uIndex >= 0 && uIndex < items.size()) {
            return items.get(uIndex).item;
        } else {
            return "";
        }
    }


    // 显示icon
    public static void SetIcon(int uCtrlID, int uIndex, String strTag, String strDlgSN) {
        LLog.logError(TAG, "CArtiMenu SetIcon:id=" + uCtrlID + "--" + uIndex + "--" + strTag + "--" + strDlgSN);

        // The controller takes the dialog serial before the tag, which is the reverse of this
        // method's parameter order.
        MenuControler.getInstance().setBeanIcon(uCtrlID, uIndex, strDlgSN, strTag);
    }

    // 设置Menu ID
    public static void SetMenuId(int uCtrlID, String strMenuId) {
        LLog.logError(TAG, "CArtiMenu SetMenuId strMenuId:id=" + uCtrlID + "," + strMenuId);

        MenuControler.getInstance().setMenuId(uCtrlID, strMenuId);

    }

    // 获取Menu ID
    public static String GetMenuId(int uCtrlID) {
        LLog.logError(TAG, " CArtiMenuGetMenuId GetMenuId id:" + uCtrlID);
        return MenuControler.getInstance().getMenuId(uCtrlID);
    }

    // 显示help
    public static void SetHelpButtonVisible(int uCtrlID, boolean bHelpEnable) {
        LLog.logError(TAG, "CArtiMenu SetHelpButtonVisible:id=" + uCtrlID + "--" + bHelpEnable);
        MenuControler.getInstance().setHelpVisible(uCtrlID, bHelpEnable);
    }

    // 设置菜单状态
    public static int SetMenuStatus(int uCtrlID, int uIndex, int uStatus) {
        LLog.logError(TAG, " CArtiMenu SetMenuStatus id:" + uCtrlID + ",index: " + uIndex + ",uStatus: " + uStatus);

        MenuControler.getInstance().setMenuStatus(uCtrlID, uIndex, uStatus);
        // Returns 0 in every case.
        return 0;
    }

    // 显示
    public static int Show(int uCtrlID) {

        LLog.logError(TAG, " CArtiMenu  Show id: " + uCtrlID);

        MenuBean menuBean = MenuControler.getInstance().getById(uCtrlID);

        if (menuBean == null) {
            LLog.logError(TAG, "CArtiMenu show menuBean is null ");
        } else {
            Diagnose.sendMenuBean(menuBean);
            // Action flags are cleared after each send, so the next Show carries only flags set
            // since then.
            menuBean.actions.clear();
        }

        // Unlike the Show methods of the live-data and mini message box classes, this one clears
        // the lock before taking it.
        BaseArti.clearLock();
        BaseArti.lock();

        LLog.logError(TAG, "CArtiMenu  Show: " + uCtrlID + " 返回值: " + cmd);

        // cmd is BaseArti's shared value as it stands once lock returns.
        return cmd;
    }

    // 设置菜单树的显示
    public static void SetMenuTreeVisible(int uCtrlID, boolean bTreeVisibled) {
        LLog.logError(TAG, "CArtiMenu SetMenuTreeVisible id=" + uCtrlID + "," + bTreeVisibled);

        MenuControler.getInstance().setTreeVisible(uCtrlID, bTreeVisibled);

    }

}
