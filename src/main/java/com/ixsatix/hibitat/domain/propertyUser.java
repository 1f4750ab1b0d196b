/*
 * Describes one user tied to a company and a village as a mutable bean with paired getters and
 * setters, a no-argument constructor and a fourteen-argument constructor. Ids and display names
 * for the company and the village are stored side by side but set independently. Nothing keeps a
 * companyName matching its companyId or a villageName matching its villageId. toString
 * concatenates all fourteen fields.
 */
package com.ixsatix.hibitat.domain;

public class propertyUser
{
	private String userId;
	private String userName;
	private String userPhone;
	private String userGender;
	private String userIdentity;
	private String companyId;
	private String villageId;
	private String userIcon;
	/**
	 * userFrontid and userBackid are plain strings, and the class neither checks nor reads their
	 * content.
	 */
	private String userFrontid;
	private String userBackid;
	/**
	 * Kept as text rather than a numeric timestamp, so any ordering or parsing is up to callers.
	 */
	private String createTime;
	/**
	 * The only int field; a user built with the no-argument constructor has status 0.
	 */
	private int userStatus;
	private String companyName;//公司(物业名)
	private String villageName;//小区名

	public String getUserId()
	{
		return userId;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	public String getUserName()
	{
		return userName;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	public String getUserPhone()
	{
		return userPhone;
	}

	public void setUserPhone(String userPhone)
	{
		this.userPhone = userPhone;
	}

	public String getUserGender()
	{
		return userGender;
	}

	public void setUserGender(String userGender)
	{
		this.userGender = userGender;
	}

	public String getUserIdentity()
	{
		return userIdentity;
	}

	public void setUserIdentity(String userIdentity)
	{
		this.userIdentity = userIdentity;
	}

	public String getCompanyId()
	{
		return companyId;
	}

	public void setCompanyId(String companyId)
	{
		this.companyId = companyId;
	}

	public String getVillageId()
	{
		return villageId;
	}

	public void setVillageId(String villageId)
	{
		this.villageId = villageId;
	}

	public String getUserIcon()
	{
		return userIcon;
	}

	public void setUserIcon(String userIcon)
	{
		this.userIcon = userIcon;
	}

	public String getUserFrontid()
	{
		return userFrontid;
	}

	public void setUserFrontid(String userFrontid)
	{
		this.userFrontid = userFrontid;
	}

	public String getUserBackid()
	{
		return userBackid;
	}

	public void setUserBackid(String userBackid)
	{
		this.userBackid = userBackid;
	}

	public String getCreateTime()
	{
		return createTime;
	}

	public void setCreateTime(String createTime)
	{
		this.createTime = createTime;
	}

	public int getUserStatus()
	{
		return userStatus;
	}

	public void setUserStatus(int userStatus)
	{
		this.userStatus = userStatus;
	}


	public String getCompanyName()
	{
		return companyName;
	}

	public void setCompanyName(String companyName)
	{
		this.companyName = companyName;
	}

	public String getVillageName()
	{
		return villageName;
	}

	public void setVillageName(String villageName)
	{
		this.villageName = villageName;
	}

	/**
	 * Thirteen of the fourteen parameters are String and bind by position, so swapping two of
	 * them, such as userPhone and userGender, compiles and stores each in the wrong field.
	 * userStatus is the twelfth argument.
	 */
	public propertyUser(String userId, String userName, String userPhone, String userGender, String userIdentity, String companyId, String villageId, String userIcon, String userFrontid, String userBackid, String createTime, int userStatus, String companyName, String villageName) {
		super();
		this.userId = userId;
		this.userName = userName;
		this.userPhone = userPhone;
		this.userGender = userGender;
		this.userIdentity = userIdentity;
		this.companyId = companyId;
		this.villageId = villageId;
		this.userIcon = userIcon;
		this.userFrontid = userFrontid;
		this.userBackid = userBackid;
		this.createTime = createTime;
		this.userStatus = userStatus;
		this.companyName = companyName;
		this.villageName = villageName;
	}

	/**
	 * Leaves every String null and userStatus 0 until setters fill them.
	 */
	public propertyUser() {
		super();
	}

	@Override
	public String toString() {
		// Every field goes into the returned text, including userPhone, userFrontid and
		// userBackid, with null strings shown as "null".
		return "propertyUser [userId=" + userId + ", userName=" + userName + ", userPhone=" + userPhone
				+ ", userGender=" + userGender + ", userIdentity=" + userIdentity + ", companyId=" + companyId
				+ ", villageId=" + villageId + ", userIcon=" + userIcon + ", userFrontid=" + userFrontid
				+ ", userBackid=" + userBackid + ", createTime=" + createTime + ", userStatus=" + userStatus
				+ ", companyName=" + companyName + ", villageName=" + villageName + "]";
	}
}
