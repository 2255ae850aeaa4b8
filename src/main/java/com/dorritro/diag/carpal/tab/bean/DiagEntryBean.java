/*
 * Pairs a name with a BigInteger code and a boolean check flag, with accessors for each.
 */
package com.dorritro.diag.carpal.tab.bean;

import java.math.BigInteger;

public class DiagEntryBean {

    private String name;
    /**
     * BigInteger allows a code of any size. With the no-arg constructor the code stays null and
     * check stays false until set.
     */
    private BigInteger code;
    private boolean check;

    public DiagEntryBean() {
    }


    public BigInteger getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setCode(BigInteger code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Sets all three fields at once and stores the passed BigInteger reference as it is.
     */
    public DiagEntryBean(String name, BigInteger code, boolean check) {
        this.name = name;
        this.code = code;
        this.check = check;
    }
}
