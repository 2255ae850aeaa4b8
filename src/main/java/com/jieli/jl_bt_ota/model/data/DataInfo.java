/*
 * Base type that tags each data item with a dataType fixed at construction.
 */
package com.jieli.jl_bt_ota.model.data;

public abstract class DataInfo {
    public final int dataType;

    public DataInfo(int dataType) {
        this.dataType = dataType;
    }

}
