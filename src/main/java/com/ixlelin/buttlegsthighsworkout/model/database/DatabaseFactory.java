package com.ixlelin.buttlegsthighsworkout.model.database;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Holds the one DatabaseProvider of the process; the application makes it from its context at
 * start.
 */
public class DatabaseFactory {

    private static DatabaseProvider provider;

    public static void init(@NonNull Context context) {
        provider = new DefaultDatabaseProvider(context.getApplicationContext());
    }

    @NonNull
    public static DatabaseProvider getProvider() {
        return provider;
    }
}
