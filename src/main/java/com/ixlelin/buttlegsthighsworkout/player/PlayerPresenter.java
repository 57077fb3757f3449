/*
 * Turns a pose's video and audio URLs into something the PlayerView can play, downloading remote
 * files into local storage when they are missing. A URL that is not http or https is handed back
 * unchanged. A remote URL whose file already exists yields its local path. Otherwise an RxLoader
 * downloads and saves the file on the io thread and reports on the main thread. Each loader is
 * cleared when it completes or fails, and every failure, including a save that returns false, ends
 * in onLoadingError.
 */
package com.ixlelin.buttlegsthighsworkout.player;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.ixlelin.buttlegsthighsworkout.api.ApiFactory;
import com.ixlelin.buttlegsthighsworkout.utils.StorageUtils;

import me.tatarka.rxloader.RxLoader;
import me.tatarka.rxloader.RxLoaderManager;
import me.tatarka.rxloader.RxLoaderObserver;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PlayerPresenter {
    private static final String LOADER_VIDEO = "video_loader";
    private static final String LOADER_AUDIO = "audio_loader";
    private static final String LOG_TAG = "PlayerPresenter";

    private RxLoaderManager loaderManager;
    private PlayerView view;
    /**
     * Kept in fields so each observer's callbacks can clear the loader they belong to.
     */
    private RxLoader<Boolean> videoLoader;
    private RxLoader<Boolean> audioLoader;

    public PlayerPresenter(@NonNull RxLoaderManager loaderManager, @NonNull PlayerView view) {
        this.loaderManager = loaderManager;
        this.view = view;
    }

    /**
     * The view's first argument says whether urlOrPath is a downloaded local file (true) or the
     * URL exactly as given (false).
     */
    public void loadVideo(@NonNull String url) {
        if (!StorageUtils.isRemoteFile(url)) {
            view.onVideoLoadingSuccess(false, url);
            return;
        }
        if (StorageUtils.isVideoExists(url)) {
           view.onVideoLoadingSuccess(true, StorageUtils.getVideoFilePath(url));
        } else {
            view.onLoadingStarted();
            videoLoader = loaderManager.create(
                    LOADER_VIDEO,
                    ApiFactory.getApiProvider().provideFileLoadingService().downloadFile(url)
                            // The body is written on the io thread under the hash-based file name,
                            // so a later call with the same url finds it through isVideoExists.
                            .map(response -> StorageUtils.saveAsFile(
                                    StorageUtils.getVideoDirectory(),
                                    StorageUtils.getVideoFileNameFromUrl(url),
                                    response.body().byteStream()))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io()),
                    new RxLoaderObserver<Boolean>() {
                        // saveAsFile reports failure as false rather than as an exception, so the
                        // false case is routed to onError here to get the same logging and view
                        // callback.
                        @Override
                        public void onNext(Boolean saved) {
                            if (saved) {
                                view.onVideoLoadingSuccess(true, StorageUtils.getVideoFilePath(url));
                            } else {
                                onError(new Exception("Video saving error"));
                            }
                        }

                        @Override
                        public void onCompleted() {
                            // Runs after the single saved value arrives; clearing here and in
                            // onError releases the loader on both ways out.
                            videoLoader.clear();
                        }

                        @Override
                        public void onError(Throwable t) {
                            Log.e(LOG_TAG, String.valueOf(t.getMessage()));
                            view.onLoadingError();
                            videoLoader.clear();
                        }
                    }
            );
            // create only registers the loader; restart() runs the download for this request.
            videoLoader.restart();
        }
    }

    /**
     * Unlike loadVideo, a null or empty URL is accepted and reported with isEmptyUrl true and an
     * empty path.
     */
    public void loadAudio(@Nullable String url) {
        if (TextUtils.isEmpty(url)) {
            view.onAudioLoadingSuccess(true, false, "");
            return;
        }
        if (!StorageUtils.isRemoteFile(url)) {
            // A non-remote URL is passed through with isDownloaded false, as in loadVideo.
            view.onAudioLoadingSuccess(false, false, url);
            return;
        }
        if (StorageUtils.isAudioExists(url)) {
          view.onAudioLoadingSuccess(false, true, StorageUtils.getAudioFilePath(url));
        } else {
            // Unlike video, audio gets no onLoadingStarted call, and a failed download is tried
            // three more times before the view is told.
            audioLoader = loaderManager.create(
                    LOADER_AUDIO,
                    ApiFactory.getApiProvider().provideFileLoadingService().downloadFile(url)
                            .map(response -> StorageUtils.saveAsFile(
                                    StorageUtils.getAudioDirectory(),
                                    StorageUtils.getAudioFileNameFromUrl(url),
                                    response.body().byteStream()))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .retry(3),
                    new RxLoaderObserver<Boolean>() {
                        @Override
                        public void onNext(Boolean saved) {
                            // retry repeats the download only when an exception reaches it. A
                            // false from saveAsFile arrives here as a value, so it goes straight
                            // to onError with no further attempt.
                            if (saved) {
                                view.onAudioLoadingSuccess(false, true, StorageUtils.getAudioFilePath(url));
                            } else {
                                onError(new Exception("Audio saving error"));
                            }
                        }

                        @Override
                        public void onCompleted() {
                            audioLoader.clear();
                        }

                        @Override
                        public void onError(Throwable t) {
                            // String.valueOf turns a null message into the text "null", so Log.e
                            // never receives null.
                            Log.e(LOG_TAG, String.valueOf(t.getMessage()));
                            view.onLoadingError();
                            audioLoader.clear();
                        }
                    }
            );
            audioLoader.restart();
        }
    }
}
