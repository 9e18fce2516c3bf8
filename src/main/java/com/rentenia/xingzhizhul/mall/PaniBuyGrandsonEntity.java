/*
 * Serializable record for one item in a promotion slot's ItemList, holding its id, title, image
 * address, three price-related strings and a stock count.
 */
package com.rentenia.xingzhizhul.mall;

import java.io.Serializable;

public class PaniBuyGrandsonEntity implements Serializable{
	
	private String ItemId;     
	private String Title;        
	private String ImgUrl;         
	/**
	 * OldPrice, Discount and DiscountValue are kept as text, so any arithmetic on them needs
	 * parsing first, and a value never set reads as null.
	 */
	private String OldPrice;        
	private String  Discount;         
	private String  DiscountValue;   
	/**
	 * Stock is a primitive, so an item never given a value reads as 0 rather than null.
	 */
	private int Stock;
	public String getItemId() {
		return ItemId;
	}
	public void setItemId(String itemId) {
		ItemId = itemId;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getImgUrl() {
		return ImgUrl;
	}
	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}
	public String getOldPrice() {
		return OldPrice;
	}
	public void setOldPrice(String oldPrice) {
		OldPrice = oldPrice;
	}
	public String getDiscount() {
		return Discount;
	}
	public void setDiscount(String discount) {
		Discount = discount;
	}
	public String getDiscountValue() {
		return DiscountValue;
	}
	public void setDiscountValue(String discountValue) {
		DiscountValue = discountValue;
	}
	public int getStock() {
		return Stock;
	}
	public void setStock(int stock) {
		Stock = stock;
	}
	
	
	
	

}
