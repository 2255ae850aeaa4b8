/*
 * Builds InputBean descriptions of input forms for the C layer: plain text boxes, drop-down
 * combos, or a mix, each as a list of InputBox entries stored per control id in a static map.
 * setInitInput and setInitCombo create a fresh bean themselves, while setInnerTips, addButton, the
 * QR setters and setInitMixed expect the bean to exist already; all but setInnerTips throw
 * otherwise. Most steps set the action string and also flag it in the actions map, so the reader
 * sees every step made since the bean was created.
 */
package com.dorritro.diagnose.service.jni.diagnostic.controler;

import android.text.TextUtils;

import com.blankj.utilcode.util.ArrayUtils;
import com.dorritro.diagnose.service.jni.diagnostic.bean.InputBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * @Description C层交互控制类
 */
public class InputControler {
    /**
     * 界面要处理多个，设置一个hashmap来管理对象
     */
    private static HashMap<Integer, InputBean> mInputBeans = new HashMap<>();
    private static InputControler instance = null;

    public InputControler() {
        mInputBeans = new HashMap<>();
    }

    public static InputControler getInstance() {
        if (instance == null) {
            instance = new InputControler();
        }
        return instance;
    }

    public void clear() {
        mInputBeans.clear();
    }

    public void clearById(int id) {
        // Stores null instead of removing, so getById returns null, setInnerTips does nothing and
        // the other existing-bean setters throw for this id.
        mInputBeans.put(id, null);
    }

    /**
     * 获取 Input 控件对象
     *
     * @param id
     * @return InputBean 控件对象
     */
    public InputBean getById(int id) {
        if (mInputBeans.get(id) != null) {
            return mInputBeans.get(id);
        }
        return null;
    }

    public void setupById(int id) {
        InputBean bean = new InputBean();
        bean.id = id;
        mInputBeans.put(id, bean);
    }

    //------------------以下为C层调用---------------------
    //初始化方法
    public void setInitInput(int id, String title, String[] contents, String[] masks, String[] defaultValues) {
        // Delegates with the action name InitInputBox; the combo wrapper below does the same with
        // InitComboBox.
        setInitInput(id, title, contents, masks, defaultValues, "InitInputBox");
    }

    //初始化Combo方法
    public void setInitCombo(int id, String title, String[] contents, ArrayList<String[]> inputContents, String[] defaultValues) {
        setInitCombo(id, title, contents, inputContents, defaultValues, "InitComboBox");
    }

    //初始化Combo方法
    public void setInitCombo(int id, String title, String[] contents, ArrayList<String[]> inputContents, String[] defaultValues, String action) {
        // setupById replaces any bean under this id, so buttons, QR flags and hints set before are
        // discarded.
        setupById(id);
        mInputBeans.get(id).title = title;
        mInputBeans.get(id).inputBoxs.clear();
        // Sized by inputContents but filled up to contents.length, so contents must not be longer
        // than inputContents, and each option array needs at least one entry because index 0 is
        // the fallback default.
        mInputBeans.get(id).mManyComboNumVector = new int[inputContents.size()];
        for (int i = 0; i < contents.length; i++) {
            InputBean.InputBox inputBox = new InputBean.InputBox();
            inputBox.type = "combo";
            inputBox.content = contents[i];
            inputBox.mask = "************";
            inputBox.inputContent = new ArrayList<>(inputContents.get(i).length);
            Collections.addAll(inputBox.inputContent, inputContents.get(i));
            // A missing, empty or unknown default falls back to the first option: with options A,
            // B, C a default of B is kept, while X becomes A.
            if (defaultValues.length > i) {
                // defaultValues[i] must be non-null here, since isEmpty is called on it directly.
                if (defaultValues[i].isEmpty()) {
                    inputBox.defaultValue = inputContents.get(i)[0];//所有第一个
                } else {//不为空则判断是否有该字符
                    String s = defaultValues[i];
                    if (ArrayUtils.contains(inputContents.get(i), s)) {
                        inputBox.defaultValue = defaultValues[i];
                    } else {
                        inputBox.defaultValue = inputContents.get(i)[0];//所有第一个
                    }
                }
            } else {
                inputBox.defaultValue = inputContents.get(i)[0];//所有第一个
            }
            mInputBeans.get(id).inputBoxs.add(inputBox);

            // 记录默认值在选项中的下标，找不到时为0
            String s = inputBox.defaultValue;
            // Continuing the example, B is stored as index 1 and A as 0.
            int value = 0;
            for (int j = 0; j < inputContents.get(i).length; j++) {
                if (TextUtils.equals(inputContents.get(i)[j], s)) {
                    value = j;
                    break;
                }
            }
            mInputBeans.get(id).mManyComboNumVector[i] = value;
        }
        mInputBeans.get(id).action = action;
        mInputBeans.get(id).actions.put(action, true);
        mInputBeans.get(id).item.clear();
    }

