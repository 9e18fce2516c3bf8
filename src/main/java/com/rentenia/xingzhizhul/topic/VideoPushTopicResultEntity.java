/*
 * Gson target for the video push reply; default Gson matches field names, so the keys are code,
 * Video and Topic, case included, with both arrays kept as raw JsonArray.
 */
package com.rentenia.xingzhizhul.topic;

import com.google.gson.JsonArray;

import java.io.Serializable;

public class VideoPushTopicResultEntity implements Serializable {

	private String code;
	private JsonArray Video;
	private JsonArray Topic;
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public JsonArray getVideo() {
		return Video;
	}
	public void setVideo(JsonArray video) {
		Video = video;
	}
	public JsonArray getTopic() {
		return Topic;
	}
	public void setTopic(JsonArray topic) {
		Topic = topic;
	}
	
}
