/*
 * Groups a puserId with two ints, dealCount and totalPrice, exactly as the caller supplies them.
 * Nothing here computes them from Deal records or checks that they agree with each other.
 */
package com.ixsatix.hibitat.domain;

public class Performance {
	private String puserId;
	private int dealCount;
	private int totalPrice;
	public String getPuserId() {
		return puserId;
	}
	public void setPuserId(String puserId) {
		this.puserId = puserId;
	}
	public int getDealCount() {
		return dealCount;
	}
	public void setDealCount(int dealCount) {
		this.dealCount = dealCount;
	}
	public int getTotalPrice() {
		return totalPrice;
	}
	public void setTotalPrice(int totalPrice) {
		this.totalPrice = totalPrice;
	}
	public Performance(String puserId, int dealCount, int totalPrice) {
		super();
		this.puserId = puserId;
		this.dealCount = dealCount;
		this.totalPrice = totalPrice;
	}
	@Override
	public String toString() {
		return "Performance [puserId=" + puserId + ", dealCount=" + dealCount + ", totalPrice=" + totalPrice + "]";
	}
	/**
	 * Leaves puserId null and both counters 0.
	 */
	public Performance() {
		super();
	}
	
}
