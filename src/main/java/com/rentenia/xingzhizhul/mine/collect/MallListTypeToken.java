/*
 * Captures the List<MallEntity> generic type so Gson can build typed entities from the content
 * string.
 */
package com.rentenia.xingzhizhul.mine.collect;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class MallListTypeToken extends TypeToken<List<MallEntity>> {
	final CollectMallLoadCallback owner;

	MallListTypeToken(CollectMallLoadCallback _owner) {
		this.owner = _owner;
	}
}
