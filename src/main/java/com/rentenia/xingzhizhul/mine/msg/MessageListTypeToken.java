/*
 * Gives Gson the full List<MyMessageEntity> type, so MessageListCallBack can parse a page's
 * content into entity objects.
 */
package com.rentenia.xingzhizhul.mine.msg;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 调用 getType() 方法时，利用反射机制获取 TypeToken 子类中的参数类型
 * 
 */
class MessageListTypeToken extends TypeToken<List<MyMessageEntity>> {

	final MessageListCallBack callback;

	MessageListTypeToken(MessageListCallBack paramCallBack) {
		callback = paramCallBack;
	}
}
