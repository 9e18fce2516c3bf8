/*
 * Serializable cart line item with plain getters and setters for row id, item id, title, picture,
 * SKU, extra text, vip95 value, quantity and price. itemStock and checked are transient, so Java
 * serialization skips them and Gson's default settings leave them out.
 */
package com.rentenia.xingzhizhul.carts;

import java.io.Serializable;

/**
 * 购物车商品
 */
public class GoodsEntity implements Serializable {
	private long rowId;
	private int itemId;
	private String title;
	private String pic;
	private String skuId;
	private String skuName;
	private String ext;
	private String vip95;
	private int num;
	private double price;
	/**
	 * After Java deserialization this reads 0 until setItemStock is called.
	 */
	private transient int itemStock;
	/**
	 * New instances start checked. Java deserialization does not run this initializer for a
	 * Serializable class, so a deserialized item reads false until setChecked is called.
	 */
	private transient boolean checked = true;

	public long getRowId() {
		return rowId;
	}

	public void setRowId(long rowId) {
		this.rowId = rowId;
	}

	public int getItemId() {
		return itemId;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getSkuId() {
		return skuId;
	}

	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}

	public String getSkuName() {
		return skuName;
	}

	public void setSkuName(String skuName) {
		this.skuName = skuName;
	}

	public String getExt() {
		return ext;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public String getVip95() {
		return vip95;
	}

	public void setVip95(String vip95) {
		this.vip95 = vip95;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public int getItemStock() {
		return itemStock;
	}

	public void setItemStock(int itemStock) {
		this.itemStock = itemStock;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
