/*
 * A titled group of FAQ entries whose data field holds content/jump-URL pairs, plus an expand
 * flag. The flag starts true, and only the three-argument constructor or setExpand changes it.
 * Constructors taking just a title, or a title and data, leave the flag true and any field they do
 * not receive null.
 */
package com.dorritro.diag.carpal.tab.bean;

import java.util.List;

public class FaqBean extends BaseResponseBean{


    /**
     * Defaults to true, so every constructor that does not take this flag produces an expanded
     * group.
     */
    private boolean isExpand = true;
    private String title;
    private List<DataBean> data;

    public FaqBean() {
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * The parameter name differs from the field, so the assignment needs no this qualifier.
     */
    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public FaqBean(boolean isExpand, String title, List<DataBean> data) {
        this.isExpand = isExpand;
        this.title = title;
        this.data = data;
    }

    public FaqBean(String title, List<DataBean> data) {
        this.title = title;
        this.data = data;
    }

    /**
     * Leaves data null, so code that iterates getData must handle null for groups built this way.
     */
    public FaqBean(String title) {
        this.title = title;
    }

    /**
     * Has only a two-argument constructor and no no-arg one, so it cannot be built empty and
     * filled through setters.
     */
    public static class DataBean {
        private String content;
        private String jumpUrl;

        public DataBean(String content, String jumpUrl) {
            this.content = content;
            this.jumpUrl = jumpUrl;
        }


        public String getContent() {
            return content;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }
    }
}
