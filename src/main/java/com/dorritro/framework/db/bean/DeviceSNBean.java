/*
 * Holds one device serial-number record: a nullable Long row id, an account id, the serial, a URL
 * and an int serial type. It is filled either by the five-argument constructor or by the no-arg
 * constructor plus setters, which leaves snType at 0.
 */
package com.dorritro.framework.db.bean;

import java.io.Serializable;

/**
 * Only getSn guards against null. getDorritroId and getEnUrl return the raw field, which the no-arg
 * constructor leaves null.
 */
public class DeviceSNBean implements Serializable {

	private static final long serialVersionUID = -1L;

    public Long dbid;
	String dorritroId;//账号绑定的工号
	String sn;//设备序列号
	String enUrl;
	int snType;//设备序列号类型
	public DeviceSNBean(Long dbid, String dorritroId, String sn, String enUrl,
			int snType) {
		this.dbid = dbid;
		this.dorritroId = dorritroId;
		this.sn = sn;
		this.enUrl = enUrl;
		this.snType = snType;
	}
	public DeviceSNBean() {
	}
	public Long getDbid() {
		return this.dbid;
	}
	public String getEnUrl() {
		return this.enUrl;
	}
	public String getSn() {
		// The empty string is written back into the field, so after the first call sn is no longer
		// null and later reads see "".
		if (sn == null) {
			sn = "";
		}
		return sn;
	}
	public int getSnType() {
		return this.snType;
	}
	public String getDorritroId() {
		return this.dorritroId;
	}
	public void setDbid(Long dbid) {
		this.dbid = dbid;
	}
	public void setEnUrl(String enUrl) {
		this.enUrl = enUrl;
	}
	public void setSn(String sn) {
		this.sn = sn;
	}
	public void setSnType(int snType) {
		this.snType = snType;
	}
	public void setDorritroId(String dorritroId) {
		this.dorritroId = dorritroId;
	}

}
