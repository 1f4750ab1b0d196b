/*
 * One map marker for an area or a village: its id, name, number of listings and position. It is
 * Serializable, so it can be passed in an Intent or Bundle.
 */
package com.ixsatix.hibitat.domain;

import java.io.Serializable;

/**
 * 地图覆盖物(区域或小区)
 */
public class Overlay implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;//区域或小区id
	private String name;//名称
	private int count;//房源套数
	/**
	 * Latitude and longitude are doubles here, unlike SourceDetail, which keeps its coordinates as
	 * strings.
	 */
	private double latitude;//纬度
	private double longitude;//经度
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public double getLatitude() {
		return latitude;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public double getLongitude() {
		return longitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
}
