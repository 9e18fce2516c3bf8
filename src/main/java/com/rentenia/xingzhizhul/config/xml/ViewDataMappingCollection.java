/*
 * Keys view-data mappings by name in the HashMap it extends, and get returns null for names that
 * are not present.
 */
package com.rentenia.xingzhizhul.config.xml;

import java.util.HashMap;

public class ViewDataMappingCollection extends HashMap<String, ViewDataMapping> {
	public void add(String name, ViewDataMapping mapping) {
		put(name, mapping);
	}
	
	public ViewDataMapping get(String name) {
		return containsKey(name) == false ? 
			null : super.get(name);
	}
}
