/*
 * Serializable holder for three strings, Title, Pic and Url, each reached only through its own
 * getter and setter.
 */
package com.rentenia.xingzhizhul.mall;

import java.io.Serializable;

public class MenusEntity implements Serializable{
	
	/**
	 * A fixed version id lets serialized instances stay readable as long as the field set stays
	 * the same.
	 */
	private static final long serialVersionUID = 1L;
	private String Title;
	private	String Pic;
	private String Url;
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getPic() {
		return Pic;
	}
	public void setPic(String pic) {
		Pic = pic;
	}
	public String getUrl() {
		return Url;
	}
	public void setUrl(String url) {
		Url = url;
	}
	
	
	

}
