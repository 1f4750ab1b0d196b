/*
 * Holds one record of nine values as a mutable bean with a getter and setter per field, a
 * no-argument constructor, an all-argument constructor and a toString. Nothing is validated or
 * derived: each setter stores its argument as given, so any consistency among the values is left
 * to callers.
 */
package com.ixsatix.hibitat.domain;

public class Sign {
	private String sourceId;
	private int sourcePrice;
	private String sourceTitle;
	private int typeLiving;
	private int typeBath;
	private int typeRoom;
	private String sourceAddr;
	private String sourceImg;
	/**
	 * Plain int with no bounds, so a negative value is stored unchanged; the no-argument
	 * constructor leaves it at 0.
	 */
	private int orderCount;

	public String getSourceId() {
		return sourceId;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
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

	public int getTypeLiving() {
		return typeLiving;
	}

	public void setTypeLiving(int typeLiving) {
		this.typeLiving = typeLiving;
	}

	public int getTypeBath() {
		return typeBath;
	}

	public void setTypeBath(int typeBath) {
		this.typeBath = typeBath;
	}

	public int getTypeRoom() {
		return typeRoom;
	}

	public void setTypeRoom(int typeRoom) {
		this.typeRoom = typeRoom;
	}

	public String getSourceAddr() {
		return sourceAddr;
	}

	public void setSourceAddr(String sourceAddr) {
		this.sourceAddr = sourceAddr;
	}

	public String getSourceImg() {
		return sourceImg;
	}

	public void setSourceImg(String sourceImg) {
		this.sourceImg = sourceImg;
	}

	public int getOrderCount() {
		return orderCount;
	}

	public void setOrderCount(int orderCount) {
		this.orderCount = orderCount;
	}

	@Override
	public String toString() {
		return "Sign [sourceId=" + sourceId + ", sourcePrice=" + sourcePrice + ", sourceTitle=" + sourceTitle
				+ ", typeLiving=" + typeLiving + ", typeBath=" + typeBath + ", typeRoom=" + typeRoom + ", sourceAddr="
				+ sourceAddr + ", sourceImg=" + sourceImg + ", orderCount=" + orderCount + "]";
	}

	/**
	 * Arguments bind by position, with typeLiving before typeBath and typeRoom. All three are int,
	 * so passing them in another order still compiles and silently swaps the stored values.
	 */
	public Sign(String sourceId, int sourcePrice, String sourceTitle, int typeLiving, int typeBath, int typeRoom,
			String sourceAddr, String sourceImg, int orderCount) {
		super();
		this.sourceId = sourceId;
		this.sourcePrice = sourcePrice;
		this.sourceTitle = sourceTitle;
		this.typeLiving = typeLiving;
		this.typeBath = typeBath;
		this.typeRoom = typeRoom;
		this.sourceAddr = sourceAddr;
		this.sourceImg = sourceImg;
		this.orderCount = orderCount;
	}

	/**
	 * Leaves the String fields null and the int fields 0 until setters run.
	 */
	public Sign() {
	}
}
