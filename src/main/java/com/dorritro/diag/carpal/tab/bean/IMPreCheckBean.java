package com.dorritro.diag.carpal.tab.bean;

/**
 * One readiness item of the emission pre-check: its name and result (1 passed, 2 failed, 3 not
 * supported; the "uStatus" item carries the check's status).
 */
public class IMPreCheckBean {
    private String name;
    private int value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
