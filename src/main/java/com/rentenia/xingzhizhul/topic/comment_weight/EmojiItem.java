/*
 * Holds an emoji's drawable code and the text that is inserted when it is picked.
 */
package com.rentenia.xingzhizhul.topic.comment_weight;

/**
 * 表情/emoji项数据结构
 */
public class EmojiItem {
	public String faceCode;
	public String faceText;
	
	public EmojiItem(String code, String text) {
		this.faceCode = code;
		this.faceText = text;
	}
}
