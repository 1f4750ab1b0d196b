/*
 * Carries the same fifteen fields as CollectionSource, with the same names, types and constructor
 * order, but as a separate class with no shared supertype. A change to one class is therefore not
 * seen by the other, and moving data between them means copying field by field. Values are stored
 * as given, and nothing is validated or derived.
 */
package com.ixsatix.hibitat.domain;

public class MineSource {
	private String sourceId;//房屋Id
	private String sourceTitle;//标题
	private int sourcePrice;//价格
	private String areaId;//区
	private String villageId;//小区
	/**
	 * releaseTime and releaseTimeMs are independent, so setting one leaves the other unchanged.
	 */
	private String releaseTime;//发布时间
	private int typeRoom;//卧室
	private int typeLiving;//厅
	private int typeBath;//卫
	/**
	 * Nothing limits sourceStatus, or any other int field, to a range.
	 */
	private int sourceStatus;//房屋状态
	private String sourceImg;//房屋图片
	private String sourceAddr;//房屋地址
	private String areaName;//区名
	private String villageName;//小区名
	private long releaseTimeMs;
	public String getSourceId() {
		return sourceId;
	}
	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}
	public String getSourceTitle() {
		return sourceTitle;
	}
	public void setSourceTitle(String sourceTitle) {
		this.sourceTitle = sourceTitle;
	}
	public int getSourcePrice() {
		return sourcePrice;
	}
	public void setSourcePrice(int sourcePrice) {
		this.sourcePrice = sourcePrice;
	}
	public String getAreaId() {
		return areaId;
	}
	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}
	public String getVillageId() {
		return villageId;
	}
	public void setVillageId(String villageId) {
		this.villageId = villageId;
	}
	public String getReleaseTime() {
		return releaseTime;
	}
	public void setReleaseTime(String releaseTime) {
		this.releaseTime = releaseTime;
	}
	public int getTypeRoom() {
		return typeRoom;
	}
	public void setTypeRoom(int typeRoom) {
		this.typeRoom = typeRoom;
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
	public int getSourceStatus() {
		return sourceStatus;
	}
	public void setSourceStatus(int sourceStatus) {
		this.sourceStatus = sourceStatus;
	}
	public String getSourceImg() {
		return sourceImg;
	}
	public void setSourceImg(String sourceImg) {
		this.sourceImg = sourceImg;
	}
	public String getSourceAddr() {
		return sourceAddr;
	}
	public void setSourceAddr(String sourceAddr) {
		this.sourceAddr = sourceAddr;
	}
	public String getAreaName() {
		return areaName;
	}
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
	public String getVillageName() {
		return villageName;
	}
	public void setVillageName(String villageName) {
		this.villageName = villageName;
	}
	public long getReleaseTimeMs() {
		return releaseTimeMs;
	}
	public void setReleaseTimeMs(long releaseTimeMs) {
		this.releaseTimeMs = releaseTimeMs;
	}
	/**
	 * typeRoom, typeLiving, typeBath and sourceStatus sit next to each other as ints, so an
	 * argument list in the wrong order still compiles and fills the wrong fields.
	 */
	public MineSource(String sourceId, String sourceTitle, int sourcePrice, String areaId, String villageId,
			String releaseTime, int typeRoom, int typeLiving, int typeBath, int sourceStatus, String sourceImg,
			String sourceAddr, String areaName, String villageName, long releaseTimeMs) {
		super();
		this.sourceId = sourceId;
		this.sourceTitle = sourceTitle;
		this.sourcePrice = sourcePrice;
		this.areaId = areaId;
		this.villageId = villageId;
		this.releaseTime = releaseTime;
		this.typeRoom = typeRoom;
		this.typeLiving = typeLiving;
		this.typeBath = typeBath;
		this.sourceStatus = sourceStatus;
		this.sourceImg = sourceImg;
		this.sourceAddr = sourceAddr;
		this.areaName = areaName;
		this.villageName = villageName;
		this.releaseTimeMs = releaseTimeMs;
	}
	/**
	 * Leaves Strings null and numbers 0 until setters run.
	 */
	public MineSource() {
		super();
	}
	@Override
	public String toString() {
		// Prints all fields in declaration order, writing null Strings as the text null.
		return "MineSource [sourceId=" + sourceId + ", sourceTitle=" + sourceTitle + ", sourcePrice=" + sourcePrice
				+ ", areaId=" + areaId + ", villageId=" + villageId + ", releaseTime=" + releaseTime + ", typeRoom="
				+ typeRoom + ", typeLiving=" + typeLiving + ", typeBath=" + typeBath + ", sourceStatus=" + sourceStatus
				+ ", sourceImg=" + sourceImg + ", sourceAddr=" + sourceAddr + ", areaName=" + areaName
				+ ", villageName=" + villageName + ", releaseTimeMs=" + releaseTimeMs + "]";
	}
	
}
