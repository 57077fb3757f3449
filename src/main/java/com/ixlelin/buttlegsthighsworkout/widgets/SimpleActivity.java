/*
 * An activity that shows only its fragment, in the plain container layout.
 */
package com.ixlelin.buttlegsthighsworkout.widgets;

import com.ixlelin.buttlegsthighsworkout.R;

public abstract class SimpleActivity extends EmptyActivity {

	@Override
	protected int getContainerId() {
		return R.id.fragment_container;
	}

	@Override
	protected int getLayout() {
		return R.layout.activity_simple;
	}
}
