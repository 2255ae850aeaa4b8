/*
 * Static entry points that drive an input dialog held in the InputControler singleton: each method
 * keys its state by the integer id, which Construct registers and Destruct clears. Init* and
 * AddButton calls store the dialog's fields, and Set* calls adjust its tips and QR buttons. Show
 * and the Get* readers hand the stored InputBean to Diagnose.sendInputBean, call the inherited
 * lock(), and read their result from the bean only after lock() returns. The set*Content methods
 * write the same bean fields that the Get* readers return, so those values come from whatever
 * calls the setters in between.
 */
package com.dorritro.diagnose.service.jni.diagnostic.jni;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.diagnose.module.Diagnose;
import com.dorritro.diagnose.service.jni.diagnostic.bean.InputBean;
import com.dorritro.diagnose.service.jni.diagnostic.controler.InputControler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 中间层输入框弹窗
 */
public class CArtiInput extends BaseArti {

    public static void AddButton(int id, String strButtonText) {
        LLog.logError("diag_app", "CArtiInput  AddButton: id = " + id + ", strButtonText: " + strButtonText);
        InputControler.getInstance().addButton(id, strButtonText);
    }

    /**
     * Same as AddButton, but passes back the index that InputControler.addButton reports for the
     * new button.
     */
    public static int AddButtonEx(int id, String strButtonText) {
        LLog.logError("diag_app", "CArtiInput  AddButtonEx: id = " + id + ", strButtonText: " + strButtonText);
        int index = InputControler.getInstance().addButton(id, strButtonText);
        LLog.logError("diag_app", "CArtiInput  AddButtonEx: id = " + id + ", return: " + index);
        return index;
    }

    /**
     * Registers state under this id; the Init, Get, Set and Show calls below find nothing for an
     * id that was not set up here.
     */
    public static void Construct(int id) {
        LLog.logError(TAG, "CArtiInput Construct >>> 创建对象 index: " + id);
        InputControler.getInstance().setupById(id);
    }

    public static void Destruct(int id) {
        LLog.logError(TAG, "CArtiInput Destruct >>> 销毁该对象 index: " + id);
        InputControler.getInstance().clearById(id);
    }

    /**
     * With no bean registered, still calls lock() so the caller waits the same way, then returns
     * an empty array instead of null.
     */
    public static String[] GetManyComboBox(int id) {
        LLog.logError(TAG, "CArtiInput GetManyComboBox id:" + id);
        InputBean bean = InputControler.getInstance().getById(id);
        if (bean == null) {
            bean = new InputBean();
            bean.mManyComboVector = new String[0];
            lock();
            return bean.mManyComboVector;
        }
        // The action name and the matching flag in actions tell the receiver which value to fill
        // in; actions is cleared right after sending so the flag does not carry over to the next
        // request on the same bean.
        bean.action = "GetManyComboBox";
        bean.actions.put("GetManyComboBox", Boolean.TRUE);
        Diagnose.sendInputBean(bean);
        bean.actions.clear();
        lock();
        // The returned array is whatever setManyComboBoxContent stored during lock(); if nothing
        // was stored it may be null or a value left from an earlier call.
        LLogNoWrite.logE(TAG, "GetManyComboBox return: " + GsonUtils.toJson(bean.mManyComboVector));
        return bean.mManyComboVector;
    }

