/*
 * Exposes the active-test screen to native code as static calls keyed by object id. Construct sets
 * up the id in ActiveControler, the Add and Set calls record buttons, items, heads, units and tips
 * there, and Destruct clears it. Show and GetUpdateItems send a bean through Diagnose and then
 * block in lock until another thread calls unLock. Show then returns the shared cmd field and
 * GetUpdateItems the shared mVector array, so their results are whatever those statics hold when
 * lock returns.
 */
package com.dorritro.diagnose.service.jni.diagnostic.jni;

import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.diagnose.module.Diagnose;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ActiveBean;
import com.dorritro.diagnose.service.jni.diagnostic.controler.ActiveControler;

import java.util.Arrays;

public class CArtiActive extends BaseArti {
    /**
     * GetUpdateItems returns whatever array this field holds once lock returns; it stays the empty
     * array until something assigns it.
     */
    public static short[] mVector = new short[0];

    /**
     * 添加按钮
     * id： 对象索引
     * strButtonText: 按钮名称
     */
    public static void AddButton(int id, String strButtonText) {
        LLog.logError(TAG, "CArtiActive  AddButton: id = " + id + ",strButtonText :" + strButtonText);
        // The controller's return value is discarded here; AddButtonEx passes the same call's
        // result back to the caller.
        ActiveControler.getInstance().addButton(id, strButtonText);
    }

    /**
     * 添加按钮
     * id
     * strButtonText
     */
    public static int AddButtonEx(int id, String strButtonText) {
        LLog.logError(TAG, "CArtiActive  AddButtonEx: id = " + id + ", strButtonText: " + strButtonText );
        int b = ActiveControler.getInstance().addButton(id, strButtonText);
        LLog.logError("diag_app", "CArtiActive  AddButtonEx: id = " + id + ", return: " + b);
        return b;
    }

    /**
     * 添加控件项目
     * strItem: 项目名称
     * strValue: 项目对应的数据
     * strUnit: 数据的单位
     * bIsLocked: 项目是否可以被修改
     * <p>
     * 执行的类名：CArtiActive
     */
    public static void AddItem(int id, String strItem, String strValue, boolean bIsLocked, String strUnit) {
        LLog.logError(TAG, "CArtiActive AddItem id = " + id + ",strItem :" + strItem + ",strValue :" + strValue + ",bIsLocked :" + bIsLocked + ",strUnit :" + strUnit);
        // The controller takes strUnit before bIsLocked, the reverse of this method's own
        // parameter order.
        ActiveControler.getInstance().addItem(id, strItem, strValue, strUnit, bIsLocked);
    }

    /**
     * 构造函数
     * 执行的类名：CArtiActive
     * id 索引
     */
    public static void Construct(int id) {
        LLog.logError(TAG, "CArtiActive Construct >>> 创建对象 index: " + id);
        ActiveControler.getInstance().setupById(id);

    }

    /**
     * 删除按钮
     * id, uButtonId
     */
    public static boolean DelButton(int id, int uButtonId) {
        LLog.logError(TAG, "CArtiActive DelButton  id = " + id + ",uButtonId :" + uButtonId);
        return ActiveControler.getInstance().delButton(id, uButtonId);
    }

    /**
     * 析构函数
     * id, index
     */
    public static void Destruct(int id) {
        LLog.logError(TAG, "CArtiActive Destruct >>> 销毁该对象 index: " + id);
        ActiveControler.getInstance().clearById(id);
    }

    /**
     * 更新并获取自定义输入框中的值
     */
    public static short[] GetUpdateItems(int id) {
        LLog.logError(TAG, "CArtiActive  GetUpdateItems: id = " + id);
        // A fresh bean is sent rather than the stored one, carrying only the id, class name,
        // action, the GetUpdateItems flag and two fields copied from the stored bean.
        ActiveBean bean = new ActiveBean();
        bean.id = id;
        bean.clazz = "CArtiActive";
        bean.action = "GetUpdateItems";
        bean.actions.put("GetUpdateItems",true);
        // Construct(id) must have run first, since the stored bean is read here twice without a
        // null check.
        bean.lockFirstRow = ActiveControler.getInstance().getById(id).lockFirstRow;
        bean.OperationTipsOnBottom = ActiveControler.getInstance().getById(id).OperationTipsOnBottom;
        Diagnose.sendActiveBean(bean);
        bean.actions.clear();
        // Blocks until unLock; the code it returns is not used, and the result comes from mVector
        // instead.
        lock();
        Log.e("bcf", "CArtiActive GetUpdateItems return: " + Arrays.toString(mVector));
        return mVector;
    }

    /**
     * 对象初始化
     */
    public static boolean InitTitle(int id, String strTitle) {
        LLog.logError(TAG, "CArtiActive  InitTitle: id = " + id + ",strTitle :" + strTitle);

        ActiveControler.getInstance().setInit(id, strTitle);
        // Always returns true, whatever the controller does with the title.
        return true;
    }

    /**
     * 设置按钮状态
     *
     * @param id
     * @param uIndex  按钮索引
     * @param uStatus 按钮状态
     */
    public static void SetButtonStatus(int id, int uIndex, int uStatus) {
        LLog.logError(TAG, "CArtiActive  SetButtonStatus: id = " + id + ", uIndex :" + uIndex + ", uStatus :" + uStatus);
        ActiveControler.getInstance().setButtonStatus(id, uIndex, uStatus);
    }

