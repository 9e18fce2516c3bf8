package com.rentenia.xingzhizhul;

/**
 * Holds two application id strings as public static constants.
 */
public class AppKeys {
	public static final String wxAppId = "YOUR_WX_APP_ID";
	public static final String qqAppId = "YOUR_WX_PARTNER_ID";
}
