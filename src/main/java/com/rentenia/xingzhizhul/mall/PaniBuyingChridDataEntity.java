/*
 * Serializable record for one timed promotion slot, holding its PromId, Name, Mes, several signed
 * second counts and the array of PaniBuyGrandsonEntity items shown when the slot's tab is
 * selected.
 */
package com.rentenia.xingzhizhul.mall;

import java.io.Serializable;

public class PaniBuyingChridDataEntity implements Serializable{
	
	private int PromId;            
	private String Name;         
	/**
	 * The activity reads the sign of this value: below zero marks the slot as running, zero or
	 * above as not yet started. The activity also sets it to 0 once its countdown reaches zero.
	 */
	private int TimeSecond;        
	private String Mes;            
	private PaniBuyGrandsonEntity[] ItemList;
	private int StartTimeSecond;
	private int CurTimeSecond;
	
	
	public int getPromId() {
		return PromId;
	}
	public void setPromId(int promId) {
		PromId = promId;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public int getTimeSecond() {
		return TimeSecond;
	}
	public void setTimeSecond(int timeSecond) {
		TimeSecond = timeSecond;
	}
	public String getMes() {
		return Mes;
	}
	public void setMes(String mes) {
		Mes = mes;
	}
	public PaniBuyGrandsonEntity[] getItemList() {
		return ItemList;
	}
	/**
	 * The array is stored as given, without a copy, so changes made through either reference are
	 * shared.
	 */
	public void setItemList(PaniBuyGrandsonEntity[] itemList) {
		ItemList = itemList;
	}
	public int getStartTimeSecond() {
		return StartTimeSecond;
	}
	public void setStartTimeSecond(int startTimeSecond) {
		StartTimeSecond = startTimeSecond;
	}
	public int getCurTimeSecond() {
		return CurTimeSecond;
	}
	public void setCurTimeSecond(int curTimeSecond) {
		CurTimeSecond = curTimeSecond;
	}

	

}
