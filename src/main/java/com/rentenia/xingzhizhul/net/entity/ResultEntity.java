/*
 * Holds a paged response with four counts for rows, pages, page size and current page, an unparsed
 * Gson JsonArray as Content, and Extras as a plain string. Each member is only a getter or a
 * setter.
 */
package com.rentenia.xingzhizhul.net.entity;

import com.google.gson.JsonArray;

import java.io.Serializable;

public class ResultEntity implements Serializable{
	private JsonArray Content;
	private String Extras;

	/**
	 * Counts that are never set stay at the int default of 0.
	 */
	private int RowTotal;
	private int PageTotal;
	private int PageSize;
	private int CurrentPage;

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
