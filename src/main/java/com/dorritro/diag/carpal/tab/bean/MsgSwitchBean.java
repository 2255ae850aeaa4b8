/*
 * Carries the message-receive settings as a flat list under data, one DataBean per msgTypeId with
 * its switch as an int. The list itself stays null until it is set.
 */
package com.dorritro.diag.carpal.tab.bean;

import java.util.List;

/**
 * Response of the message-receive settings: one row per message type with its receive switch
 * (isReceive 1 = on).
 */
public class MsgSwitchBean extends BaseResponseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int msgTypeId;
        private int isReceive;

        public int getMsgTypeId() {
            return msgTypeId;
        }

        public void setMsgTypeId(int msgTypeId) {
            this.msgTypeId = msgTypeId;
        }

        public int getIsReceive() {
            return isReceive;
        }

        public void setIsReceive(int isReceive) {
            this.isReceive = isReceive;
        }
    }
}
