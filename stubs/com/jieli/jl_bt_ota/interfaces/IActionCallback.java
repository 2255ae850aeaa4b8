// Stand-in for the JieLi OTA SDK's com.jieli.jl_bt_ota.interfaces.IActionCallback (the result of one action: a value or
// an error).
package com.jieli.jl_bt_ota.interfaces;

import com.jieli.jl_bt_ota.model.base.BaseError;

public interface IActionCallback<T> {
    void onSuccess(T result);

    void onError(BaseError error);
}
