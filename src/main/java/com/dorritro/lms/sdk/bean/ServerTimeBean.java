/*
 * Holds three nullable Long time values and a nullable dbid as a serializable record. They are set
 * through the full constructor or the setters and read back through the getters.
 */
package com.dorritro.lms.sdk.bean;

import java.io.Serializable;

/**
 * 保存，最后一次记录上次时间，服务器时间，本地系统时间，刷新token 标记时间
 */
public class ServerTimeBean implements Serializable{
    private static final long serialVersionUID = -1L;
    public Long dbid;
    /**
     * Package-private like the next two fields, so code in this package can read or write them
     * without the accessors.
     */
    Long lastServerTime;//上次时间

    Long lastRefreshTokenTime;//上次刷新 token 的时间
    Long phoneRunTime;//上次手机运行时间

    /**
     * Arguments are stored as given, and any of them may be null.
     */
    public ServerTimeBean(Long dbid, Long lastServerTime, Long lastRefreshTokenTime, Long phoneRunTime) {
        this.dbid = dbid;
        this.lastServerTime = lastServerTime;
        this.lastRefreshTokenTime = lastRefreshTokenTime;
        this.phoneRunTime = phoneRunTime;
    }

    public ServerTimeBean() {
    }

    public Long getDbid() {
        return dbid;
    }

    public Long getLastRefreshTokenTime() {
        return lastRefreshTokenTime;
    }

    public Long getLastServerTime() {
        return lastServerTime;
    }

    public Long getPhoneRunTime() {
        return phoneRunTime;
    }

    public void setDbid(Long dbid) {
        this.dbid = dbid;
    }

    public void setLastRefreshTokenTime(Long lastRefreshTokenTime) {
        this.lastRefreshTokenTime = lastRefreshTokenTime;
    }

    public void setLastServerTime(Long lastServerTime) {
        this.lastServerTime = lastServerTime;
    }

    public void setPhoneRunTime(Long phoneRunTime) {
        this.phoneRunTime = phoneRunTime;
    }

    @Override
    public String toString() {
        // String concatenation prints null fields as null, so an instance from the no-arg
        // constructor prints all four as null.
        return "ServerTimeBean{" +
                "dbid=" + dbid +
                ", lastServerTime=" + lastServerTime +
                ", lastRefreshTokenTime=" + lastRefreshTokenTime +
                ", phoneRunTime=" + phoneRunTime +
                '}';
    }
}
