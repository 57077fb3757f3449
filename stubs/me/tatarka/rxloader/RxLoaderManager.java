/*
 * Stand-in for the rxloader library, which no registry serves: one manager per activity keeps the
 * loaders by tag; a loader created under a tag already in use replaces that one.
 */
package me.tatarka.rxloader;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import rx.Observable;

public class RxLoaderManager {

    private static final Map<Activity, RxLoaderManager> MANAGERS = new WeakHashMap<>();

    private final Map<String, RxLoader<?>> loaders = new HashMap<>();

    public static RxLoaderManager get(Activity activity) {
        RxLoaderManager manager = MANAGERS.get(activity);
        if (manager == null) {
            manager = new RxLoaderManager();
            MANAGERS.put(activity, manager);
        }
        return manager;
    }

    public <T> RxLoader<T> create(String tag, Observable<T> observable, RxLoaderObserver<T> observer) {
        RxLoader<?> previous = loaders.get(tag);
        if (previous != null) {
            previous.clear();
        }
        RxLoader<T> loader = new RxLoader<>(observable, observer);
        loaders.put(tag, loader);
        return loader;
    }
}
