/*
 * Adapts PullToRefreshViewNew to listeners that receive this subclass. Each setter wraps the given
 * listener, or passes null to clear it, and the complete methods reset the header or footer. The
 * constructor also sets the footer pull and release text from string resources.
 */
package com.rentenia.xingzhizhul.weight;

import android.content.Context;
import android.util.AttributeSet;

import com.rentenia.xingzhizhu.R;

public class PullToRefreshView extends PullToRefreshViewNew {

	/**
	 * Cleared by both header-complete methods; nothing here sets it to true.
	 */
	public boolean autoRefresh;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		footerPullText = context.getString(R.string.pull_to_refresh_footer_pull_label);
		footerReleaseText = context.getString(R.string.pull_to_refresh_footer_release_label);
	}

	public void setOnHeaderRefreshListener(final OnHeaderRefreshListener listener) {
		super.setOnHeaderRefreshListener(listener == null ? null : new PullToRefreshViewNew.OnHeaderRefreshListener() {
			public void onRefresh(PullToRefreshViewNew view) {
				// Passes listeners this wrapper instead of the base view argument.
				listener.onHeaderRefresh(PullToRefreshView.this);
			}
		});
	}

	public void setOnFooterRefreshListener(final OnFooterRefreshListener listener) {
		super.setOnFooterRefreshListener(listener == null ? null : new PullToRefreshListener() {
			public void onRefresh(PullToRefreshViewNew view) {
				listener.onFooterRefresh(PullToRefreshView.this);
			}
		});
	}

	public void onHeaderRefreshComplete() {
		autoRefresh = false;
		resetHeader();
	}

	public void onHeaderRefreshComplete(CharSequence lastUpdated) {
		autoRefresh = false;
		resetHeaderWithMessage(lastUpdated);
	}

	/**
	 * Leaves autoRefresh untouched, unlike the header variants.
	 */
	public void onFooterRefreshComplete() {
		resetFooter();
	}

	public interface OnHeaderRefreshListener {
		public void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		public void onFooterRefresh(PullToRefreshView view);
	}
}
