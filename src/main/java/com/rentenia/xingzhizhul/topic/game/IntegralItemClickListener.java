/*
 * Handles a click on a points wall row, split by the adapter's listType. Type 0 launches an
 * installed app or hands the entity to the adapter; other types launch the app and advance an
 * unfinished task, or start a download tied to the task id. Any exception is printed and the click
 * is dropped.
 */
package com.rentenia.xingzhizhul.topic.game;

import android.text.TextUtils;
import android.view.View;

import app.download.AdActions;
import app.util.AppInstallChecker;
import app.util.SettingsPrefs;

/**
 * 积分墙列表项点击事件监听器
 */
class IntegralItemClickListener implements View.OnClickListener {
	final IntegralCenterAdapter adapter;
	final IntegralCenterEntity entity;

	IntegralItemClickListener(IntegralCenterAdapter integralCenterAdapter,
			IntegralCenterEntity entity) {
		adapter = integralCenterAdapter;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {
		try {
			if (adapter.listType == 0) {
				if (adapter.activity.hasPackage(entity.getPacketName())
						&& !TextUtils.isEmpty(entity.getPacketName())) {
					AppInstallChecker.launchApp(entity.getPacketName(),
							adapter.activity);
				} else {
					adapter.handleItemClick(entity);
				}
			} else {
				if (adapter.activity.hasPackage(entity.getPacketName())
						&& !TextUtils.isEmpty(entity.getPacketName())) {
					AppInstallChecker.launchApp(entity.getPacketName(),
							adapter.activity);
					// Status 1 is set by SubmitTaskCallback once the bonus is paid; other statuses
					// schedule the check with the recorded APK path, or start a batch download
					// when no path exists.
					if (entity.getStatus() != 1) {
						String apkPath = SettingsPrefs.getString2("Apk:"
								+ entity.getPacketName());

						// 已安装但没有记录APK下载路径时，执行下载
						if (TextUtils.isEmpty(apkPath)) {

							AdActions.instance.confirmAndStartBatch(
									adapter.activity, entity.getAppUrl(),
									entity.getName(), entity.getPacketName(),
									entity.getTaskId());
						} else {
							adapter.scheduleTaskCheck(entity, apkPath);
						}
					}
				} else {
					AdActions.instance.confirmAndStartWithCallback(adapter.activity,
							entity.getAppUrl(), entity.getName(),
							entity.getPacketName(), entity.getTaskId(), null);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
