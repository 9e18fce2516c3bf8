package com.rentenia.xingzhizhul.register;

/**
 * WeChat OAuth token reply, also kept in prefs under "Wx_Date".
 */
public class WeiXinResultEntity {

	/**
	 * No setters exist, so these private fields can only be filled through reflection.
	 */
	private String access_token;
	private String openid;
	private String refresh_token;

	public String getAccess_token() {
		return access_token;
	}

	public String getOpenid() {
		return openid;
	}

	public String getRefresh_token() {
		return refresh_token;
	}
}
