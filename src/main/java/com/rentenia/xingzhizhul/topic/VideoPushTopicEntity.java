/*
 * Serializable, read-only record for one video topic entry: title, text, creation time, review
 * count, picture and URL as strings, plus IsBest as an int.
 */
package com.rentenia.xingzhizhul.topic;

import java.io.Serializable;

public class VideoPushTopicEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String Title;
	private String Txt1;
	private int IsBest;
	/**
	 * Created and ReviewNum are strings, so callers must parse them if they need numbers.
	 */
	private String Created;
	private String ReviewNum;
	private String Pic;
	private String Url;

	public String getTitle() {
		return Title;
	}

	public String getTxt1() {
		return Txt1;
	}

	public int getIsBest() {
		return IsBest;
	}

	public String getCreated() {
		return Created;
	}

	public String getReviewNum() {
		return ReviewNum;
	}

	public String getPic() {
		return Pic;
	}

	public String getUrl() {
		return Url;
	}
}
