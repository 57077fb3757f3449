/*
 * Exit screen fragment with two actions: tapping the image opens the link_pro string in an app
 * that can view it, and the close button acts like Back.
 */
package com.ixlelin.buttlegsthighsworkout.exit;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlelin.buttlegsthighsworkout.R;
import com.ixlelin.buttlegsthighsworkout.widgets.BaseFragment;

public class ExitFragment extends BaseFragment {

	@NonNull
	public static ExitFragment newInstance() {
		// The fragment takes no arguments, so this bundle stays empty.
		Bundle args = new Bundle();

		ExitFragment fragment = new ExitFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_exit, container, false);
		// Binds the two click handlers below and keeps the binder in the inherited unbinder field.
		unbinder = ButterKnife.bind(this, view);
		return view;
	}

	@OnClick(R.id.image_view)
	public void onImageViewClick() {
		// ACTION_VIEW with the parsed URI lets the system choose an app that can show that
		// address.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.link_pro))));
	}

	@OnClick(R.id.image_button_close)
	public void onCloseClick() {
		// Hands off to the host activity's Back handling, so closing follows the same path as
		// pressing the Back key.
		getActivity().onBackPressed();
	}
}
