/*
 * Parses a mapping XML resource into a collection of named mappings, each gathering the item tags
 * that follow its mapping tag. Any malformed entry aborts the read with an exception, which
 * Config.getSection catches and prints.
 */
package com.rentenia.xingzhizhul.config.xml;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

public final class ViewDataMappingConfigReader implements ConfigReader {
	
	@Override
	public Object read(Context context, int id) throws Exception {
		ViewDataMappingCollection mappings = new ViewDataMappingCollection();		
		XmlResourceParser parser = context.getResources().getXml(id);
		ViewDataMapping mapping = null;
				
		while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
			if (parser.getEventType() == XmlPullParser.START_TAG) {
				String xmlName = parser.getName();
				// Tag names are matched by suffix, so any tag ending in mapping starts a new
				// group; a name already used throws instead of merging.
				if (xmlName.endsWith("mapping")) {
					String name = parser.getAttributeValue(null, "name");
					if (mappings.get(name) != null) {
						throw new Exception("mapping name is exist");
					}
					mapping = new ViewDataMapping();
					mappings.add(name, mapping);										
				} 
				// Items go into the most recent mapping. For example, the sequence mapping a,
				// item, item, mapping b, item gives a two items and b one.
				if (xmlName.endsWith("item")) {
					String property = parser.getAttributeValue(null, "property");
					int id_ = parser.getAttributeResourceValue(null, "resid", 0);					
					// An empty or missing property, or a resid that resolves to 0, rejects the
					// whole file.
					if (property == null || property.equals("")) {
						throw new Exception("mapping item property is null");
					}
					if (id_ == 0) {
						throw new Exception("mapping item xml res not found");
					}
					mapping.add(id_, property);
				}
			}
			parser.next();
		}
		return mappings;
	}

}
