/*
 * Holds a response that mixes several unparsed Gson JsonArray sections, a plain-text Extras value
 * and four paging counts, each with one getter and one setter. No member combines or checks
 * another, so a null array, a zero count or a page number past PageTotal passes through unchanged.
 */
package com.rentenia.xingzhizhul.net.entity;

import com.google.gson.JsonArray;

import java.io.Serializable;

public class ResultEntityTwo implements Serializable {
	private JsonArray Banner;
	private JsonArray Topic;
	private JsonArray TypeTitle;
	private JsonArray HotActive;
	private JsonArray HotSpecial;
	private JsonArray HotFashion;
	
	/**
	 * UserVipList is a JsonArray like the other sections; its elements keep whatever JSON shape
	 * the source had until a caller converts them.
	 */
	private JsonArray UserVipList;
	
	private JsonArray Content;
	/**
	 * Extras is a String rather than a JSON tree, so any structure inside it is left for the
	 * caller to parse.
	 */
	private String Extras;
	
	private int RowTotal;
	private int PageTotal;
	private int PageSize;
	private int CurrentPage;
	public JsonArray getBanner() {
		return Banner;
	}
	public void setBanner(JsonArray banner) {
		Banner = banner;
	}
	public JsonArray getTopic() {
		return Topic;
	}
	public void setTopic(JsonArray topic) {
		Topic = topic;
	}
	public JsonArray getTypeTitle() {
		return TypeTitle;
	}
	public void setTypeTitle(JsonArray typeTitle) {
		TypeTitle = typeTitle;
	}
	public JsonArray getHotActive() {
		return HotActive;
	}
	public void setHotActive(JsonArray hotActive) {
		HotActive = hotActive;
	}
	public JsonArray getHotSpecial() {
		return HotSpecial;
	}
	public void setHotSpecial(JsonArray hotSpecial) {
		HotSpecial = hotSpecial;
	}
	public JsonArray getHotFashion() {
		return HotFashion;
	}
	public void setHotFashion(JsonArray hotFashion) {
		HotFashion = hotFashion;
	}
	public JsonArray getUserVipList() {
		return UserVipList;
	}
	public void setUserVipList(JsonArray userVipList) {
		UserVipList = userVipList;
	}
	public JsonArray getContent() {
		return Content;
	}
	public String getExtras() {
		return Extras;
	}
	public void setExtras(String e) {
		Extras = e;
	}
	public void setContent(JsonArray content) {
		Content = content;
	}
	public int getRowTotal() {
		return RowTotal;
	}
	public void setRowTotal(int rowTotal) {
		RowTotal = rowTotal;
	}
	public int getPageTotal() {
		return PageTotal;
	}
	public void setPageTotal(int pageTotal) {
		PageTotal = pageTotal;
	}
	public int getPageSize() {
		return PageSize;
	}
	public void setPageSize(int pageSize) {
		PageSize = pageSize;
	}
	public int getCurrentPage() {
		return CurrentPage;
	}
	public void setCurrentPage(int currentPage) {
		CurrentPage = currentPage;
	}
	
}
