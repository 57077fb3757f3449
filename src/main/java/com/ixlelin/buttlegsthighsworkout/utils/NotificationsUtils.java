/*
 * Schedules a one-shot broadcast alarm carrying ACTION_NOTIFICATION at the next time computed from
 * the saved hour, minute and weekdays, after cancelling any alarm already set. Scheduling and
 * cancelling build the same PendingIntent, so cancel matches the alarm set earlier.
 */
package com.ixlelin.buttlegsthighsworkout.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

public class NotificationsUtils {
    private static final int REQUEST_CODE_NOTIFICATION = 555;
    public static final String ACTION_NOTIFICATION = "action_notification";
    private static final String LOG_TAG = "NotificationsUtils";

    public static void restartNotifications(@NonNull Context context) {
        // Cancelling first means nothing stays scheduled when notifications are off or no day is
        // chosen.
        stopNotifications(context);

        if (checkSettings(context)) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.set(
                    AlarmManager.RTC,
                    TimeUtils.computeNextDateTime(
                            PreferencesUtils.getNotificationHour(context),
                            PreferencesUtils.getNotificationMinute(context),
                            PreferencesUtils.getNotificationDays(context)),
                    getPendingIntent(context)
            );
        }
    }

    public static void stopNotifications(@NonNull Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(getPendingIntent(context));
    }

    private static PendingIntent getPendingIntent(@NonNull Context context) {
        Intent intent = new Intent(ACTION_NOTIFICATION);
        return PendingIntent.getBroadcast(
                context,
                REQUEST_CODE_NOTIFICATION,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );
    }

    private static boolean checkSettings(@NonNull Context context) {
        // With every day switched off no alarm is set, even when notifications are enabled.
        return PreferencesUtils.getNotificationsEnabled(context) && checkDays(context);
    }

    // True if at least one day of the week is enabled
    private static boolean checkDays(@NonNull Context context) {
        for (Boolean day : PreferencesUtils.getNotificationDays(context)) {
            if (day) {
                return true;
            }
        }
        return false;
    }
}
