package com.rentenia.xingzhizhul.classify;

import com.rentenia.xingzhizhul.mall.MenusEntity;

/**
 * 商品分类，含该分类下的标签
 */
public class ClassifyEntity extends MenusEntity {

	/**
	 * Adds to MenusEntity an array of ClassifyItemEntity tags. The getter and setter store and
	 * return the same array reference.
	 */
	private static final long serialVersionUID = 1L;
	private ClassifyItemEntity[] TagList;

	public ClassifyItemEntity[] getTagList() {
		return TagList;
	}
	public void setTagList(ClassifyItemEntity[] tagList) {
		TagList = tagList;
	}
}
