/*
 * A response bean that adds a list of DataDTO entries to BaseResponseBean. Each entry holds a
 * numeric code, a message, a serial number and a product model, plus its own DataDTO list, so
 * results can nest into a tree. The setters store the given list references directly, and unset
 * fields stay null or 0.
 */
package com.dorritro.diag.carpal.tab.me.trans.bean;

import com.dorritro.diag.carpal.tab.bean.BaseResponseBean;

import java.util.List;

public class TransferResultBean extends BaseResponseBean {

    private List<DataDTO> data;
    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public static class DataDTO {

        private int code;
        private String msg;
        private String sn;
        private String productModel;
        /**
         * Entries of the same type nested under this one, so any depth of nesting is possible; it
         * is null until setListData is called.
         */
        private List<DataDTO> listData;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getProductModel() {
            return productModel;
        }

        public void setProductModel(String productModel) {
            this.productModel = productModel;
        }

        public List<DataDTO> getListData() {
            return listData;
        }

        public void setListData(List<DataDTO> listData) {
            this.listData = listData;
        }
    }
}
