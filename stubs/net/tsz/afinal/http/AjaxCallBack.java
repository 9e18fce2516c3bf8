// Stand-in for afinal's AjaxCallBack: the callback that ApiClient drives on the main thread,
// onStart, then onSuccess(body) or onFailure(error, code, message). Each step does nothing by default.
package net.tsz.afinal.http;

public class AjaxCallBack<T> {

	public void onStart() {
	}

	public void onLoading(long count, long current) {
	}

	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
