/*
 * Holds one page of bulletins for the technical list: data wraps the records, and each record
 * keeps its server fields plus three display-only Spanned copies. The Spanned fields are public
 * and transient, so screen code sets them directly. Java serialization, and any parser that
 * honours transient, skips them.
 */
package com.dorritro.diag.carpal.tab.bean;

import android.text.Spanned;

import java.util.List;

/**
 * A page of technical service bulletins (platBaesinfo/tsb/outInterface/getTsbFilePage).
 */
public class TsbTechnicalBean extends BaseResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        /**
         * One bulletin row. After Java serialization its three Spanned copies come back null, so
         * it shows plain text until a search highlights it again.
         */
        public static class RecordsBean {
            private String announcementCode;
            private String releaseDate;
            private String theProfile;
            /**
             * The bulletin's PDF files; the list opens the first.
             */
            private List<String> announcementCodeUrls;
            /**
             * The fields with the search key highlighted, or null to show the plain text.
             */
            public transient Spanned announcementCodeSpan;
            /**
             * Pairs with releaseDate in the way announcementCodeSpan pairs with announcementCode.
             * The string field is never replaced, so setting the span back to null restores the
             * plain value.
             */
            public transient Spanned releaseDateSpan;
            /**
             * Pairs with theProfile.
             */
            public transient Spanned profileSpan;

            public String getAnnouncementCode() {
                return announcementCode;
            }

            public void setAnnouncementCode(String announcementCode) {
                this.announcementCode = announcementCode;
            }

            public String getReleaseDate() {
                return releaseDate;
            }

            public void setReleaseDate(String releaseDate) {
                this.releaseDate = releaseDate;
            }

            public String getTheProfile() {
                return theProfile;
            }

            public void setTheProfile(String theProfile) {
                this.theProfile = theProfile;
            }

            public List<String> getAnnouncementCodeUrls() {
                return announcementCodeUrls;
            }

            public void setAnnouncementCodeUrls(List<String> announcementCodeUrls) {
                this.announcementCodeUrls = announcementCodeUrls;
            }
        }
    }
}
