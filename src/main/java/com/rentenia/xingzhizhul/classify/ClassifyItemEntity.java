/*
 * Holds one tag of a category as three strings: name, image and id. Gson matches JSON keys to
 * these capitalised field names, and getTagId feeds the all-products id list.
 */
package com.rentenia.xingzhizhul.classify;

import java.io.Serializable;

public class ClassifyItemEntity implements Serializable {

	/**
	 * 标签名称
	 */
	private String TagName;
	
	/**
	 * 标签图片
	 */
	private String TagImg;
	
	/**
	 * 标签Id
	 */
	private String TagId;
	
	
	public String getTagName() {
		return TagName;
	}
	public void setTagName(String tagName) {
		TagName = tagName;
	}
	public String getTagImg() {
		return TagImg;
	}
	public void setTagImg(String tagImg) {
		TagImg = tagImg;
	}
	public String getTagId() {
		return TagId;
	}
	public void setTagId(String tagId) {
		TagId = tagId;
	}
}
