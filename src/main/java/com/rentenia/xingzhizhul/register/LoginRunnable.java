/*
 * Defers LoginActivity.fetchWeChatToken to whichever thread or handler runs this Runnable.
 */
package com.rentenia.xingzhizhul.register;

class LoginRunnable implements Runnable {

	final LoginActivity activity;

	LoginRunnable(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.fetchWeChatToken();
	}
}
