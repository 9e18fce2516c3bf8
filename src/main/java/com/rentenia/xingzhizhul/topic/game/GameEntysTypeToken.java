/*
 * Subclassing TypeToken keeps the List of GameEntys type at runtime so Gson can build typed list
 * elements.
 */
package com.rentenia.xingzhizhul.topic.game;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 解析json的type
 *
 */
class GameEntysTypeToken extends TypeToken<List<GameEntys>> {
    final GameDetailListCallback parent;

    GameEntysTypeToken(GameDetailListCallback gameDetailListCallback) {
        parent = gameDetailListCallback;
    }
}
