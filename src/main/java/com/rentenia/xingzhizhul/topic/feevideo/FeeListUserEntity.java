/*
 * Serializable holder for a user's profile texts and counts; most accessors return fields as
 * stored, while messages, fans and video plays come back as formatted display strings.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import java.io.Serializable;

public class FeeListUserEntity implements Serializable {

	private int UserId;
	private String Nick;
	private String Avatar;
	private String Cover;
	private int Messages;
	private int Likes;
	private int Reviews;
	private String Intro;
	private int Age;
	private int Videos;
	private int VideoPlays;
	private int Fans;
	private int Days;
	public int getUserId() {
		return UserId;
	}
	public int getDays() {
		return Days;
	}
	public void setDays(int days) {
		Days = days;
	}
	public void setUserId(int userId) {
		UserId = userId;
	}
	public String getNick() {
		return Nick;
	}
	public void setNick(String nick) {
		Nick = nick;
	}
	public String getAvatar() {
		return Avatar;
	}
	public void setAvatar(String avatar) {
		Avatar = avatar;
	}
	public String getCover() {
		return Cover;
	}
	public void setCover(String cover) {
		Cover = cover;
	}
	/**
	 * Counts above 999 collapse to 999+: 1200 returns 999+, while 999 returns 999.
	 */
	public String getMessages() {
		if (Messages > 999) {
			return "999+";
		}
		return  Messages + "";
	}
	public void setMessages(int messages) {
		Messages = messages;
	}
	public int getLikes() {
		return Likes;
	}
	public void setLikes(int likes) {
		Likes = likes;
	}
	public int getReviews() {
		return Reviews;
	}
	public void setReviews(int reviews) {
		Reviews = reviews;
	}
	public String getIntro() {
		return Intro;
	}
	public void setIntro(String intro) {
		Intro = intro;
	}
	public int getAge() {
		return Age;
	}
	public void setAge(int age) {
		Age = age;
	}
	/**
	 * Above 9999, m is whole ten-thousands and n the thousands digit, with the 万 suffix and a
	 * truncated decimal. Example: 23456 gives m 2, n 3 and 2.3万; 20500 gives n 0 and just 2万.
	 */
	public String getFans() {
		
		if (Fans > 9999) {
			int m = Fans / 10000;
			int n = Fans / 1000 % 10;
			if (n > 0) {
				return m + "." + n + "万";
			}else {
				return m + "万";
			}
		}
		return Fans + "";
	}
	public void setFans(int fans) {
		Fans = fans;
	}
	public int getVideos() {
		return Videos;
	}
	public void setVideos(int videos) {
		Videos = videos;
	}
	/**
	 * Same formatting as getFans: 150000 gives m 15, n 0 and 15万; 9999 stays 9999.
	 */
	public String getVideoPlays() {
		
		if (VideoPlays > 9999) {
			int m = VideoPlays / 10000;
			int n = VideoPlays / 1000 % 10;
			if (n > 0) {
				return m + "." + n + "万";
			}else {
				return m + "万";
			}
		}
		return VideoPlays + "";
	}
	public void setVideoPlays(int videoPlays) {
		VideoPlays = videoPlays;
	}
	public String getOccupation() {
		return Occupation;
	}
	public void setOccupation(String occupation) {
		Occupation = occupation;
	}
	public String getOnline() {
		return Online;
	}
	public void setOnline(String online) {
		Online = online;
	}
	/**
	 * Declared after the accessors but used by getOccupation and getOnline like the other fields.
	 */
	private String Occupation;
	private String Online;
}
