/*
 * Keeps a countdown banner floating over other windows while a topic card screen is in front.
 * onCreate inflates the view and starts a thread that posts a refresh message to a main-thread
 * handler about once a second and advances elapsedSeconds once a banner exists. onStart clears the
 * flags, refreshes and requests a banner, which BannerCallBack stores; every refresh then adds,
 * updates or removes the window view. Drags reposition it, and a picture click opens the product
 * and stops the service.
 */
package com.rentenia.xingzhizhul.topic.dialog;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.image.ImageDisplay;
import util.SecondsParse;
import app.util.SettingsPrefs;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.weight.CircleImageView;

public class FloatService extends Service {

	WindowManager windowManager;
	WindowManager.LayoutParams layoutParams;

	private static final int MSG_REFRESH = 0x0100;
	private int statusBarHeight;
	private RefreshHandler mHandler = null;
	private Thread mThread = null;

	View floatView;
	/**
	 * Whether floatView is attached to the window manager; removals check it because removing an
	 * unattached view throws.
	 */
	boolean viewAdded = false;
	/**
	 * Refresh messages are ignored until onStart clears this.
	 */
	private boolean started = true;
	public boolean destroyed = false;
	private CircleImageView picIv;
	private TextView stockTv;
	private TextView timeTv;
	private TextView titleTv;
	private RelativeLayout dialogLayout;
	private ImageView bgView;
	FloatBannerEntiy banner = null;

	/**
	 * Static so BannerCallBack can reset it on each load; compared against the banner's start and
	 * end seconds.
	 */
	static int elapsedSeconds = 0;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		initView();

	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		started = false;
		destroyed = false;
		refreshView();
		loadBanner();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		destroyed = true;
		removeFloatView();
	}

	public void removeFloatView() {
		if (viewAdded) {
			windowManager.removeView(floatView);
			viewAdded = false;
		}
	}

	private void initView() {
		// Created on the main thread in onCreate, so refreshView, reached through its messages,
		// runs there.
		mHandler = new RefreshHandler();
		RefreshRunnable r = new RefreshRunnable();
		mThread = new Thread(r);
		mThread.start();

		floatView = LayoutInflater.from(this).inflate(R.layout.topic_dialog,
				null);
		picIv = (CircleImageView) floatView.findViewById(R.id.picIv);
		stockTv = (TextView) floatView.findViewById(R.id.stockTv);
		timeTv = (TextView) floatView.findViewById(R.id.timeTv);
		titleTv = (TextView) floatView.findViewById(R.id.titleTv);
		dialogLayout = (RelativeLayout) floatView.findViewById(R.id.dialogRL);
		bgView = (ImageView) floatView.findViewById(R.id.bgView);
		picIv.setAlpha(150);
		bgView.setAlpha(150);

		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		layoutParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSPARENT);
		layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		layoutParams.x = 1500;
		// Two thirds down the screen: a height of 1920 gives 1920 / 3 * 2 = 1280.
		layoutParams.y = SettingsPrefs.getScreenHeight() / 3 * 2;
		floatView.setOnTouchListener(new FloatTouchListener(this));
		picIv.setOnClickListener(new BannerClickListener(this));
	}

	/**
	 * Status bar height is read once, on the first drag, from the visible frame's top and
	 * subtracted so raw screen y matches window y.
	 */
	final void moveView(int x, int y) {
		if (statusBarHeight == 0) {
			View rootView = floatView.getRootView();
			Rect rect = new Rect();
			rootView.getWindowVisibleDisplayFrame(rect);
			statusBarHeight = rect.top;
		}

		layoutParams.x = 1500;
		layoutParams.y = y - statusBarHeight;
		refreshView();
	}

	/**
	 * Removes the view when destroyed, with no banner, before the start or with under one second
	 * left; otherwise adds or updates it and rewrites its texts. Example: start 5, end 60, elapsed
	 * 10 shows 50 seconds left; elapsed 60 gives 0, below 1, and hides it.
	 */
	private void refreshView() {
		if (destroyed) {
			if (viewAdded) {
				windowManager.removeView(floatView);
				viewAdded = false;
			}
		} else if (banner == null) {
			if (viewAdded) {
				windowManager.removeView(floatView);
				viewAdded = false;
			}
		} else if (banner.getStartRemainSec() - elapsedSeconds > 0) {
			if (viewAdded) {
				windowManager.removeView(floatView);
				viewAdded = false;
			}
		} else if (banner.getEndRemainSec() - elapsedSeconds < 1) {
			if (viewAdded) {
				windowManager.removeView(floatView);
				viewAdded = false;
			}
		} else {
			// show only while a topic card activity is in the foreground
			if (TopicCardBaseActivity.resumed) {

				if (viewAdded) {
					windowManager.updateViewLayout(floatView, layoutParams);
				} else {
					windowManager.addView(floatView, layoutParams);
					viewAdded = true;
				}

				ImageDisplay.displayImage(picIv, banner.getPic());
				titleTv.setText(banner.getTitle());
				timeTv.setText("剩余时间"
						+ "\n"
						+ SecondsParse.formatSeconds((banner.getEndRemainSec() - elapsedSeconds)));
				stockTv.setText(Html.fromHtml("<html>" + "仅" + "<font color='#E40000' >"
						+ banner.getStock() + "</font>" + "件" + "</html>"));

			} else {
				if (viewAdded) {
					windowManager.removeView(floatView);
				}
				viewAdded = false;
			}
		}

	}

	class RefreshHandler extends Handler {
		public RefreshHandler() {
			super();
		}

		public RefreshHandler(Looper L) {
			super(L);
		}

		public void handleMessage(Message msg) {
			if (msg.what == MSG_REFRESH) {
				if (!started) {
					refreshView();
				}
			} else {
				super.handleMessage(msg);
			}

		}
	}

	class RefreshRunnable implements Runnable {

		@Override
		public void run() {
			// Posts, then sleeps about a second; the loop ends on the destroyed check, since a
			// caught interrupt clears the flag this condition tests.
			while (!Thread.currentThread().isInterrupted()) {
				Message message = mHandler.obtainMessage();
				message.what = MSG_REFRESH;
				mHandler.sendMessage(message);
				if (banner != null) {
					elapsedSeconds++;
				}
				try {
					Thread.sleep(1000l);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (destroyed)
					break;
			}
		}

	}

	public void loadBanner() {
		ApiClient.getInstance().getFloatBanner(new BannerCallBack(this));
	}

}
