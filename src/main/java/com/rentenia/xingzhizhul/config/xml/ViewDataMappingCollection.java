package com.rentenia.xingzhizhul.config.xml;

import java.util.HashMap;
import java.util.Map;

/**
 * Named view-data mappings; adding a name again replaces the earlier entry.
 */
public class ViewDataMappingCollection {
	public void add(String name, ViewDataMapping mapping) {
		mappings.put(name, mapping);
	}
	
	public ViewDataMapping get(String name) {
		return mappings.containsKey(name) == false ? 
			null : mappings.get(name);
	}
	
	private Map<String, ViewDataMapping> mappings = new HashMap<String, ViewDataMapping>();
}
