/*
 * Serializable holder for a tip-ranking user's id and avatar. The capitalised field names mean a
 * Gson parse expects the keys "UserId" and "Avatar".
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import java.io.Serializable;

public class TipRankUserEntity implements Serializable {

	private int UserId;
	private String Avatar;

	public int getUserId() {
		return UserId;
	}

	public void setUserId(int UserId) {
		this.UserId = UserId;
	}

	public String getAvatar() {
		return Avatar;
	}

	public void setAvatar(String Avatar) {
		this.Avatar = Avatar;
	}

}
