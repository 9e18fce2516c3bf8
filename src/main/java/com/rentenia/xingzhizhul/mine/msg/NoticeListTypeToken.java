/*
 * Gives Gson the full List<MyNoticeEntity> type, so NoticeListCallBack can parse a page's content
 * into entity objects.
 */
package com.rentenia.xingzhizhul.mine.msg;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 调用 getType() 方法时，利用反射机制获取 TypeToken 子类中的参数类型
 * 
 */
class NoticeListTypeToken extends TypeToken<List<MyNoticeEntity>> {

	final NoticeListCallBack callback;

	NoticeListTypeToken(NoticeListCallBack paramCallBack) {
		callback = paramCallBack;
	}
}
