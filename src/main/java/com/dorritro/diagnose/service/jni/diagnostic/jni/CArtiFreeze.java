/*
 * Maps the native freeze-frame object's lifecycle onto FreezeControler, keyed by an int index.
 * Construct sets the index up and Destruct clears it. InitTitle, SetHeads, SetValueType, AddItem
 * and AddItemEx only store data in the controller and send nothing. Only Show sends: it fetches
 * the FreezeBean for the index, calls Diagnose.prepare() and sendFreeze, then calls the inherited
 * lock() and returns the inherited cmd. Setter calls made before Show have therefore reached the
 * controller by the time Show fetches the bean.
 */
package com.dorritro.diagnose.service.jni.diagnostic.jni;

import com.blankj.utilcode.util.GsonUtils;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.diagnose.module.Diagnose;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FreezeBean;
import com.dorritro.diagnose.service.jni.diagnostic.controler.FreezeControler;

public class CArtiFreeze extends BaseArti{

    public static void AddItem(int index, String title, String value1st, String value2nd, String strUnit){ //冻结帧接口-AddItem,对应CArtiFreeze的AddItem(...)JNI接口
        LLog.logError("lenkor_app", "CArtiFreeze---AddItem:id="+index+","+title+","+value1st+","+value2nd+","+strUnit);
        FreezeControler.getInstance().addItem(index, title, value1st, value2nd, strUnit);
    }


    /**
     * Same path as AddItem with an extra strTechName, which the log labels strHelp.
     */
    public static void AddItemEx(int index, String title, String value1st, String value2nd, String strUnit, String strTechName){ //冻结帧接口-AddItemEx,对应CArtiFreeze的AddItemEx(...)JNI接口
        LLog.logError("lenkor_app", "CArtiFreeze---AddItemEx:id="+index+",strName: "+title+",strValue1st: "+value1st+"strValue2nd: "+value2nd+",strUnit: "+strUnit+",strHelp: "+strTechName);
        FreezeControler.getInstance().addItemEx(index, title, value1st, value2nd, strUnit, strTechName);

    }

    public static void Construct(int index){ //冻结帧接口-Construct,对应CArtiFreeze的构造函数JNI接口
        LLog.logError("lenkor_app", "CArtiFreeze Construct >>> 创建对象 index: "+index);
        FreezeControler.getInstance().setupById(index);
    }

    public static void Destruct(int index){ //冻结帧接口-Destruct,对应CArtiFreeze的析构函数JNI接口
        LLog.logError("lenkor_app", "CArtiFreeze Destruct >>> 销毁该对象 index: "+index);
        FreezeControler.getInstance().clearById(index);
    }

    /**
     * Always returns true, because nothing from setInit is checked.
     */
    public static boolean InitTitle(int index, String title){ //冻结帧接口-InitTitle,对应CArtiFreeze的InitTitle(...)JNI接口
        LLog.logError("lenkor_app", "CArtiFreeze---InitTitle:id="+index+"--"+title);
        FreezeControler.getInstance().setInit(index,title);
        return true;

    }

    public static void SetHeads(int index, String[] vctHeadNames){ //冻结帧接口-SetHeads,对应CArtiFreeze的SetHeads(...)JNI接口
        // GsonUtils.toJson is used for the log because a Java array's own toString shows only its
        // type and hash, not the names.
        LLog.logError("lenkor_app", "CArtiFreeze---SetHeads:id: "+index+",vctHeadNames: "+ GsonUtils.toJson(vctHeadNames));
        FreezeControler.getInstance().setHeads(index, vctHeadNames);
    }


    /**
     * The column argument is logged as eColumnType and passed through unchanged.
     */
    public static void SetValueType(int index, int iColumnIndex){ //冻结帧接口-SetValueType,对应CArtiFreeze的SetValueType(...)JNI接口
        LLog.logError("lenkor_app", "CArtiFreeze---SetValueType:id="+index+"--eColumnType: "+iColumnIndex);
        FreezeControler.getInstance().setValueType(index, iColumnIndex);
    }

    public static int Show(int index){ //冻结帧接口-Show,对应CArtiFreeze的Show(...)JNI接口
        LLog.logError("lenkor_app", "CArtiFreeze---Show:id"+index);

        FreezeBean freezeBean = FreezeControler.getInstance().getById(index);
        // A missing bean is only logged. lock() still runs and cmd is still returned.
        if (freezeBean == null) {
            LLog.logError("lenkor_app", "CArtiFreeze show is null ");
        } else {
            Diagnose.prepare();
            Diagnose.sendFreeze(freezeBean);
        }
        lock();
        LLog.logError("lenkor_app", "CArtiFreeze show return: id"+ index+",cmd: "+cmd);

        return cmd;

    }

}
