/*
 * Serializable entry of title, picture, URL and description strings.
 */
package com.rentenia.xingzhizhul.weight;

import java.io.Serializable;

/**
 * 推荐/广告条目
 */
public class AsmTuiJianEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * The fields are public as well as wrapped by getters and setters, so code can write them
	 * either way and no setter can enforce a rule.
	 */
	public String title;
	public String pic;
	public String url;
	public String desc;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
}
