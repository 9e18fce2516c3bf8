/*
 * Wraps a scrolling child between a pull header and a pull footer, and turns vertical drags at
 * either end of that child into refresh callbacks. The header is added in the constructor and the
 * footer after inflation, so the children run header, inflated content, footer. All movement comes
 * from one value, the header's top margin: -headerHeight is idle, 0 or more means the header is
 * fully shown, and -(headerHeight + footerHeight) or less means the footer is fully pulled.
 * onInterceptTouchEvent calls canPull, which records pullDirection. onTouchEvent reads that
 * direction to feed drags to updateHeader or updateFooter and, on release, to start or cancel a
 * refresh, which the owner ends with resetHeader or resetFooter.
 */
package com.rentenia.xingzhizhul.weight;

import app.util.SettingsPrefs;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.topic.feevideo.wight.MultiColumnListView;

public class PullToRefreshViewNew extends LinearLayout {
	private static final String TAG = "PullToRefreshViewNew";
	// refresh states
	private static final int STATE_PULL = 2;
	private static final int STATE_RELEASE = 3;
	private static final int STATE_REFRESHING = 4;
	/** 手指上推state * */
	private static final int DIRECTION_UP = 0;
	/**
	 * 手指下拉的state
	 */
	private static final int DIRECTION_DOWN = 1;

	/**
	 * Natural heights, measured once in initHeaderView and initFooterView; both release thresholds
	 * are built from them.
	 */
	private int headerHeight;
	private int footerHeight;
	/**
	 * Starts at 0, which is none of the constants; STATE_REFRESHING on either header or footer
	 * makes canPull refuse every drag until a reset.
	 */
	private int headerState;
	private int footerState;
	/**
	 * Set only by canPull, and kept after the finger lifts until the next successful canPull.
	 */
	private int pullDirection;
	public View headerView;
	public View footerView;

	private ImageView headerArrow;
	private ImageView footerArrow;
	private TextView headerText;
	private TextView footerText;
	private AdapterView<?> listView;
	private ScrollView scrollView;
	private OnHeaderRefreshListener headerListener;

	private LayoutInflater inflater;
	private PullToRefreshListener footerListener;

	/**
	 * Raw screen Y of the last touch point, set on ACTION_DOWN in onInterceptTouchEvent and on
	 * every move in onTouchEvent.
	 */
	private int lastY;
	private boolean touchDisabled;
	private RotateAnimation rotateAnimation;
	private RotateAnimation arrowAnimation;

	private MultiColumnListView columnListView;
	public boolean refreshing;
	protected String footerPullText = "松开进入详情";
	protected String footerReleaseText = "松开进入详情";

	public PullToRefreshViewNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PullToRefreshViewNew(Context context) {
		super(context);
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {

		// Endless linear spin about the image's centre, one turn per 500 ms; a repeat count of -1
		// is Animation.INFINITE.
		rotateAnimation = new RotateAnimation(0, 360,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		LinearInterpolator lir = new LinearInterpolator();
		rotateAnimation.setInterpolator(lir);
		rotateAnimation.setRepeatCount(-1);
		rotateAnimation.setDuration(500);
		arrowAnimation = rotateAnimation;

		inflater = LayoutInflater.from(getContext());

		initHeaderView();
	}



	/**
	 * init header view,called by init()
	 */

	private void initHeaderView() {
		// Inflated with this as parent but not attached, so it gets LayoutParams from its layout
		// root; the negative top margin then hides it.
		headerView = (View) inflater.inflate(R.layout.refresh_item, this, false);
		headerArrow = (ImageView) headerView.findViewById(R.id.pullImgView);
		headerText = (TextView) headerView.findViewById(R.id.pullTextView);
		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				headerHeight);
		params.topMargin = -(headerHeight);
		addView(headerView, params);
	}

	/**
	 * init footer view,called by onFinishInflate()
	 */
	private void initFooterView() {
		// Added after the inflated children with no offset; it shows only while the header margin
		// is below -headerHeight.
		footerView = (View) inflater.inflate(R.layout.refresh_item, this, false);
		footerArrow = (ImageView) footerView.findViewById(R.id.pullImgView);
		footerText = (TextView) footerView.findViewById(R.id.pullTextView);
		measureView(footerView);
		footerHeight = footerView.getMeasuredHeight();
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				footerHeight);
		addView(footerView, params);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initFooterView();
		findScrollableChild();
	}

