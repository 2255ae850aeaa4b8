/*
 * ViewModel base that collects cancellable requests in httpCallbacks so owners can cancel them
 * together with cancelHttp. Nothing in this class calls cancelHttp automatically, including when
 * the ViewModel is cleared.
 */
package com.dorritro.mall.base;

import androidx.lifecycle.ViewModel;

import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.lms.sdk.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

public class MallBaseViewModel extends ViewModel {
    public List<Callback.Cancelable> httpCallbacks = new ArrayList<>();


    /**
     * Cancels each non-null entry and logs the null ones. The list is not cleared, so a second
     * call cancels the same entries again.
     */
    public void cancelHttp() {
        LLog.logWarn("lq_mall", getClass().getSimpleName() + "---cancelHttp");
        if(httpCallbacks != null){
            for (Callback.Cancelable cancelable : httpCallbacks) {
                if (cancelable != null) {
                    LLog.logWarn("lq_mall", getClass().getSimpleName() + "---cancel http");
                    cancelable.cancel();
                }else {
                    LLog.logWarn("lq_mall", getClass().getSimpleName() + "---cancelable  is null");
                }
            }
        }
    }
}
