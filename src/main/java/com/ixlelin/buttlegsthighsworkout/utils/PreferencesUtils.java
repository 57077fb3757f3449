/*
 * Stores the app's user settings and counters in one private SharedPreferences file, each value
 * behind a static getter and setter pair. Getters return the matching DEFAULT_ constant while a
 * key has never been written. Setters write through apply, which updates the in-memory values at
 * once and saves to disk in the background. The notification weekdays are kept as seven separate
 * boolean keys built from KEY_NOTIFICATION_DAY and the day index.
 */
package com.ixlelin.buttlegsthighsworkout.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class PreferencesUtils {
    public static final String PREFERENCES_COMMON = "common_preferences";
    public static final String KEY_SHOW_WARNING = "key_warning";
    public static final boolean DEFAULT_SHOW_WARNING = true;
    public static final String KEY_NOTIFICATIONS_ENABLED = "key_notifications_enabled";
    public static final boolean DEFAULT_NOTIFICATIONS_ENABLED = true;

    public static final String KEY_DATA_VERSION = "key_data_version";
    /**
     * getDataVersion returns -1 until a version has been saved.
     */
    public static final int DEFAULT_DATA_VERSION = -1;

    public static final String KEY_LAST_RATING_DAY = "key_last_rating_day";
    /**
     * Read as -1 until setLastRatingDay has stored a day.
     */
    public static final int DEFAULT_LAST_RATING_DAY = -1;

    public static final String KEY_VOICE_LEVEL = "key_voice_level";
    public static final float DEFAULT_VOICE_LEVEL = 1f;

    public static final String KEY_MUSIC_LEVEL = "key_music_level";
    /**
     * Music starts at half the voice default: 0.5 against 1.
     */
    public static final float DEFAULT_MUSIC_LEVEL = 0.5f;

    public static final String KEY_IS_RATED = "key_is_rated";
    public static final boolean DEFAULT_IS_RATED = false;

    public static final String KEY_NOTIFICATION_HOUR = "key_notification_hour";
    /**
     * With no saved time, notifications are due at 19:10.
     */
    public static final int DEFAULT_NOTIFICATION_HOUR = 19;
    public static final String KEY_NOTIFICATION_MINUTE = "key_notification_minute";
    public static final int DEFAULT_NOTIFICATION_MINUTE = 10;

    /**
     * The day index is appended as a suffix, giving keys key_notification_day_0 through
     * key_notification_day_6.
     */
    public static final String KEY_NOTIFICATION_DAY = "key_notification_day_";
    /**
     * Every day is enabled until the user changes it, so a fresh install passes the day check in
     * NotificationsUtils.
     */
    public static final boolean DEFAULT_NOTIFICATION_DAY = true;

    /**
     * Sets the length of the list returned by getNotificationDays and the number of entries that
     * setNotificationDays reads.
     */
    public static final int DAYS_COUNT = 7;

    public static boolean getShowWarning(@NonNull Context context) {
        return prefs(context).getBoolean(KEY_SHOW_WARNING, DEFAULT_SHOW_WARNING);
    }

    public static void setShowWarning(@NonNull Context context, boolean isShow) {
        prefs(context).edit().putBoolean(KEY_SHOW_WARNING, isShow).apply();
    }

    public static boolean getNotificationsEnabled(@NonNull Context context) {
        return prefs(context).getBoolean(KEY_NOTIFICATIONS_ENABLED, DEFAULT_NOTIFICATIONS_ENABLED);
    }

    public static void setNotificationsEnabled(@NonNull Context context, boolean isEnabled) {
        prefs(context).edit().putBoolean(KEY_NOTIFICATIONS_ENABLED, isEnabled).apply();
    }

    public static int getDataVersion(@NonNull Context context) {
        return prefs(context).getInt(KEY_DATA_VERSION, DEFAULT_DATA_VERSION);
    }

    public static void setDataVersion(@NonNull Context context, int newVersion) {
        prefs(context).edit().putInt(KEY_DATA_VERSION, newVersion).apply();
    }

    public static int getLastRatingDay(@NonNull Context context) {
        return prefs(context).getInt(KEY_LAST_RATING_DAY, DEFAULT_LAST_RATING_DAY);
    }

    public static void setLastRatingDay(@NonNull Context context, int value) {
        prefs(context).edit().putInt(KEY_LAST_RATING_DAY, value).apply();
    }

    public static float getVoiceLevel(@NonNull Context context) {
        return prefs(context).getFloat(KEY_VOICE_LEVEL, DEFAULT_VOICE_LEVEL);
    }

    public static void setVoiceLevel(@NonNull Context context, float level) {
        prefs(context).edit().putFloat(KEY_VOICE_LEVEL, level).apply();
    }

    public static float getMusicLevel(@NonNull Context context) {
        return prefs(context).getFloat(KEY_MUSIC_LEVEL, DEFAULT_MUSIC_LEVEL);
    }

    public static void setMusicLevel(@NonNull Context context, float level) {
        prefs(context).edit().putFloat(KEY_MUSIC_LEVEL, level).apply();
    }

    public static boolean isRated(@NonNull Context context) {
        return prefs(context).getBoolean(KEY_IS_RATED, DEFAULT_IS_RATED);
    }

    public static void setIsRated(@NonNull Context context, boolean isRated) {
        prefs(context).edit().putBoolean(KEY_IS_RATED, isRated).apply();
    }

    public static int getNotificationHour(@NonNull Context context) {
        return prefs(context).getInt(KEY_NOTIFICATION_HOUR, DEFAULT_NOTIFICATION_HOUR);
    }

    public static void setNotificationHour(@NonNull Context context, int hour) {
        prefs(context).edit().putInt(KEY_NOTIFICATION_HOUR, hour).apply();
    }

    public static int getNotificationMinute(@NonNull Context context) {
        return prefs(context).getInt(KEY_NOTIFICATION_MINUTE, DEFAULT_NOTIFICATION_MINUTE);
    }

    public static void setNotificationMinute(@NonNull Context context, int minute) {
        prefs(context).edit().putInt(KEY_NOTIFICATION_MINUTE, minute).apply();
    }

    @NonNull
    public static List<Boolean> getNotificationDays(@NonNull Context context) {
        // A new list is built on each call, so changing it does not touch the stored values until
        // it is passed to setNotificationDays.
        List<Boolean> result = new ArrayList<>();
        for (int i = 0; i < DAYS_COUNT; i++) {
            result.add(prefs(context).getBoolean(KEY_NOTIFICATION_DAY + i,
                    DEFAULT_NOTIFICATION_DAY));
        }
        return result;
    }

    /**
     * values needs at least DAYS_COUNT entries or get(i) throws IndexOutOfBoundsException. Extra
     * entries are ignored, a null entry throws on unboxing, and each day is saved by its own
     * apply.
     */
    public static void setNotificationDays(@NonNull Context context, @NonNull List<Boolean> values) {
        for (int i = 0; i < DAYS_COUNT; i++) {
            prefs(context).edit().putBoolean(KEY_NOTIFICATION_DAY + i, values.get(i)).apply();
        }
    }

    @NonNull
    private static SharedPreferences prefs(@NonNull Context context) {
        // Every accessor goes through this one file name and mode. A key must be read with the
        // type it was written with, or SharedPreferences throws ClassCastException.
        return context.getSharedPreferences(PREFERENCES_COMMON, Context.MODE_PRIVATE);
    }
}
