/*
 * Exposes an ECU information table to native code as static calls keyed by object index. Construct
 * sets up the bean in EcuInfoControler, AddGroup, AddItem, InitTitle and SetColWidth record data
 * on it, and Destruct clears it. Show sends the bean through Diagnose and then blocks in lock
 * until another thread calls unLock.
 */
package com.dorritro.diagnose.service.jni.diagnostic.jni;

import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.diagnose.module.Diagnose;
import com.dorritro.diagnose.service.jni.diagnostic.bean.EcuInfoBean;
import com.dorritro.diagnose.service.jni.diagnostic.controler.EcuInfoControler;

public class CArtiEcuInfo  extends BaseArti {


    /**
     * 添加分组
     * 执行的类名：CArtiEcuInfo
     */
    public static void AddGroup(int id,String strGroup) {
        LLog.logError("diag_app", "CArtiEcuInfo---AddGroup:id=" + strGroup);
        // A group is passed to the controller as an ordinary item whose name ends in |Group and
        // whose value is empty; for group Engine the item name becomes Engine|Group.
        EcuInfoControler.getInstance().addItem(id,strGroup+"|Group","");
    }
    /**
     * 添加项目
     * 执行的类名：CArtiEcuInfo
     */
    public static void AddItem(int id,String strItem,String strValue) {
        LLog.logError("diag_app", "CArtiEcuInfo---AddItem:id=" + id + "," + strItem + "," + strValue);
        EcuInfoControler.getInstance().addItem(id,strItem,strValue);
    }

    /**
     * 构造函数
     * 执行的类名：CArtiEcuInfo
     */
    public static void Construct(int cpp) {
        LLog.logError("bcf", "CArtiEcuInfo Construct >>> 创建对象 index: " + cpp);
        EcuInfoControler.getInstance().setupById(cpp);
    }

    /**
     * 析构函数
     * 执行的类名：CArtiEcuInfo
     */
    public static void Destruct(int cpp) {
        LLog.logError("bcf", "CArtiEcuInfo Destruct >>> 销毁该对象 index: " + cpp);
        EcuInfoControler.getInstance().clearById(cpp);
    }


    /**
     * 对象初始化
     * 执行的类名：CArtiEcuInfo
     */
    public static boolean InitTitle(int cpp, String strTitle) {
        LLog.logError("diag_app", "CArtiEcuInfo---InitTitle:id="+cpp+"--"+strTitle);

        EcuInfoControler.getInstance().setInit(cpp,strTitle);
        // Always returns true, whatever the controller does with the title.
        return true;
    }
    /**
     * 设置列宽
     * 执行的类名：CArtiEcuInfo
     */
    public static void SetColWidth(int id,int colIndex,int colWidth) {
        LLog.logError("diag_app", "CArtiEcuInfo---SetColWidth:id="+id+","+colIndex+","+colWidth);
        EcuInfoControler.getInstance().setColWidth(id,colIndex,colWidth);
    }
    /**
     * 显示布局
     * 执行的类名：CArtiEcuInfo
     */
    public static int Show(int cpp) {
        LLog.logError("diag_app", "CArtiEcuInfo---Show:" + cpp);

        EcuInfoBean ecuInfoBean = EcuInfoControler.getInstance().getById(cpp);
        // With no bean nothing is sent, but lock still runs, so the call waits for the next
        // unLock.
        if (ecuInfoBean == null) {
            LLog.logError("bcf", "CArtiEcuInfo show is null ");
        }else {
            Diagnose.getInstance().sendEcuInfoBean(ecuInfoBean);
        }
        lock();
        // Returns the shared cmd field; the code lock returned is not used.
        return cmd;
    }
}
