/*
 * Holds one deal record: a time string, a separate long timestamp, an address and a price, each
 * stored exactly as given.
 */
package com.ixsatix.hibitat.domain;

/**
 * 成交
 *
 */
public class Deal {
	/**
	 * dealTime and dealTimeMs are set independently, and neither updates the other.
	 */
	private String dealTime;//时间
	private long dealTimeMs;//时间戳
	private String sourceAddr;//地址
	/**
	 * The price is a String, unlike the int sourcePrice of the listing classes, so any arithmetic
	 * on it needs the caller to parse it first.
	 */
	private String dealPrice;//价格
	
	public String getDealTime() {
		return dealTime;
	}
	public void setDealTime(String dealTime) {
		this.dealTime = dealTime;
	}
	public long getDealTimeMs() {
		return dealTimeMs;
	}
	public void setDealTimeMs(long dealTimeMs) {
		this.dealTimeMs = dealTimeMs;
	}
	public String getSourceAddr() {
		return sourceAddr;
	}
	public void setSourceAddr(String sourceAddr) {
		this.sourceAddr = sourceAddr;
	}
	public String getDealPrice() {
		return dealPrice;
	}
	public void setDealPrice(String dealPrice) {
		this.dealPrice = dealPrice;
	}
	public Deal(String dealTime, long dealTimeMs, String sourceAddr, String dealPrice) {
		super();
		this.dealTime = dealTime;
		this.dealTimeMs = dealTimeMs;
		this.sourceAddr = sourceAddr;
		this.dealPrice = dealPrice;
	}
	public Deal() {
		super();
	}
	@Override
	public String toString() {
		return "Deal [dealTime=" + dealTime + ", dealTimeMs=" + dealTimeMs + ", sourceAddr=" + sourceAddr
				+ ", dealPrice=" + dealPrice + "]";
	}
	
}
