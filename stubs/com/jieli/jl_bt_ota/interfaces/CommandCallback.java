// Stand-in for the JieLi OTA SDK's com.jieli.jl_bt_ota.interfaces.CommandCallback (the reply or the error of one
// command sent to the device).
package com.jieli.jl_bt_ota.interfaces;

import com.jieli.jl_bt_ota.model.base.BaseError;
import com.jieli.jl_bt_ota.model.base.CommandBase;

public interface CommandCallback<T extends CommandBase> {
    void onCommandResponse(T command);

    void onError(BaseError error);
}
