/*
 * Forwards the native frequency-waveform object's calls to CArtiFreqWaveControler, keyed by an int
 * index. Construct and Destruct set up and clear the index. InitTitle, SetLeftLayoutPicture,
 * SetModeFrequency and TriggerCrest store settings in the controller without sending. Show fetches
 * the FreqWaveBean and sets its action from the current cmd, sending it to Diagnose only when that
 * action is Resume. It then calls the inherited lock() and returns the inherited cmd.
 */
package com.dorritro.diagnose.service.jni.diagnostic.jni;

import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.diagnose.module.Diagnose;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FreqWaveBean;
import com.dorritro.diagnose.service.jni.diagnostic.controler.CArtiFreqWaveControler;

public class CArtiFreqWave  extends BaseArti {

    public static void Construct(int index){ //频率波形-Construct,对应CArtiFreqWave的构造函数JNI接口
        LLog.logError("lenkor_app", "CArtiFreqWave Construct >>> 创建对象 index: "+index);
        CArtiFreqWaveControler.getInstance().setupById(index);
    }

    public static void Destruct(int index){ //频率波形-Destruct,对应CArtiFreqWave的析构函数JNI接口
        LLog.logError("lenkor_app", "CArtiFreqWave Destruct >>> 销毁该对象 index: "+index);
        CArtiFreqWaveControler.getInstance().clearById(index);
    }

    public static void InitTitle(int index, String strTitle){ //频率波形-InitTitle,对应CArtiFreqWave的InitTitle(...)JNI接口
        LLog.logError("lenkor_app", "CArtiFreqWave---InitTitle--id="+index+","+strTitle);
        CArtiFreqWaveControler.getInstance().setInit(index, strTitle);
    }

    /**
     * Always returns true, whatever the controller does with the picture paths and mode.
     */
    public static boolean SetLeftLayoutPicture(int index, String strPicPath, String strDefalutPicture, int NotetableMode){ //频率波形-SetLeftLayoutPicture,对应CArtiFreqWave的SetLeftLayoutPicture(...)JNI接口
        LLog.logError("lenkor_app", "CArtiFreqWave---SetLeftLayoutPicture--id="+index+","+strPicPath+"---"+strDefalutPicture+"---"+NotetableMode);
        CArtiFreqWaveControler.getInstance().SetLeftLayoutPicture(index,strPicPath,strDefalutPicture,NotetableMode);
        return true;

    }

    public static void SetModeFrequency(int index, String strMode1, String strMode2, String strMode3){ //频率波形-SetModeFrequency,对应CArtiFreqWave的SetModeFrequency(...)JNI接口
        LLog.logError("lenkor_app", "CArtiFreqWave---SetModeFrequency--id="+index+","+strMode1+"---"+strMode2+"---"+strMode3);
        CArtiFreqWaveControler.getInstance().SetModeFrequency(index,strMode1,strMode2,strMode3);
    }

    public static int Show(int index){ //频率波形-Show,对应CArtiFreqWave的Show(...)JNI接口
        LLog.logError("lenkor_app", "CArtiFreqWave---Show--"+index);
        FreqWaveBean freqWaveBean = CArtiFreqWaveControler.getInstance().getById(index);
        if (freqWaveBean == null) {
            LLog.logError("lenkor_app", "CArtiFreqWave show Bean is null ");
        } else {
            // cmd is read here before lock(), so it still holds the value left by whichever
            // earlier call last set it. With -1 the bean is marked Close and is not sent; any
            // other value marks it Resume and sends it.
            if(cmd == -1) {
                CArtiFreqWaveControler.getInstance().getById(index).action = "Close";
            }else{
                CArtiFreqWaveControler.getInstance().getById(index).action = "Resume";
                Diagnose.prepare();
                Diagnose.sendFreqWaveBean(freqWaveBean);
            }
        }
        // Both this branch and the null-bean branch reach lock(), and cmd is returned only after
        // it.
        LLog.logWarn("bcf", "CArtiFreqWave SHOW: " + index + "  等待返回值。。。");
        lock();
        LLog.logWarn("bcf", "CArtiFreqWave SHOW: " + index + " 返回值: " + cmd);
        return cmd;
    }

    /**
     * iTriggerMode is passed through to SetTriggerCrest unchanged.
     */
    public static void TriggerCrest(int index, int iTriggerMode){ //频率波形-TriggerCrest,对应CArtiFreqWave的TriggerCrest(...)JNI接口
        LLog.logError("lenkor_app", "CArtiFreqWave---TriggerCrest--id="+index+","+iTriggerMode);
        CArtiFreqWaveControler.getInstance().SetTriggerCrest(index,iTriggerMode);
    }
}
