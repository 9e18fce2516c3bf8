/*
 * Bean for one product's detail: prices, sold-out state, image, SKU and topic arrays, and
 * promotion fields, all reached through plain getters and setters. Prices are doubles, so sums and
 * comparisons carry binary rounding. DecreaseValue and IsVipProm are kept as strings, with no
 * parsing here.
 */
package com.rentenia.xingzhizhul.mall.detail;

import java.io.Serializable;

public class ProductDetailEntitiy implements Serializable{

	private String   DecreaseValue ;//产品减免额度
	private String   IsVipProm ;//是否是VIP活动
	/**
	 * Starts at 0, so an object built without a setActivityType call reports 0.
	 */
	private int   ActivityType=0 ;//活动类型
	private String LimitTimeText;//限时标识

	public String getLimitTimeText() {
		return LimitTimeText;
	}

	public void setLimitTimeText(String limitTimeText) {
		LimitTimeText = limitTimeText;
	}

	public void setActivityType(int activityType) {
		ActivityType = activityType;
	}

	public void setSoldOut(boolean soldOut) {
		SoldOut = soldOut;
	}

	private boolean SoldOut;//是否售完
	/**
	 * Stored apart from SalePrice and OldPrice; no method here relates the three prices.
	 */
	private double   VipPrice ;//VIP价格
	private String Subtitle;

	public String getSubtitle() {
		return Subtitle;
	}

	public void setSubtitle(String subtitle) {
		Subtitle = subtitle;
	}

	public double getVipPrice() {
		return VipPrice;
	}

	public void setVipPrice(double vipPrice) {
		VipPrice = vipPrice;
	}

	public double getSalePrice() {
		return SalePrice;
	}
	
	
	public String getDecreaseValue() {
		return DecreaseValue;
	}

	public void setDecreaseValue(String decreaseValue) {
		DecreaseValue = decreaseValue;
	}

	
	public String getIsVipProm() {
		return IsVipProm;
	}

	public void setIsVipProm(String isVipProm) {
		IsVipProm = isVipProm;
	}
	

	public void setSalePrice(double salePrice) {
		SalePrice = salePrice;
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

	public int getBuyNum() {
		return BuyNum;
	}

	public void setBuyNum(int buyNum) {
		BuyNum = buyNum;
	}

	public double getOldPrice() {
		return OldPrice;
	}

	public void setOldPrice(double oldPrice) {
		OldPrice = oldPrice;
	}

	/**
	 * Returns the stored array itself, so a caller that edits it, or the arrays from getItemSku
	 * and getTopic, changes this object.
	 */
	public String[] getImgsList() {
		return ImgsList;
	}

	public void setImgsList(String[] imgsList) {
		ImgsList = imgsList;
	}

	public String getImgDesc() {
		return ImgDesc;
	}

	public void setImgDesc(String imgDesc) {
		ImgDesc = imgDesc;
	}

	public ProductDetailSkuEntity[] getItemSku() {
		return ItemSku;
	}

	public void setItemSku(ProductDetailSkuEntity[] itemSku) {
		ItemSku = itemSku;
	}

	public String getProperties() {
		return Properties;
	}

	public void setProperties(String properties) {
		Properties = properties;
	}

	public String getImgUrl() {
		return ImgUrl;
	}

	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}

	public ProductDetatilTopicEntity[] getTopic() {
		return Topic;
	}

	public void setTopic(ProductDetatilTopicEntity[] topic) {
		Topic = topic;
	}

	public int getActivityType() {
		return ActivityType;
	}

	public boolean getSoldOut() {
		return SoldOut;
	}

	private String   ItemId ;
	private String   Title;
	private int      BuyNum;
	private double   SalePrice ;
	private double   OldPrice;
	private String [] ImgsList;
	private String   ImgDesc;
	private ProductDetailSkuEntity []   ItemSku;
	private String   Properties;
	private String   ImgUrl;	
	/**
	 * The brackets after the name are C-style array syntax; the type is the same
	 * ProductDetatilTopicEntity[] the getter and setter use.
	 */
	private ProductDetatilTopicEntity   Topic[];
	/**
	 * Starts at 0, like ActivityType, until setVip stores another value.
	 */
	private int Vip = 0;

	public int getVip() {
		return Vip;
	}

	public void setVip(int vip) {
		Vip = vip;
	}
}
