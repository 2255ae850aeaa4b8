/*
 * Wraps a list of banner records in a BaseResponseBean response. The path is data, then records,
 * then each BannerBean, which holds display ints, a picture URL and an ExtParam with jump details.
 */
package com.dorritro.diag.carpal.tab.bean;

import java.util.List;

public class AdviceBannerBean extends BaseResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Public fields with no accessors. records, each extParam and every String start as null,
         * so readers must null-check at each level.
         */
        public List<BannerBean> records;

        public static class BannerBean {
            public int type;
            public int viewType;
            public int level;
            public int flag;
            public String picUrl;
            public boolean isShow;
            public ExtParam extParam;
            public static class ExtParam{
                public String h5Url;
                public String jumpType;
                public int productId;
                public int softType;
                public int discProductId;
                public String msgLogNum;
                public int dataId;
                public String sn;
            }
        }
    }
}
