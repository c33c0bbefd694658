/*
 * A lazily created singleton bound to one Activity by Init, which must be called first because
 * every other instance method dereferences mActivity. InitNotification parses JSON into Notify
 * entries and registers an AlarmManager broadcast to BYDailyNotifyReceiver for each one.
 * SetNotifyAppearance stores the text and weekday list that the receiver reads, and
 * clearExtraNitifaction cancels alarms by id. All three map an id to id + 10, using it both as the
 * PendingIntent request code and as the preferences suffix, so the same id links the calls
 * together.
 */
package com.galravia.mmo.notify;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.Arrays;
import java.util.Calendar;
import java.util.regex.Pattern;

public class CNotifyManager {
	private Activity mActivity = null;

	public static final String PREFS_NAME = "DailyNotify_";
	public static final String PREFS_NAME_2 = PREFS_NAME + "2";
	public static final String PREFS_NAME_1 = PREFS_NAME + "1";
	public static final String PREFS_NAME_0 = PREFS_NAME + "0";
	/**
	 * This offset is added to every caller id; for example, id 1 becomes code 11.
	 */
	private final int startTag = 10;
	
	private static CNotifyManager mInstance = null;
	
	public static CNotifyManager Instance() {
		if (mInstance == null) {
			mInstance = new CNotifyManager();
		}
		return mInstance;
	}

	

	/**
	 * Returns the app's label. If the package lookup fails, it returns the fixed fallback string
	 * instead.
	 */
	public static String getAppName(Context context) {
		String appName = "主宰霸业-";
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			int labelRes = packageInfo.applicationInfo.labelRes;
			appName = context.getResources().getString(labelRes);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return appName;
	}

	public void Init(Activity act) {
		mActivity = act;
	}

	/**
	 * Runs on the UI thread. Expected input looks like
	 * {"notifies":[{"t_id":1,"t_day":-1,"t_notify_time":"20:30:00","t_content":"..."}]}. Null or
	 * unparseable input, and an empty list, schedule nothing.
	 */
	public void InitNotification(final String extraParam) {
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				Intent intent = new Intent(mActivity, BYDailyNotifyReceiver.class);
				intent.setAction("com.galravia.mmo.NOTIFICATION");

				if (null == extraParam || extraParam == "") {
					return;
				}

				NotifyContainer container = Tools.parseJsonToObj(
						extraParam, NotifyContainer.class);
				Log.e("notifyMgr", "1");

				if (null == container || null == container.notifies
						|| container.notifies.size() <= 0) {
					Log.d("Unity", "extraParam::" + extraParam);
					return;
				}

				for (int i = 0; i < container.notifies.size(); i++) {
					Notify notify = container.notifies.get(i);
					Log.e("notifyMgr", "regist alarm, notify:" + notify);
					notify.to_String();

					if (notify.t_notify_time == null
							|| notify.t_notify_time == "") {
						continue;
					}

					// Entries with fewer than three ":" parts are skipped. A non-numeric part
					// throws NumberFormatException, which nothing here catches.
					String[] split0 = notify.t_notify_time.split(":");
					Log.e("notifyMgr", split0 + Arrays.toString(split0));

					if (split0 == null || split0.length < 3) {
						continue;
					}

					int hour = Integer.parseInt(split0[0]);
					int minute = Integer.parseInt(split0[1]);
					int ss = Integer.parseInt(split0[2]);

					// The calendar starts from the current moment, keeping today's date and
					// milliseconds. For example, t_day 2 with "09:00:00" fires two days from now
					// at 9:00.
					Calendar calendar = Calendar.getInstance();
					calendar.set(Calendar.HOUR_OF_DAY, hour);
					calendar.set(Calendar.MINUTE, minute);
					calendar.set(Calendar.SECOND, ss);
					if (notify.t_day > 0) {
						calendar.add(Calendar.DATE, notify.t_day);
					}

					// notify id=code+10
					Log.e("notifyMgr", "regist alarm, calendar:" + calendar);

					// A t_day of -1 means repeat daily. If today's time has already passed, the
					// first firing moves to tomorrow.
					if (notify.t_day == -1) {
						if(calendar.getTimeInMillis() < System.currentTimeMillis()) {
                            calendar.add(Calendar.DATE, 1);
                        }
					}

					Log.e("notifyMgr", "3");
					intent.putExtra("notifyCode", notify.t_id + startTag);
					PendingIntent sender = PendingIntent.getBroadcast(
							mActivity, notify.t_id + startTag,
							intent, 0);
					AlarmManager am = (AlarmManager) mActivity
							.getSystemService(Context.ALARM_SERVICE);
					// Any alarm already registered for the same request code is cancelled, so
					// re-initialising replaces alarms instead of duplicating them.
					am.cancel(sender);
					Log.e("notifyMgr", "regist alarm, notify.t_day:" + notify.t_day);
					if (notify.t_day == -1) {
						am.setRepeating(AlarmManager.RTC_WAKEUP,
								calendar.getTimeInMillis(),AlarmManager.INTERVAL_DAY, sender);
					} else {
						am.set(AlarmManager.RTC_WAKEUP,
								calendar.getTimeInMillis(), sender);
					}
				}
			}
		});
	}

	/**
	 * The stored Title is always the app name and the title argument is not read. commit writes
	 * synchronously on the UI thread.
	 */
	public void SetNotifyAppearance(final String title, final String content, final String content1, final int code)
	{
		
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				//初始获取 
				String m_title = CNotifyManager.getAppName(mActivity);
				SharedPreferences.Editor editor = mActivity.getSharedPreferences(PREFS_NAME + (code + startTag), mActivity.MODE_PRIVATE).edit(); 
				editor.putString("Title", m_title);  
				editor.putString("Content", content);  
				editor.putString("Day", content1);  
				editor.commit();
			}
		});
	}
	
	
	/**
	 * For example, "1+3" cancels codes 11 and 13. The intent must match the scheduled one in
	 * component, action and request code; extras are ignored when matching. A non-numeric tag
	 * throws.
	 */
	public void clearExtraNitifaction(String tagList)
	{
		Log.e("notifyMgr", "clearExtraNitifaction, tagList:" + tagList);
		Intent intent = new Intent(mActivity, BYDailyNotifyReceiver.class);
		intent.setAction("com.galravia.mmo.NOTIFICATION");
		if (tagList == null || tagList == "") {
			return;
		}
		
		String[] skeywords = tagList.split(Pattern.quote("+"));
		for (int i = 0; i < skeywords.length; i++) {
			int tag = Integer.parseInt(skeywords[i]);
			intent.putExtra("notifyCode", tag + startTag);

			PendingIntent sender = PendingIntent.getBroadcast(
					mActivity, tag + startTag,
					intent, 0);
			AlarmManager am = (AlarmManager) mActivity
					.getSystemService(Context.ALARM_SERVICE);
			am.cancel(sender);
		}
	}

}