    /**
     * Returns the selected indices of each combo box, narrowed from int to short.
     */
    public static short[] GetManyComboBoxNum(int id) {
        LLog.logError(TAG, "CArtiInput GetManyComboBoxNum id: " + id);
        InputBean bean = InputControler.getInstance().getById(id);
        short[] objects;
        if (bean == null) {
            bean = new InputBean();
            bean.mManyComboNumVector = new int[0];
            lock();
            objects = new short[bean.mManyComboNumVector.length];
            for (int j = 0; j < bean.mManyComboNumVector.length; j++) {
                // The source array is always empty here, so this loop never runs and the result
                // has length zero.
                objects[j] = (short) bean.mManyComboNumVector[j];
            }
            return objects;
        } else {
            bean.action = "GetManyComboBoxNum";
            bean.actions.put("GetManyComboBoxNum", Boolean.TRUE);
            Diagnose.sendInputBean(bean);
            bean.actions.clear();
            lock();
            // A null result leaves an empty array rather than returning null.
            if (bean.mManyComboNumVector != null) {
                objects = new short[bean.mManyComboNumVector.length];
                for (int j = 0; j < bean.mManyComboNumVector.length; j++) {
                    // The (short) cast keeps only the low 16 bits, so 40000 becomes -25536 and
                    // 70000 becomes 4464; values from -32768 to 32767 pass through unchanged.
                    objects[j] = (short) bean.mManyComboNumVector[j];
                }
            } else {
                objects = new short[0];
            }
        }
        LLog.logError(TAG, "CArtiInput GetManyComboBoxNum return: " + Arrays.toString(objects));
        return objects;
    }

    /**
     * Unlike the combo readers, both branches share the lock() after the if.
     */
    public static String[] GetManyInputBox(int id) {
        LLog.logError(TAG, "CArtiInput GetManyInputBox id: " + id + ", 等待...");
        InputBean bean = InputControler.getInstance().getById(id);
        if (bean == null) {
            bean = new InputBean();
            bean.mManyInputVector = new String[]{};
        } else {
            bean.action = "GetManyInputBox";
            bean.actions.put("GetManyInputBox", Boolean.TRUE);
            Diagnose.sendInputBean(bean);
            bean.actions.clear();
        }
        lock();
        LLog.logError(TAG, "CArtiInput GetManyInputBox id: " + id + " return:" + Arrays.toString(bean.mManyInputVector));
        return bean.mManyInputVector;
    }

    /**
     * Same flow as GetManyComboBoxNum, reading the mixed dialog's numeric field; it logs nothing
     * on entry.
     */
    public static short[] GetMixedComboBoxNum(int id) {
        InputBean bean = InputControler.getInstance().getById(id);
        short[] objects;
        if (bean == null) {
            bean = new InputBean();
            bean.mMixedInputComboNumVector = new int[0];
            lock();
            // Returns a new empty array directly; the bean built above is never read.
            objects = new short[0];
            return objects;
        } else {
            bean.action = "GetMixedComboBoxNum";
            bean.actions.put("GetMixedComboBoxNum", Boolean.TRUE);
            Diagnose.sendInputBean(bean);
            bean.actions.clear();
            lock();
            if (bean.mMixedInputComboNumVector != null) {
                objects = new short[bean.mMixedInputComboNumVector.length];
                for (int j = 0; j < bean.mMixedInputComboNumVector.length; j++) {
                    objects[j] = (short) bean.mMixedInputComboNumVector[j];
                }
            } else {
                objects = new short[0];
            }
        }

        LLog.logError(TAG, "CArtiInput GetMixedComboBoxNum:" + Arrays.toString(objects));
        return objects;
    }

    /**
     * Returns mMixedInputComboVector, which setMixedInputComboContent fills; an unknown id yields
     * an empty array after lock().
     */
    public static String[] GetMixedInputComboBox(int id) {
        InputBean bean = InputControler.getInstance().getById(id);
        if (bean == null) {
            bean = new InputBean();
            bean.mMixedInputComboVector = new String[0];
            lock();
            LLog.logError(TAG, "CArtiInput GetMixedInputComboBox bean null");
        } else {
            bean.action = "GetMixedInputComboBox";
            bean.actions.put("GetMixedInputComboBox", Boolean.TRUE);
            Diagnose.sendInputBean(bean);
            bean.actions.clear();
            lock();
            LLog.logError(TAG, "CArtiInput GetMixedInputComboBox :" + Arrays.toString(bean.mMixedInputComboVector));
        }
        return bean.mMixedInputComboVector;
    }

