/*
 * Shows the details of a Category or a Pose. newInstance stores the state and the entity in the
 * fragment's arguments, and onCreate restores them and creates the presenter. onCreateView then
 * fills the views for the chosen kind. For a category it also asks the presenter for the level,
 * whose name arrives later through onLevelLoaded.
 */
package com.ixlelin.buttlegsthighsworkout.info;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixlelin.buttlegsthighsworkout.R;
import com.ixlelin.buttlegsthighsworkout.model.entity.Category;
import com.ixlelin.buttlegsthighsworkout.model.entity.Level;
import com.ixlelin.buttlegsthighsworkout.model.entity.Pose;
import com.ixlelin.buttlegsthighsworkout.widgets.BaseFragment;

import me.tatarka.rxloader.RxLoaderManager;

public class InfoFragment extends BaseFragment implements InfoView {

	private static final String KEY_INFO_STATE = "info_state";
	private static final String KEY_DATA = "data";

	/**
	 * The name, level, image and pose-name views are made visible only by the code path that uses
	 * them.
	 */
	@BindView(R.id.text_view_category_name)
	TextView categoryNameTextView;
	@BindView(R.id.text_view_category_level)
	TextView categoryLevelTextView;
	@BindView(R.id.text_view_desc)
	TextView descTextView;
	@BindView(R.id.image_view_category)
	ImageView categoryImageView;
	@BindView(R.id.text_view_pose_name)
	TextView poseNameTextView;

	/**
	 * Restored from the arguments in onCreate, so they come back when the framework recreates the
	 * fragment.
	 */
	private InfoActivity.InfoState state;
	private Parcelable data;
	/**
	 * Created in onCreate with this fragment as its view, so it already exists when onCreateView
	 * calls loadLevel.
	 */
	private InfoPresenter presenter;

	@NonNull
	public static InfoFragment newInstance(InfoActivity.InfoState state, @NonNull Parcelable data) {
		Bundle args = new Bundle();
		args.putSerializable(KEY_INFO_STATE, state);
		args.putParcelable(KEY_DATA, data);

		InfoFragment fragment = new InfoFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		state = (InfoActivity.InfoState) args.getSerializable(KEY_INFO_STATE);
		data = args.getParcelable(KEY_DATA);
		presenter = new InfoPresenter(this, RxLoaderManager.get(getActivity()));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_info, container, false);
		unbinder = ButterKnife.bind(this, view);

		// Any state other than CATEGORY is treated as a pose, and the cast that follows requires
		// data to be of the matching type.
		if (state == InfoActivity.InfoState.CATEGORY) {
			Category category = (Category) data;

			categoryNameTextView.setVisibility(View.VISIBLE);
			categoryNameTextView.setText(category.getName().getLocalized());

			categoryImageView.setVisibility(View.VISIBLE);
			// Glide loads the image asynchronously, crops it to fill the view, and shows
			// image_placeholder until the image is ready.
			Glide.with(getActivity())
					.load(category.getImageUrl())
					.apply(new RequestOptions().centerCrop().placeholder(R.drawable.image_placeholder))
					.into(categoryImageView);

			descTextView.setText(category.getDescription().getLocalized());

			// The category holds only the level's index, so the level's name is fetched separately
			// and shown when it arrives.
			presenter.loadLevel(category.getLevelIndex());
		} else {
			Pose pose = (Pose) data;

			poseNameTextView.setVisibility(View.VISIBLE);
			poseNameTextView.setText(pose.getName().getLocalized());

			descTextView.setText(pose.getDescription().getLocalized());
		}

		return view;
	}

	@Override
	public void onLevelLoaded(@NonNull Level level) {
		categoryLevelTextView.setVisibility(View.VISIBLE);
		categoryLevelTextView.setText(level.getName().getLocalized());
	}
}
