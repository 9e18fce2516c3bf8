/*
 * Holds one serializable snapshot of the user's cards and coupons: a sign-in text, two integer
 * counters, and two arrays of Card split into available and unavailable entries. All state sits in
 * plain fields reached through getter and setter pairs. There is no validation and no derived
 * value, so whatever code fills the object decides every value.
 */
package com.rentenia.xingzhizhul.mine;

import java.io.Serializable;

public class MyCardEntity implements Serializable {
	private String SignText;	//签到
	private int CanExchange,Signed;
	/**
	 * Both arrays stay null until set. The getters return the stored array itself, so a caller
	 * that changes an element changes this entity's data too.
	 */
	private Card[] Available,Unavailable;

	public String getSignText() {
		return SignText;
	}

	public void setSignText(String signText) {
		SignText = signText;
	}

	public int getCanExchange() {
		return CanExchange;
	}

	public void setCanExchange(int canExchange) {
		CanExchange = canExchange;
	}

	public int getSigned() {
		return Signed;
	}

	public void setSigned(int signed) {
		Signed = signed;
	}

	public Card[] getAvailable() {
		return Available;
	}

	public void setAvailable(Card[] available) {
		Available = available;
	}

	public Card[] getUnavailable() {
		return Unavailable;
	}

	public void setUnavailable(Card[] unavailable) {
		Unavailable = unavailable;
	}

	/**
	 * Card is an inner (non-static) class, so each instance carries a hidden reference to its
	 * enclosing MyCardEntity. It can only be created through one, and serializing a Card also
	 * writes out that enclosing entity.
	 */
	public class Card implements Serializable {
		private int CouponId, CouponType, ItemId;
		private double Deno, ItemMarketPrice, ItemSalePrice;
		/**
		 * Amount, Title, Desc, Expired, State and IsExpired are public and also have accessors, so
		 * direct field writes and setter calls reach the same storage.
		 */
		public double Amount;
		public String Title, Desc, Expired;
		private String ItemPic, ItemTitle;
		public int State, IsExpired;

		public int getCouponType() {
			return CouponType;
		}

		public void setCouponType(int couponType) {
			CouponType = couponType;
		}

		public double getItemSalePrice() {
			return ItemSalePrice;
		}

		public void setItemSalePrice(double itemSalePrice) {
			ItemSalePrice = itemSalePrice;
		}

		public String getItemTitle() {
			return ItemTitle;
		}

		public void setItemTitle(String itemTitle) {
			ItemTitle = itemTitle;
		}

		public String getItemPic() {
			return ItemPic;
		}

		public void setItemPic(String itemPic) {
			ItemPic = itemPic;
		}

		public double getItemMarketPrice() {
			return ItemMarketPrice;
		}

		public void setItemMarketPrice(double itemMarketPrice) {
			ItemMarketPrice = itemMarketPrice;
		}

		public int getItemId() {
			return ItemId;
		}

		public void setItemId(int itemId) {
			ItemId = itemId;
		}

		public int getCouponId() {
			return CouponId;
		}

		public void setCouponId(int couponId) {
			CouponId = couponId;
		}

		public String getTitle() {
			return Title;
		}

		public double getDeno() {
			return Deno;
		}

		public void setDeno(double deno) {
			Deno = deno;
		}

		public void setTitle(String title) {
			Title = title;
		}

		public String getDesc() {
			return Desc;
		}

		public void setDesc(String desc) {
			Desc = desc;
		}

		public String getExpired() {
			return Expired;
		}

		public void setExpired(String expired) {
			Expired = expired;
		}

		public int getState() {
			return State;
		}

		public void setState(int state) {
			State = state;
		}

		public int getIsExpired() {
			return IsExpired;
		}

		public void setIsExpired(int isExpired) {
			IsExpired = isExpired;
		}

		public double getAmount() {
			return Amount;
		}

		public void setAmount(double amount) {
			Amount = amount;
		}
	}
}
