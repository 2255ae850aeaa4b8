/*
 * Command callback for acknowledgement commands that reports plain success: any response that
 * passes the status check reaches IActionCallback.onSuccess with true.
 */
package com.jieli.jl_bt_ota.tool.callback;

import com.jieli.jl_bt_ota.interfaces.IActionCallback;
import com.jieli.jl_bt_ota.interfaces.rcsp.IHandleResult;
import com.jieli.jl_bt_ota.model.base.CommandBase;

/**
 * Callback of ack boolean command.
 */
public class CmdBooleanCallback extends CmdResultCallback<Boolean, CommandBase<?, ?>> {

    public CmdBooleanCallback(String tag, IActionCallback callback) {
        super(tag, callback, new IHandleResult<Boolean, CommandBase<?, ?>>() {
            @Override
            public Boolean handleResult(CommandBase<?, ?> response) {
                return true;
            }

            @Override
            public int getResultCode(CommandBase<?, ?> command) {
                // A fixed code of 0 means the result-code check in CmdResultCallback never fails
                // for these commands.
                return 0;
            }
        });
    }
}
