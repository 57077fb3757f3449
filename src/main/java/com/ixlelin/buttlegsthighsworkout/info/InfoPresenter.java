/*
 * Fetches a Level by index from the database provider on a background thread and passes it to the
 * InfoView. It runs the query through an RxLoader registered with the manager under a fixed key.
 */
package com.ixlelin.buttlegsthighsworkout.info;

import android.support.annotation.NonNull;

import com.ixlelin.buttlegsthighsworkout.model.database.DatabaseFactory;
import com.ixlelin.buttlegsthighsworkout.model.entity.Level;

import me.tatarka.rxloader.RxLoader;
import me.tatarka.rxloader.RxLoaderManager;
import me.tatarka.rxloader.RxLoaderObserver;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InfoPresenter {

	private static final String LOADER_LEVEL = "level_loader";

	private InfoView view;
	private RxLoaderManager loaderManager;
	private RxLoader<Level> levelLoader;

	public InfoPresenter(@NonNull InfoView view, @NonNull RxLoaderManager loaderManager) {
		this.view = view;
		this.loaderManager = loaderManager;
	}

	public void loadLevel(int levelIndex) {
		// subscribeOn runs the query on the io scheduler, and observeOn delivers the result on the
		// main thread, where the view can update its widgets.
		Observable<Level> levelObservable = DatabaseFactory.getProvider().provideLevelSelectQuery(levelIndex)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io());

		levelLoader = loaderManager.create(LOADER_LEVEL, levelObservable, new RxLoaderObserver<Level>() {
			@Override
			public void onNext(Level level) {
				view.onLevelLoaded(level);
				// The loader is cleared after the first level or after an error, so each call to
				// loadLevel delivers at most one result.
				levelLoader.clear();
			}

			@Override
			public void onError(Throwable error) {
				levelLoader.clear();
			}
		});
		// restart runs the query again even if the loader has already run.
		levelLoader.restart();
	}
}
