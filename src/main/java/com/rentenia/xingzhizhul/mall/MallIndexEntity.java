package com.rentenia.xingzhizhul.mall;

import java.io.Serializable;

/**
 * 商城首页条目
 */
public class MallIndexEntity implements Serializable {

	/**
	 * A fixed UID keeps stored instances compatible. The capitalized field names are kept as they
	 * are.
	 */
	private static final long serialVersionUID = 1L;
	private String Pic;
	private String Url;
	private String Title;
	private String Txt1;
	private String Txt2;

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
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getTxt1() {
		return Txt1;
	}
	public void setTxt1(String txt1) {
		Txt1 = txt1;
	}
	public String getTxt2() {
		return Txt2;
	}
	public void setTxt2(String txt2) {
		Txt2 = txt2;
	}
}
