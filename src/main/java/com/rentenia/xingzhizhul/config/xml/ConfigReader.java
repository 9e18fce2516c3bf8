/*
 * Defines how an XML resource id is turned into a configuration object.
 */
package com.rentenia.xingzhizhul.config.xml;

import android.content.Context;

public interface ConfigReader {
	Object read(Context context, int id) throws Exception ;
}
