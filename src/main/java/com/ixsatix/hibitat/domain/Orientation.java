/*
 * Holds one int key and String value pair, shaped like Decoration and Facility but not
 * interchangeable with them.
 */
package com.ixsatix.hibitat.domain;

public class Orientation {
	private int selectKey;//选中状态key
	private String selectValue;//选中状态或opt
	
	public int getSelectKey() {
		return selectKey;
	}
	public void setSelectKey(int selectKey) {
		this.selectKey = selectKey;
	}
	public String getSelectValue() {
		return selectValue;
	}
	public void setSelectValue(String selectValue) {
		this.selectValue = selectValue;
	}
	public Orientation(int selectKey, String selectValue) {
		super();
		this.selectKey = selectKey;
		this.selectValue = selectValue;
	}
	@Override
	public String toString() {
		return "Orientation [selectKey=" + selectKey + ", selectValue=" + selectValue + "]";
	}
	/**
	 * Leaves selectKey 0 and selectValue null.
	 */
	public Orientation() {
		super(); 
	}
	
}