	/**
	 * init ScrollView,called by onFinishInflate()
	 */
	private void findScrollableChild() {
		// The header, the footer and at least one content view give the minimum of 3.
		int count = getChildCount();
		if (count < 3) {
			throw new IllegalArgumentException(
					"this layout must contain 3 child views,and AdapterView or ScrollView must in the second position!");
		}
		// The last child is the footer and is skipped; if several views of one kind match, the
		// last one wins.
		for (int i = 0; i < count - 1; i++) {
			View view = getChildAt(i);
			if (view instanceof AdapterView<?>) {
				listView = (AdapterView<?>) view;
			}
			if (view instanceof MultiColumnListView) {
				columnListView = (MultiColumnListView) view;
			}
			if (view instanceof ScrollView) {
				scrollView = (ScrollView) view;
			}
		}
		if (listView == null && scrollView == null&&columnListView==null) {
			throw new IllegalArgumentException(
					"must contain a AdapterView or ScrollView in this layout!");
		}
	}

	/**
	 * 
	 * measure child view
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();


		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		// Measuring against an unspecified parent gives the view's natural size before any layout
		// pass; only a positive fixed height is used exactly.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec
					.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {

		// lastY is not updated on moves here, so deltaY is the total travel since ACTION_DOWN, and
		// interception starts once it exceeds 10 px in a direction canPull allows.
		int y = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaY = y - lastY;
			if (canPull(deltaY) && Math.abs(deltaY) > 10) {
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While touchDisabled is set, every event is consumed and ignored.
		boolean handled = true;
		if (touchDisabled) {
			return handled;
		}
		int y = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A down pull refreshes only if the margin reached 0, and an up pull only if it
			// reached -(headerHeight + footerHeight); otherwise the header snaps back to hidden.
			// For example, with both heights 60, a release at -130 starts the footer refresh and a
			// release at -100 only hides.
			int topMargin = getHeaderTopMargin();

			if (pullDirection == DIRECTION_DOWN) {
				// 下拉
				if (topMargin >= 0) {
					// 开始刷新
					refreshing = true;
					triggerHeaderRefresh();
				} else {
					// 还没有执行刷新，重新隐藏
					setHeaderTopMargin(-(headerHeight));

				}
			} else if (pullDirection == DIRECTION_UP) {
				// 上推
				if (Math.abs(topMargin) >= headerHeight + footerHeight) {
					// 开始执行footer 刷新
					triggerFooterRefresh();
				} else {
					// 还没有执行刷新，重新隐藏
					setHeaderTopMargin(-(headerHeight));

				}
			}

			break;
		case MotionEvent.ACTION_MOVE:

			// lastY is updated after each move, so this delta is per event.
			int deltaY = y - lastY;
			if (pullDirection == DIRECTION_DOWN) {
				// 下拉
				updateHeader(deltaY);
			} else if (pullDirection == DIRECTION_UP) {
				// 上推
				footerView.setVisibility(View.VISIBLE);
				updateFooter(deltaY);
			}

			lastY = y;
			break;
		}
		handled = super.onTouchEvent(event);
		return handled;
	}

	/**
	 * Returns true, and records pullDirection, for a downward drag with the content at its top or
	 * an upward drag with it at its bottom. A deltaY of 0 or a refresh in progress returns false.
	 * The list is tried first, then the scroll view, then the multi-column list; an early false in
	 * one branch, when it has no children, ends the check.
	 */
	private boolean canPull(int deltaY) {
		if (headerState == STATE_REFRESHING
				|| footerState == STATE_REFRESHING) {
			return false;
		}
		if (listView != null) {
			if (deltaY > 0) {
				// pull down
				View child = listView.getChildAt(0);
				if (child == null) {
					return false;
				}
				// At the top means adapter position 0 is visible and its view's top is 0 or within
				// 8 px of the top padding; for example, padding 16 and top 10 still counts.
				if (listView.getFirstVisiblePosition() == 0
						&& child.getTop() == 0) {
					pullDirection = DIRECTION_DOWN;
					return true;
				}
				int top = child.getTop();
				int padding = listView.getPaddingTop();
				if (listView.getFirstVisiblePosition() == 0
						&& Math.abs(top - padding) <= 8) {
					pullDirection = DIRECTION_DOWN;
					return true;
				}
			} else if (deltaY < 0) {
				View lastChild = listView.getChildAt(listView.getChildCount()
						- 1);
				if (lastChild == null) {
					return false;
				}
				// At the bottom means the last item is visible and its view's bottom lies within
				// this layout's height.
				if (lastChild.getBottom() <= getHeight()
						&& listView.getLastVisiblePosition() == listView
								.getCount() - 1) {
					pullDirection = DIRECTION_UP;
					return true;
				}
			}
		}
		if (scrollView != null) {
			View child = scrollView.getChildAt(0);
			// Top means scrollY is 0; bottom means the content height fits within height plus
			// scrollY, for example content 2000, height 800 and scrollY 1200.
			if (deltaY > 0 && scrollView.getScrollY() == 0) {
				pullDirection = DIRECTION_DOWN;
				return true;
			} else if (deltaY < 0
					&& child.getMeasuredHeight() <= getHeight()
							+ scrollView.getScrollY()) {
				pullDirection = DIRECTION_UP;
				return true;
			}
		}
		if (columnListView != null) {
			if (deltaY > 0) {
				// pull down
				View child = columnListView.getChildAt(0);
				if (child == null) {
					return false;
				}
				if (columnListView.getFirstVisiblePosition() == 0
						&& child.getTop() == 0) {
					pullDirection = DIRECTION_DOWN;
					return true;
				}
				int top = child.getTop();
				int padding = columnListView.getPaddingTop();
				if (columnListView.getFirstVisiblePosition() == 0
						&& Math.abs(top - padding) <= 8) {
					pullDirection = DIRECTION_DOWN;
					return true;
				}
			} else if (deltaY < 0) {
				View lastChild = columnListView.getChildAt(columnListView.getChildCount() - 1);
				if (lastChild == null) {
					return false;
				}
				if (lastChild.getBottom() <= getHeight() && columnListView.getLastVisiblePosition() == columnListView.getCount() - 1) {
					pullDirection = DIRECTION_UP;
					return true;
				}
			}
		}
		return false;
	}

