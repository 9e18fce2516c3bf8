/*
 * Carries one product review as a Serializable bean: star level, review and item ids, reviewer
 * nick, creation time as raw text, and body. If Gson fills it with default naming, JSON keys must
 * match the capitalized field names exactly.
 */
package com.rentenia.xingzhizhul.mall.detail;

import java.io.Serializable;

public class ProductDetailCommitEntity implements Serializable{
	/**
	 * No range is checked; any int is stored as given.
	 */
	private int  StarLevel;
	private int  ReviewId;
	private int  ItemId;
	private String  Nick;
	private String  Created;
	private String  Content;
	public int getStarLevel() {
		return StarLevel;
	}
	public void setStarLevel(int starLevel) {
		StarLevel = starLevel;
	}
	public int getReviewId() {
		return ReviewId;
	}
	public void setReviewId(int reviewId) {
		ReviewId = reviewId;
	}
	public int getItemId() {
		return ItemId;
	}
	public void setItemId(int itemId) {
		ItemId = itemId;
	}
	public String getNick() {
		return Nick;
	}
	public void setNick(String nick) {
		Nick = nick;
	}
	public String getCreated() {
		return Created;
	}
	public void setCreated(String created) {
		Created = created;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}

}
