/*
 * Summarises one listing together with a count of waiting orders, as a mutable holder set through
 * the nine-argument constructor or through the setters. It stores the same nine fields as
 * PropertyOrderList, but the two are unrelated types. Values pass through unchecked.
 */
package com.ixsatix.hibitat.domain;

/**
 * 待约/{各订单}
 *
 */
public class PendingAppointment {
	private String sourceId;//房屋Id
	private int sourcePrice;//租价/价格
	private String sourceTitle;//标题
	private int typeLiving;//!厅
	private int typeBath;//!卫
	private int typeRoom;//!卧室
	private String sourceAddr;//!房屋地址
	private String sourceImg;//!房源图片
	/**
	 * No bound is enforced, so a negative count is stored as it is.
	 */
	private int orderCount;//待约人数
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
		// Prints fields in declaration order and shows null Strings as the text null.
		return "PendingAppointment [sourceId=" + sourceId + ", sourcePrice=" + sourcePrice + ", sourceTitle="
				+ sourceTitle + ", typeLiving=" + typeLiving + ", typeBath=" + typeBath + ", typeRoom=" + typeRoom
				+ ", sourceAddr=" + sourceAddr + ", sourceImg=" + sourceImg + ", orderCount=" + orderCount + "]";
	}
	/**
	 * The parameter order follows the field declarations, which differs from PropertyOrderList's
	 * constructor. Here the ints come as typeLiving, typeBath, typeRoom, while there they come as
	 * typeBath, typeLiving, typeRoom. Passing the three values in the other class's order compiles
	 * but swaps the living and bath values.
	 */
	public PendingAppointment(String sourceId, int sourcePrice, String sourceTitle, int typeLiving, int typeBath,
			int typeRoom, String sourceAddr, String sourceImg, int orderCount) {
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
	 * Leaves every String null and every int 0 until setters run.
	 */
	public PendingAppointment() {
		super();
	}
	
}
