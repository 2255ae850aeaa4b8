/*
 * Holds one contact entry as an Integer image value, a title and a value, with pass-through
 * accessors and two constructors.
 */
package com.dorritro.diag.carpal.tab.bean;

public final class ContactUsBean {


    /**
     * Boxed Integer, so it can hold null if a setter or the three-argument constructor passes
     * null.
     */
    private Integer img ;
    private String title ;
    private String value ;

   
    public final Integer getImg() {
        return img;
    }

    public final String getTitle() {
        return title;
    }

        public final String getValue() {
        return value;
    }

    public final void setImg(Integer img) {
        this.img = img;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setValue(String value) {
        this.value = value;
    }



    public ContactUsBean(Integer img, String title, String value) {
        this.img = img;
        this.title = title;
        this.value = value;
    }

     /**
      * Delegates to the three-argument constructor with 0, "" and "". A default-built instance
      * therefore never holds null until a setter assigns one.
      */
     public ContactUsBean() {
        this(0,"","");
    }
}
