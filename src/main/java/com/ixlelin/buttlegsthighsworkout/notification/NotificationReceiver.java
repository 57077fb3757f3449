/*
 * Posts a reminder notification on each broadcast, then calls
 * NotificationsUtils.restartNotifications, the same call BootReceiver and the settings dialog use.
 * Tapping the notification opens MainActivity through a PendingIntent.
 */
package com.ixlelin.buttlegsthighsworkout.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;

import com.ixlelin.buttlegsthighsworkout.R;
import com.ixlelin.buttlegsthighsworkout.main.MainActivity;
import com.ixlelin.buttlegsthighsworkout.utils.NotificationsUtils;

public class NotificationReceiver extends BroadcastReceiver {

    /**
     * A fixed id means each new notification replaces any earlier one still shown, so at most one
     * reminder is visible.
     */
    private static final int ID_NOTIFICATION = 1;
    /**
     * With FLAG_UPDATE_CURRENT, reusing this request code makes each call update the same
     * PendingIntent's extras instead of creating another.
     */
    private static final int REQUEST_CODE_ACTIVITY = 999;

    @Override
    public void onReceive(Context context, Intent intent) {
        showNotification(context);
        NotificationsUtils.restartNotifications(context);
    }

    private void showNotification(@NonNull Context context) {
        // Auto-cancel removes the notification once tapped. The sound is whatever default
        // notification ringtone the device has when this runs.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.notification_content_title))
                .setContentText(context.getString(R.string.notification_content_text))
                .setSound(RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION));

        PendingIntent pendingIntent = PendingIntent.getActivity(
                context, REQUEST_CODE_ACTIVITY, MainActivity.makeIntent(context), PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(ID_NOTIFICATION, notificationBuilder.build());
    }
}
