/*
 * Response listing discount records, each describing a pop-up with title, content, a background
 * picture, illustration pictures and a list of buttons, whose extra parameters nest one level
 * deeper. The nested types expose public fields with no accessors, so code reads and writes them
 * directly.
 */
package com.dorritro.diagnose.core.bean.tab;

import java.util.List;

public class DiscountListBean extends BaseResponseBean{
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null when absent, because no empty list is created by default.
         */
        public List<DiscountBean> records;

        public static class DiscountBean{
            public int id;
            public int belong;
            public int level;
            public int popWindow;
            public int popUpPageType;
            public String popUpTitle;
            public String popUpContent;
            public String popUpBgPic;
            public List<String> popUpIllusPic;
            public int popUpCloseBtnStatus;
            public int popUpRemindBtnStatus;
            /**
             * Each button carries a name, an integer type and an optional ExtParam, which stays
             * null when not set.
             */
            public List<PopButtonList> popButtonList;

            public static class PopButtonList{
                public String popUpBtnName;
                public int type;
                public ExtParam extParam;

                /**
                 * The int parameters default to 0 and the strings to null when not set.
                 */
                public static class ExtParam{
                    public String jumpType;
                    public int productId;
                    public int discProductId;
                    public String sn;
                    public String msgLogNum;
                    public String h5Url;
                    public int softType;
                    public int dataId;
                }
            }
        }
    }
}
