/*
 * Static time helpers: format a second count as m:ss, read today's day of the year, and find the
 * next future moment at a given hour and minute that falls on an enabled weekday.
 */
package com.ixlelin.buttlegsthighsworkout.utils;

import android.support.annotation.NonNull;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class TimeUtils
{
    private static final int MINUTES_IN_HOUR = 60;
    private static final int SECONDS_IN_MINUTE = 60;

    public static final int MILLISECONDS_IN_SECOND = 1000;

    /**
     * Minutes are neither padded nor capped at an hour: 125 gives 2:05, and 3600 gives 60:00.
     */
    public static String formatToMinutes(int remainingSeconds)
    {
        int minutes = remainingSeconds / SECONDS_IN_MINUTE;
        int seconds = remainingSeconds % SECONDS_IN_MINUTE;

        return String.valueOf(minutes) + ":" + (seconds < 10 ? "0" : "") + String.valueOf(seconds);
    }

    public static int getCurrentDayOfYear()
    {
        Calendar calendar = new GregorianCalendar();

        // Counts from 1 on January 1, in the default time zone.
        return calendar.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Returns epoch milliseconds. enabledDays is indexed Sunday first, so it needs seven entries,
     * and if none is true the loop never ends.
     */
    public static long computeNextDateTime(int hour, int minute, @NonNull List<Boolean> enabledDays)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // A time equal to now counts as past. Example: on Monday at 10:00, with hour 9 and only
        // Monday enabled, today's 9:00 has passed, so days are added until the next Monday 9:00.
        while ((calendar.getTimeInMillis() <= System.currentTimeMillis()) || !enabledDays.get(calendar.get(Calendar.DAY_OF_WEEK) - 1))
        {
            // A calendar day, not a fixed 24 hours, so the wall-clock time holds across a
            // daylight-saving change.
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }

        return calendar.getTimeInMillis();
    }
}
