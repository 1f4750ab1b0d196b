/*
 * Holds one property listing as plain mutable fields. It is filled either one field at a time
 * through the setters or all at once through the fifteen-argument constructor, then read back
 * through the getters or printed whole by toString. No method checks, converts or links any value,
 * so each field holds exactly what was last passed in.
 */
package com.ixsatix.hibitat.domain;

public class CollectionSource {
	private String sourceId; //Id
	private String sourceTitle;//标题
	private int sourcePrice;//价格
	private String areaId;//区Id
	private String villageId;//小区Id
	/**
	 * releaseTime and releaseTimeMs (declared last) are stored separately. Neither a setter nor
	 * the constructor derives one from the other, so a caller that changes one must also set the
	 * other to keep them in step.
	 */
	private String releaseTime;//发布时间
	/**
	 * typeRoom, typeLiving and typeBath are independent ints with no range check.
	 */
	private int typeRoom;//卧室
	private int typeLiving;//厅
	private int typeBath;//卫
	private int sourceStatus;//房源状态
	private String sourceImg;
	private String sourceAddr;
	private String areaName;
	private String villageName;
	private long releaseTimeMs;
	
	/**
	 * Leaves every String field null and every int or long field 0 until a setter runs.
	 */
	public CollectionSource() {
	}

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
	 * Arguments follow the field declaration order. typeRoom, typeLiving, typeBath and
	 * sourceStatus are four ints in a row, so passing two of them in swapped order still compiles
	 * and stores values in the wrong fields.
	 */
	public CollectionSource(String sourceId, String sourceTitle, int sourcePrice, String areaId, String villageId,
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

	@Override
	public String toString() {
		// Prints every field in declaration order and shows null fields as the text null. For
		// example, a record from the no-argument constructor starts "CollectionSource
		// [sourceId=null, sourceTitle=null, sourcePrice=0".
		return "CollectionSource [sourceId=" + sourceId + ", sourceTitle=" + sourceTitle + ", sourcePrice="
				+ sourcePrice + ", areaId=" + areaId + ", villageId=" + villageId + ", releaseTime=" + releaseTime
				+ ", typeRoom=" + typeRoom + ", typeLiving=" + typeLiving + ", typeBath=" + typeBath + ", sourceStatus="
				+ sourceStatus + ", sourceImg=" + sourceImg + ", sourceAddr=" + sourceAddr + ", areaName=" + areaName
				+ ", villageName=" + villageName + ", releaseTimeMs=" + releaseTimeMs + "]";
	}
}
