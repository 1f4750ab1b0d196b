/*
 * Carries one order-related record as a mutable bean: an id, an int status, three user strings and
 * two start/end pairs of long values. All of them are set through the constructors or setters and
 * read back by getters. No field is checked or computed, and toString prints every field, with
 * absent strings shown as "null".
 */
package com.ixsatix.hibitat.domain;

public class SignDetail {
	private String orderId;
	private int orderStatus;
	private String userName;   //用户姓名
	private String userGender;   //用户性别
	private String userPhone;       //用户电话
	/**
	 * Kept as long, so values too large for an int still fit. The class never compares a start
	 * with its end, so a pair may be stored in any order.
	 */
	private long startTime1Ms;
	private long endTime1Ms;
	private long startTime2Ms;
	private long endTime2Ms;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserGender() {
		return userGender;
	}

	public void setUserGender(String userGender) {
		this.userGender = userGender;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public long getStartTime1Ms() {
		return startTime1Ms;
	}

	public void setStartTime1Ms(long startTime1Ms) {
		this.startTime1Ms = startTime1Ms;
	}

	public long getEndTime1Ms() {
		return endTime1Ms;
	}

	public void setEndTime1Ms(long endTime1Ms) {
		this.endTime1Ms = endTime1Ms;
	}

	public long getStartTime2Ms() {
		return startTime2Ms;
	}

	public void setStartTime2Ms(long startTime2Ms) {
		this.startTime2Ms = startTime2Ms;
	}

	public long getEndTime2Ms() {
		return endTime2Ms;
	}

	public void setEndTime2Ms(long endTime2Ms) {
		this.endTime2Ms = endTime2Ms;
	}

	/**
	 * The last four parameters are all long, in the order start1, end1, start2, end2, so a
	 * transposed argument compiles without complaint.
	 */
	public SignDetail(String orderId, int orderStatus, String userName, String userGender, String userPhone, long startTime1Ms,
			long endTime1Ms, long startTime2Ms, long endTime2Ms) {
		super();
		this.orderId = orderId;
		this.orderStatus = orderStatus;
		this.userName = userName;
		this.userGender = userGender;
		this.userPhone = userPhone;
		this.startTime1Ms = startTime1Ms;
		this.endTime1Ms = endTime1Ms;
		this.startTime2Ms = startTime2Ms;
		this.endTime2Ms = endTime2Ms;
	}

	@Override
	public String toString() {
		return "SignDetail [orderId=" + orderId + ", orderStatus=" + orderStatus + ", userName=" + userName
				+ ", userGender=" + userGender + ", userPhone=" + userPhone + ", startTime1Ms=" + startTime1Ms
				+ ", endTime1Ms=" + endTime1Ms + ", startTime2Ms=" + startTime2Ms + ", endTime2Ms=" + endTime2Ms + "]";
	}

	/**
	 * Leaves the strings null and the int and long fields 0; the explicit super() only runs
	 * Object's constructor.
	 */
	public SignDetail() {
		super();
	}

}
