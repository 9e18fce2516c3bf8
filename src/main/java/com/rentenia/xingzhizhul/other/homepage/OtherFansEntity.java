/*
 * Pairs a fan's user id with an avatar string; the two-argument constructor fills both, while the
 * empty one leaves UserId 0 and Avatar null.
 */
package com.rentenia.xingzhizhul.other.homepage;

import java.io.Serializable;

public class OtherFansEntity implements Serializable {
	private int UserId;
	private String Avatar ;
	public int getUserId() {
		return UserId;
	}
	public void setUserId(int userId) {
		UserId = userId;
	}
	public String getAvatar() {
		return Avatar;
	}
	public void setAvatar(String avatar) {
		Avatar = avatar;
	}
	public OtherFansEntity(int userId, String avatar) {
		super();
		UserId = userId;
		Avatar = avatar;
	}
	public OtherFansEntity() {
		super();
	}
	
}
