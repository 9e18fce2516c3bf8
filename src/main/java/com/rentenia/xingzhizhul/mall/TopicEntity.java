package com.rentenia.xingzhizhul.mall;

/**
 * 商城首页专题: the same fields as a mall index entry (Pic, Url, Title, Txt1, Txt2)
 */
public class TopicEntity extends MallIndexEntity {

	private static final long serialVersionUID = 1L;
}
