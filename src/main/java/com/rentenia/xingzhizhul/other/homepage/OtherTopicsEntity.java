/*
 * Serializable record for one topic in a user's topic list. It holds id, title, picture, like and
 * review counts, created time, video flag, pay flag and review state. Values arrive through the
 * full constructor or through setters on an empty instance.
 */
package com.rentenia.xingzhizhul.other.homepage;

import java.io.Serializable;

public class OtherTopicsEntity implements Serializable{
	private int TopicId;
	private String Title;
	private String Pic;
	/**
	 * Like and Reviews are shown as plain numbers by the topics adapter.
	 */
	private int Like;
	private int Reviews;
	/**
	 * Shown as given; the adapter does no date formatting.
	 */
	private String Created;
	/**
	 * The adapter treats any value above 0 as a video topic.
	 */
	private int IsVideo;
	private int IsPay;

	/**
	 * The adapter reads 0 as under review, 1 as approved (no label) and 2 as rejected.
	 */
	private int State;

	public int getState() {
		return State;
	}

	public void setState(int state) {
		State = state;
	}

	public int getIsPay() {
		return IsPay;
	}

	public void setIsPay(int isPay) {
		IsPay = isPay;
	}

	public int getIsVideo() {
		return IsVideo;
	}

	public void setIsVideo(int isVideo) {
		IsVideo = isVideo;
	}

	public int getTopicId() {
		return TopicId;
	}

	public void setTopicId(int topicId) {
		TopicId = topicId;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getPic() {
		return Pic;
	}

	public void setPic(String pic) {
		Pic = pic;
	}

	public int getLike() {
		return Like;
	}

	public void setLike(int like) {
		Like = like;
	}

	public int getReviews() {
		return Reviews;
	}

	public void setReviews(int reviews) {
		Reviews = reviews;
	}

	public String getCreated() {
		return Created;
	}

	public void setCreated(String created) {
		Created = created;
	}
	
	/**
	 * Argument order matters: isVideo, isPay and state come last, after created.
	 */
	public OtherTopicsEntity(int topicId, String title, String pic, int like,
			int reviews, String created,int isVideo, int isPay, int state) {
		super();
		TopicId = topicId;
		Title = title;
		Pic = pic;
		Like = like;
		Reviews = reviews;
		Created = created;
		IsVideo = isVideo;
		IsPay = isPay;
		State=state;
	}

	/**
	 * Allows creation with every field at its default, zero or null, before setters fill it.
	 */
	public OtherTopicsEntity() {
		super();
	}
}
