/*
 * Holds one recommended listing with fifteen mutable fields, set through the constructor or the
 * setters and printed by toString. Its fields match CollectionSource and MineSource by name, but
 * it is a separate type. Values are stored exactly as given.
 */
package com.ixsatix.hibitat.domain;

/**
 * 
 *推荐房源信息
 *
 */
public class RecommentSource {
	private String areaId;//地区Id
	private String areaName;//地区名
	private String releaseTime;//发布时间
	/**
	 * Unlike CollectionSource and MineSource, where releaseTimeMs is a long, here it is a String.
	 * Any comparison or sort by time therefore needs the caller to parse it, and nothing keeps it
	 * consistent with releaseTime.
	 */
	private String releaseTimeMs;//时间戳
	private String sourceAddr;//地址
	private String sourceId;//房屋Id
	private String sourceImg;//!图片
	private int sourcePrice;//!价格
	/**
	 * No range is enforced, and the no-argument constructor leaves it 0.
	 */
	private int sourceStatus;//房源状态
	private String sourceTitle;//!标题
	private int typeBath;//!卫
	private int typeLiving;//!厅
	/**
	 * typeBath, typeLiving and typeRoom are independent ints that are not validated.
	 */
	private int typeRoom;//!卧室
	private String villageId;//小区Id
	private String villageName;//小区名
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
	public void setReleaseTime(String releaseTime) {
		this.releaseTime = releaseTime;
	}
	public String getReleaseTimeMs() {
		return releaseTimeMs;
	}
	public void setReleaseTimeMs(String releaseTimeMs) {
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
	public void setSourcePrice(int sourcePrice) {
		this.sourcePrice = sourcePrice;
	}
	public int getSourceStatus() {
		return sourceStatus;
	}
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
	
	@Override
	public String toString() {
		// Prints every field in declaration order, which here is alphabetical, and shows null
		// Strings as the text null.
		return "RecommentSource [areaId=" + areaId + ", areaName=" + areaName + ", releaseTime=" + releaseTime
				+ ", releaseTimeMs=" + releaseTimeMs + ", sourceAddr=" + sourceAddr + ", sourceId=" + sourceId
				+ ", sourceImg=" + sourceImg + ", sourcePrice=" + sourcePrice + ", sourceStatus=" + sourceStatus
				+ ", sourceTitle=" + sourceTitle + ", typeBath=" + typeBath + ", typeLiving=" + typeLiving
				+ ", typeRoom=" + typeRoom + ", villageId=" + villageId + ", villageName=" + villageName + "]";
	}
	/**
	 * Leaves every String field null and every int field 0.
	 */
	public RecommentSource() {
		super();
	}
	/**
	 * Parameters are in alphabetical order of field name, not the order used by CollectionSource's
	 * constructor. A call copied from there would place, for example, areaName where sourceTitle
	 * goes, and it still compiles wherever the types happen to line up. The four ints typeBath,
	 * typeLiving and typeRoom come together near the end, with sourcePrice and sourceStatus
	 * adjacent earlier, so swaps among them compile silently.
	 */
	public RecommentSource(String areaId, String areaName, String releaseTime, String releaseTimeMs, String sourceAddr,
			String sourceId, String sourceImg, int sourcePrice, int sourceStatus, String sourceTitle, int typeBath,
			int typeLiving, int typeRoom, String villageId, String villageName) {
		super();
		this.areaId = areaId;
		this.areaName = areaName;
		this.releaseTime = releaseTime;
		this.releaseTimeMs = releaseTimeMs;
		this.sourceAddr = sourceAddr;
		this.sourceId = sourceId;
		this.sourceImg = sourceImg;
		this.sourcePrice = sourcePrice;
		this.sourceStatus = sourceStatus;
		this.sourceTitle = sourceTitle;
		this.typeBath = typeBath;
		this.typeLiving = typeLiving;
		this.typeRoom = typeRoom;
		this.villageId = villageId;
		this.villageName = villageName;
	}
	

}
