/*
 * The application: hands DatabaseFactory its context and schedules the next reminder, which is on
 * by default, at the app's start.
 */
package com.ixlelin.buttlegsthighsworkout;

import android.app.Application;

import com.ixlelin.buttlegsthighsworkout.model.database.DatabaseFactory;
import com.ixlelin.buttlegsthighsworkout.utils.NotificationsUtils;

public class App extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		DatabaseFactory.init(this);
		NotificationsUtils.restartNotifications(this);
	}
}
