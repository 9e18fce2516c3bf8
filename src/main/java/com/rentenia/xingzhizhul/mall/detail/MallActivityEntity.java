/*
 * Holds one activity banner entry, an image URL and a link URL, which MallSportActivity parses
 * with Gson to fill its list header.
 */
package com.rentenia.xingzhizhul.mall.detail;

import java.io.Serializable;

public class MallActivityEntity implements Serializable{
	private String  ImgUrl;

	private String  Url;
	
	public String getImgUrl() {
		return ImgUrl;
	}

	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}
	
}
