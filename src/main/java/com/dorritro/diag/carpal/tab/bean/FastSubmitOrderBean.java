package com.dorritro.diag.carpal.tab.bean;

/**
 * Answer of a quick order (pay/h5mall/fastSubmitGiftCardOrder): the number of the order that was created.
 */
public class FastSubmitOrderBean extends BaseResponseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String orderNo;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }
    }
}
