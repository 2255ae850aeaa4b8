// Stand-in for the JieLi OTA SDK's com.jieli.jl_bt_ota.interfaces.rcsp.IHandleResult (reads a command's reply: its
// result code, and the value it carries).
package com.jieli.jl_bt_ota.interfaces.rcsp;

import com.jieli.jl_bt_ota.model.base.CommandBase;

public interface IHandleResult<T, C extends CommandBase> {
    T handleResult(C command);

    int getResultCode(C command);
}
