package com.rentenia.xingzhizhul.classify;

import java.io.Serializable;

/**
 * 商品分类，含该分类下的标签
 */
public class ClassifyEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String Title;
	private String Pic;
	private String Url;
	private ClassifyItemEntity[] TagList;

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
	public ClassifyItemEntity[] getTagList() {
		return TagList;
	}
	public void setTagList(ClassifyItemEntity[] tagList) {
		TagList = tagList;
	}
}
