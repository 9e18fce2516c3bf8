package com.rentenia.xingzhizhul.jpush;

import java.io.Serializable;

/**
 * Serializable push payload with type, id, title, content and URL. There are only getters, so this
 * class's methods cannot change the fields after creation.
 */
public class PushAllEntity implements Serializable {
	private int pushType;
	private String pushId;
	private String pushTitle;
	private String pushContent;
	private String pushUrl;

	public int getPushType() {
		return pushType;
	}

	public String getPushId() {
		return pushId;
	}

	public String getPushTitle() {
		return pushTitle;
	}

	public String getPushContent() {
		return pushContent;
	}

	public String getPushUrl() {
		return pushUrl;
	}
}
