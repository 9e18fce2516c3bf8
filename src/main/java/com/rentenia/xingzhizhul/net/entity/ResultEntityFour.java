/*
 * Holds a paged response with two unparsed Gson JsonArray sections, ActivityInfo and Content, plus
 * four paging counts; unlike the similar result types it has no Extras field.
 */
package com.rentenia.xingzhizhul.net.entity;

import com.google.gson.JsonArray;

import java.io.Serializable;

public class ResultEntityFour implements Serializable {

	/**
	 * A fixed serialVersionUID stops Java serialization from deriving one from the class shape, so
	 * adding or removing fields does not by itself make earlier serialized forms unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private JsonArray ActivityInfo;
	private JsonArray Content;
	
	private int RowTotal;
	private int PageTotal;
	private int PageSize;
	private int CurrentPage;
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public JsonArray getActivityInfo() {
		return ActivityInfo;
	}
	public void setActivityInfo(JsonArray activityInfo) {
		ActivityInfo = activityInfo;
	}
	public JsonArray getContent() {
		return Content;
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
