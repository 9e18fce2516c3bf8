/*
 * Carries one item of a fans list with the same ten fields and plain accessors as
 * MineAttentionEntity, as a separate serializable type so fansList in MineAttentionFansActivity
 * has its own element class.
 */
package com.rentenia.xingzhizhul.mine.homepage;

import java.io.Serializable;

/**
 * 我的粉丝Item 数据entity
 */
@SuppressWarnings("serial")
public class MineFansEntity implements Serializable {

	/**
	 * Setters store values unchanged with no range checks; unset ints read 0 and unset Strings
	 * read null, as in the attention entity.
	 */
	private int Each;
	private int Fans;
	private String Nick;
	private String Avatar;
	private int Gender;
	private int Topics;
	private int FollowMe;
	private int Following;
	private int UserId;
	/**
	 * IsBaby is an int like the other flags and defaults to 0.
	 */
	private int IsBaby;

	public int getIsBaby() {
		return IsBaby;
	}

	public void setIsBaby(int isBaby) {
		IsBaby = isBaby;
	}

	public int getUserId() {
		return UserId;
	}

	public void setUserId(int userId) {
		UserId = userId;
	}

	public int getFollowing() {
		return Following;
	}

	public void setFollowing(int following) {
		Following = following;
	}

	public int getFollowMe() {
		return FollowMe;
	}

	public void setFollowMe(int followMe) {
		FollowMe = followMe;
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

	public String getNick() {
		return Nick;
	}

	public void setNick(String nick) {
		Nick = nick;
	}

	public int getTopics() {
		return Topics;
	}

	public void setTopics(int topics) {
		Topics = topics;
	}

	public int getFans() {
		return Fans;
	}

	public void setFans(int fans) {
		Fans = fans;
	}

	public int getEach() {
		return Each;
	}

	public void setEach(int each) {
		Each = each;
	}
}
