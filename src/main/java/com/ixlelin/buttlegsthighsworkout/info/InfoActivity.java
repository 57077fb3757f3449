/*
 * Detail page for either a category or a pose. makeIntent packs the InfoState, the Parcelable
 * entity and an orientation flag into the intent's extras. onCreate reads those extras back to
 * lock the orientation and choose the title, and getFragment passes the state and entity on to
 * InfoFragment.
 */
package com.ixlelin.buttlegsthighsworkout.info;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ixlelin.buttlegsthighsworkout.R;
import com.ixlelin.buttlegsthighsworkout.widgets.ClosableActivity;

public class InfoActivity extends ClosableActivity {

	private static final String KEY_INFO_STATE = "info_state";
	private static final String KEY_DATA = "data";
	private static final String KEY_IS_PORTRAIT = "is_portrait";

	/**
	 * Used when makeIntent is called without an orientation, and also when the extra is missing at
	 * read time.
	 */
	private static final boolean DEFAULT_IS_PORTRAIT = true;

	@NonNull
	public static Intent makeIntent(@NonNull Context context, InfoState infoState, @NonNull Parcelable data) {
		return makeIntent(context, infoState, data, DEFAULT_IS_PORTRAIT);
	}

	@NonNull
	public static Intent makeIntent(@NonNull Context context, InfoState infoState, @NonNull Parcelable data, boolean isPortrait) {
		Intent intent = new Intent(context, InfoActivity.class);
		intent.putExtra(KEY_INFO_STATE, infoState);
		intent.putExtra(KEY_DATA, data);
		intent.putExtra(KEY_IS_PORTRAIT, isPortrait);

		return intent;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean isPortrait = getIntent().getBooleanExtra(KEY_IS_PORTRAIT, DEFAULT_IS_PORTRAIT);
		// Locks the screen to a fixed orientation instead of following the sensor; a false flag
		// gives landscape.
		setRequestedOrientation(isPortrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// Any state other than CATEGORY, including a missing extra, gets the pose title.
		setTitle(getIntent().getSerializableExtra(KEY_INFO_STATE) == InfoState.CATEGORY ? R.string.info_title_category : R.string.info_title_pose);
	}

	@NonNull
	@Override
	protected Fragment getFragment() {
		// Reads the same extras as onCreate, so the fragment always matches the title; data must
		// be a Category when the state is CATEGORY and a Pose otherwise.
		InfoState state = (InfoState) getIntent().getSerializableExtra(KEY_INFO_STATE);
		Parcelable data = getIntent().getParcelableExtra(KEY_DATA);
		return InfoFragment.newInstance(state, data);
	}

	public enum InfoState {
		CATEGORY,
		POSE
	}

}
