package com.dorritro.lms.sdk.feedback.vm;

import androidx.lifecycle.ViewModel;

import com.dorritro.lms.sdk.utils.TLog;
import com.dorritro.lms.sdk.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the sdk's view models: keeps the requests it starts so that they end with it.
 */
public class BaseViewModel extends ViewModel {
    public List<Callback.Cancelable> cancelables = new ArrayList<>();

    public void cancelHttp() {
        for (Callback.Cancelable cancelable : cancelables) {
            if (cancelable != null) {
                TLog.w("lms", getClass().getSimpleName() + "---cancel http");
                cancelable.cancel();
            }
        }
        cancelables.clear();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        cancelHttp();
    }
}
