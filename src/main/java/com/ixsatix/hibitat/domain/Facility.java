/*
 * Pairs an int key with a String value in the same shape as Decoration, but as a separate type.
 */
package com.ixsatix.hibitat.domain;

public class Facility {
	private int selectKey;
	private String selectValue;
	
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
	
	public Facility(int selectKey, String selectValue) {
		super();
		this.selectKey = selectKey;
		this.selectValue = selectValue;
	}
	/**
	 * Leaves selectKey 0 and selectValue null, which toString prints as selectKey=0,
	 * selectValue=null.
	 */
	public Facility() {
		super();
	}
	@Override
	public String toString() {
		return "Facility [selectKey=" + selectKey + ", selectValue=" + selectValue + "]";
	}
	
}
