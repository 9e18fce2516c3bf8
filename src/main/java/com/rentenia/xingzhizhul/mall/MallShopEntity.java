package com.rentenia.xingzhizhul.mall;

/**
 * 商城首页点击目标
 */
public class MallShopEntity {

	private String url;
	private String title;
	private String statistics;

	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getStatistics() {
		return statistics;
	}
	public void setStatistics(String statistics) {
		this.statistics = statistics;
	}
}
