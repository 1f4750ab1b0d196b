/*
 * Holds a listing summary with its order count as nine mutable fields. It has the same field set
 * as PendingAppointment but is a separate type, so converting between them means copying field by
 * field. No value is checked or derived.
 */
package com.ixsatix.hibitat.domain;

public class PropertyOrderList {
	/**
	 * No bound is enforced, and the no-argument constructor leaves it 0.
	 */
	private int orderCount;//待约人数
	private String sourceAddr;//房屋地址
	private String sourceId;//房屋Id
	private String sourceImg;//房屋图片
	private int sourcePrice;//房租价格
	private String sourceTitle;//房屋标题
	private int typeBath;//卫
	private int typeLiving;//厅
	private int typeRoom;//卧室
	public int getOrderCount() {
		return orderCount;
	}
	public void setOrderCount(int orderCount) {
		this.orderCount = orderCount;
	}
	public String getSourceAddr() {
		return sourceAddr;
	}
	public void setSourceAddr(String sourceAddr) {
		this.sourceAddr = sourceAddr;
	}
	public String getSourceId() {
		return sourceId;
	}
	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}
	public String getSourceImg() {
		return sourceImg;
	}
	public void setSourceImg(String sourceImg) {
		this.sourceImg = sourceImg;
	}
	public int getSourcePrice() {
		return sourcePrice;
	}
	public void setSourcePrice(int sourcePrice) {
		this.sourcePrice = sourcePrice;
	}
	public String getSourceTitle() {
		return sourceTitle;
	}
	public void setSourceTitle(String sourceTitle) {
		this.sourceTitle = sourceTitle;
	}
	public int getTypeBath() {
		return typeBath;
	}
	public void setTypeBath(int typeBath) {
		this.typeBath = typeBath;
	}
	public int getTypeLiving() {
		return typeLiving;
	}
	public void setTypeLiving(int typeLiving) {
		this.typeLiving = typeLiving;
	}
	public int getTypeRoom() {
		return typeRoom;
	}
	public void setTypeRoom(int typeRoom) {
		this.typeRoom = typeRoom;
	}
	/**
	 * Parameters are in alphabetical order of field name rather than in a grouped order. typeBath,
	 * typeLiving and typeRoom come last as three ints in a row, so swapping two of them still
	 * compiles.
	 */
	public PropertyOrderList(int orderCount, String sourceAddr, String sourceId, String sourceImg, int sourcePrice,
			String sourceTitle, int typeBath, int typeLiving, int typeRoom) {
		super();
		this.orderCount = orderCount;
		this.sourceAddr = sourceAddr;
		this.sourceId = sourceId;
		this.sourceImg = sourceImg;
		this.sourcePrice = sourcePrice;
		this.sourceTitle = sourceTitle;
		this.typeBath = typeBath;
		this.typeLiving = typeLiving;
		this.typeRoom = typeRoom;
	}
	/**
	 * Leaves Strings null and ints 0.
	 */
	public PropertyOrderList() {
		super();
	}
	@Override
	public String toString() {
		// Prints every field in declaration order and shows null Strings as the text null.
		return "PropertyOrderList [orderCount=" + orderCount + ", sourceAddr=" + sourceAddr + ", sourceId=" + sourceId
				+ ", sourceImg=" + sourceImg + ", sourcePrice=" + sourcePrice + ", sourceTitle=" + sourceTitle
				+ ", typeBath=" + typeBath + ", typeLiving=" + typeLiving + ", typeRoom=" + typeRoom + "]";
	}

}
