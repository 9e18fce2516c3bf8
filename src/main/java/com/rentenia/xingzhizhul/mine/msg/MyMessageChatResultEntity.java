/*
 * Holds one page of a chat-history result: paging counters, two integer flags that default to 0,
 * and the messages as an undecoded JsonArray in Context. Its members only read and write those
 * fields.
 */
package com.rentenia.xingzhizhul.mine.msg;

import com.google.gson.JsonArray;

import java.io.Serializable;

public class MyMessageChatResultEntity implements Serializable{
	/**
	 * The getters and setters for IsBaby and IsMyBaby are named getIsBayby, setIsBayby,
	 * getIsMyBayby and setIsMyBayby, so look them up under those names.
	 */
	int IsBaby = 0;
	int IsMyBaby = 0;
	private int RowTotal;
	private int PageSize;
	private int PageTotal;
	private int CurrentPage;
	/**
	 * Entries stay as raw JSON here, so this class binds no per-message type.
	 */
	private JsonArray Context;
	
	public int getIsBayby() {
		return IsBaby;
	}
	public void setIsBayby(int isBayby) {
		IsBaby = isBayby;
	}
	public int getIsMyBayby() {
		return IsMyBaby;
	}
	public void setIsMyBayby(int isMyBayby) {
		IsMyBaby = isMyBayby;
	}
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
	public JsonArray getContext() {
		return Context;
	}
	public void setContext(JsonArray array) {
		Context = array;
	}
	
	
}
