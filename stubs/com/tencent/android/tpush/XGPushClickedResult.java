// Stand-in for Tencent XG push's XGPushClickedResult: what was done with a shown notification
// (action type 0 = opened, 2 = cleared) and its custom key-values (JSON).
package com.tencent.android.tpush;

public class XGPushClickedResult {
	private final long actionType;
	private final String customContent;

	public XGPushClickedResult(long actionType, String customContent) {
		this.actionType = actionType;
		this.customContent = customContent;
	}

	public long getActionType() {
		return actionType;
	}

	public String getCustomContent() {
		return customContent;
	}
}
