/*
 * Paging wrapper for the notice list, with the same counter fields as the message wrapper and the
 * page's entries kept as a raw JsonArray in Content.
 */
package com.rentenia.xingzhizhul.mine.msg;

import com.google.gson.JsonArray;

import java.io.Serializable;

public class MyNoticeResultEntity implements Serializable{
	
	private int RowTotal;
	private int PageSize;
	private int PageTotal;
	private int CurrentPage;
	/**
	 * Left undecoded, so nothing here binds the entries to MyNoticeEntity.
	 */
	private JsonArray Content;
	
	public int getRowTotal() {
		return RowTotal;
	}
	public void setRowTotal(int rowTotal) {
		RowTotal = rowTotal;
	}
	public int getPageSize() {
		return PageSize;
	}
	public void setPageSize(int pageSize) {
		PageSize = pageSize;
	}
	public int getPageTotal() {
		return PageTotal;
	}
	public void setPageTotal(int pageTotal) {
		PageTotal = pageTotal;
	}
	public int getCurrentPage() {
		return CurrentPage;
	}
	public void setCurrentPage(int currentPage) {
		CurrentPage = currentPage;
	}
	public JsonArray getContent() {
		return Content;
	}
	public void setContent(JsonArray array) {
		Content = array;
	}
	
	
}
