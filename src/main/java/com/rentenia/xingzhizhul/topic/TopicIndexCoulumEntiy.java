/*
 * Holds the recommend-column response that TopicIndexActivity builds with Gson from the cached
 * JSON.
 */
package com.rentenia.xingzhizhul.topic;

import java.io.Serializable;

/**
 * 推荐栏目数据
 * 
 */
public class TopicIndexCoulumEntiy implements Serializable {

	//精彩专题
	private TopicCatsEntity[] TopHot;
	/**
	 * Field names, capitals included, must match the JSON keys, because Gson maps fields by name.
	 * A key missing from the JSON leaves its array null, which bindContent and bindMenus check
	 * for.
	 */
	private TopicCatsEntity[] MiddleHot;
	private TopicCatsEntity[] Content;//栏目绑定数据
	private TopicCatsEntity[] Menus;
	public TopicCatsEntity[] getTopHot() {
		return TopHot;
	}
	public void setTopHot(TopicCatsEntity[] topHot) {
		TopHot = topHot;
	}
	public TopicCatsEntity[] getMiddleHot() {
		return MiddleHot;
	}
	public void setMiddleHot(TopicCatsEntity[] middleHot) {
		MiddleHot = middleHot;
	}
	public TopicCatsEntity[] getContent() {
		return Content;
	}
	public void setContent(TopicCatsEntity[] content) {
		Content = content;
	}
	/**
	 * @return the menus
	 */
	public TopicCatsEntity[] getMenus() {
		return Menus;
	}
	/**
	 * @param menus the menus to set
	 */
	public void setMenus(TopicCatsEntity[] menus) {
		Menus = menus;
	}
	
	
}