    /**
     * 设置按钮文字显示
     * param id
     * param uIndex,     按钮索引
     * param strButtonText,按钮文字
     */
    public static int SetButtonText(int id, int uIndex, String strButtonText) {
        LLog.logError(TAG, "CArtiActive  SetButtonText: id = " + id + ",uIndex :" + uIndex + ",strButtonText :" + strButtonText);
        ActiveControler.getInstance().setButtonText(id, uIndex, strButtonText);
        // Always returns 0, regardless of what the controller does.
        return 0;
    }

    /**
     * 添加标题
     *
     * @param id
     * @param strHeads
     */
    public static void SetHeads(int id, String[] strHeads) {
        LLog.logError(TAG, "CArtiActive  SetHeads: id = " + id + ",heads :" + GsonUtils.toJson(strHeads));
        // The heads array is turned into JSON only for the log; the controller receives the array
        // itself.
        ActiveControler.getInstance().setHeads(id, strHeads);
    }

    /**
     * 设置项目名称
     *
     * @param id
     * @param uItem 行
     */
    public static void SetItem(int id, int uItem, String strItem) {
        LLog.logError(TAG, "CArtiActive  SetItem  id = " + id + ",index :" + uItem + ",strItem :" + strItem);
        ActiveControler.getInstance().setItem(id, uItem, strItem);
    }

    /**
     * GetUpdateItems copies the stored bean's lockFirstRow field into the bean it sends.
     */
    public  static void SetLockFirstRow(int id) {
        LLog.logError(TAG, "CArtiActive  SetLockFirstRow....id = " + id);
        ActiveControler.getInstance().setLockFirstRow(id);
    }

    /**
     * 在底部显示提示信息
     *
     * @param strOperationTips 提示信息文本
     */
    public static void SetOperationTipsOnBottom(int id, String strOperationTips) {
        LLog.logError(TAG, "CArtiActive  SetOperationTipsOnBottom: id = " + id + ",strOperationTips :" + strOperationTips);
        // GetUpdateItems likewise copies the stored bean's OperationTipsOnBottom field into the
        // bean it sends.
        ActiveControler.getInstance().SetOperationTipsOnBottom(id, strOperationTips);
    }

    /**
     * 在顶部显示提示信息
     *
     * @param strOperationTips
     */
    public static void SetOperationTipsOnTop(int id, String strOperationTips) {
        LLog.logError(TAG, "CArtiActive  SetOperationTipsOnTop: id = " + id + ",strOperationTips :" + strOperationTips);
        ActiveControler.getInstance().SetOperationTipsOnTop(id, strOperationTips);
    }

    /**
     * 在底部设置带有特征格式的提示标题
     * param strTipsTitle; 提示标题文本
     * param uAlignType; 对齐方式
     * param eSize; 字体大小
     * param eBold; 字体形式
     */
    public static void SetTipsTitleOnBottom(int id, String strTipsTitle, int uAlignType, int eSize, int eBold) {
        LLog.logError(TAG, "CArtiActive  SetTipsTitleOnBottom: id = " + id + ",strTipsTitle :" + strTipsTitle + ",uAlignType: " + uAlignType + ",eSize: " + eSize + ",eBold: " + eBold);
        ActiveControler.getInstance().SetTipsTitleOnBottom(id, strTipsTitle, uAlignType, eSize, eBold);
    }

    /**
     * 在顶部设置带有特征格式的提示标题
     * param strTipsTitle; 提示标题文本
     * param uAlignType; 对齐方式
     * param eSize; 字体大小
     * param eBold; 字体形式
     */
    public static void SetTipsTitleOnTop(int id, String strTipsTitle, int uAlignType, int eSize, int eBold) {
        LLog.logError(TAG, "CArtiActive  SetTipsTitleOnTop: id = " + id + ",strTipsTitle :" + strTipsTitle + ",uAlignType: " + uAlignType + ",eSize: " + eSize + ",eBold: " + eBold);
        ActiveControler.getInstance().SetTipsTitleOnTop(id, strTipsTitle, uAlignType, eSize, eBold);
    }

    /**
     * 设置单位
     *
     * @param id
     * @param uIndex  行
     * @param strUnit 单位
     */
    public static void SetUnit(int id, int uIndex, String strUnit) {
        LLog.logError(TAG, "CArtiActive  SetUnit: id = " + id + ",uIndex :" + uIndex + ",strUnit :" + strUnit);
        ActiveControler.getInstance().setUnit(id, uIndex, strUnit);
    }

    /**
     * 设置数值
     *
     * @param id
     * @param uIndex 行
     * @param strText 对应文本内容
     */
    public static void SetValue(int id, int uIndex, String strText) {
        LLog.logError(TAG, "CArtiActive  SetValue  id =  " + id + ",uIndex :" + uIndex + ",strValue: " + strText);
        ActiveControler.getInstance().setValue(id, uIndex, strText);
    }

    /**
     * 显示布局
     * @return 对应按钮的索引或是分支索引
     */
    public static int Show(int id) {
        LLog.logError(TAG, "CArtiActive  Show:id = "+id);
        ActiveBean bean = ActiveControler.getInstance().getById(id);
        // With no bean nothing is sent, but lock still runs afterwards, so the caller waits for
        // the next unLock anyway.
        if (bean == null) {
            LLog.logError(TAG, "CArtiActive show bean is null ");
        }else {
            // Marks the stored bean's action as Resume before sending it, and its action flags are
            // cleared right after the send, before blocking.
            ActiveControler.getInstance().getById(id).action = "Resume";
            Diagnose.sendActiveBean(bean);
            bean.actions.clear();
        }
        lock();
        LLog.logError(TAG, "CArtiActive  show return  将要返回的值:" + cmd);
        // Returns the shared cmd field, not the code lock returned.
        return cmd;
    }
}
