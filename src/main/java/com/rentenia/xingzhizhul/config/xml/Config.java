/*
 * Loads, when the class is first used, a table of named configuration sections from an XML
 * resource whose id is stored in the manifest meta-data. init fills the shared static section map,
 * and getSection builds one section's data through the reader class named for it. current keeps
 * one lazily created instance that caches the view-data mapping section.
 */
package com.rentenia.xingzhizhul.config.xml;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import com.rentenia.xingzhizhul.App;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Config {
	static {
		init(App.getInstance());
	}

	public static void init(Context context) {
		sContext = context;
		sSections = new ConfigSectionCollection();
		try {			
			ApplicationInfo appInfo = context.getPackageManager().
					getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			int resId = appInfo.metaData.getInt(CONFIG_PARAM_NAME);
			Resources res = context.getResources();
			XmlResourceParser parser = res.getXml(resId);			
			// Walks every parse event. Each start tag whose name ends in section, such as section
			// or subsection, registers its name, reader class and resource id. A repeated name
			// replaces the earlier entry, and a missing resid becomes 0.
			while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {			
				if (parser.getEventType() == XmlPullParser.START_TAG) {
					String xmlName = parser.getName();
					if (xmlName.endsWith("section")) {
						String name = parser.getAttributeValue(null, "name");
						String className = parser.getAttributeValue(null, "bean");
						int id = parser.getAttributeResourceValue(null, "resid", 0);
						sSections.add(name, new ConfigSection(id, className));
					}
				}				
				parser.next();				
			}
		} catch (XmlPullParserException e) {		
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (PackageManager.NameNotFoundException e) {			
			e.printStackTrace();
		}
	}
	
	public synchronized static Config current() {
		if (sCurrent == null) {
			sCurrent = new Config();
			// Only the first call parses the mapping section; later calls return the same cached
			// collection, which is null if loading failed.
			sCurrent.mMappings = (ViewDataMappingCollection) getSection(VIEW_DATA_MAPPING_SECTION_NAME);
		}
		return sCurrent;
	}
	
	/**
	 * Returns null for an unknown name, an empty reader class or any failure; otherwise it creates
	 * a fresh reader and reparses the section's XML on every call.
	 */
	@SuppressLint("NewApi")
	public static Object getSection(String name) {
		Object result = null;
		ConfigSection section = sSections.get(name);
		if (section != null) {
			String className = section.getBean();
			if (!className.isEmpty()) {
				try {
					// The named class needs a public no-argument constructor and must implement
					// ConfigReader.
					ConfigReader reader = (ConfigReader) Class.forName(className).newInstance();
					if (reader != null) {
						result = null;
						try {
							result = reader.read(sContext, section.getId());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} catch (ClassNotFoundException e) {					
					e.printStackTrace();
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}					
			}
		}
		return result;
	}	
	
	public ViewDataMappingCollection getViewDataMappings() {
		return mMappings;
	}
	
	private Config() {
		
	}
	
	private ViewDataMappingCollection mMappings;
	private static Config sCurrent;
	private static ConfigSectionCollection sSections;
	private static Context sContext;
	private final static String CONFIG_PARAM_NAME = "app_config_xml_id";
	private final static String VIEW_DATA_MAPPING_SECTION_NAME = "view_data_mapping";
}
