/*
 * Wraps a single DataBean holding a charge type, an expiration stamp and a remaining count, on top
 * of the fields MallBaseResponseBean supplies. The outer class and DataBean both declare
 * Serializable, and the accessors only store and return values.
 */
package com.dorritro.mall.bean;

import com.dorritro.mall.base.MallBaseResponseBean;

import java.io.Serializable;

public class MallGatewayRightBean extends MallBaseResponseBean implements Serializable {


    private DataBean data;


    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int chargeType;
        private long expirationTime;
        /**
         * These three fields have the same names and types as the matching fields of
         * CountBean.DataDTO, but here they form one object rather than a list entry.
         */
        private int     remainTimes;

        public int getChargeType() {
            return chargeType;
        }

        public long getExpirationTime() {
            return expirationTime;
        }

        public int getRemainTimes() {
            return remainTimes;
        }

        public void setChargeType(int chargeType) {
            this.chargeType = chargeType;
        }

        public void setExpirationTime(long expirationTime) {
            this.expirationTime = expirationTime;
        }

        public void setRemainTimes(int remainTimes) {
            this.remainTimes = remainTimes;
        }
    }
}
