/*
 * Receives the alarm broadcasts that CNotifyManager schedules and reads the notification code from
 * the intent extras. It then loads the title, text and weekday list that SetNotifyAppearance
 * stored under that code. A notification is posted only if today's weekday number appears in the
 * "+"-separated list. The notification opens MainActivity and uses the code as its id, so a later
 * post for the same code replaces the earlier one.
 */
package com.galravia.mmo.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.galravia.android.snake.MainActivity;

import java.util.Calendar;
import java.util.regex.Pattern;

public class BYDailyNotifyReceiver extends BroadcastReceiver {
	/**
	 * -1 means no code was read. getInt returns 0, not -1, when the extra is missing.
	 */
	private int mRequestCode = -1;

	@Override
	public void onReceive(Context context, Intent intent) {
		mRequestCode = intent.getExtras().getInt("notifyCode");
		this.showNotification(context);
	}
	/**
	 * show notification if today is one of the stored days
	 * 
	 * @param context
	 *            context
	 */
	private void showNotification(Context context) {
		Log.d("Notify", "showNotification ++++++++++++++++++++++++++++++++++++");
		if (mRequestCode != -1)
		{
			// For example, code 11 reads the preferences file "DailyNotify_11", which is the same
			// name SetNotifyAppearance writes for id 1.
			SharedPreferences preferences = context.getSharedPreferences(CNotifyManager.PREFS_NAME + mRequestCode, context.MODE_PRIVATE); 
			String m_title = preferences.getString("Title", "");  
			String m_content = preferences.getString("Content", "");  
			String m_day = preferences.getString("Day", "");  
			 Calendar ta = Calendar.getInstance(); 
			int day = ta.get(Calendar.DAY_OF_WEEK);
			// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so after this step Sunday is 0 and
			// Saturday is 6. A stored Day of "1+3+5" shows on Monday, Wednesday and Friday.
			day-=1;
			Log.d("Notify", "+++++\u02bc"); 
			boolean is_show = false;
			// The "+" is quoted because it is a regex quantifier. An empty Day splits to [""],
			// which matches no weekday, so nothing is shown.
			String[] skeywords = m_day.split(Pattern.quote("+"));
			Log.d("Notify", "----"+m_day+"===="+day); 
			for (int i = 0; i < skeywords.length; i++) 
			{
				if (skeywords[i].equals(String.valueOf(day)))
				{
					is_show = true;
					break;
				}
			}
			if (is_show)
			{
				String resIcon = "icon_normal_qct";
				// If the named drawable is not found, the app's launcher icon is used instead.
				int resId = getResID(context, resIcon, "drawable");
				if (resId <= 0) {
					ApplicationInfo appInfo = context.getApplicationInfo();
					resId = appInfo.icon;
				}
				Intent intenter = new Intent(context, MainActivity.class);
				PendingIntent contentIntent = PendingIntent.getActivity(
						context, 0, intenter, 0);
				NotificationCompat.Builder builder = new NotificationCompat.Builder(
						context).setSmallIcon(resId).setContentTitle(m_title)
						.setContentText(m_content);
				builder.setContentIntent(contentIntent);
				builder.setDefaults(Notification.DEFAULT_SOUND);
				// The notification is removed when the user taps it.
				builder.setAutoCancel(true);
				NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				notificationManager.notify(mRequestCode, builder.build());
			}
		}
		else
		{
			Log.i("Unity","can not find requset code");
		}
	}

	/**
	 * getIdentifier returns 0 when the package has no resource with that name and type.
	 */
	public int getResID(Context ctx, String pVariableName, String resName) {
	    int resourceId = ctx.getResources().getIdentifier(pVariableName, resName,
	            ctx.getPackageName());
	    if (resourceId <= 0) {
	        Log.i("unity", "resid:" + pVariableName);
	    } else {
	        Log.i("unity", "resid: " + pVariableName + resourceId);
	    }
	    return resourceId;
	}
}
