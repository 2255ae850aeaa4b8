/*
 * Holds the unread counts as a total in allUnreadRow and a per-type list in records. These are
 * separate server values, and nothing here checks that the per-type counts add up to the total.
 */
package com.dorritro.diag.carpal.tab.bean;

import java.util.List;

/**
 * Unread message counts, in all and per message type (msg/msgSendLog/getUnread).
 */
public class UnReadBean extends BaseResponseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private int allUnreadRow;
        private List<Records> records;

        public int getAllUnreadRow() {
            return allUnreadRow;
        }

        public void setAllUnreadRow(int allUnreadRow) {
            this.allUnreadRow = allUnreadRow;
        }

        public List<Records> getRecords() {
            return records;
        }

        public void setRecords(List<Records> records) {
            this.records = records;
        }
    }

    /**
     * The unread count for one msgTypeId. The id is an int, as it is in MsgSwitchBean.DataBean, so
     * the two lists can be joined on it.
     */
    public static class Records {
        private int msgTypeId;
        private int unreadRow;

        public int getMsgTypeId() {
            return msgTypeId;
        }

        public void setMsgTypeId(int msgTypeId) {
            this.msgTypeId = msgTypeId;
        }

        public int getUnreadRow() {
            return unreadRow;
        }

        public void setUnreadRow(int unreadRow) {
            this.unreadRow = unreadRow;
        }
    }
}