    /**
     * For an unknown id it returns an empty string after lock(). For a registered bean it returns
     * whatever setOneComboBoxContent stored, and that setter never stores null.
     */
    public static String GetOneComboBox(int id) {
        LLog.logError(TAG, "CArtiInput GetOneComboBox id:" + id);
        InputBean bean = InputControler.getInstance().getById(id);
        if (bean == null) {
            bean = new InputBean();
            bean.mOneComboStr = "";
        } else {
            bean.action = "GetOneComboBox";
            bean.actions.put("GetOneComboBox", Boolean.TRUE);
            Diagnose.sendInputBean(bean);
            bean.actions.clear();
        }
        lock();
        return bean.mOneComboStr;
    }

    /**
     * Same flow as GetOneComboBox, reading the single text field that setOneInputBoxContent
     * writes.
     */
    public static String GetOneInputBox(int id) {
        LLog.logError(TAG, "CArtiInput GetOneInputBox id: " + id);
        InputBean bean = InputControler.getInstance().getById(id);
        if (bean == null) {
            bean = new InputBean();
            bean.mOneInputStr = "";
            lock();
            LLog.logError(TAG, "CArtiInput GetOneInputBox id: " + id + ", bean = null, return: " + bean.mOneInputStr);
        } else {
            bean.action = "GetOneInputBox";
            bean.actions.put("GetOneInputBox", Boolean.TRUE);
            Diagnose.sendInputBean(bean);
            bean.actions.clear();
            lock();
            LLog.logError(TAG, "CArtiInput GetOneInputBox id: " + id + ", return: " + bean.mOneInputStr);
        }
        return bean.mOneInputStr;
    }

    /**
     * Always returns true. Nothing is checked before the controller is called.
     */
    public static boolean InitManyComboBox(int id, String strTitle, String[] vctTips, String[][] vctValue, String[] vctDefault) {
        boolean ret = true;
        // The log line reads vctValue.length and vctDefault.length, so a null array for either
        // throws here.
        LLog.logError(TAG, "CArtiInput InitManyComboBox id:" + id + ", strTitle:" + strTitle + ", vctTips: " + Arrays.toString(vctTips) + ", vctValue len: " + vctValue.length + ", vctDefault len: " + vctDefault.length);
        ArrayList<String[]> vectorValue = new ArrayList<>();
        // Pairs each tip with the value row of the same index. Rows past vctTips.length are
        // dropped, and vctValue needs at least as many rows as there are tips, or the indexing
        // throws.
        for (int i = 0; i < vctTips.length; i++) {
            vectorValue.add(vctValue[i]);
        }
        InputControler.getInstance().setInitCombo(id, strTitle, vctTips, vectorValue, vctDefault);
        return ret;
    }

    public static boolean InitManyInputBox(int id, String strTitle, String[] vctContents, String[] vctMasks, String[] vctDefaults) {
        LLog.logError("diag_app", "CArtiInput InitManyInputBox:id=" + id + "," + strTitle + ",vctContents:" + GsonUtils.toJson(vctContents) + ",vctMasks:" + GsonUtils.toJson(vctMasks) + ",vctDefaults:" + GsonUtils.toJson(vctDefaults));
        // The extra "InitManyInputBox" argument picks a different setInitInput overload from the
        // one InitOneInputBox uses.
        InputControler.getInstance().setInitInput(id, strTitle, vctContents, vctMasks, vctDefaults, "InitManyInputBox");
        return true;
    }

