/*
 * Hosts a gesture pattern view in one of two modes, chosen by the "type" extra. Type 0 sets a new
 * pattern: the header shows a title and back control, and the bottom bar is hidden. Any other type
 * verifies a pattern: the header is hidden and the bottom bar with the find-password link is
 * shown. Drawing events go to LockPatternListener. resetPatternLater queues LockPatternClearTask
 * on the App's main handler. In verify mode, onResume closes the screen when LockPatternStorage
 * has no saved pattern.
 */
package com.rentenia.xingzhizhul.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.SettingsPrefs;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.App;

public class LockPatternActivity extends Activity implements View.OnClickListener {

	LockPatternView patternView;//手势密码视图

	LockPatternStorage patternHelper;

	TextView messageView;
	private TextView findPwdView;
	private TextView titleView;//标题
	private TextView backView;//返回按钮
	private RelativeLayout headerLayout;
	private LinearLayout bottomLayout;
	/**
	 * True in verify mode. It is read only by onResume to decide whether a missing saved pattern
	 * should close the screen.
	 */
	boolean requirePattern = true;
	String savedPattern;


	public static void start(Activity activity,int type){
		Intent intent = new Intent(activity,LockPatternActivity.class);
		intent.putExtra("type", type);
		activity.startActivity(intent);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.password_activity1);
		patternView = (LockPatternView) findViewById(R.id.lpv_lock);
		messageView = (TextView) findViewById(R.id.pwdMsgTV);
		findPwdView = (TextView) findViewById(R.id.findPwdTV);
		headerLayout = (RelativeLayout) findViewById(R.id.rlHeader);
		bottomLayout = (LinearLayout) findViewById(R.id.lockbottomLL);
		backView = (TextView) findViewById(R.id.backBt);
		titleView = (TextView) findViewById(R.id.tvTitle);
		patternHelper = new LockPatternStorage(LockPatternActivity.this);

		// A missing extra defaults to 0, so calling start without a real type opens set mode.
		int type = getIntent().getIntExtra("type", 0);
		if (type ==0) {//设置手势密码
			bottomLayout.setVisibility(View.GONE);
			requirePattern = false;
			titleView.setText("开启手势密码");
		}else{//校验手势密码
			headerLayout.setVisibility(View.GONE);
			requirePattern = true;
		}
		backView.setOnClickListener(this);
		findPwdView.setOnClickListener(this);
		patternView.setOnPatternListener(new LockPatternListener(this));



	}

	/**
	 * 延迟清除手势视图
	 */
	public void resetPatternLater() {
		// Posted on the app-wide main handler, so the clear task runs on the main thread 500 ms
		// after this call.
		App.getInstance().mainHandler.postDelayed(new LockPatternClearTask(this), 500);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every resume, including a return from PasswordActivity. In verify mode it
		// finishes the screen whenever no pattern is stored.
		if (requirePattern && TextUtils.isEmpty(patternHelper.getSavedPattern())) {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBt:
			showExitDialog();
			break;
		case R.id.findPwdTV:
			// PasswordActivity opens on top, and this screen stays in the back stack.
			PasswordActivity.start(this);
			break;
		}
	}

	public void showExitDialog(){
		Dialog dialog = new Dialog(this, R.style.waitting_dialog);
		View dialogLayout = LayoutInflater.from(this).inflate(R.layout.exit_dialog, null);
		dialog.setContentView(dialogLayout);
		TextView titleTV = (TextView) dialogLayout.findViewById(R.id.titleTV);
		TextView cancelBt = (TextView) dialogLayout.findViewById(R.id.cancelBt);
		TextView confirmBt = (TextView) dialogLayout.findViewById(R.id.confirmBt);
		confirmBt.setText("退出");
		cancelBt.setText("取消");
		titleTV.setText("你还没有完成绘制手势密码");
		// The confirm button gets LockPatternCancelClickListener, and the cancel button dismisses
		// this dialog through DialogDismissClickListener2.
		confirmBt.setOnClickListener(new LockPatternCancelClickListener(this));
		cancelBt.setOnClickListener(new DialogDismissClickListener2(this, dialog));
		// The dialog layout is sized to the full stored screen width and height.
		dialogLayout.getLayoutParams().width = SettingsPrefs.getScreenWidth();
		dialogLayout.getLayoutParams().height = SettingsPrefs.getScreenHeight();
		dialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back press is consumed and does nothing in both modes. In set mode, leaving
		// goes through the header back control and its exit dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