	private void updateHeader(int deltaY) {
		// Without a header listener the margin is never changed, so pulling down shows nothing.
		if (headerListener != null) {
			int newTopMargin = applyPullOffset(deltaY);
			// 当header view的topMargin>=0时，说明已经完全显示出来了,修改header view 的提示状态
			if (newTopMargin >= 0 && headerState != STATE_RELEASE) {
				headerText.setText(R.string.pull_to_refresh_release_label);
				headerArrow.clearAnimation();
				headerArrow.startAnimation(rotateAnimation);
				headerState = STATE_RELEASE;

			} else if (newTopMargin < 0 && newTopMargin > -headerHeight) { // 拖动时没有释放
				headerArrow.clearAnimation();
				headerArrow.startAnimation(rotateAnimation);

				headerText.setText(R.string.pull_to_refresh_pull_label);
				headerState = STATE_PULL;


			}
		}
	}

	private void updateFooter(int deltaY) {
		if (footerListener != null) {
			int newTopMargin = applyPullOffset(deltaY);
			// The footer is released once the margin sits a full header plus footer below 0.
			if (Math.abs(newTopMargin) >= headerHeight + footerHeight
					&& footerState != STATE_RELEASE) {
				footerText.setText(footerReleaseText);
				footerArrow.clearAnimation();
				footerArrow.startAnimation(rotateAnimation);
				footerState = STATE_RELEASE;
			} else if (Math.abs(newTopMargin) < headerHeight + footerHeight) {
				footerArrow.clearAnimation();
				footerArrow.startAnimation(rotateAnimation);

				footerText.setText(footerPullText);
				footerState = STATE_PULL;

			}
		}
	}

