/*
 * Holds a brand list response. It declares its own code, msg and data fields instead of extending
 * BaseResponseBean. Each BrandBean carries a brand id, name, image URL, a detail text and a fault
 * code as Strings, plus a boxed Integer id. Every BrandBean field is initialised, so a new
 * BrandBean returns "" or 0 rather than null until a setter overrides the value.
 */
package com.dorritro.diag.carpal.tab.bean;

import java.io.Serializable;
import java.util.List;

public final class DtcBrandBean implements Serializable {
    /**
     * Fields are declared next to their getters; the setters follow further down.
     */
    private int code;

    public final int getCode() {
        return code;
    }

    /**
     * Null until setData is called; setData keeps the caller's list reference.
     */
    private List<BrandBean> data;

    public final List<BrandBean> getData() {
        return data;
    }

    private String msg;

    public final String getMsg() {
        return msg;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setData(List<BrandBean> data) {
        this.data = data;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static nested class, so an instance needs no enclosing DtcBrandBean.
     */
    public static final class BrandBean implements Serializable {
 
        /**
         * Here the brand id is a String, unlike the int brand ids in the other beans, so it must
         * be converted before being compared with them.
         */
        private String carBrandId = "";

        public final String getCarBrandId() {
            return this.carBrandId;
        }

        private String carBrandName = "";

        public final String getCarBrandName() {
            return this.carBrandName;
        }

        private String carUrl = "";

        public final String getCarUrl() {
            return this.carUrl;
        }

        private String detail = "";

        public final String getDetail() {
            return this.detail;
        }

        /**
         * faultCode and detail are plain Strings with no format checks.
         */
        private String faultCode = "";

        public final String getFaultCode() {
            return this.faultCode;
        }

        /**
         * A boxed Integer defaulting to 0; setId(null) makes getId return null, and unboxing that
         * into an int throws NullPointerException.
         */
        private Integer id = 0;

        public final Integer getId() {
            return this.id;
        }

        public final void setCarBrandId(String carBrandId) {
            this.carBrandId = carBrandId;
        }

        public final void setCarBrandName(String carBrandName) {
            this.carBrandName = carBrandName;
        }

        public final void setCarUrl(String carUrl) {
            this.carUrl = carUrl;
        }

        public final void setDetail(String detail) {
            this.detail = detail;
        }

        public final void setFaultCode(String faultCode) {
            this.faultCode = faultCode;
        }

        public final void setId(Integer id) {
            this.id = id;
        }
    }
}
