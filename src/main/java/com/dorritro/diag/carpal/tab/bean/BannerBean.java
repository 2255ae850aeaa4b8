/*
 * Carries a list of banner entries in a BaseResponseBean response. Each entry has a flag, an image
 * URL, a jump URL and a show switch.
 */
package com.dorritro.diag.carpal.tab.bean;

import java.util.List;

public class BannerBean extends BaseResponseBean {
    /**
     * Null on a new instance, so callers must handle a missing list separately from an empty one.
     */
    private List<DataBean> data;
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int flag;
        private String imageUrl;
        private String jumpUrl;
        private boolean isShow;

        public int getFlag() {
            return flag;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        /**
         * Named isShow/setShow, so JavaBeans introspection sees a property called show, while
         * field-based mapping uses the field name isShow.
         */
        public boolean isShow() {
            return isShow;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setShow(boolean show) {
            isShow = show;
        }
    }

}
