package com.dorritro.diag.carpal.tab.vm;

import androidx.lifecycle.ViewModel;

import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.lms.sdk.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

public class BaseViewModel extends ViewModel {
    public List<Callback.Cancelable> cancelables = new ArrayList<>();

    public void cancelHttp (){
        LLog.logWarn("bcf",getClass().getSimpleName()+"---cancelHttp");
        if (cancelables != null) {
            for (Callback.Cancelable cancelable : cancelables) {
                if(cancelable != null){
                    LLog.logWarn("bcf",getClass().getSimpleName()+"---cancel http");
                    cancelable.cancel();
                }else {
                    LLog.logWarn("bcf",getClass().getSimpleName()+"---cancelable  is null");
                }
            }
        }
    }

}
