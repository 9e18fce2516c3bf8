/*
 * Serializable value holder for the content part of a fee video detail, with plain getter and
 * setter pairs and no logic, which lets instances go into a Bundle or Intent extra. Int fields
 * read as 0 and String fields as null until set.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import java.io.Serializable;

public class FeeVideoDetailContentEntiy implements Serializable {

	/**
	 * Width and height are stored as given; nothing here checks or scales them.
	 */
	private int VideoWidth;
	private int VideoHeight;
	private int Reviews;
	private int IsPlayed;
	private String Title;
	private String TimeLen;
	private String VideoUrl;
	private int Sold;
	private int Likes;
	private String VideoPic;
	private int TipUsers;	//给它小费的人数


	public int getTipUsers() {
		return TipUsers;
	}

	public void setTipUsers(int value) {
		this.TipUsers = value;
	}


	public int getVideoWidth() {
		return VideoWidth;
	}

	public void setVideoWidth(int value) {
		this.VideoWidth = value;
	}

	public int getVideoHeight() {
		return VideoHeight;
	}

	public void setVideoHeight(int value) {
		this.VideoHeight = value;
	}

	public int getIsPlayed() {
		return IsPlayed;
	}

	public void setIsPlayed(int value) {
		this.IsPlayed = value;
	}

	public int getReviews() {
		return Reviews;
	}

	public void setReviews(int value) {
		this.Reviews = value;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String value) {
		this.Title = value;
	}

	public String getTimeLen() {
		return TimeLen;
	}

	public void setTimeLen(String value) {
		this.TimeLen = value;
	}

	/**
	 * Getters return the stored strings unchanged, null included.
	 */
	public String getVideoUrl() {
		return VideoUrl;
	}

	public void setVideoUrl(String value) {
		this.VideoUrl = value;
	}

	public int getSold() {
		return Sold;
	}

	public void setSold(int value) {
		this.Sold = value;
	}

	public int getLikes() {
		return Likes;
	}

	public void setLikes(int value) {
		this.Likes = value;
	}

	public String getVideoPic() {
		return VideoPic;
	}

	public void setVideoPic(String value) {
		this.VideoPic = value;
	}

}
