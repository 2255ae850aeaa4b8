/*
 * Plain holder for a tag, a name and two int fields, filled either by the four-argument
 * constructor or by the no-argument constructor followed by setters.
 */
package com.dorritro.diag.carpal.tab.bean;

public class ServiceFragmentBean {
    private int tag;
    private String name;
    private int resBg;
    private int resgImg;

    public ServiceFragmentBean() {
    }

    public String getName() {
        return name;
    }

    public int getResBg() {
        return resBg;
    }

    public int getResgImg() {
        return resgImg;
    }

    public int getTag() {
        return tag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResBg(int resBg) {
        this.resBg = resBg;
    }

    public void setResgImg(int resgImg) {
        this.resgImg = resgImg;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    /**
     * Arguments are assigned in declaration order; swapping resBg and resgImg at a call site still
     * compiles, since both are int.
     */
    public ServiceFragmentBean(int tag, String name, int resBg, int resgImg) {
        this.tag = tag;
        this.name = name;
        this.resBg = resBg;
        this.resgImg = resgImg;
    }
}
