/*
 * The broadcast action that WxShareLayout registers its share receiver for after starting a share.
 */
package com.rentenia.xingzhizhul.topic.share;

public class ShareConstants {

	public static final String ACTION = "com.shuilulu.xzz.share";
}
