/*
 * Carries one paged response as JSON-tree fields. ActivityInfo and Content stay as Gson JsonArray
 * values for the caller to walk, Extras is raw text, and four ints describe the page. Only
 * accessors exist; nothing is computed here.
 */
package com.rentenia.xingzhizhul.net.entity;

import com.google.gson.JsonArray;

import java.io.Serializable;

/***
 * 抢购
 * 
 */
public class PanibuyingResultEntity implements Serializable{
	private JsonArray ActivityInfo;
	private JsonArray Content;
	private String Extras;
	
	/**
	 * The four paging ints stay at 0 when never set, so these values alone do not show whether a
	 * page was filled.
	 */
	private int RowTotal;
	private int PageTotal;
	private int PageSize;
	private int CurrentPage;
	
	public JsonArray getActivityInfo() {
		return ActivityInfo;
	}
	public void setActivityInfo(JsonArray activityInfo) {
		ActivityInfo = activityInfo;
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
