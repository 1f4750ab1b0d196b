/*
 * Holds the details of one rental listing: title, rent, release time, view count, room layout,
 * payment, size, floor, orientation, decoration, facilities, location and contact phone. It is a
 * plain Serializable holder, so it can be passed between screens in an Intent. Its setters store
 * values as given, with no checks.
 */
package com.ixsatix.hibitat.domain;

import java.io.Serializable;

/**
 * 房源详情
 */
public class SourceDetail implements Serializable {
	/**
	 * Fixes the serialized version, so it does not come from a hash computed over the fields.
	 */
	private static final long serialVersionUID = 1L;
	private String sourceId;//房源id
	private String sourceTitle;//标题
	/**
	 * An int, so the rent is held in whole units only.
	 */
	private int sourcePrice;//租金
	/**
	 * A long count of milliseconds; it reads 0 when it was never set.
	 */
	private long releaseTimeMs;//发布时间毫秒数
	private int sourceView;//浏览次数
	/**
	 * The layout is three separate counts; for example 2, 1 and 1 mean two bedrooms, one living
	 * room and one bathroom.
	 */
	private int typeRoom;//卧室数
	private int typeLiving;//客厅数
	private int typeBath;//卫生间数
	private String sourcePaytypeValue;//付款方式
	/**
	 * An int, so the area is kept in whole square metres.
	 */
	private int sourceArea;//面积(平方米)
	private int sourceFloor;//楼层
	private String sourceOrientationValue;//朝向
	private String sourceDecorationValue;//装修
	/**
	 * Per the rule above, for "0101" the last character is read first: the first and third items
	 * are present, and the second and fourth are not.
	 */
	private String sourceFacilityBin;//配套设施，每位一项，从最后一位读起，0为无
	private String areaName;//区域名
	private String villageName;//小区名
	private String sourceDesc;//房源描述
	/**
	 * Both coordinates are strings and have to be parsed, for example with Double.parseDouble,
	 * before numeric use; a null or empty value makes that parse throw.
	 */
	private String sourceLatitude;//纬度
	private String sourceLongitude;//经度
	private String contactPhone;//联系电话
	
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
	public long getReleaseTimeMs() {
		return releaseTimeMs;
	}
	public void setReleaseTimeMs(long releaseTimeMs) {
		this.releaseTimeMs = releaseTimeMs;
	}
	public int getSourceView() {
		return sourceView;
	}
	public void setSourceView(int sourceView) {
		this.sourceView = sourceView;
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
	public String getSourcePaytypeValue() {
		return sourcePaytypeValue;
	}
	public void setSourcePaytypeValue(String sourcePaytypeValue) {
		this.sourcePaytypeValue = sourcePaytypeValue;
	}
	public int getSourceArea() {
		return sourceArea;
	}
	public void setSourceArea(int sourceArea) {
		this.sourceArea = sourceArea;
	}
	public int getSourceFloor() {
		return sourceFloor;
	}
	public void setSourceFloor(int sourceFloor) {
		this.sourceFloor = sourceFloor;
	}
	public String getSourceOrientationValue() {
		return sourceOrientationValue;
	}
	public void setSourceOrientationValue(String sourceOrientationValue) {
		this.sourceOrientationValue = sourceOrientationValue;
	}
	public String getSourceDecorationValue() {
		return sourceDecorationValue;
	}
	public void setSourceDecorationValue(String sourceDecorationValue) {
		this.sourceDecorationValue = sourceDecorationValue;
	}
	public String getSourceFacilityBin() {
		return sourceFacilityBin;
	}
	public void setSourceFacilityBin(String sourceFacilityBin) {
		this.sourceFacilityBin = sourceFacilityBin;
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
	public String getSourceDesc() {
		return sourceDesc;
	}
	public void setSourceDesc(String sourceDesc) {
		this.sourceDesc = sourceDesc;
	}
	public String getSourceLatitude() {
		return sourceLatitude;
	}
	public void setSourceLatitude(String sourceLatitude) {
		this.sourceLatitude = sourceLatitude;
	}
	public String getSourceLongitude() {
		return sourceLongitude;
	}
	public void setSourceLongitude(String sourceLongitude) {
		this.sourceLongitude = sourceLongitude;
	}
	public String getContactPhone() {
		return contactPhone;
	}
	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}
}
