/*
 * Callback the presenter uses to hand a loaded Level back to the screen.
 */
package com.ixlelin.buttlegsthighsworkout.info;

import android.support.annotation.NonNull;

import com.ixlelin.buttlegsthighsworkout.model.entity.Level;

public interface InfoView {

	void onLevelLoaded(@NonNull Level level);
}
