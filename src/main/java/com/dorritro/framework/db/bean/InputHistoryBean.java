/*
 * Holds one remembered input entry: a nullable Long row id, a name/value pair, a Long rTime and a
 * string named unique. It is filled through the five-argument constructor or through setters, and
 * every getter returns its field exactly as stored, null included.
 */
package com.dorritro.framework.db.bean;

import java.io.Serializable;

public class InputHistoryBean implements Serializable {
	private static final long serialVersionUID = -1L;
	public Long dbid;
	String name;
	String value;
	Long rTime;
	String unique;
	public InputHistoryBean(Long dbid, String name, String value, Long rTime,
			String unique) {
		this.dbid = dbid;
		this.name = name;
		this.value = value;
		this.rTime = rTime;
		this.unique = unique;
	}
	public InputHistoryBean() {
	}
	public Long getDbid() {
		return this.dbid;
	}
	public String getName() {
		return this.name;
	}
	/**
	 * The accessors for the rTime field are named with a capital R: getRTime and setRTime.
	 */
	public Long getRTime() {
		return this.rTime;
	}
	public String getUnique() {
		return this.unique;
	}
	public String getValue() {
		return this.value;
	}
	public void setDbid(Long dbid) {
		this.dbid = dbid;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setRTime(Long rTime) {
		this.rTime = rTime;
	}
	public void setUnique(String unique) {
		this.unique = unique;
	}
	public void setValue(String value) {
		this.value = value;
	}

}
