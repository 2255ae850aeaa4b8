/*
 * Turns a command response into either an IActionCallback success or an error. The response is
 * checked in order: first a non-zero command status, then a non-zero code from the IHandleResult.
 * Only after both pass is the handler asked to build the value passed to onSuccess.
 */
package com.jieli.jl_bt_ota.tool.callback;

import com.jieli.jl_bt_ota.constant.StateCode;
import com.jieli.jl_bt_ota.interfaces.CommandCallback;
import com.jieli.jl_bt_ota.interfaces.IActionCallback;
import com.jieli.jl_bt_ota.interfaces.rcsp.IHandleResult;
import com.jieli.jl_bt_ota.model.OTAError;
import com.jieli.jl_bt_ota.model.base.BaseError;
import com.jieli.jl_bt_ota.model.base.BaseParameter;
import com.jieli.jl_bt_ota.model.base.CommandBase;
import com.jieli.jl_bt_ota.model.base.CommonResponse;
import com.jieli.jl_bt_ota.util.CommonUtil;

/**
 * 指令回调基类
 *
 */
public class CmdResultCallback<T, C extends CommandBase<? extends BaseParameter, ? extends CommonResponse>> implements CommandCallback<C> {

    public final String tag;
    public final IActionCallback callback;
    public final IHandleResult resultHandler;

    public CmdResultCallback(String tag, IActionCallback callback, IHandleResult handler) {
        // Throws NullPointerException at once if the result handler is missing. A null action
        // callback is allowed, and successes are then simply not reported.
        if (handler == null) {
            throw new NullPointerException("IHandleResult is null.");
        }
        this.tag = tag;
        this.callback = callback;
        this.resultHandler = handler;
    }

    @Override
    public void onError(BaseError error) {
        CommonUtil.callbackErrorEvent(getClass().getSimpleName(), tag, callback, error);
    }

    @Override
    public void onCommandResponse(CommandBase command) {
        if (command == null) {
            return;
        }
        if (command.getStatus() != 0) {
            String msg = "status = " + StateCode.getStateDescription(command.getStatus());
            // The error carries code 12296 with the raw status as its sub code, plus the opcode
            // and sequence number so it can be matched to its command.
            onError(OTAError.buildSubError(12296, command.getStatus(), msg).setOpCode(command.getOpCode()).setOpCodeSn(command.getOpCodeSn()));
            return;
        }
        int errCode = resultHandler.getResultCode(command);
        if (errCode != 0) {
            String msg = "result = " + errCode;
            onError(OTAError.buildSubError(12298, errCode, msg).setOpCode(command.getOpCode()).setOpCodeSn(command.getOpCodeSn()));
            return;
        }
        // The cast to T is unchecked, so the handler's result type must match the type the action
        // callback expects.
        Object result = resultHandler.handleResult(command);
        if (callback != null) {
            callback.onSuccess((T) result);
        }
    }
}
