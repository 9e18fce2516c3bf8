/*
 * Captures List<ClassifyEntity> by subclassing TypeToken so Gson can read the cached category
 * array in ClassifyActivity.
 */
package com.rentenia.xingzhizhul.classify;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/** 处理分类json数据 */
class ClassifyActivityTypeToken extends TypeToken<List<ClassifyEntity>> {
    final ClassifyActivity activity;

    ClassifyActivityTypeToken(ClassifyActivity classifyactivity) {
        activity = classifyactivity;
    }
}