    /**
     * The order array describes how the input fields and combo boxes are laid out together; tips
     * has one entry per field of either kind.
     */
    public static boolean InitMixedInputComboBox(int id, String strTitle, String[] tips, String[] inputMasks, String[] inputDefaults, String[][] comboValues, String[] comboDefaults, int[] order) {
        String comboValuesText = "";
        // Builds a readable form of the nested combo arrays for the log below, because
        // Arrays.toString on the outer array would print only references.
        for (int i = 0; i < comboValues.length; i++) {
            comboValuesText += Arrays.toString(comboValues[i]);
        }
        LLog.logDebug(TAG, "CArtiInput InitMixedInputComboBox id:" + id + ",tips length:" + tips.length + ",inputMasks length:" + inputMasks.length + ",inputDefaults length:" + inputDefaults.length + ",comboValues length:" + comboValues.length + ",comboDefaults length:" + comboDefaults.length + ",order length:" + order.length);
        LLog.logError(TAG, "CArtiInput InitMixedInputComboBox id:" + id + ",strTitle" + strTitle + ",tips:" + Arrays.toString(tips) + ",inputMasks:" + Arrays.toString(inputMasks) + ",inputDefaults:" + Arrays.toString(inputDefaults) + ",comboValues:" + comboValuesText + ",comboDefaults:" + Arrays.toString(comboDefaults) + ",order:" + Arrays.toString(order));

        // Rejects mismatched lengths before touching the controller. For example, 2 inputs and 1
        // combo need 2 masks, 2 input defaults, 1 combo row, 1 combo default, and tips and order
        // of length 3. Any other count returns false and stores nothing.
        if ((tips.length != order.length) || (inputMasks.length != inputDefaults.length) || (comboValues.length != comboDefaults.length) || (inputMasks.length + comboValues.length != order.length)) {
            return false;
        } else {
            ArrayList<String[]> vecComboValues = new ArrayList<>(Arrays.asList(comboValues));
            // On valid input, the result is whatever setInitMixed reports.
            return InputControler.getInstance().setInitMixed(id, strTitle, tips, inputMasks, inputDefaults, vecComboValues, comboDefaults, order);
        }
    }

    /**
     * Wraps the single tip, value list and default into one-element arrays so a single combo box
     * reuses the setInitCombo path of InitManyComboBox.
     */
    public static boolean InitOneComboBox(int id, String strTitle, String strTips, String[] vctValue, String strDefault) {
        LLog.logError(TAG, "CArtiInput InitOneComboBox: " + id + ", strDefault:" + strDefault + ", vctValue:" + Arrays.toString(vctValue));
        ArrayList<String[]> vectorValue = new ArrayList<>();
        vectorValue.add(vctValue);
        InputControler.getInstance().setInitCombo(id, strTitle, new String[]{strTips}, vectorValue, new String[]{strDefault});
        return true;
    }

    public static boolean InitOneInputBox(int id, String strTitle, String strContent, String strMask, String strDefault) {
        LLog.logError(TAG, "CArtiInput InitOneInputBox: " + id + ", strTitle: " + strTitle + ", strContent: " + strContent + ", strMask: " + strMask + ", strDefault: " + strDefault);
        InputControler.getInstance().setInitInput(id, strTitle, new String[]{strContent}, new String[]{strMask}, new String[]{strDefault});
        return true;
    }

    /**
     * Wraps the single tip in a one-element array for setInnerTips and always reports 0.
     */
    public static int SetInputBoxInnerTips(int id, String strTips) {
        InputControler.getInstance().setInnerTips(id, new String[]{strTips});
        return 0;
    }

    /**
     * Always reports 0, whatever setInnerTips does with the tips.
     */
    public static int SetManyInputBoxInnerTips(int id, String[] vctTips) {
        InputControler.getInstance().setInnerTips(id, vctTips);
        return 0;
    }

    /**
     * Always returns 0 after forwarding the flag to the controller.
     */
    public static int SetVisibleButtonQR(int id, boolean bVisible) {
        LLog.logError(TAG, "CArtiInput SetVisibleButtonQR id:" + id + ",bVisible: " + bVisible);
        InputControler.getInstance().setVisibleButtonQR(id, bVisible);
        return 0;
    }

    /**
     * Shows or hides the scan and paste buttons separately through the controller; always returns
     * 0.
     */
    public static int SetVisibleButtonQREx(int id, boolean bScanVisible, boolean bPasteVisible) {
        LLog.logError(TAG, "CArtiInput SetVisibleButtonQREx bScanVisible:" + bScanVisible + ",bPasteVisible: " + bPasteVisible);
        InputControler.getInstance().SetVisibleButtonQREx(id, bScanVisible, bPasteVisible);
        return 0;
    }

