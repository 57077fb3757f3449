/*
 * Connects PoseSelectionView to the database provider and the file download service. Each public
 * load method builds an Observable, registers it with the RxLoaderManager under a fixed tag and
 * restarts it. The work runs on the IO scheduler, and the view callbacks run on the Android main
 * thread. Each loader field is set by its load method and cleared from inside its own observer
 * once the stream has delivered its result, completed or failed. For media, the count of files
 * still to fetch comes from the same unique-URL helpers that drive the video and audio downloads.
 */
package com.ixlelin.buttlegsthighsworkout.main.pose_selection;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.ixlelin.buttlegsthighsworkout.api.ApiFactory;
import com.ixlelin.buttlegsthighsworkout.model.database.DatabaseFactory;
import com.ixlelin.buttlegsthighsworkout.model.entity.Intensity;
import com.ixlelin.buttlegsthighsworkout.model.entity.Level;
import com.ixlelin.buttlegsthighsworkout.model.entity.Pose;
import com.ixlelin.buttlegsthighsworkout.utils.StorageUtils;

import java.util.List;

import me.tatarka.rxloader.RxLoader;
import me.tatarka.rxloader.RxLoaderManager;
import me.tatarka.rxloader.RxLoaderObserver;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PoseSelectionPresenter {

    private static final String LOG_TAG = "PoseSelectionPresenter";

    /**
     * Tags under which each loader is registered with the manager; every call of a load method
     * reuses its method's tag.
     */
    private static final String LOADER_POSES = "poses";
    private static final String LOADER_MEDIA_COUNT = "media_count";
    private static final String LOADER_VIDEO = "video";
    private static final String LOADER_AUDIO = "audio";
    private static final String LOADER_LEVEL = "level";
    private static final String LOADER_INTENSITY = "intensity";
    private static final String LOADER_UPDATE_IS_LOADED = "update_is_loaded";

    private PoseSelectionView view;
    private RxLoaderManager loaderManager;

    /**
     * Each field holds the loader from the latest call of its load method, so the anonymous
     * observer can reach it and clear it.
     */
    private RxLoader<List<Pose>> posesLoader;
    private RxLoader<Boolean> audioLoader;
    private RxLoader<Boolean> videoLoader;
    private RxLoader<Integer> mediaCountLoader;
    private RxLoader<Level> levelLoader;
    private RxLoader<Intensity> intensityLoader;
    private RxLoader<Boolean> updateIsLoadedLoader;

    public PoseSelectionPresenter(@NonNull PoseSelectionView view, @NonNull RxLoaderManager loaderManager) {
        this.view = view;
        this.loaderManager = loaderManager;
    }

    /**
     * Reads one intensity row by id. On error the loader is only cleared, and the view is not
     * told.
     */
    public void loadIntensity(int intensityId) {
        intensityLoader = loaderManager.create(
                LOADER_INTENSITY,
                DatabaseFactory.getProvider().provideIntensitySelectQuery(intensityId)
                        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()),
                new RxLoaderObserver<Intensity>() {
                    @Override
                    public void onNext(Intensity value) {
                        view.onIntensityLoaded(value);
                        // SqlBrite query streams emit again when the table changes and never
                        // complete, so the loader is cleared after the first value instead of in
                        // onCompleted, giving the view one result per call.
                        intensityLoader.clear();
                    }

                    @Override
                    public void onError(Throwable e) {
                        intensityLoader.clear();
                    }
                }
        ).restart();
    }

    /**
     * Same single-shot pattern as loadIntensity, for a level row.
     */
    public void loadLevel(int levelId) {
        levelLoader = loaderManager.create(
                LOADER_LEVEL,
                DatabaseFactory.getProvider().provideLevelSelectQuery(levelId)
                        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()),
                new RxLoaderObserver<Level>() {
                    @Override
                    public void onNext(Level value) {
                        view.onLevelLoaded(value);
                        levelLoader.clear();
                    }

                    @Override
                    public void onError(Throwable e) {
                        levelLoader.clear();
                    }
                }
        ).restart();
    }

    /**
     * Unlike the intensity and level loads, a failure here is logged and reported to the view
     * through onLoadingError.
     */
    public void loadPoses(int categoryId) {
        posesLoader = loaderManager.create(
                LOADER_POSES,
                DatabaseFactory.getProvider().providePosesSelectQuery(categoryId)
                        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()),
                new RxLoaderObserver<List<Pose>>() {
                    @Override
                    public void onNext(List<Pose> value) {
                        view.onPosesLoaded(value);
                        posesLoader.clear();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(LOG_TAG, String.valueOf(e.getMessage()));
                        view.onLoadingError();
                        posesLoader.clear();
                    }
                }
        ).restart();
    }

    /**
     * Counts the files still to download by merging the unique audio and video URL streams and
     * counting both together. For example, three poses with video URLs A, A and B and audio URLs
     * b, c and empty, none of them stored yet, give 2 videos plus 2 audios, so 4. Duplicates are
     * removed within each stream only.
     */
    public void loadUniqueMediaUrlsCount(@NonNull List<Pose> poses) {
        mediaCountLoader = loaderManager.create(
                LOADER_MEDIA_COUNT,
                Observable.merge(
                        getUniqueAudioUrls(poses),
                        getUniqueVideoUrls(poses)
                ).count().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()),
                new RxLoaderObserver<Integer>() {
                    @Override
                    public void onNext(Integer mediaCount) {
                        // count() emits exactly once, so this runs once even when nothing needs
                        // fetching, and then passes 0.
                        view.onMediaCountLoaded(mediaCount);
                    }

                    @Override
                    public void onCompleted() {
                        mediaCountLoader.clear();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(LOG_TAG, String.valueOf(e.getMessage()));
                        view.onLoadingError();
                        mediaCountLoader.clear();
                    }
                }
        ).restart();
    }

    /**
     * Keeps only poses whose video URL is remote and not yet stored, then drops repeated URLs, so
     * poses sharing one clip cause a single download.
     */
    @NonNull
    private Observable<String> getUniqueVideoUrls(@NonNull List<Pose> poses) {
        return Observable.from(poses)
                .filter(pose -> StorageUtils.isRemoteFile(pose.getVideoUrl()) &&
                        !StorageUtils.isVideoExists(pose.getVideoUrl()))
                .map(Pose::getVideoUrl).distinct();
    }

    /**
     * Downloads and saves every video returned by getUniqueVideoUrls, then reports progress per
     * file and at the end. When no URL passes the filter, the stream completes at once and
     * onAllVideosLoaded fires with no per-file callbacks.
     */
    public void loadVideos(@NonNull List<Pose> poses) {
        view.onLoadingStarted();
        Observable<String> videoUrls = getUniqueVideoUrls(poses);

        // Each downloaded file is paired with its url to name the saved file; concatMap keeps the
        // downloads in the order of the urls.
        videoLoader = loaderManager.create(
                LOADER_VIDEO,
                Observable.zip(videoUrls
                                .concatMap(url -> ApiFactory.getApiProvider().provideFileLoadingService()
                                        .downloadFile(url)),
                        videoUrls,
                        (response, url) ->
                                StorageUtils.saveAsFile(
                                        StorageUtils.getVideoDirectory(),
                                        StorageUtils.getVideoFileNameFromUrl(url),
                                        response.body().byteStream()
                                )
                )
                        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()),
                new RxLoaderObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean value) {
                        // Called once for each saved file; a failed save takes the error path,
                        // which clears the loader so that the stream does not complete.
                        if (!value) {
                            onError(new Exception("Video saving error"));
                            return;
                        }
                        view.onMediaElementLoaded();
                    }

                    @Override
                    public void onCompleted() {
                        // Any single failed download or save ends the whole stream through
                        // onError, so this runs only when every file was saved.
                        view.onAllVideosLoaded();
                        videoLoader.clear();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(LOG_TAG, String.valueOf(e.getMessage()));
                        // A failed download, a failed save or an error thrown by the service all
                        // end here: the error is logged at debug level, the view is told, and the
                        // loader is cleared.
                        view.onLoadingError();
                        videoLoader.clear();
                    }
                }
        ).restart();
    }

    /**
     * Same as the video filter, with one extra check: a pose whose audio URL is null or empty is
     * skipped before the remote and stored checks.
     */
    @NonNull
    private Observable<String> getUniqueAudioUrls(@NonNull List<Pose> poses) {
        return Observable.from(poses)
                .filter(pose -> !TextUtils.isEmpty(pose.getAudioUrl()) &&
                        StorageUtils.isRemoteFile(pose.getAudioUrl()) &&
                        !StorageUtils.isAudioExists(pose.getAudioUrl()))
                .map(Pose::getAudioUrl).distinct();
    }

    /**
     * Mirrors loadVideos but saves into the audio directory and ends with onAllAudiosLoaded. It
     * does not call onLoadingStarted.
     */
    public void loadAudios(@NonNull List<Pose> poses) {
        Observable<String> audioUrls = getUniqueAudioUrls(poses);

        // Pairs downloads with urls by position, kept in order as in loadVideos.
        audioLoader = loaderManager.create(
                LOADER_AUDIO,
                Observable.zip(audioUrls
                                .concatMap(url -> ApiFactory.getApiProvider().provideFileLoadingService()
                                        .downloadFile(url)),
                        audioUrls,
                        (response, url) ->
                                StorageUtils.saveAsFile(
                                        StorageUtils.getAudioDirectory(),
                                        StorageUtils.getAudioFileNameFromUrl(url),
                                        response.body().byteStream()
                                )
                )
                        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()),
                new RxLoaderObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean value) {
                        if (!value) {
                            // A false result from saveAsFile is sent to this observer's own error
                            // handler, so the view sees the same error signal as for a failed
                            // download.
                            onError(new Exception("Audio saving error"));
                            return;
                        }
                        view.onMediaElementLoaded();
                    }

                    @Override
                    public void onCompleted() {
                        view.onAllAudiosLoaded();
                        audioLoader.clear();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(LOG_TAG, String.valueOf(e.getMessage()));
                        view.onLoadingError();
                        audioLoader.clear();
                    }
                }
        ).restart();
    }

    /**
     * Runs the database update that marks the category's files as loaded. The view hears about it
     * only on completion, and errors are only logged.
     */
    public void updateIsLoaded(int categoryId) {
        updateIsLoadedLoader = loaderManager.create(
                LOADER_UPDATE_IS_LOADED,
                DatabaseFactory.getProvider().provideIsCategoryLoadedUpdate(categoryId)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()),
                new RxLoaderObserver<Boolean>() {
                    // The emitted value carries nothing the view needs; the completion of the
                    // stream is the signal.
                    @Override
                    public void onNext(Boolean value) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(LOG_TAG, String.valueOf(e.getMessage()));
                        updateIsLoadedLoader.clear();
                    }

                    @Override
                    public void onCompleted() {
                        view.onIsLoadedUpdatingComplete();
                        updateIsLoadedLoader.clear();
                    }
                }
        ).restart();
    }
}
