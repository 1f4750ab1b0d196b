/*
 * Gathers twenty descriptive values for one listing unit into a mutable bean that declares no
 * constructor. Instances therefore come from the implicit no-argument constructor and are filled
 * one setter at a time. Several facts appear twice in different forms: a status as both int and
 * text, a release time as both String and milliseconds, and separate unit and village addresses.
 * Each of these pairs is stored independently. Getters and setters only move values in and out.
 */
package com.ixsatix.hibitat.domain;

public class SourceBase {
	/**
	 * 房源单元ID
	 */
	private String sourceId;
	/**
	 * 单元主图
	 */
	private String sourceImg;
	/**
	 * 小区标题
	 */
	private String sourceTitle;
	/**
	 * 客家端客家端显示的小区地址
	 */
	private String sourceAddr;
	/**
	 * 租金
	 */
	private int sourcePrice;
	/**
	 * 装修设备
	 */
	private String sourceDecorationValue;

	/**
	 * 状态
	 */
	private int sourceStatus;
	/**
	 * 状态说明
	 */
	private String statusValue;
	/**
	 * 卫生间数
	 */
	private int typeBath;
	/**
	 * 客厅数
	 */
	private int typeLiving;
	/**
	 * 卧室数
	 */
	private int typeRoom;

	/**
	 小区id
	 */
	private String villageId;
	/**
	小区名称
	 */
	private String villageName;
	/**
	小区地址
	 */
	private String villageAddr;
	/**
	 * 片区ID
	 */
	private String areaId;
	/**
	 * 片区名称
	 *
	 */
	private String areaName;

	/**
	 * 录入人ID
	 */

	private String releaseUser;
	/**
	 * 录入人姓名
	 *
	 */
	private String userName;

	/**
	 * 录入时间
	 */
	private String releaseTime;

	/**
	 * 录入时间毫秒数
	 */
	private long releaseTimeMs;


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

	public String getReleaseTime() {
		return releaseTime;
	}

	/**
	 * Only the text form changes here and releaseTimeMs keeps its old value, so callers that set
	 * one time form must set the other themselves to keep them matching.
	 */
	public void setReleaseTime(String releaseTime) {
		this.releaseTime = releaseTime;
	}

	public long getReleaseTimeMs() {
		return releaseTimeMs;
	}

	/**
	 * Stored as a long with no check against releaseTime; an instance whose time was never set
	 * reports 0.
	 */
	public void setReleaseTimeMs(long releaseTimeMs) {
		this.releaseTimeMs = releaseTimeMs;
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

	/**
	 * The price is an int with no range check, so a stored 0 cannot be told apart from a price
	 * that was never set.
	 */
	public void setSourcePrice(int sourcePrice) {
		this.sourcePrice = sourcePrice;
	}

	public int getSourceStatus() {
		return sourceStatus;
	}

	/**
	 * Setting the numeric status does not refresh statusValue, and the reverse holds too; each
	 * keeps whatever was last written to it.
	 */
	public void setSourceStatus(int sourceStatus) {
		this.sourceStatus = sourceStatus;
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

	public String getVillageId() {
		return villageId;
	}

	public void setVillageId(String villageId) {
		this.villageId = villageId;
	}

	public String getVillageName() {
		return villageName;
	}

	public void setVillageName(String villageName) {
		this.villageName = villageName;
	}

	public String getReleaseUser() {
		return releaseUser;
	}

	/**
	 * releaseUser and userName are set by separate calls, and nothing links the name to this
	 * value.
	 */
	public void setReleaseUser(String releaseUser) {
		this.releaseUser = releaseUser;
	}

	public String getSourceDecorationValue() {
		return sourceDecorationValue;
	}

	public void setSourceDecorationValue(String sourceDecorationValue) {
		this.sourceDecorationValue = sourceDecorationValue;
	}

	public String getStatusValue() {
		return statusValue;
	}

	public void setStatusValue(String statusValue) {
		this.statusValue = statusValue;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getVillageAddr() {
		return villageAddr;
	}

	/**
	 * villageAddr is separate from sourceAddr; writing one leaves the other untouched.
	 */
	public void setVillageAddr(String villageAddr) {
		this.villageAddr = villageAddr;
	}

	@Override
	public String toString() {
		// Fields print largely in alphabetical order rather than declaration order, so output
		// should be matched to fields by name. Null strings print as "null".
		return "SourceBase [areaId=" + areaId + ", areaName=" + areaName + ", releaseTime=" + releaseTime
				+ ", releaseTimeMs=" + releaseTimeMs + ", releaseUser=" + releaseUser + ", sourceAddr=" + sourceAddr
				+ ", sourceDecorationValue=" + sourceDecorationValue + ", sourceId=" + sourceId + ", sourceImg="
				+ sourceImg + ", sourcePrice=" + sourcePrice + ", sourceStatus=" + sourceStatus + ", sourceTitle="
				+ sourceTitle + ", statusValue=" + statusValue + ", userName=" + userName + ", villageAddr="
				+ villageAddr + ", typeBath=" + typeBath + ", typeLiving=" + typeLiving + ", typeRoom=" + typeRoom
				+ ", villageId=" + villageId + ", villageName=" + villageName + "]";
	}


}
