/*
 * Tests the activity's daily notifications and the Tools helpers with Robolectric's alarm and
 * notification shadows. NOTIFIES holds five entries, of which only three are expected to schedule
 * alarms. codes() maps each scheduled alarm to its PendingIntent request code and alarm(code)
 * looks one up by that code, so tests do not depend on alarm order; times are compared in whole
 * seconds through at().
 */
package com.galravia.mmo.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.galravia.android.snake.AppTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Daily notifications, and the Tools helpers. */
public class NotifyTest extends AppTestBase {

    /**
     * The test expects request code 10 + t_id; entry 4 (time without seconds) and entry 5 (no
     * time) are expected to be skipped. t_day -1 repeats daily, 0 is today, 2 is two days ahead.
     */
    private static final String NOTIFIES = "{\"notifies\":["
            + "{\"t_id\":1,\"t_day\":-1,\"t_notify_time\":\"00:00:01\",\"t_content\":\"daily\"},"
            + "{\"t_id\":2,\"t_day\":0,\"t_notify_time\":\"20:30:00\",\"t_content\":\"today\"},"
            + "{\"t_id\":3,\"t_day\":2,\"t_notify_time\":\"20:30:00\",\"t_content\":\"later\"},"
            + "{\"t_id\":4,\"t_day\":0,\"t_notify_time\":\"20:30\",\"t_content\":\"short\"},"
            + "{\"t_id\":5,\"t_day\":0,\"t_content\":\"no time\"}]}";

    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        start();
        alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Calendar.getInstance keeps the current milliseconds, so results are in seconds and callers
     * divide trigger times by 1000 too; at(1, 0, 0, 1) is tomorrow at 00:00:01.
     */
    private static long at(int daysAhead, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, daysAhead);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        return calendar.getTimeInMillis() / 1000;
    }

    private List<Integer> codes() {
        List<Integer> codes = new ArrayList<>();
        for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            codes.add(shadowOf(alarm.operation).getRequestCode());
        }
        return codes;
    }

    private ScheduledAlarm alarm(int code) {
        // A code with no alarm gives indexOf -1, so get throws instead of returning null.
        return alarms.getScheduledAlarms().get(codes().indexOf(code));
    }

    @Test
    public void setNotificationStoresTheText() {
        // The stored title is expected to be "Galravia MMO" whatever the first argument is; code 2
        // is stored under DailyNotify_12.
        activity.setNotification("ignored", "Come back!", "1+3", 2);
        SharedPreferences prefs = activity.getSharedPreferences("DailyNotify_12", Context.MODE_PRIVATE);
        assertEquals("Galravia MMO", prefs.getString("Title", null));
        assertEquals("Come back!", prefs.getString("Content", null));
        assertEquals("1+3", prefs.getString("Day", null));
    }

    @Test
    public void initNotificationSetsOneAlarmPerGoodEntry() {
        // Leading spaces and a trailing newline are expected not to stop parsing.
        activity.initNotification("  " + NOTIFIES + "\n");
        assertEquals(3, codes().size());
        assertTrue(codes().containsAll(List.of(11, 12, 13)));
        ScheduledAlarm daily = alarm(11);
        assertEquals(AlarmManager.RTC_WAKEUP, daily.type);
        // 86400000 ms is one day, the repeat interval for the t_day -1 entry; one-shot alarms have
        // interval 0.
        assertEquals(86400000L, daily.interval);
        assertEquals(at(1, 0, 0, 1), daily.triggerAtTime / 1000);
        assertEquals(0, alarm(12).interval);
        assertEquals(at(0, 20, 30, 0), alarm(12).triggerAtTime / 1000);
        assertEquals(at(2, 20, 30, 0), alarm(13).triggerAtTime / 1000);

        // Input that is not JSON leaves the three alarms in place.
        activity.initNotification("not json");
        assertEquals(3, codes().size());
    }

    @Test
    public void receiverPostsOnAListedWeekdayOnly() {
        // DAY_OF_WEEK runs 1 (Sunday) to 7, so this gives 0 to 6; on a Wednesday today is 3 and
        // code 12's list is "3+6".
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        activity.setNotification("", "See you", today + "+" + (today + 3) % 7, 2);
        activity.setNotification("", "Not today", String.valueOf((today + 1) % 7), 3);
        for (int code : new int[]{12, 13}) {
            activity.sendBroadcast(new Intent(activity, BYDailyNotifyReceiver.class)
                    .setAction("com.galravia.mmo.NOTIFICATION").putExtra("notifyCode", code));
        }
        // Broadcasts are delivered only when the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only code 12 lists today, so exactly one notification is posted, with id 12.
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getNotification(12);
        assertEquals("Galravia MMO", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("See you", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(activity.getResources().getIdentifier("icon_normal_qct", "drawable", activity.getPackageName()),
                notification.getSmallIcon().getResId());
    }

    @Test
    public void cancelNotifiesRemovesTheirAlarms() {
        activity.initNotification(NOTIFIES);
        // Codes 11 and 12 go, leaving only 13.
        activity.cancelNotifies("1+2");
        assertEquals(List.of(13), codes());
    }

    @Test
    public void tools() {
        // The digest is expected as lower-case hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Tools.getMD5("abc".getBytes()));
        NotifyContainer container = Tools.parseJsonToObj(NOTIFIES, NotifyContainer.class);
        assertEquals(5, container.notifies.size());
        assertEquals("00:00:01", container.notifies.get(0).t_notify_time);
        assertEquals(2, container.notifies.get(2).t_day);
        // Truncated JSON is expected to give null rather than throw.
        assertNull(Tools.parseJsonToObj("{\"notifies\":", NotifyContainer.class));
    }
}
