/*
 * Handles callbacks from the Tencent XG push receiver: registration, unregistration and tag
 * results, notification clicks and text messages. Most callbacks build a status text from the
 * error code, where 0 means success, and log it. Text messages are the one path with side effects.
 * They send a broadcast and are decoded from JSON into a push entity. When its push type is
 * non-zero, they are shown as a status-bar notification that opens PushActivity.
 */
package com.rentenia.xingzhizhul.jpush;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.PushActivity;
import com.google.gson.Gson;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends XGPushBaseReceiver {
	public static final String LOG_TAG = "xzzReceiver";

	@Override
	public void onNotifactionShowedResult(Context context,
			XGPushShowedResult result) {
	}

	/**
	 * An errorCode of 0 is reported as success; any other value is appended to the failure text.
	 */
	@Override
	public void onUnregisterResult(Context context, int errorCode) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = "反注册成功";
		} else {
			text = "反注册失败" + errorCode;
		}
		Log.d(LOG_TAG, text);
		showMessage(context, text);

	}

	/**
	 * Reports the outcome for one tag, quoting the tag name in the logged text, with the error
	 * code added on failure.
	 */
	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = "\"" + tagName + "\"设置成功";
		} else {
			text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
		}
		Log.d(LOG_TAG, text);
		showMessage(context, text);

	}

	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = "\"" + tagName + "\"删除成功";
		} else {
			text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
		}
		Log.d(LOG_TAG, text);
		showMessage(context, text);

	}

	@Override
	public void onNotifactionClickedResult(Context context,
			XGPushClickedResult message) {
		if (context == null || message == null) {
			return;
		}
		String text = "";
		// Action type 0 marks a click in the notification bar and 2 a clearance. Any other type
		// leaves the text empty, so an empty line is still logged.
		if (message.getActionType() == 0L) {
			// 通知在通知栏被点击
			text = "通知被打开 :" + message;
		} else if (message.getActionType() == 2L) {
			// 通知被清除
			text = "通知被清除 :" + message;
		}

		// 获取自定义key-value
		String customContent = message.getCustomContent();
		// Custom content is optional JSON; only a non-null key field is read, and malformed JSON
		// is printed and otherwise ignored.
		if (customContent != null && customContent.length() != 0) {
			try {
				JSONObject obj = new JSONObject(customContent);
				if (!obj.isNull("key")) {
					String value = obj.getString("key");
					Log.d(LOG_TAG, "get custom value:" + value);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Log.d(LOG_TAG, text);
		showMessage(context, text);

	}

	@Override
	public void onRegisterResult(Context context, int errorCode,
			XGPushRegisterResult message) {
		if (context == null || message == null) {
			return;
		}
		String text = "";
		// On success the result carries the device token for this registration.
		if (errorCode == 0) {
			text = message + "注册成功";
			// 在这里拿token
			String token = message.getToken();
		} else {
			text = message + "注册失败，错误码：" + errorCode;
		}
		Log.d(LOG_TAG, text);
		showMessage(context, text);

	}

	@Override
	public void onTextMessage(Context context, XGPushTextMessage textMessage) {
		// Expects a non-null context and message, since neither is checked before use.
		String log = "收到消息:" + textMessage.toString();
		// 获取自定义key-value
		String customContent = textMessage.getCustomContent();
		if (customContent != null && customContent.length() != 0) {
			try {
				JSONObject obj = new JSONObject(customContent);
				if (!obj.isNull("key")) {
					String value = obj.getString("key");
					Log.d(LOG_TAG, "get custom value:" + value);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		Log.d(LOG_TAG, log);
		showMessage(context, log);
		// The broadcast goes out for every text message, whether or not its content parses.
		context.sendBroadcast(new Intent("com.shuihul.msg.alert"));
		Gson gson = new Gson();
		try {
			// The content must be JSON matching PushAllEntity. A push type of 0, a null result or
			// any parse error shows nothing.
			PushAllEntity result = gson.fromJson(textMessage.getContent(),
					PushAllEntity.class);
			if (result != null && result.getPushType()!=0) {
				showNotification(context, result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showMessage(Context context, String text) {

	}

	/**
	 * 显示通知栏并即时推送
	 */
	public static void showNotification(Context context, PushAllEntity push) {
		// Packs the entity as a Serializable extra under the key push for PushActivity to receive.
		Intent intent = new Intent(context, PushActivity.class);
		Bundle bundle = new Bundle();

		// 将push 的数据保存到Bundle对象
		bundle.putSerializable("push", push);
		intent.putExtras(bundle);
		if (intent != null) {
			// NEW_TASK is needed because the activity may be started from outside an activity
			// context.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The builder, icons and manager use the application instance rather than the passed
			// context.
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
					App.getInstance()).setSmallIcon(R.drawable.notice_icon_small)
					.setContentTitle(push.getPushTitle())
					.setContentText(push.getPushContent());
			 mBuilder.setLargeIcon(BitmapFactory.decodeResource(
					 App.getInstance().getResources(), R.drawable.notice_icon));
			NotificationManager mNotificationManager = (NotificationManager) App
					.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
			// Default sound, vibration and lights apply, and auto-cancel removes the notification
			// once it is tapped.
			mBuilder.setDefaults(Notification.DEFAULT_ALL);
			mBuilder.setAutoCancel(true);
			// Request code 0 with FLAG_UPDATE_CURRENT means each new push overwrites the extras of
			// the existing pending intent rather than creating another.
			PendingIntent contentIntent = PendingIntent.getActivity(
					App.getInstance(), 0, intent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			mBuilder.setContentIntent(contentIntent);
			mBuilder.setLights(0xff00ff00, 500, 1000);
			// A fixed notification id means each new push replaces the one already shown instead
			// of stacking.
			mNotificationManager.notify(2231, mBuilder.getNotification());
		}
	}
}
