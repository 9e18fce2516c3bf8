/*
 * Receives the server reply to a nickname change. On success it writes the new name into the
 * locally saved user, then moves to the profile screen.
 */
package com.rentenia.xingzhizhul.mine;

import com.rentenia.xingzhizhul.net.entity.BaseEntity;
import com.rentenia.xingzhizhul.user.User;
import com.rentenia.xingzhizhul.user.UserSession;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

class NickNameCallBack extends AjaxCallBack{

	final NickNameActivity activity;
	/**
	 * The name sent in the request, kept so it can be stored once the server accepts it.
	 */
	final String nickname;

	NickNameCallBack(NickNameActivity activity, String nickname)
	{
		this.activity=activity;
		this.nickname=nickname;
	}
	@Override
	public void onSuccess(Object t)
	{
		// The raw reply is cast to String, so this callback expects a text response.
		handleResponse((String) t);
	}
	public void handleResponse(String jsonString)
	{
		super.onSuccess(jsonString);
		WaitingDialog.dismiss();
		BaseEntity resultEntity = new BaseEntity();
		// Gson returns null for an empty body, so the result is checked before use.
		resultEntity = new Gson().fromJson(jsonString, BaseEntity.class);
		// Only the code "Success" counts as accepted. Any other code shows the server's message,
		// and a null result does nothing beyond closing the dialog.
		if (resultEntity != null && "Success".equals(resultEntity.getCode()))
		{// 修改成功
			ToastUtils.showAppToast("修改成功！");// 用户的最新昵称存本地
			User user = UserSession.getInstance().loadUser();
			user.setNickname(nickname);
			activity.nameEdit.setText(nickname);
			UserSession.getInstance().saveUser(user);
			MyinfoActivity.start(activity);// 跳转
			activity.finish();
		} else if (resultEntity != null)
		{
			ToastUtils.showAppToast(resultEntity.getMsg());
		}
	}
	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg)
	{
		super.onFailure(t, errorNo, strMsg);
		// The waiting dialog is also closed here, so both the success and failure paths remove it.
		WaitingDialog.dismiss();
		ToastUtils.showAppToast("连接超时，请检查网络！");
	}
}
