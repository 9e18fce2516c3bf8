/*
 * Holds a code string and a msg held as a Gson JsonElement, which may be an object, array,
 * primitive or JSON null, so readers must check its kind first.
 */
package com.rentenia.xingzhizhul.net.entity;

import com.google.gson.JsonElement;

import java.io.Serializable;

public class SimpleEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String code;
	private JsonElement msg;
	
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public JsonElement getMsg() {
		return msg;
	}
	public void setMsg(JsonElement msg) {
		this.msg = msg;
	}

	
}
