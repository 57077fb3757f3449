/*
 * Callbacks from PlayerPresenter: a playable video or audio URL or local path, download start, or
 * failure.
 */
package com.ixlelin.buttlegsthighsworkout.player;

import android.support.annotation.NonNull;

public interface PlayerView {
    void onVideoLoadingSuccess(boolean isDownloaded, @NonNull String urlOrPath);
    void onAudioLoadingSuccess(boolean isEmptyUrl, boolean isDownloaded, @NonNull String urlOrPath);
    void onLoadingError();
    void onLoadingStarted();
}
