/*
 * Holds an int and a boxed Boolean, exposed both as public fields and through accessors; the
 * Boolean can be null, defaults to null, and toString then prints it as null.
 */
package com.dorritro.diagnose.core.bean;

public class IntBooleanBean {
    public int mInt;
    public Boolean mBoolean;

    public Boolean getBoolean() {
        return mBoolean;
    }

    public int getInt() {
        return mInt;
    }

    public void setBoolean(Boolean aBoolean) {
        mBoolean = aBoolean;
    }

    public void setInt(int anInt) {
        mInt = anInt;
    }

    @Override
    public String toString() {
        return "IntBooleanBean{" +
                "mInt=" + mInt +
                ", mBoolean=" + mBoolean +
                '}';
    }
}
