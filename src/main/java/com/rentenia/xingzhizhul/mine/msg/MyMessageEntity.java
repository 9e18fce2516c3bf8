/*
 * One row of the message list: another user's id, nickname, content, avatar, time, gender and read
 * status, held as plain fields with getters and setters. checked is the only field that starts
 * with a non-default value.
 */
package com.rentenia.xingzhizhul.mine.msg;

import java.io.Serializable;

public class MyMessageEntity implements Serializable{
	private int UserId;
	private String Nick;
	private String Content;
	private String Avatar;	
	private String Time;
	private int Gender;
	private int ReadStatus;
	/**
	 * Starts true for every new instance, so each row begins selected until setChecked changes it.
	 */
	private boolean checked = true;
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	public int getReadStatus() {
		return ReadStatus;
	}
	public void setReadStatus(int readStatus) {
		ReadStatus = readStatus;
	}
	public String getNick() {
		return Nick;
	}
	public void setNick(String nick) {
		Nick = nick;
	}
	public int getUserId() {
		return UserId;
	}
	public void setUserId(int userId) {
		UserId = userId;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	public String getTime() {
		return Time;
	}
	public void setTime(String time) {
		Time = time;
	}
	public String getAvatar() {
		return Avatar;
	}
	public void setAvatar(String avatar) {
		Avatar = avatar;
	}
	public int getGender() {
		return Gender;
	}
	public void setGender(int gender) {
		Gender = gender;
	}
	
	
}