    /**
     * Sends the bean with whatever actions earlier calls queued, then clears them. The return
     * value is the shared BaseArti.cmd as it stands after lock(), even when no bean exists for the
     * id.
     */
    public static int Show(int id) {
        LLog.logError(TAG, "CArtiInput  Show: id= " + id);
        InputBean bean = InputControler.getInstance().getById(id);
        if (bean == null) {
            LLog.logError(TAG, "CArtiInput show bean is null ");
        } else {
            Diagnose.sendInputBean(bean);
            bean.actions.clear();
        }
        lock();
        LLog.logError(TAG, "CArtiInput  Show: id= " + id + ", return: " + BaseArti.cmd);
        return BaseArti.cmd;
    }

    /**
     * Stores the combo selections that GetManyComboBox returns. Each element is turned into a
     * string, parsed as a JSON object, and only its "value" field is kept, so an element
     * {"value":"A"} yields "A".
     */
    public static void setManyComboBoxContent(JSONArray array, Integer id) {
        LLog.logError(TAG, "CArtiInput setManyComboBoxContent: " + id);
        InputBean bean = InputControler.getInstance().getById(id);
        // An unknown id is ignored, which leaves any pending Get* reader with its previous field
        // value.
        if (bean == null) {
            return;
        } else {
            if (array != null && array.size() > 0) {
                List<String> list = array.toJavaList(String.class);
                bean.mManyComboVector = new String[list.size()];

                for (int i = 0; i < list.size(); ++i) {
                    JSONObject object = JSON.parseObject(list.get(i));
                    // A missing "value" key leaves null in that slot.
                    bean.mManyComboVector[i] = object.getString("value");
                }
                return;
            }

            // A null or empty array stores an empty array, so the reader sees zero entries rather
            // than null.
            bean.mManyComboVector = new String[0];
        }

    }

    /**
     * Same parsing as setManyComboBoxContent, writing the input texts that GetManyInputBox
     * returns.
     */
    public static void setManyInputboxContent(JSONArray array, Integer id) {
        LLog.logError(TAG, "CArtiInput setManyInputboxContent: " + id);
        InputBean bean = InputControler.getInstance().getById(id);
        if (bean == null) {
            return;
        } else {
            if (array != null && array.size() > 0) {
                List<String> list = array.toJavaList(String.class);
                bean.mManyInputVector = new String[list.size()];

                for (int i = 0; i < list.size(); ++i) {
                    JSONObject object = JSON.parseObject(list.get(i));

                    bean.mManyInputVector[i] = object.getString("value");
                }
                return;
            }

            bean.mManyInputVector = new String[0];
        }
    }

    /**
     * Same parsing again, writing the field that GetMixedInputComboBox returns; it checks
     * isEmpty() where the others check size().
     */
    public static void setMixedInputComboContent(JSONArray array, Integer id) {
        InputBean bean = InputControler.getInstance().getById(id);
        if (bean == null) {
            return;
        } else {
            if (array != null && !array.isEmpty()) {
                List<String> list = array.toJavaList(String.class);
                bean.mMixedInputComboVector = new String[list.size()];

                for (int i = 0; i < list.size(); ++i) {
                    JSONObject object = JSON.parseObject(list.get(i));
                    bean.mMixedInputComboVector[i] = object.getString("value");
                }
                return;
            }
            bean.mMixedInputComboVector = new String[0];
        }
    }

    /**
     * Stores the text GetOneComboBox returns; null and empty content both become "".
     */
    public static void setOneComboBoxContent(String content, Integer id) {
        LLog.logError(TAG, "CArtiInput setOneComboBoxContent id: " + id + ", str: " + content);
        InputBean bean = InputControler.getInstance().getById(id);
        if (bean == null) {
            return;
        } else {
            if (TextUtils.isEmpty(content)) {
                bean.mOneComboStr = "";
                return;
            }
            bean.mOneComboStr = content;
        }
    }

    /**
     * Stores the text GetOneInputBox returns, with null turned into "".
     */
    public static void setOneInputBoxContent(String s, Integer id) {
        LLog.logError(TAG, "CArtiInput setOneInputBoxContent id: " + id + ", str: " + s);
        InputBean bean = InputControler.getInstance().getById(id);
        if (bean == null) {
            return;
        } else {
            if (TextUtils.isEmpty(s)) {
                bean.mOneInputStr = "";
                return;
            }

            bean.mOneInputStr = s;
        }
    }
}
