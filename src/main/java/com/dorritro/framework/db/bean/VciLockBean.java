/*
 * Serializable record that ties a device serial to a creation time, a device data string and an
 * id; it only stores and returns these values.
 */
package com.dorritro.framework.db.bean;

import java.io.Serializable;

public class VciLockBean implements Serializable{
    private static final long serialVersionUID = -1L;

    /**
     * Public as well as exposed through getDbid and setDbid; both paths touch the same field.
     */
    public Long dbid;//数据id
    private String sn;//设备序列号
    /**
     * Primitive long, so an unset time reads as 0 rather than null; this class does not fix its
     * unit.
     */
    private long createTime;//设备创建的时间
    private String deviceValue;//设备数据
    private String dorritroId;

    /**
     * Takes fields in declaration order and performs no checks.
     */
    public VciLockBean(Long dbid, String sn, long createTime, String deviceValue,
            String dorritroId) {
        this.dbid = dbid;
        this.sn = sn;
        this.createTime = createTime;
        this.deviceValue = deviceValue;
        this.dorritroId = dorritroId;
    }

    public VciLockBean() {
    }

    public long getCreateTime() {
        return createTime;
    }

    public Long getDbid() {
        return dbid;
    }

    public String getDeviceValue() {
        return deviceValue;
    }

    public String getSn() {
        return sn;
    }

    public String getDorritroId() {
        return dorritroId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDbid(Long dbid) {
        this.dbid = dbid;
    }

    public void setDeviceValue(String deviceValue) {
        this.deviceValue = deviceValue;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setDorritroId(String dorritroId) {
        this.dorritroId = dorritroId;
    }
}
