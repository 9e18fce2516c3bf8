/*
 * Serializable holder of four strings (title, picture, description and URL), each exposed through
 * a plain getter and setter with no checks.
 */
package com.rentenia.xingzhizhul.topic.game;

import java.io.Serializable;

public class ChannelsEntity implements Serializable {
	private String Title;
	private String Pic;
	private String Desc;
	private String Url;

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

	public String getDesc() {
		return Desc;
	}

	public void setDesc(String desc) {
		Desc = desc;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}

}
