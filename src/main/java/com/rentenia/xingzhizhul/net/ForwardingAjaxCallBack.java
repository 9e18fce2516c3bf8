/*
 * Wraps an AjaxCallBack so that ApiClient can observe a request while the caller still gets every
 * event. Start, loading progress, success and failure each run the base-class handling first and
 * then forward to the delegate.
 */
package com.rentenia.xingzhizhul.net;

import net.tsz.afinal.http.AjaxCallBack;

class ForwardingAjaxCallBack extends AjaxCallBack {
    final ApiClient listener;
    /**
     * May be null; every forwarding step checks for that, so a request without a caller callback
     * still completes.
     */
    final AjaxCallBack delegate;

    ForwardingAjaxCallBack(ApiClient listener, AjaxCallBack delegate) {
        this.listener = listener;
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(Object t) {
        // A non-String result throws ClassCastException before either handler runs.
        this.notifySuccess((String) t);
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        if(this.delegate != null) {
            this.delegate.onFailure(t, errorNo, strMsg);
        }

    }

    public void notifySuccess(String t) {
        super.onSuccess(t);
        if(this.delegate != null) {
            this.delegate.onSuccess(t);
        }

    }

    @Override
    public void onLoading(long count, long current) {
        super.onLoading(count, current);
        if(this.delegate != null) {
            // The count and current values reach the delegate exactly as received, with no scaling
            // or checks.
            this.delegate.onLoading(count, current);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        if(this.delegate != null) {
            this.delegate.onStart();
        }

    }
}
