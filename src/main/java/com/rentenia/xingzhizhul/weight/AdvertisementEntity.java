/*
 * Mutable record for one advertisement: jumpType and adId as ints, plus packet, download URL and
 * title strings, each with a getter and setter that does no checks.
 */
package com.rentenia.xingzhizhul.weight;

public class AdvertisementEntity {
	/**
	 * Kept as a raw int; no values are defined or checked here.
	 */
	private int jumpType;
	private String packet;
	private String downloadUrl;
	private String title;
	private int adId;

	public int getJumpType() {
		return jumpType;
	}

	public void setJumpType(int jumpType) {
		this.jumpType = jumpType;
	}

	public String getPacket() {
		return packet;
	}

	public void setPacket(String packet) {
		this.packet = packet;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getAdId() {
		return adId;
	}

	public void setAdId(int adId) {
		this.adId = adId;
	}
}
