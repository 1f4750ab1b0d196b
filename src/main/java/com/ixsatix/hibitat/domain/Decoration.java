/*
 * Pairs an int key with a String value; nothing checks either one.
 */
package com.ixsatix.hibitat.domain;

public class Decoration {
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
	public Decoration(int selectKey, String selectValue) {
		super();
		this.selectKey = selectKey;
		this.selectValue = selectValue;
	}
	public Decoration() {
		super();
	}
	@Override
	public String toString() {
		// For example, new Decoration(1, "x").toString() returns "Decoration [selectKey=1,
		// selectValue=x]".
		return "Decoration [selectKey=" + selectKey + ", selectValue=" + selectValue + "]";
	}
	
}
