/*
 * Holds an area's id and name as strings; the setters store them without checks.
 */
package com.ixsatix.hibitat.domain;

/**
 * 区域
 */
public class Area {
	private String areaId;//区域id
	private String areaName;//区域名
	
	public String getAreaId() {
		return areaId;
	}
	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}
	public String getAreaName() {
		return areaName;
	}
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
}
