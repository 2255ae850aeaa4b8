/*
 * Maps a response that describes how a software package is split for download. DataBean holds the
 * link fields for the whole package (url, downUrl, authorization, expiration and size), a
 * splitType and a list of PackageDownloadInfo entries. Each entry has its own DataPackageBean with
 * the same link fields, a packageType, and its position given as currentIndex out of
 * totalQuantity. All types are plain getter and setter holders and take the shared response fields
 * from BaseResponseBean.
 */
package com.dorritro.diag.carpal.tab.download.bean;

import com.dorritro.diag.carpal.tab.bean.BaseResponseBean;

import java.util.List;

public class SoftDownSplitBean extends BaseResponseBean {
    /**
     * Stays null until set, so a response without a data object makes getData return null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String authorization;
        private String downUrl;
        /**
         * Kept as a raw long; its unit is not interpreted here.
         */
        private long expiration;
        /**
         * May be null or empty; each element describes one piece with its own link and size.
         */
        private List<PackageDownloadInfo> packageDownloadInfo;
        private long size;
        /**
         * Passed through unchanged; this class attaches no meaning to its values.
         */
        private int splitType;
        private String url;

        public String getAuthorization() {
            return authorization;
        }

        public void setAuthorization(String authorization) {
            this.authorization = authorization;
        }

        public String getDownUrl() {
            return downUrl;
        }

        public void setDownUrl(String downUrl) {
            this.downUrl = downUrl;
        }

        public long getExpiration() {
            return expiration;
        }

        public void setExpiration(long expiration) {
            this.expiration = expiration;
        }

        public List<PackageDownloadInfo> getPackageDownloadInfo() {
            return packageDownloadInfo;
        }

        public void setPackageDownloadInfo(List<PackageDownloadInfo> packageDownloadInfo) {
            this.packageDownloadInfo = packageDownloadInfo;
        }

        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public int getSplitType() {
            return splitType;
        }

        public void setSplitType(int splitType) {
            this.splitType = splitType;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public static class PackageDownloadInfo {
            private DataPackageBean data;
            private int packageType;
            /**
             * Both currentIndex and totalQuantity default to 1, which describes a single piece,
             * index 1 of 1, when they are never set.
             */
            private int currentIndex = 1;
            private int totalQuantity = 1;
            /**
             * Stored as a String with the default "0"; no numeric parsing happens here.
             */
            private String currentFunctionMask = "0";

            public String getCurrentFunctionMask() {
                return currentFunctionMask;
            }

            public void setCurrentFunctionMask(String currentFunctionMask) {
                this.currentFunctionMask = currentFunctionMask;
            }

            public int getCurrentIndex() {
                return currentIndex;
            }

            public void setCurrentIndex(int currentIndex) {
                this.currentIndex = currentIndex;
            }

            public DataPackageBean getData() {
                return data;
            }

            public void setData(DataPackageBean data) {
                this.data = data;
            }

            public int getPackageType() {
                return packageType;
            }

            public void setPackageType(int packageType) {
                this.packageType = packageType;
            }

            public int getTotalQuantity() {
                return totalQuantity;
            }

            public void setTotalQuantity(int totalQuantity) {
                this.totalQuantity = totalQuantity;
            }

            /**
             * Repeats DataBean's link fields for a single piece: its own url, downUrl,
             * authorization, expiration and size.
             */
            public static class DataPackageBean {
                private String authorization;
                private String downUrl;
                private long expiration;
                private long size;
                private String url;

                public String getAuthorization() {
                    return authorization;
                }

                public void setAuthorization(String authorization) {
                    this.authorization = authorization;
                }

                public String getDownUrl() {
                    return downUrl;
                }

                public void setDownUrl(String downUrl) {
                    this.downUrl = downUrl;
                }

                public long getExpiration() {
                    return expiration;
                }

                public void setExpiration(long expiration) {
                    this.expiration = expiration;
                }

                public long getSize() {
                    return size;
                }

                public void setSize(long size) {
                    this.size = size;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }
    }
}
