package com.rentenia.xingzhizhul.mall;

import java.io.Serializable;

/**
 * 限时抢购数据
 */
public class PaniBuyingDataEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private PaniBuyingChridDataEntity[] Msg;

	public PaniBuyingChridDataEntity[] getMsg() {
		return Msg;
	}
	public void setMsg(PaniBuyingChridDataEntity[] msg) {
		Msg = msg;
	}
}
