/*
 * Holds a city's id, name, pinyin and the id of its province. It is Serializable, so it can be
 * passed whole in an Intent or Bundle.
 */
package com.ixsatix.hibitat.domain;

import java.io.Serializable;

/**
 * 城市
 */
public class City implements Serializable {
	/**
	 * Fixes the serialized version, so it does not come from a hash computed over the class.
	 */
	private static final long serialVersionUID = 1L;
	private String cityId;//城市id
	private String cityName;//城市名
	private String cityPinyin;//城市拼音
	private String provinceId;//省份id
	
	public String getCityId() {
		return cityId;
	}
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public String getCityPinyin() {
		return cityPinyin;
	}
	public void setCityPinyin(String cityPinyin) {
		this.cityPinyin = cityPinyin;
	}
	public String getProvinceId() {
		return provinceId;
	}
	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}
}
