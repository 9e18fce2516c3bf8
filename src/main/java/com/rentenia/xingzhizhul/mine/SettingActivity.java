/*
 * Settings screen that ties its rows to actions: clearing the cache behind a confirm dialog,
 * checking for updates, copying a fixed id to the clipboard, opening the about page and logging
 * out. On creation it also asks the server for the latest version, and the reply may show the
 * version label. Cache clearing runs on a worker thread through clearCacheTask and reports back
 * through cleanHandler; both are held here so the listener and the task can reach them.
 */
package com.rentenia.xingzhizhul.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.BaseActivity;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.user.UserSession;
import com.rentenia.xingzhizhul.weight.ToastUtils;

import app.download.AppVersion;
import app.download.UpdateManager;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 系统设置界面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener
{
	
	/**
	 * These views are bound by ViewInject to ids in the layout that onCreate sets before wiring
	 * their clicks.
	 */
	@ViewInject(id = R.id.cleanLL)
	LinearLayout cleanLayout;
	@ViewInject(id = R.id.updateSystemLL)
	LinearLayout updateSystemLayout;
	@ViewInject(id = R.id.weixinLL)
	LinearLayout weixinLayout;
	@ViewInject(id = R.id.aboutLL)
	LinearLayout aboutLayout;
	@ViewInject(id = R.id.backTv)
	TextView backText;
	@ViewInject(id = R.id.versiontip)
	TextView versionText;

	@ViewInject(id = R.id.exitUserBt)
	Button exitUserButton;

	/**
	 * Built with the activity, so the handler binds to the looper of the thread creating it, and
	 * the done message is handled there.
	 */
	Runnable clearCacheTask = new ClearCacheTask(this);
	Handler cleanHandler = new CleanDoneHandler(this);

	private int mState = 0;

	public static void start(Activity activity)
	{
		activity.startActivity(new Intent(activity, SettingActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_setting_activity);
		cleanLayout.setOnClickListener(this);
		updateSystemLayout.setOnClickListener(this);
		weixinLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		backText.setOnClickListener(this);
		exitUserButton.setOnClickListener(this);

		initNetworkLayout();
		App.logEvent(this, "5010");
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Checked again on every resume, so the logout button is shown only while a user is logged
		// in.
		if (UserSession.getInstance().isLoggedIn())
		{
			exitUserButton.setVisibility(View.VISIBLE);
		} else
		{
			exitUserButton.setVisibility(View.GONE);
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.backTv:
			finish();
			break;
		case R.id.cleanLL:
		{

			// This event is logged when the dialog opens, and the confirm listener logs its own
			// event when clearing starts.
			App.logEvent(this, "5011");
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("你确定要清除本地缓存！");
			builder.setTitle("提示");

			// A null listener lets this button simply close the dialog.
			builder.setNegativeButton("稍后", null);
			builder.setPositiveButton("清除", new ClearCacheClickListener(this));
			android.app.AlertDialog dialog = builder.create();
			dialog.show();

		}
			break;

		case R.id.updateSystemLL:
			StatService.onEvent(this, "5003", "pass", 1);
			StatService.onEvent(this, "5003", "eventLabel", 1);
			UpdateManager.newInstance().checkUpdate(this);
			break;
		case R.id.weixinLL:
			ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			cmb.setText("example_wechat");
			ToastUtils.showAppToast("官方微信号已复制！");
			App.logEvent(this, "5013");
			break;
		case R.id.aboutLL:
			AboutActivity.start(this);
			break;
		case R.id.exitUserBt:
		{
			android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
			builder.setMessage("确定要退出当前账号？");
			builder.setTitle("提示");

			builder.setNegativeButton("取消", null);
			builder.setPositiveButton("确定", new LogoutClickListener(this));
			android.app.AlertDialog dialog = builder.create();
			dialog.show();
		}
			break;
		default:
			break;
		}
	}

	// 以下为初始化、请求网络代码
	public void initNetworkLayout()
	{
		// The reply goes to UpdateCheckCallBack, which changes the version label only when the
		// server's version is higher.
		ApiClient.getInstance().getLatestVersion(AppVersion.getVersionName(this), "xzz", new UpdateCheckCallBack(this));
	}
}
