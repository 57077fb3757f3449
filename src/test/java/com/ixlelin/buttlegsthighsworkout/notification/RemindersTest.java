/*
 * Checks the daily reminder through Robolectric's AlarmManager shadow: the alarm set at start, the
 * reminder dialog opened from the navigation menu, the notification that the alarm shows and the
 * rescheduling after boot. Expected trigger times come from next. alarmTime demands exactly one
 * scheduled alarm, so a stale alarm left beside a new one fails the test. By default the reminder
 * is expected at 19:10 on any day.
 */
package com.ixlelin.buttlegsthighsworkout.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TimePicker;

import com.ixlelin.buttlegsthighsworkout.AppDriver;
import com.ixlelin.buttlegsthighsworkout.R;
import com.ixlelin.buttlegsthighsworkout.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    /** The day boxes, Sunday first. */
    private static final int[] DAYS = {R.id.checkbox_day_1, R.id.checkbox_day_2, R.id.checkbox_day_3,
            R.id.checkbox_day_4, R.id.checkbox_day_5, R.id.checkbox_day_6, R.id.checkbox_day_7};

    /**
     * The application's AlarmManager, wrapped in its shadow so that scheduled alarms can be
     * listed.
     */
    private static ShadowAlarmManager alarms() {
        Context context = RuntimeEnvironment.getApplication();
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    private static long alarmTime() {
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms().getScheduledAlarms();
        assertEquals("one alarm", 1, scheduled.size());
        return scheduled.get(0).getTriggerAtMs();
    }

    /** The next time at hour:minute, on the given day of the week or, with 0, any day. */
    private static long next(int hour, int minute, int dayOfWeek) {
        // Example: at 20:00 on a Monday, next(19, 10, 0) starts at Monday 19:10, which is not
        // after now, and so moves to Tuesday 19:10; next(7, 30, Calendar.MONDAY) moves on to the
        // following Monday 07:30. Because the loop uses <=, a time equal to now counts as past.
        long now = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        // Alarms are compared to the millisecond, so seconds and milliseconds are cleared, as a
        // setting made to the minute would have them.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        while (calendar.getTimeInMillis() <= now
                || (dayOfWeek != 0 && calendar.get(Calendar.DAY_OF_WEEK) != dayOfWeek)) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        return calendar.getTimeInMillis();
    }

    /** Opens the reminder dialog from the main menu. */
    private static android.app.Dialog openReminders() {
        MainActivity main = AppDriver.startMain();
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu()
                .performIdentifierAction(R.id.menu_item_notification, 0);
        // Idling lets the menu action show the dialog before it is fetched.
        AppDriver.idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void setTime(android.app.Dialog dialog, int hour, int minute) {
        TimePicker picker = dialog.findViewById(R.id.time_picker);
        // The tests expect each picker change to reschedule at once, without any button being
        // pressed.
        picker.setHour(hour);
        picker.setMinute(minute);
    }

    @Test
    public void theStartSetsTheNextReminderAndTheDialogMovesIt() {
        AppDriver.startMain();
        assertEquals(next(19, 10, 0), alarmTime());

        android.app.Dialog dialog = openReminders();
        setTime(dialog, 7, 30);
        for (int id : DAYS) {
            ((CheckBox) dialog.findViewById(id)).setChecked(id == R.id.checkbox_day_2);
        }
        // Confirms that the second box is Monday, so DAYS really starts on Sunday.
        assertEquals(dialog.getContext().getString(R.string.day_monday),
                ((CheckBox) dialog.findViewById(R.id.checkbox_day_2)).getText().toString());

        // Only Monday stays checked, so the alarm lands on the next Monday at 07:30.
        assertEquals(next(7, 30, Calendar.MONDAY), alarmTime());
    }

    @Test
    public void switchingOffOrLeavingNoDayLeavesNoReminder() {
        android.app.Dialog dialog = openReminders();
        ((Switch) dialog.findViewById(R.id.switch_enabled)).setChecked(false);
        // Switching off removes the alarm entirely instead of leaving the old one.
        assertTrue(alarms().getScheduledAlarms().isEmpty());

        ((Switch) dialog.findViewById(R.id.switch_enabled)).setChecked(true);
        assertEquals(next(19, 10, 0), alarmTime());
        for (int id : DAYS) {
            ((CheckBox) dialog.findViewById(id)).setChecked(false);
        }
        // With no day checked there is nothing left to schedule.
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void aTimeAlreadyPastTodayIsSetForTomorrow() {
        Calendar now = Calendar.getInstance();
        android.app.Dialog dialog = openReminders();

        // The current hour and minute with zero seconds is already now or past, so the reminder
        // goes to the same minute tomorrow; for example, setting it at 14:05:37 expects 14:05:00
        // on the next day.
        setTime(dialog, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));

        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);
        now.add(Calendar.DAY_OF_YEAR, 1);
        assertEquals(now.getTimeInMillis(), alarmTime());
    }

    @Test
    public void theAlarmShowsTheReminderAndSetsTheNextAndBootSetsItAgain() throws Exception {
        // No main screen is started here; the test relies on an alarm already being scheduled.
        Context context = RuntimeEnvironment.getApplication();
        // getNextScheduledAlarm removes the alarm from the shadow's list, so the alarm found
        // afterwards must have been set anew when this one fired.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();

        // Firing the alarm's PendingIntent must show exactly one notification, whose tap opens
        // MainActivity.
        alarm.operation.send();
        AppDriver.idle();

        List<Notification> shown = shadowOf((NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals(context.getString(R.string.notification_content_title),
                shadowOf(shown.get(0)).getContentTitle().toString());
        assertEquals(context.getString(R.string.notification_content_text),
                shadowOf(shown.get(0)).getContentText().toString());
        assertEquals(MainActivity.class.getName(),
                shadowOf(shown.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(next(19, 10, 0), alarmTime());

        // Takes that alarm out as well, so the check after the boot broadcast can only see an
        // alarm set by the boot handling.
        alarms().getNextScheduledAlarm();
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        AppDriver.idle();
        assertEquals(next(19, 10, 0), alarmTime());
    }
}
