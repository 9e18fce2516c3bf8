/*
 * Serializable holder for one comment's id, nick, content, star level, creation time and review
 * content, all kept as strings. Its field names start with capitals, which Gson's default naming
 * matches against identically capitalized JSON keys.
 */
package com.rentenia.xingzhizhul.mall.detail;

import java.io.Serializable;

/**
 * 话题评论实体
 * 
 */

public class TopicCommentEntity implements Serializable {
	
	private String ReviewId;
	private String Nick;
	private String Content;
	private String StarLevel;
	private String Created;	
	private String ReviewContent;	
	
	
	
	public String getReviewContent() {
		return ReviewContent;
	}
	public void setReviewContent(String reviewContent) {
		ReviewContent = reviewContent;
	}
	public String getReviewId() {
		return ReviewId;
	}
	public void setReviewId(String reviewId) {
		ReviewId = reviewId;
	}
	public String getNick() {
		return Nick;
	}
	public void setNick(String nick) {
		Nick = nick;
	}
 
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
 
	public String getStarLevel() {
		return StarLevel;
	}
	public void setStarLevel(String starLevel) {
		StarLevel = starLevel;
	}
 
	public String getCreated() {
		return Created;
	}
	public void setCreated(String created) {
		Created = created;
	} 
}