    //初始化Input方法
    public void setInitInput(int id, String title, String[] contents, String[] masks, String[] defaultValues, String action) {
        setupById(id);
        mInputBeans.get(id).title = title;
        mInputBeans.get(id).inputBoxs.clear();
        for (int i = 0; i < contents.length; i++) {
            InputBean.InputBox inputBox = new InputBean.InputBox();
            inputBox.type = "input";
            inputBox.content = contents[i];
            // The mask stays unassigned when masks is shorter than contents, while a missing
            // default becomes the empty string.
            if (masks.length > i)
                inputBox.mask = masks[i];
            if (defaultValues.length > i)
                inputBox.defaultValue = defaultValues[i];
            else
                inputBox.defaultValue = "";
            mInputBeans.get(id).inputBoxs.add(inputBox);
        }
        mInputBeans.get(id).action = action;
        mInputBeans.get(id).actions.put(action, true);
        mInputBeans.get(id).item.clear();
    }

    /*
     * 设置提示内容
     */
    public void setInnerTips(int id, String[] placehoders) {
        InputBean bean = mInputBeans.get(id);
        if (bean != null) {
            for (int i = 0; i < bean.inputBoxs.size(); i++) {
                // Extra placeholders are ignored, and boxes beyond the array keep their previous
                // hint.
                if (placehoders.length > i) {
                    bean.inputBoxs.get(i).hint = placehoders[i];
                }
            }
            bean.action = "SetHints";
            bean.actions.put("SetHints", true);
        }
    }

    /*
     * 设置按钮类型
     * */
    public int addButton(int id, String strItem) {

        //输入按钮类型
        mInputBeans.get(id).item.add(strItem);
        mInputBeans.get(id).action = "AddButton";
        mInputBeans.get(id).actions.put("AddButton", true);
        //返回按钮ID值
        return 255 + mInputBeans.get(id).item.size();
    }

    //visible按钮QR状态
    public void setVisibleButtonQR(int id, boolean visible) {
        // Only sets the flag; unlike the other setters it records no action.
        mInputBeans.get(id).qr_btn = visible;
    }

    public void SetVisibleButtonQREx(int id, boolean scanVisible, boolean pasteVisible) {
        mInputBeans.get(id).qr_btn = scanVisible;
        mInputBeans.get(id).paste_btn = pasteVisible;
    }

    /**
     * 输入框与下拉框混合初始化方法
     */
    public boolean setInitMixed(int id, String title, String[] contexts, String[] masks, String[] defaultValues,
                                ArrayList<String[]> cmpItems, String[] cmpCurSel, int[] types) {
        // This reuses the existing bean, so it must already be set up, and it does not rebuild
        // mManyComboNumVector.
        mInputBeans.get(id).title = title;
        mInputBeans.get(id).inputBoxs.clear();
        // n walks types and contexts, i walks the input-only arrays masks and defaultValues, and j
        // walks the combo-only arrays cmpItems and cmpCurSel. With types 0, 1, 0 the second input
        // box reads masks[1] while its label is contexts[2].
        int i = 0, j = 0, value;
        for (int n = 0; n < types.length; n++) {
            value = types[n];
            InputBean.InputBox inputBox = new InputBean.InputBox();
            switch (value) {
                case 0://输入框
                    inputBox.type = "input";
                    inputBox.content = contexts[n];
                    inputBox.mask = masks[i];
                    inputBox.defaultValue = defaultValues[i];
                    //切换下一个
                    ++i;
                    mInputBeans.get(id).inputBoxs.add(inputBox);
                    break;
                case 1://下拉框
                    inputBox.type = "combo";
                    inputBox.content = contexts[n];
                    inputBox.mask = "************";
                    inputBox.inputContent = new ArrayList<>(cmpItems.get(j).length);
                    Collections.addAll(inputBox.inputContent, cmpItems.get(j));
                    if (TextUtils.isEmpty(cmpCurSel[j])) {
                        inputBox.defaultValue = cmpItems.get(j)[0];//都选第一个
                    } else {//不为空则判断是否有该字符
                        String s = cmpCurSel[j];
                        if (ArrayUtils.contains(cmpItems.get(j), s)) {
                            inputBox.defaultValue = cmpCurSel[j];
                        } else {
                            inputBox.defaultValue = cmpItems.get(j)[0];//都选第一个
                        }
                    }
                    //切换下一个
                    j++;
                    mInputBeans.get(id).inputBoxs.add(inputBox);
                    break;
                default:
                    // An unknown type stops at once with false, leaving the boxes built so far in
                    // place and action unchanged.
                    return false;
            }
        }
        mInputBeans.get(id).action = "InitMixed";
        mInputBeans.get(id).actions.put("InitMixed", true);
        mInputBeans.get(id).item.clear();
        return true;
    }

}
