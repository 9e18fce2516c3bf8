/*
 * Holds one order as a plain Serializable record whose public fields can be read and written
 * directly or through the matching getters and setters. Checked starts false, Changed starts true,
 * and the numeric fields start at zero.
 */
package com.rentenia.xingzhizhul.net.entity;

import java.io.Serializable;

public class OrderEntity implements Serializable{
	public boolean Checked = false;
	public String OrderNo;
	public String ImgUrl;
	public String PayFrom;
	public float TotalFee = 0;
	public int Num = 0;
	public String OrderTime;
	public String OrderState;
	/**
	 * Starts true, so a new instance reports isChanged() as true until setChanged(false) is
	 * called.
	 */
	public boolean Changed = true;
	
	public OrderEntity(){
		
	}

	public boolean isChecked() {
		return Checked;
	}

	public void setChecked(boolean checked) {
		Checked = checked;
	}

	public String getOrderNo() {
		return OrderNo;
	}

	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}

	public String getImgUrl() {
		return ImgUrl;
	}

	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}

	public String getPayFrom() {
		return PayFrom;
	}

	public void setPayFrom(String payFrom) {
		PayFrom = payFrom;
	}

	public float getTotalFee() {
		return TotalFee;
	}

	public void setTotalFee(float totalFee) {
		TotalFee = totalFee;
	}

	public int getNum() {
		return Num;
	}

	public void setNum(int num) {
		Num = num;
	}

	public String getOrderTime() {
		return OrderTime;
	}

	public void setOrderTime(String orderTime) {
		OrderTime = orderTime;
	}

	public String getOrderState() {
		return OrderState;
	}

	public void setOrderState(String orderState) {
		OrderState = orderState;
	}
	
	public boolean isChanged() {
		return Changed;
	}

	public void setChanged(boolean changed) {
		Changed = changed;
	}

	/**
	 * Unlike the other fields it has no getter or setter, so code reaches it only through the
	 * public field; it defaults to 0.
	 */
	public float OrderTotalFee;

	
}