	/**
	 * Moves the header margin by 30% of the finger travel, truncated to int, and returns the new
	 * margin. For example, margin -60 with deltaY 20 gives -54, and with deltaY 1 gives -59.7,
	 * truncated to -59.
	 */
	private int applyPullOffset(int deltaY) {
		LayoutParams params = (LayoutParams) headerView.getLayoutParams();
		float newTopMargin = params.topMargin + deltaY * 0.3f;

		// Stops crossing the idle position: during an up pull a downward move is ignored while
		// |margin| <= headerHeight, and during a down pull an upward move is ignored once |margin|
		// >= headerHeight.
		if (deltaY > 0 && pullDirection == DIRECTION_UP
				&& Math.abs(params.topMargin) <= headerHeight) {
			//下拉
			return params.topMargin;
		}
		if (deltaY < 0 && pullDirection == DIRECTION_DOWN
				&& Math.abs(params.topMargin) >= headerHeight) {
			//上推
			return params.topMargin;
		}
		params.topMargin = (int) newTopMargin;
		headerView.setLayoutParams(params);
		invalidate();
		return params.topMargin;
	}

	private void triggerHeaderRefresh() {
		// Pins the header fully shown and calls the listener synchronously; the REFRESHING state
		// blocks new pulls until resetHeader.
		headerState = STATE_REFRESHING;
		setHeaderTopMargin(0);
		headerText.setText(R.string.pull_to_refresh_refreshing_label);
		if (headerListener != null) {
			headerListener.onRefresh(this);
		}
		refreshing = false;
	}

	private void triggerFooterRefresh() {
		footerState = STATE_REFRESHING;
		// Holding this margin keeps the footer fully shown while loading.
		setHeaderTopMargin(-(headerHeight + footerHeight));
		footerText.setText(R.string.pull_to_refresh_footer_refreshing_label);
		if (footerListener != null) {
			footerListener.onRefresh(this);
		}
	}

	private void setHeaderTopMargin(int topMargin) {
		LayoutParams params = (LayoutParams) headerView.getLayoutParams();
		params.topMargin = topMargin;
		headerView.setLayoutParams(params);
		invalidate();
	}

	/**
	 * refresh completed
	 */
	public void resetHeader() {
		// Hides the header and returns it to STATE_PULL so canPull accepts drags again.
		setHeaderTopMargin(-(headerHeight));
		headerText.setText(R.string.pull_to_refresh_pull_label);
		headerState = STATE_PULL;

	}

	/**
	 * set content
	 * 
	 * @param msg not used
	 */
	public void resetHeaderWithMessage(CharSequence msg) {
		resetHeader();
	}

	/**
	 * reset footer
	 */
	public void resetFooter() {
		// The footer is hidden through the header margin too, since the footer has no offset of
		// its own.
		setHeaderTopMargin(-(headerHeight));
		footerText.setText(R.string.pull_to_refresh_footer_pull_label);
		footerState = STATE_PULL;

		// Scrolls the list 45 dp further over 10 ms; content that is not an AbsListView fails the
		// cast, and any exception is discarded.
		try {
			if (listView != null) {
				((AbsListView) listView).smoothScrollBy(
						SettingsPrefs.dpToPx(45.0F), 10);
			}
		} catch (Exception e) {
		}

	}

	private int getHeaderTopMargin() {
		LayoutParams params = (LayoutParams) headerView.getLayoutParams();
		return params.topMargin;
	}

	/**
	 * set headerRefreshListener
	 * 
	 * @param headerRefreshListener
	 */
	public void setOnHeaderRefreshListener(
			OnHeaderRefreshListener headerRefreshListener) {
		this.headerListener = headerRefreshListener;
	}

	public void setOnFooterRefreshListener(PullToRefreshListener footerRefreshListener) {
		this.footerListener = footerRefreshListener;
	}

	public interface OnHeaderRefreshListener {

		public void onRefresh(PullToRefreshViewNew view);
	}

	public interface PullToRefreshListener {

		public void onRefresh(PullToRefreshViewNew view);
	}

	/**
	 * Starts a header refresh from code without a drag, hiding the footer until the next upward
	 * drag.
	 */
	public void startHeaderRefresh() {
		headerState = STATE_REFRESHING;
		setHeaderTopMargin(0);
		footerView.setVisibility(View.GONE);
		headerArrow.startAnimation(rotateAnimation);
		headerText.setVisibility(View.VISIBLE);
		headerText.setText(R.string.pull_to_refresh_refreshing_label);
		if (headerListener != null) {
			headerListener.onRefresh(this);
		}
	}
}
