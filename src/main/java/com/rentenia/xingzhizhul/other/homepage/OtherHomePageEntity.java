/*
 * Serializable data holder for another user's homepage header. It stores background, follow flag,
 * identity, gender, avatar, VIP level, location, last-active time and two photo arrays, with plain
 * getters and setters. Field names are capitalised and kept as written.
 */
package com.rentenia.xingzhizhul.other.homepage;

import java.io.Serializable;

public class OtherHomePageEntity implements Serializable{
	
	/**
	 * Background image address, spelled Backgroup here and in its accessors.
	 */
	private String Backgroup;
	/**
	 * In the homepage load callback, 1 on the matching entity means already followed.
	 */
	private int Followed;
	private int UserId;
	private String Nick;
	private int Gender;
	private String Avatar;
	/**
	 * The load callback maps levels 0 to 3 to a badge.
	 */
	private int VIP;
	private String Location;
	private String LastActiveTime;
	/**
	 * On the matching entity in HomePageLoadCallback, Photos feeds the attention avatars and
	 * Photos2 the fan avatars.
	 */
	private String[] Photos;
	private String[] Photos2;
	public String[] getPhotos2() {
		// Returns the stored array itself, so changes by the caller show in the entity.
		return Photos2;
	}
	public void setPhotos2(String[] photos2) {
		Photos2 = photos2;
	}
	public int getFollowed() {
		return Followed;
	}
	public void setFollowed(int followed) {
		Followed = followed;
	}
	public int getUserId() {
		return UserId;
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
	public int getGender() {
		return Gender;
	}
	public void setGender(int gender) {
		Gender = gender;
	}
	public String getAvatar() {
		return Avatar;
	}
	public void setAvatar(String avatar) {
		Avatar = avatar;
	}
	public int getVIP() {
		return VIP;
	}
	public void setVIP(int vIP) {
		VIP = vIP;
	}
	public String getLocation() {
		return Location;
	}
	public void setLocation(String location) {
		Location = location;
	}
	public String getBackgroup() {
		return Backgroup;
	}
	public void setBackgroup(String backgroup) {
		Backgroup = backgroup;
	}
	public String getLastActiveTime() {
		return LastActiveTime;
	}
	public void setLastActiveTime(String lastActiveTime) {
		LastActiveTime = lastActiveTime;
	}
	public String[] getPhotos() {
		return Photos;
	}
	public void setPhotos(String[] photos) {
		Photos = photos;
	}
	
}
