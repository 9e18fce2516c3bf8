/*
 * Captures List<ClassifyEntity> by subclassing TypeToken so Gson can read the category array in
 * ClassifyDataCallBack.
 */
package com.rentenia.xingzhizhul.classify;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/** 处理分类json数据 */
class ClassifyDataTypeToken extends TypeToken<List<ClassifyEntity>> {
    final ClassifyDataCallBack callback;

    ClassifyDataTypeToken(ClassifyDataCallBack callback) {
        this.callback = callback;
    }
}
