/*
 * Serializable record for a recommended item, holding Icon, ActivityType, IsVipProm, ItemId,
 * Title, SalePrice, CostPrice, Buys and ImgUrl. Every field is a string with a plain getter and
 * setter.
 */
package com.rentenia.xingzhizhul.mall;

import java.io.Serializable;

public class RecommEntity implements Serializable{
	
	private String Icon;        
	private String ActivityType;   
	/**
	 * IsVipProm is text, not a boolean, so a caller must compare its content, and a value never
	 * set reads as null.
	 */
	private String IsVipProm;     
	private String ItemId;      
	private String Title;      
	/**
	 * SalePrice, CostPrice and Buys are also text, so any sorting or arithmetic needs parsing
	 * first. A malformed value only fails at that point, not when it is set here.
	 */
	private String SalePrice;  
	private String CostPrice; 
	private String Buys;     
	private String ImgUrl;  
	
	
	
	public String getIcon() {
		return Icon;
	}
	public void setIcon(String icon) {
		Icon = icon;
	}
	public String getActivityType() {
		return ActivityType;
	}
	public void setActivityType(String activityType) {
		ActivityType = activityType;
	}
	public String getIsVipProm() {
		return IsVipProm;
	}
	public void setIsVipProm(String isVipProm) {
		IsVipProm = isVipProm;
	}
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
	public String getSalePrice() {
		return SalePrice;
	}
	public void setSalePrice(String salePrice) {
		SalePrice = salePrice;
	}
	public String getCostPrice() {
		return CostPrice;
	}
	public void setCostPrice(String costPrice) {
		CostPrice = costPrice;
	}
	public String getBuys() {
		return Buys;
	}
	public void setBuys(String buys) {
		Buys = buys;
	}
	public String getImgUrl() {
		return ImgUrl;
	}
	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}
	
	
	

}
