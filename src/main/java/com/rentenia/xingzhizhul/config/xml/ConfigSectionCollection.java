/*
 * Maps section names to their sections in a HashMap. Adding an existing name replaces its entry,
 * and get returns null for any unknown name.
 */
package com.rentenia.xingzhizhul.config.xml;

import java.util.HashMap;
import java.util.Map;

public class ConfigSectionCollection {
	public void add(String name, ConfigSection section) {
		mSections.put(name, section);
	}
	
	public ConfigSection get(String name) {
		return (mSections.containsKey(name) == false) ? 
			null : mSections.get(name);
	}
	
	private Map<String, ConfigSection> mSections = new HashMap<String, ConfigSection>();
}
