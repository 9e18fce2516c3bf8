/*
 * Groups eleven independent sections of one response, each kept as an unparsed Gson JsonArray with
 * a plain getter and setter, and carries no paging counts. A section that is never set reads back
 * as null, so callers must check each one before iterating it.
 */
package com.rentenia.xingzhizhul.net.entity;

import com.google.gson.JsonArray;

import java.io.Serializable;

public class ResultEntityThree implements Serializable {
	
	private JsonArray TypeTitle;
	private JsonArray Content;
	private JsonArray Menus;
	private JsonArray HotActive;
	/**
	 * The Recommond spelling is part of the field and accessor names; if Gson fills these objects
	 * with its default field naming, the field name is the JSON key, so changing the spelling
	 * would stop these sections from being filled.
	 */
	private JsonArray FirstRecommond;
	private JsonArray SecondRecommond;

	
	/**
	 * FirstBanner and SecondBanner are separate arrays; nothing here merges them or links them to
	 * the recommendation sections.
	 */
	private JsonArray FirstBanner;
	
	private JsonArray ThirdRecommond;
	private JsonArray FourthRecommond;
	private JsonArray SecondBanner;

	private JsonArray Topic;
	
	public JsonArray getTypeTitle() {
		return TypeTitle;
	}
	public void setTypeTitle(JsonArray typeTitle) {
		TypeTitle = typeTitle;
	}
	public JsonArray getContent() {
		return Content;
	}
	public void setContent(JsonArray content) {
		Content = content;
	}
	public JsonArray getMenus() {
		return Menus;
	}
	public void setMenus(JsonArray menus) {
		Menus = menus;
	}
	public JsonArray getHotActive() {
		return HotActive;
	}
	public void setHotActive(JsonArray hotActive) {
		HotActive = hotActive;
	}
	public JsonArray getFirstRecommond() {
		return FirstRecommond;
	}
	public void setFirstRecommond(JsonArray firstRecommond) {
		FirstRecommond = firstRecommond;
	}
	public JsonArray getSecondRecommond() {
		return SecondRecommond;
	}
	public void setSecondRecommond(JsonArray secondRecommond) {
		SecondRecommond = secondRecommond;
	}
	public JsonArray getFirstBanner() {
		return FirstBanner;
	}
	public void setFirstBanner(JsonArray firstBanner) {
		FirstBanner = firstBanner;
	}
	public JsonArray getThirdRecommond() {
		return ThirdRecommond;
	}
	public void setThirdRecommond(JsonArray thirdRecommond) {
		ThirdRecommond = thirdRecommond;
	}
	public JsonArray getFourthRecommond() {
		return FourthRecommond;
	}
	public void setFourthRecommond(JsonArray fourthRecommond) {
		FourthRecommond = fourthRecommond;
	}
	public JsonArray getSecondBanner() {
		return SecondBanner;
	}
	public void setSecondBanner(JsonArray secondBanner) {
		SecondBanner = secondBanner;
	}
	public JsonArray getTopic() {
		return Topic;
	}
	public void setTopic(JsonArray topic) {
		Topic = topic;
	}
	
}
