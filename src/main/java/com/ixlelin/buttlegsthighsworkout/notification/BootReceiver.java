/*
 * Calls NotificationsUtils.restartNotifications for every broadcast delivered to it; the intent's
 * action is never checked.
 */
package com.ixlelin.buttlegsthighsworkout.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixlelin.buttlegsthighsworkout.utils.NotificationsUtils;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationsUtils.restartNotifications(context);
    }
}
