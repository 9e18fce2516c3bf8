/*
 * Pairs a followed user's id with an avatar string; the no-argument constructor leaves UserId at 0
 * and Avatar null until the setters run.
 */
package com.rentenia.xingzhizhul.other.homepage;

import java.io.Serializable;

public class OtherAttentionEntity implements Serializable {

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
	public OtherAttentionEntity(int userId, String avatar) {
		super();
		UserId = userId;
		Avatar = avatar;
	}
	public OtherAttentionEntity() {
		super();
	}
	

	
}
