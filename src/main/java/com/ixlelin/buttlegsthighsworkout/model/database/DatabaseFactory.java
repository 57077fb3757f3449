package com.ixlelin.buttlegsthighsworkout.model.database;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Holds the one DatabaseProvider of the process; the application hands it its context at start.
 */
public class DatabaseFactory {

    private static Context context;
    private static DatabaseProvider provider;

    public static void init(@NonNull Context appContext) {
        context = appContext.getApplicationContext();
        provider = null;
    }

    @NonNull
    public static DatabaseProvider getProvider() {
        if (provider == null) {
            provider = new DefaultDatabaseProvider(context);
        }
        return provider;
    }
}
