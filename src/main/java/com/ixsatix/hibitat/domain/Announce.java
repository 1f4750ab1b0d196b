/*
 * Holds one announcement's title, body text and release time. It is a plain holder, and its
 * setters store values without checks.
 */
package com.ixsatix.hibitat.domain;

/**
 * 公告
 */
public class Announce {
	private String announceTitle;//标题
	private String announceText;//内容
	/**
	 * Kept as a long count of milliseconds, and 0 until it is set.
	 */
	private long releaseTimeMs;//发布时间毫秒数
	
	public String getAnnounceTitle() {
		return announceTitle;
	}
	public void setAnnounceTitle(String announceTitle) {
		this.announceTitle = announceTitle;
	}
	public String getAnnounceText() {
		return announceText;
	}
	public void setAnnounceText(String announceText) {
		this.announceText = announceText;
	}
	public long getReleaseTimeMs() {
		return releaseTimeMs;
	}
	public void setReleaseTimeMs(long releaseTimeMs) {
		this.releaseTimeMs = releaseTimeMs;
	}
}
