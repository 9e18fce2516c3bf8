/*
 * Serializable bean for a ranked product entry: link, title, picture, item id and price. Price is
 * kept as a String here, not a number.
 */
package com.rentenia.xingzhizhul.mall.detail;

import java.io.Serializable;

public class ProductDetailRankEntity implements Serializable {

	private String url;
	private String Title;
	private String Pic;
	private int ItemId;
	/**
	 * The value is a string, so any arithmetic needs parsing first.
	 */
	private String Price;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getPic() {
		return Pic;
	}

	public void setPic(String pic) {
		Pic = pic;
	}

	public int getItemId() {
		return ItemId;
	}

	public void setItemId(int itemId) {
		this.ItemId = itemId;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}
}
