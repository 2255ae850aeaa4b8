/*
 * Describes a page of goods, each with its own list of SKUs, through public fields with no
 * accessors, so callers read and assign the fields directly. Wrapper types such as Integer read
 * null when absent, while the plain int productType reads 0.
 */
package com.dorritro.mall.bean;

import com.dorritro.lms.sdk.feedback.bean.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

public class MallH5ListBean extends BaseResponseBean {

    public DataBean data;

    public static class DataBean implements Serializable {


        public Integer current;

        public List<Records> records;

        public Integer total;

        public static class Records implements Serializable {

            public List<Integer> brandCategory;

            public Integer goodsId;

            public String goodsImage;

            public String goodsName;

            public int productType;

            public List<SkuList> skuList;

            public static class SkuList implements Serializable {

                /**
                 * A single Integer here, while the enclosing Records holds brandCategory as a
                 * List<Integer>.
                 */
                public Integer brandCategory;

                public String currencyName;

                public Integer effectiveDay;

                public Integer effectiveDayUnit;

                public Integer effectiveNumber;

                public Integer inventory;

                public String skuCode;

                public String skuName;

            }

        }

    }
}
