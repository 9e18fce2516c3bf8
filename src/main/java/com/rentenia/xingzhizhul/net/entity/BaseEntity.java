/*
 * Holds a code and msg string pair with getters only; nothing here sets them.
 */
package com.rentenia.xingzhizhul.net.entity;

public class BaseEntity {
	private String code;
	private String msg;

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}
}
