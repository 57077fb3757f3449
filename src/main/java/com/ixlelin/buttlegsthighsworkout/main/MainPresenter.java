/*
 * Drives the startup data flow for MainView. It parses the bundled JSON and compares its version
 * with the stored one. When the bundled data is newer it clears the database and inserts
 * intensities, levels and categories in sequence, then reports success; the activity then asks it
 * to load categories. Each step is an RxLoader under its own tag that works on an io thread and
 * delivers on the main thread, and each step's onCompleted starts the next. The parsed Data sits
 * in a field that the later steps read. An error in any step goes to view.onProgressError and ends
 * the chain, and every loader is cleared once it finishes.
 */
package com.ixlelin.buttlegsthighsworkout.main;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.ixlelin.buttlegsthighsworkout.model.database.DatabaseFactory;
import com.ixlelin.buttlegsthighsworkout.model.entity.Category;
import com.ixlelin.buttlegsthighsworkout.model.entity.Data;

import java.util.List;

import me.tatarka.rxloader.RxLoader;
import me.tatarka.rxloader.RxLoaderManager;
import me.tatarka.rxloader.RxLoaderObserver;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainPresenter {


    /**
     * One tag per step, so each loader is created and restarted separately from the others.
     */
    private static final String LOADER_UPDATES = "updates_loader";
    private static final String LOADER_CLEAR = "clear_loader";
    private static final String LOADER_INTENSITIES_SAVE = "intensities_save_loader";
    private static final String LOADER_LEVELS_SAVE = "levels_save_loader";
    private static final String LOADER_POSES_SAVE = "poses_save_loader";
    private static final String LOADER_CATEGORIES = "categories_loader";


    private MainView view;
    private RxLoaderManager loaderManager;


    private RxLoader<Data> updatesLoader;
    private RxLoader<Boolean> clearLoader;
    private RxLoader<List<Long>> intensitiesSaveLoader;
    private RxLoader<List<Long>> levelsSaveLoader;
    private RxLoader<List<Long>> posesSaveLoader;
    private RxLoader<List<Category>> categoriesLoader;


    /**
     * Parsed JSON from the last check. The insert steps read it, so they run only after
     * checkDataForUpdates has set it.
     */
    private Data data;

    public MainPresenter(@NonNull MainView view, @NonNull RxLoaderManager loaderManager) {
        this.view = view;
        this.loaderManager = loaderManager;
    }


    // A newer data version rebuilds the database: clear, then intensities, levels and poses in turn
    public void checkDataForUpdates(@NonNull String json, int currentDataVersion) {
        // With 3 stored, bundled version 4 starts clearDatabase, while bundled 3 is reported
        // straight to the view with no database work. Bundled 2 would likewise be reported, and
        // the activity then stores 2.
        updatesLoader = loaderManager.create(
                LOADER_UPDATES,
                Observable.<Data>create(subscriber -> {
                    // If Gson throws here, the error reaches onError and the view shows the
                    // restart dialog.
                    subscriber.onNext(new Gson().fromJson(json, Data.class));
                    subscriber.onCompleted();
                }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()),
                new RxLoaderObserver<Data>() {
                    @Override
                    public void onNext(Data data) {
                        MainPresenter.this.data = data;
                        if (data.getDataVersion() > currentDataVersion) {
                            clearDatabase();
                        } else {
                            view.onUpdatesCheckFinished(data.getDataVersion());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        updatesLoader.clear();
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onProgressError();
                        updatesLoader.clear();
                    }
                }
        ).restart();
    }


    /**
     * The Boolean result is ignored; only completion matters, and it moves on to saveIntensities.
     */
    private void clearDatabase() {
        clearLoader = loaderManager.create(
                LOADER_CLEAR,
                DatabaseFactory.getProvider().provideDatabaseClearQuery()
                        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()),
                new RxLoaderObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean isSuccessful) {

                    }

                    @Override
                    public void onCompleted() {
                        saveIntensities();
                        clearLoader.clear();
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onProgressError();
                        clearLoader.clear();
                    }
                }
        ).restart();
    }

    /**
     * Inserts data's intensities; the returned ids are unused. The next step is started before
     * this loader is cleared.
     */
    private void saveIntensities() {
        intensitiesSaveLoader = loaderManager.create(
                LOADER_INTENSITIES_SAVE,
                DatabaseFactory.getProvider().provideIntensitiesInsertQuery(data.getIntensities())
                        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()),
                new RxLoaderObserver<List<Long>>() {
                    @Override
                    public void onNext(List<Long> ids) {

                    }

                    @Override
                    public void onCompleted() {
                        saveLevels();
                        intensitiesSaveLoader.clear();
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onProgressError();
                        intensitiesSaveLoader.clear();
                    }
                }
        ).restart();
    }

    /**
     * Inserts data's levels once the intensities are in; completion starts savePoses.
     */
    private void saveLevels() {
        levelsSaveLoader = loaderManager.create(
                LOADER_LEVELS_SAVE,
                DatabaseFactory.getProvider().provideLevelsInsertQuery(data.getLevels())
                        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()),
                new RxLoaderObserver<List<Long>>() {
                    @Override
                    public void onNext(List<Long> ids) {

                    }

                    @Override
                    public void onCompleted() {
                        savePoses();
                        levelsSaveLoader.clear();
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onProgressError();
                        levelsSaveLoader.clear();
                    }
                }
        ).restart();
    }

    /**
     * Inserts data's categories through the categories insert query. Its completion is the chain's
     * success point: the new version goes to the view, which stores it and calls loadCategories.
     */
    private void savePoses() {
        posesSaveLoader = loaderManager.create(
                LOADER_POSES_SAVE,
                DatabaseFactory.getProvider().provideCategoriesInsertQuery(data.getCategories())
                        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()),
                new RxLoaderObserver<List<Long>>() {
                    @Override
                    public void onNext(List<Long> ids) {

                    }

                    @Override
                    public void onCompleted() {
                        view.onUpdatesCheckFinished(data.getDataVersion());
                        posesSaveLoader.clear();
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onProgressError();
                        posesSaveLoader.clear();
                    }
                }
        ).restart();
    }


    /**
     * Reads all categories from the database. The view gets the list in onNext, and the loader is
     * cleared right after that first delivery.
     */
    public void loadCategories() {
        categoriesLoader = loaderManager.create(
                LOADER_CATEGORIES,
                DatabaseFactory.getProvider().provideCategoriesSelectQuery()
                        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()),
                new RxLoaderObserver<List<Category>>() {
                    @Override
                    public void onNext(List<Category> categories) {
                        view.onCategoriesLoadingFinished(categories);
                        categoriesLoader.clear();
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onProgressError();
                        categoriesLoader.clear();
                    }
                }
        ).restart();
    }

}
