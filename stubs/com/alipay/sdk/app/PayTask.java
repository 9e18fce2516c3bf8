// Stand-in for Alipay's PayTask (billing SDK no registry serves). pay() blocks like the real call and
// answers "not paid" (resultStatus 6001, cancelled); only a test's own answer(...) sets the reply of the
// next pay() call. The order string of the last call is kept in lastOrderInfo.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	public static final String UNPAID = "resultStatus={6001};memo={};result={}";

	public static volatile String lastOrderInfo;
	private static volatile String nextResult;

	/**
	 * Activity ignored, unlike Alipay's, which shows its pay UI.
	 */
	public PayTask(Activity activity) {
	}

	public static void answer(String result) {
		nextResult = result;
	}

	public String pay(String orderInfo) {
		lastOrderInfo = orderInfo;
		String result = nextResult;
		nextResult = null;
		return result != null ? result : UNPAID;
	}
}
