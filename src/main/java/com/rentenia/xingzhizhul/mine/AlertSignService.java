/*
 * Background service that schedules a sign-in reminder task for 10:00, two days after the sign-in
 * date stored under "signTag". Each start command first cancels any pending run and then reposts
 * with a newly computed delay, so repeated starts leave at most one reminder queued. Without a
 * stored date nothing is posted, and binding returns null.
 */
package com.rentenia.xingzhizhul.mine;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.rentenia.xingzhizhul.weight.DebugLog;
import app.util.SettingsPrefs;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 提醒用户签到的服务
 *
 */
public class AlertSignService extends Service {

	public Runnable signRunnable = new SignNoticeTask(this);
	private Handler handler = null;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate(){
		super.onCreate();
		handler = new Handler();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Clearing before posting keeps a second start from queueing a duplicate reminder.
		handler.removeCallbacks(signRunnable);

		long delayTime = getDelayUntilSign();
		// A value of -1 means no sign-in date is stored, so nothing is scheduled.
		if(delayTime >-1)
		handler.postDelayed(signRunnable, delayTime);
		return super.onStartCommand(intent, flags, startId);
	}

	public long getDelayUntilSign(){
		//签到日期+2天的上午10点
		String signDate = SettingsPrefs.getString2("signTag");
		long targetTime =-1;
		if(!TextUtils.isEmpty(signDate)){
			GregorianCalendar gc = new GregorianCalendar();
			// The stored text is read as four year digits, two month digits and two day digits,
			// with the time set to 10:00:00. The month is lowered by one because Calendar months
			// start at zero.
			gc.set(Integer.valueOf(signDate.substring(0, 4)), Integer.valueOf(signDate.substring(4, 6))-1, Integer.valueOf(signDate.substring(6, 8)), 10, 0, 0);
			gc.add(Calendar.DATE, 2);
			Date currentDate = new Date(System.currentTimeMillis());
			targetTime = gc.getTime().getTime()-currentDate.getTime();
			DebugLog.logDebug("时间" + targetTime);
			// A target already in the past becomes 0, so the reminder runs at once instead of
			// being read as the -1 "no date" case.
			if(targetTime<1){
				targetTime = 0;
			}
		}

		return targetTime;
	}
}
