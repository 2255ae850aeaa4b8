/*
 * Wraps one product description in a nested DataBean under BaseResponseBean; all members are plain
 * accessors with no checks or derived values.
 */
package com.dorritro.diag.carpal.tab.bean;

public class ProductBean extends BaseResponseBean {
    /**
     * Null until setData is called; getData() returns it exactly as stored.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Unlike the boxed fields in PayOrderBean, productModelId and supportApp are primitive ints,
     * so an unset value reads as 0 and cannot be told apart from an explicit 0.
     */
    public static class DataBean {

        /**
         * The image fields are plain strings stored and returned unchanged; this class neither
         * validates nor builds them.
         */
        private String detailImg;
        private String homeImg;
        private String productModel;
        private int productModelId;
        private String scanImg;
        private String skuCode;
        private int supportApp;

        public String getDetailImg() {
            return detailImg;
        }

        public String getHomeImg() {
            return homeImg;
        }

        public String getProductModel() {
            return productModel;
        }

        public int getProductModelId() {
            return productModelId;
        }

        public String getScanImg() {
            return scanImg;
        }

        public String getSkuCode() {
            return skuCode;
        }

        public int getSupportApp() {
            return supportApp;
        }

        public void setDetailImg(String detailImg) {
            this.detailImg = detailImg;
        }

        public void setHomeImg(String homeImg) {
            this.homeImg = homeImg;
        }

        public void setProductModel(String productModel) {
            this.productModel = productModel;
        }

        public void setProductModelId(int productModelId) {
            this.productModelId = productModelId;
        }

        public void setScanImg(String scanImg) {
            this.scanImg = scanImg;
        }

        public void setSkuCode(String skuCode) {
            this.skuCode = skuCode;
        }

        public void setSupportApp(int supportApp) {
            this.supportApp = supportApp;
        }
    }
}
