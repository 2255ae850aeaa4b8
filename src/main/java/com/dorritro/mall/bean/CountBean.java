/*
 * Holds a list of entries on top of the response fields BaseResponseBean supplies. Each entry
 * carries counts, a charge type, an expiration stamp and a nested list of card details. Plain
 * getters and setters read and write each field, with no checks or computed values, so unset int
 * fields and the long read 0 and lists read null.
 */
package com.dorritro.mall.bean;

import com.dorritro.lms.sdk.feedback.bean.BaseResponseBean;

import java.util.List;

public class CountBean extends BaseResponseBean {

    /**
     * Stays null until setData is called, so iterating getData() on a fresh instance throws
     * NullPointerException.
     */
    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        // Keeps the caller's list itself rather than a copy, so later changes to that list show
        // through getData().
        this.data = data;
    }

    /**
     * Pairs scalar totals with a details list, but nothing here links the two: remainTimes is
     * stored as given, not summed from the DetailsDTO entries.
     */
    public static class DataDTO {
        private int available;
        private int balance;
        private int chargeType;
        private List<DetailsDTO> details;
        private int equityType;
        /**
         * A long, unlike the int counters, so it can hold values beyond the int range; this class
         * does not fix its unit.
         */
        private long expirationTime;
        private int remainTimes;

        public int getAvailable() {
            return available;
        }

        public int getBalance() {
            return balance;
        }

        public int getChargeType() {
            return chargeType;
        }

        public List<DetailsDTO> getDetails() {
            return details;
        }

        public int getEquityType() {
            return equityType;
        }

        public long getExpirationTime() {
            return expirationTime;
        }

        public int getRemainTimes() {
            return remainTimes;
        }

        public void setAvailable(int available) {
            this.available = available;
        }

        public void setBalance(int balance) {
            this.balance = balance;
        }

        public void setChargeType(int chargeType) {
            this.chargeType = chargeType;
        }

        public void setDetails(List<DetailsDTO> details) {
            this.details = details;
        }

        public void setEquityType(int equityType) {
            this.equityType = equityType;
        }

        public void setExpirationTime(long expirationTime) {
            this.expirationTime = expirationTime;
        }

        public void setRemainTimes(int remainTimes) {
            this.remainTimes = remainTimes;
        }

        /**
         * Per-card record whose only reference-type field is cardNo, so that is the only one that
         * can read null; the numbers read 0 when unset.
         */
        public static class DetailsDTO {
            private String cardNo;
            private long expirationTime;
            private int purchaseTimes;
            private int remainTimes;

            public String getCardNo() {
                return cardNo;
            }

            public long getExpirationTime() {
                return expirationTime;
            }

            public int getPurchaseTimes() {
                return purchaseTimes;
            }

            public int getRemainTimes() {
                return remainTimes;
            }

            public void setCardNo(String cardNo) {
                this.cardNo = cardNo;
            }

            public void setExpirationTime(long expirationTime) {
                this.expirationTime = expirationTime;
            }

            public void setPurchaseTimes(int purchaseTimes) {
                this.purchaseTimes = purchaseTimes;
            }

            public void setRemainTimes(int remainTimes) {
                this.remainTimes = remainTimes;
            }
        }
    }
}
