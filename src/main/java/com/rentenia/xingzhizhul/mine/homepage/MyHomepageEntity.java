/*
 * Serializable holder of one user's homepage profile, with a plain getter and setter per field and
 * no checks or conversion.
 */
package com.rentenia.xingzhizhul.mine.homepage;

import java.io.Serializable;

public class MyHomepageEntity implements Serializable { 
	
	/**
	 * Numeric fields such as PhotoLocked, Followed, Gender and VIP are stored as given; this class
	 * attaches no meaning to their values.
	 */
	private int PhotoLocked;//照片锁
	private int Followed;//是否已关注
	private int UserId;//编号
	private String Nick;//昵称
	private int Gender;//性别
	private String Avatar;//头像
	private int VIP;//VIP
	private String Location;//所在地
	private String Backgroup;//背景图
	private String LastActiveTime;//最后活动时间
	/**
	 * Two separate photo arrays; nothing here ties their lengths or order together.
	 */
	private String[] Photos;//照片
	private String[] Photos2;//照片
	private String LvlName;//等级名称
	/**
	 * Lvl and LvlName are independent fields; setting one does not update the other.
	 */
	private int Lvl;//等级
	
	

	
	public int getPhotoLocked() {
		return PhotoLocked;
	}
	public void setPhotoLocked(int photoLocked) {
		PhotoLocked = photoLocked;
	}
	public String getLvlName() {
		return LvlName;
	}
	public void setLvlName(String lvlName) {
		LvlName = lvlName;
	}
	public int getLvl() {
		return Lvl;
	}
	public void setLvl(int lvl) {
		Lvl = lvl;
	}
	/**
	 * The array getters and setters pass the array reference itself, so a caller changing an
	 * element changes this entity.
	 */
	public String[] getPhotos2() {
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
