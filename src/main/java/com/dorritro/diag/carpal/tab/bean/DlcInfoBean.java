/*
 * A data holder for a response whose data object carries four image lists: thumbnails and position
 * images, each once as PNG and once plain. Each list holds ImageUrlsBean objects that wrap one url
 * string, so the JSON reader expects objects with a url key, not bare strings.
 */
package com.dorritro.diag.carpal.tab.bean;

import java.util.List;

/**
 * Response of the connector-location detail: the thumbnail and position image lists, each in a
 * PNG form and a plain form.
 */
public class DlcInfoBean extends BaseResponseBean {

    /**
     * Stays null when the response has no data object, so callers check it before reaching the
     * lists.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Any of these four lists stays null when the response leaves it out; nothing here
         * replaces a missing list with an empty one.
         */
        private List<ImageUrlsBean> thumbnailPngUrls;
        private List<ImageUrlsBean> positionPngUrls;
        private List<ImageUrlsBean> thumbnailUrls;
        private List<ImageUrlsBean> positionUrls;

        public List<ImageUrlsBean> getThumbnailPngUrls() {
            return thumbnailPngUrls;
        }

        public void setThumbnailPngUrls(List<ImageUrlsBean> thumbnailPngUrls) {
            this.thumbnailPngUrls = thumbnailPngUrls;
        }

        public List<ImageUrlsBean> getPositionPngUrls() {
            return positionPngUrls;
        }

        public void setPositionPngUrls(List<ImageUrlsBean> positionPngUrls) {
            this.positionPngUrls = positionPngUrls;
        }

        public List<ImageUrlsBean> getThumbnailUrls() {
            return thumbnailUrls;
        }

        public void setThumbnailUrls(List<ImageUrlsBean> thumbnailUrls) {
            this.thumbnailUrls = thumbnailUrls;
        }

        public List<ImageUrlsBean> getPositionUrls() {
            return positionUrls;
        }

        public void setPositionUrls(List<ImageUrlsBean> positionUrls) {
            this.positionUrls = positionUrls;
        }

        public static class ImageUrlsBean {

            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
