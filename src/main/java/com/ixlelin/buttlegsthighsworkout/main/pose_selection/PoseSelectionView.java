/*
 * Callbacks the presenter delivers on the main thread: single loaded values, the media count, one
 * notice per saved file, the end of the video or audio downloads, completion of the category
 * update, and a shared error signal.
 */
package com.ixlelin.buttlegsthighsworkout.main.pose_selection;

import android.support.annotation.NonNull;

import com.ixlelin.buttlegsthighsworkout.model.entity.Intensity;
import com.ixlelin.buttlegsthighsworkout.model.entity.Level;
import com.ixlelin.buttlegsthighsworkout.model.entity.Pose;

import java.util.List;

public interface PoseSelectionView {

    void onIntensityLoaded(@NonNull Intensity intensity);

    void onLevelLoaded(@NonNull Level level);

    void onPosesLoaded(@NonNull List<Pose> poses);

    void onMediaElementLoaded();

    void onLoadingStarted();

    void onMediaCountLoaded(int mediaCount);

    void onAllVideosLoaded();

    void onAllAudiosLoaded();

    void onLoadingError();

    void onIsLoadedUpdatingComplete();
}
