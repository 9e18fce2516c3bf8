/*
 * Holds one configuration section's XML resource id and the class name of its reader.
 */
package com.rentenia.xingzhizhul.config.xml;

public class ConfigSection {
	public ConfigSection(int id, String bean) {
		mId = id;
		mBean = bean;
	}
	
	public int getId() {
		return mId;
	}
	
	public String getBean() {
		return mBean;
	}
	
	private int mId;
	private String mBean;
}
