/*
 * Holds one booking of a user: the listing's id, image, village, bedroom count, area and rent,
 * plus the booking's status text and two times. It is a single entry, not a list, and unlike
 * SourceDetail it is not Serializable.
 */
package com.ixsatix.hibitat.domain;

/**
 * 用户的预约单
 */
public class UserOrderList {
	private String sourceId;//房源id
	/**
	 * A string rather than a loaded image; ViewHolder.setImage takes a file name like this to
	 * download and show the picture.
	 */
	private String sourceImg;//房源图片
	private String villageName;//小区名
	private int typeRoom;//卧室数
	private String areaName;//区域名
	private int sourcePrice;//租金
	private String statusValue;//状态说明
	/**
	 * Both times are long counts of milliseconds and read 0 until they are set.
	 */
	private long confirmTimeMs;//确认时间毫秒数
	private long startTime1Ms;//首选预约开始时间毫秒数
	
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
	public String getVillageName() {
		return villageName;
	}
	public void setVillageName(String villageName) {
		this.villageName = villageName;
	}
	public int getTypeRoom() {
		return typeRoom;
	}
	public void setTypeRoom(int typeRoom) {
		this.typeRoom = typeRoom;
	}
	public String getAreaName() {
		return areaName;
	}
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
	public int getSourcePrice() {
		return sourcePrice;
	}
	public void setSourcePrice(int sourcePrice) {
		this.sourcePrice = sourcePrice;
	}
	public String getStatusValue() {
		return statusValue;
	}
	public void setStatusValue(String statusValue) {
		this.statusValue = statusValue;
	}
	public long getConfirmTimeMs() {
		return confirmTimeMs;
	}
	public void setConfirmTimeMs(long confirmTimeMs) {
		this.confirmTimeMs = confirmTimeMs;
	}
	public long getStartTime1Ms() {
		return startTime1Ms;
	}
	public void setStartTime1Ms(long startTime1Ms) {
		this.startTime1Ms = startTime1Ms;
	}
}
