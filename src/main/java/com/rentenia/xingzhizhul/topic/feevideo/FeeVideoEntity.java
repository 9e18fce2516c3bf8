/*
 * Serializable summary of one fee video list item, holding an id, title, picture, nickname, flags
 * and counts with plain getters and setters and no logic; unset ints read as 0 and unset strings
 * as null.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import java.io.Serializable;

public class FeeVideoEntity implements Serializable {

	private int TopicId;
	private String Title;
	private String Pic;
	private String NickName;
	/**
	 * IsNew and IsPlayed are kept as raw ints; nothing here limits them to 0 or 1.
	 */
	private int IsNew;
	private int IsPlayed;

	private int Sold; //购买人数
	private int Reviews; //评论数

	public int getTopicId() {
		return TopicId;
	}

	public void setTopicId(int value) {
		this.TopicId = value;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String value) {
		this.Title = value;
	}

	public String getPic() {
		return Pic;
	}

	public void setPic(String value) {
		this.Pic = value;
	}

	public String getNickName() {
		return NickName;
	}

	public void setNickName(String value) {
		this.NickName = value;
	}

	public int getIsNew() {
		return IsNew;
	}

	public void setIsNew(int value) {
		this.IsNew = value;
	}

	public int getIsPlayed() {
		return IsPlayed;
	}

	public void setIsPlayed(int value) {
		this.IsPlayed = value;
	}

	public int getSold() {
		return Sold;
	}

	public void setSold(int value) {
		this.Sold = value;
	}

	public int getReviews() {
		return Reviews;
	}

	public void setReviews(int value) {
		this.Reviews = value;
	}
}
