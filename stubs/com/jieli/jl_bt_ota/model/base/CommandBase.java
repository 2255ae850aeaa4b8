// Stand-in for the JieLi OTA SDK's com.jieli.jl_bt_ota.model.base.CommandBase (one command of the device protocol:
// its id, opcode, sequence number, type and reply status); only the members the code calls.
package com.jieli.jl_bt_ota.model.base;

public class CommandBase<P extends BaseParameter, R extends CommonResponse> {
    private final int id;
    private final int opCode;
    private int opCodeSn;
    private int type;
    private int status;
    private boolean repeatable;

    public CommandBase(int id, int opCode) {
        this.id = id;
        this.opCode = opCode;
    }

    public int getId() {
        return id;
    }

    public int getOpCode() {
        return opCode;
    }

    public int getOpCodeSn() {
        return opCodeSn;
    }

    public void setOpCodeSn(int opCodeSn) {
        this.opCodeSn = opCodeSn;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isRepeatable() {
        return repeatable;
    }

    public void setRepeatable(boolean repeatable) {
        this.repeatable = repeatable;
    }
}
