/*
 * Base of the app's fragments: the ButterKnife binding that a subclass stores in unbinder is
 * released together with the fragment's view.
 */
package com.ixlelin.buttlegsthighsworkout.widgets;

import android.app.Fragment;

import butterknife.Unbinder;

public class BaseFragment extends Fragment {

	protected Unbinder unbinder;

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (unbinder != null) {
			unbinder.unbind();
			unbinder = null;
		}
	}
}
