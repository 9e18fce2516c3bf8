/*
 * Gson target for one page of comment results, read by ProductPicInfoFragment.showComments. The
 * paging counters are ints, while the rating percentages and per-rating counts are strings, so the
 * fragment parses the percentages itself for its progress bars.
 */
package com.rentenia.xingzhizhul.mall.detail;

import com.google.gson.JsonArray;

import java.io.Serializable;

/**
 * 普通对象实体
 * 
 */

public class TopicCommentResult implements Serializable {

	private int RowTotal;
	private int PageSize;
	private int PageTotal;
	private int CurrentPage ;
	/**
	 * Kept as a raw JsonArray so the fragment can turn it into comment objects in a second Gson
	 * pass; it stays null when the key is missing.
	 */
	private JsonArray Content;
	/**
	 * The percentage strings are shown with a % appended and must be whole numbers such as "80"
	 * for the fragment's progress bars to update.
	 */
	private String good;
	private String middle;
	private String bad;
	private String goodnum;
	private String middlenum;
	private String badnum;
	private String totalnum;
	
	
	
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
	public void setContent(JsonArray content) {
		Content = content;
	}
	public String getGood() {
		return good;
	}
	public void setGood(String good) {
		this.good = good;
	}
	public String getMiddle() {
		return middle;
	}
	public void setMiddle(String middle) {
		this.middle = middle;
	}
	public String getBad() {
		return bad;
	}
	public void setBad(String bad) {
		this.bad = bad;
	}
	public String getGoodnum() {
		return goodnum;
	}
	public void setGoodnum(String goodnum) {
		this.goodnum = goodnum;
	}
	public String getMiddlenum() {
		return middlenum;
	}
	public void setMiddlenum(String middlenum) {
		this.middlenum = middlenum;
	}
	public String getBadnum() {
		return badnum;
	}
	public void setBadnum(String badnum) {
		this.badnum = badnum;
	}
	public String getTotalnum() {
		return totalnum;
	}
	public void setTotalnum(String totalnum) {
		this.totalnum = totalnum;
	}
	

}
