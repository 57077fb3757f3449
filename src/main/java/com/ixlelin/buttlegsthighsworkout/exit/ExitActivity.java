/*
 * Hosts the exit screen: gives EmptyActivity the activity_exit layout, the fragment_container id
 * and a fresh ExitFragment, and offers makeIntent for launching it.
 */
package com.ixlelin.buttlegsthighsworkout.exit;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ixlelin.buttlegsthighsworkout.R;
import com.ixlelin.buttlegsthighsworkout.widgets.EmptyActivity;

public class ExitActivity extends EmptyActivity {

	@NonNull
	public static Intent makeIntent(@NonNull Context context) {
		return new Intent(context, ExitActivity.class);
	}

	@Nullable
	@Override
	protected Fragment getFragment() {
		// Returns a new instance on every call; the fragment needs no arguments.
		return ExitFragment.newInstance();
	}

	@Override
	protected int getContainerId() {
		return R.id.fragment_container;
	}

	@Override
	protected int getLayout() {
		return R.layout.activity_exit;
	}
}
