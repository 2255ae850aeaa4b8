/*
 * Plain holder for a single question entry: content text, an image URL, a view count and a type
 * string, each exposed by a getter/setter pair with no checks.
 */
package com.dorritro.diag.carpal.tab.bean;

public class CommonQuestionBean {

    private String content;
    private String imgUrl;
    /**
     * Primitive int, so it reads 0 when never set; the String fields read null in that case.
     */
    private int seeNums;
    private String type;

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getSeeNums() {
        return seeNums;
    }

    public String getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setSeeNums(int seeNums) {
        this.seeNums = seeNums;
    }

    public void setType(String type) {
        this.type = type;
    }
}
