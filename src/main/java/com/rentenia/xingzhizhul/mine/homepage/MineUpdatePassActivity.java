/*
 * Screen for setting or changing the account password. On creation it checks the stored user's
 * status: at 3 the old-password row is hidden and the labels switch to the setting wording,
 * otherwise all three fields are shown. Confirm validates the inputs in order. Only then does it
 * show a waiting dialog and send the new and old passwords through ApiClient, with
 * ChangePasswordCallBack handling the reply.
 */
package com.rentenia.xingzhizhul.mine.homepage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.BaseActivity;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.user.UserSession;
import com.rentenia.xingzhizhul.weight.DebugLog;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import net.tsz.afinal.annotation.view.ViewInject;

public class MineUpdatePassActivity extends BaseActivity implements
		View.OnClickListener {

	@ViewInject(id = R.id.backTv)
	private TextView backTextView;
	@ViewInject(id = R.id.line1)
	private View line1;
	@ViewInject(id = R.id.oldPassRl)
	private RelativeLayout oldPassRl;
	@ViewInject(id = R.id.oldPassEt)
	EditText oldPass_Et;
	@ViewInject(id = R.id.newPassEt)
	EditText newPass_Et;
	@ViewInject(id = R.id.confirmNewPassEt)
	EditText confirmNewPass_Et;
	@ViewInject(id = R.id.confirmTv)
	private TextView confirmTextView;
	@ViewInject(id = R.id.titleTv)
	private TextView titleTextView;
	String oldPassword = "";
	String newPassword = "";

	public static void start(Activity activity) {
		activity.startActivity(new Intent(activity, MineUpdatePassActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_update_password_activity);
		
		// loadUser() is read once here, so a status change while the screen is open does not
		// re-show the old-password row.
		if (UserSession.getInstance().loadUser().getStatus() == 3) {
			// 隐藏原密码输入框
			oldPassRl.setVisibility(View.GONE);
			line1.setVisibility(View.GONE);
			
			confirmTextView.setText("确认保存");
			titleTextView.setText("设置密码");
		} else {
			confirmTextView.setText("确认修改");
			titleTextView.setText("修改密码");
		}
		
		
		backTextView.setOnClickListener(this);
		confirmTextView.setOnClickListener(this);
		oldPass_Et.addTextChangedListener(new OldPassWatcher(this));
		newPass_Et.addTextChangedListener(new NewPasswordWatcher(this));
		confirmNewPass_Et
				.addTextChangedListener(new ConfirmPasswordWatcher(this));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backTv:
			finish();
			break;
		case R.id.confirmTv:
			String oldPass = oldPass_Et.getText().toString();
			String newPass = newPass_Et.getText().toString();
			String confirmNewPass = confirmNewPass_Et.getText().toString();

			DebugLog.logDebug("View.VISIBLE0");
			DebugLog.logDebug("oldPassRl.getVisibility()"+oldPassRl.getVisibility());
			// The old password is required only while its row is visible, so the status-3 path can
			// submit with it empty.
			if (oldPassRl.getVisibility() == View.VISIBLE
					&& TextUtils.isEmpty(oldPass)) {
				ToastUtils.showAppToast("请输入原始密码");
				break;
			}
			if (TextUtils.isEmpty(newPass)) {
				ToastUtils.showAppToast("请输入新密码");
				break;
			}
			if (TextUtils.isEmpty(confirmNewPass)) {
				ToastUtils.showAppToast("请输入确认密码");
				break;
			}
			// Exact comparison with no trimming, so "abc" and "abc " count as different.
			if (!confirmNewPass.equals(newPass)) {
				ToastUtils.showAppToast("两次密码不一致,请重新输入");
				break;
			}

			oldPassword = oldPass;
			newPassword = confirmNewPass;
			if (TextUtils.isEmpty(newPassword)) {
				ToastUtils.showAppToast("密码不能为空");
				break;
			}
			initNetworkLayout();
			break;
		}
	}

	public void initNetworkLayout() {
		// Reads the fields again rather than oldPassword/newPassword; on the hidden-row path the
		// old value is whatever that hidden field holds.
		String pwd = newPass_Et.getText().toString();
		String oldpwd = oldPass_Et.getText().toString();
		// The dialog is shown before the request so it covers the wait; ChangePasswordCallBack
		// receives this activity.
		WaitingDialog.show(this);
		ApiClient.getInstance().updatePwd(pwd, oldpwd,
				new ChangePasswordCallBack(this));
	}

}
