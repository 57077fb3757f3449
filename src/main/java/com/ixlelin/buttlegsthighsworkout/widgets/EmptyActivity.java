/*
 * Base of the app's activities: sets the layout that getLayout names and puts the fragment that
 * getFragment makes, when there is one, into the container that getContainerId names.
 */
package com.ixlelin.buttlegsthighsworkout.widgets;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.Unbinder;

public abstract class EmptyActivity extends AppCompatActivity {

	protected Unbinder unbinder;

	@Nullable
	protected abstract Fragment getFragment();

	@IdRes
	protected abstract int getContainerId();

	@LayoutRes
	protected abstract int getLayout();

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayout());
		Fragment fragment = getFragment();
		if (fragment != null) {
			getFragmentManager().beginTransaction()
					.replace(getContainerId(), fragment)
					.commit();
		}
	}

	@Override
	protected void onDestroy() {
		if (unbinder != null) {
			unbinder.unbind();
			unbinder = null;
		}
		super.onDestroy();
	}
}
