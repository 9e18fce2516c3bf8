/*
 * Posts a sign-in reminder notification that opens an activity by intent action when tapped. Any
 * exception during setup is caught and printed, so a failure posts nothing.
 */
package com.rentenia.xingzhizhul.mine;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.app.NotificationCompat;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.App;

class SignNoticeTask implements Runnable
{
	final AlertSignService service;
	SignNoticeTask(AlertSignService service)
	{
		this.service=service;
	}
	public void run()
	{
		try
		{
			// Resolved by action string rather than by class, so the target activity must declare
			// this action.
			Intent rintent = new Intent("com.rentenia.xingzhizhul.mine.MyCardActivity");
			NotificationCompat.Builder builder = new NotificationCompat.Builder(App.getInstance())
					.setSmallIcon(R.drawable.notice_icon_small).setContentTitle("性之助签到送优惠劵").setContentText("昨天忘记签到了哦，快快签起来");
			Bitmap lpic = BitmapFactory.decodeResource(App.getInstance().getResources(), R.drawable.notice_icon);
			builder.setLargeIcon(lpic);
			NotificationManager mNManager = (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
			builder.setDefaults(Notification.DEFAULT_ALL).setAutoCancel(true);
			// FLAG_UPDATE_CURRENT reuses a matching pending intent and refreshes its extras, and
			// FLAG_IMMUTABLE keeps the receiver from changing it.
			PendingIntent rpendingIntent = PendingIntent.getActivity(App.getInstance(), 0, rintent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			builder.setContentIntent(rpendingIntent);
			builder.setLights(Color.GREEN, 500, 1000);
			// A fixed id means a later reminder replaces one still on screen instead of stacking.
			mNManager.notify(223, builder.getNotification());
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
