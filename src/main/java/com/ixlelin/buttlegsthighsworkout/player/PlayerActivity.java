/*
 * Plays a category's poses one at a time: a drawer list shows every pose, and the main container
 * holds a fragment for the current one. The current index is kept in the field, the launch intent
 * and the adapter, and changes come from list taps or from bus events that step forward or back.
 * The presenter loads the category's audio; its callback builds a looping media player that is
 * paused and resumed with the activity's visibility and released on destroy. The activity is
 * registered on the event bus between onCreate and onDestroy.
 */
package com.ixlelin.buttlegsthighsworkout.player;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.ixlelin.buttlegsthighsworkout.R;
import com.ixlelin.buttlegsthighsworkout.bus.EventBus;
import com.ixlelin.buttlegsthighsworkout.bus.PoseChangeEvent;
import com.ixlelin.buttlegsthighsworkout.bus.ShowPosesEvent;
import com.ixlelin.buttlegsthighsworkout.bus.VolumeChangeEvent;
import com.ixlelin.buttlegsthighsworkout.model.entity.Category;
import com.ixlelin.buttlegsthighsworkout.utils.PreferencesUtils;
import com.ixlelin.buttlegsthighsworkout.widgets.EmptyActivity;

import java.io.IOException;

import me.tatarka.rxloader.RxLoaderManager;

public class PlayerActivity extends EmptyActivity
    implements PlayerPosesAdapter.OnItemClickListener, PlayerView, MediaPlayer.OnPreparedListener {
  private static final String KEY_POSITION = "position";
  private static final String KEY_PARCELABLE = "parcelable";

  @BindView(R.id.recycler_view_poses) RecyclerView posesRecyclerView;
  @BindView(R.id.drawer_layout) DrawerLayout drawerLayout;
  private Category category;
  private int position;
  private PlayerPosesAdapter recyclerAdapter;
  private LinearLayoutManager layoutManager;

  private PlayerPresenter presenter;
  private MediaPlayer mediaPlayer;

  /**
   * Builds the launch intent; onCreate reads these same two extras, and a missing position falls
   * back to the first pose.
   */
  public static @NonNull Intent makeIntent(@NonNull Context context, @NonNull Category category,
      int position) {
    return new Intent(context, PlayerActivity.class)
        .putExtra(KEY_PARCELABLE, category)
        .putExtra(KEY_POSITION, position);
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    // The flag keeps the display awake for as long as this window is shown.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    // Category and position are read before super.onCreate, so they are already set when
    // superclass code runs.
    this.category = getIntent().getParcelableExtra(KEY_PARCELABLE);
    this.position = getIntent().getIntExtra(KEY_POSITION, 0);
    super.onCreate(savedInstanceState);
    EventBus.get().register(this);

    unbinder = ButterKnife.bind(this);
    layoutManager = new LinearLayoutManager(this);
    // The adapter receives the starting index so it can mark the current pose, and the list
    // scrolls to keep that row visible.
    recyclerAdapter = new PlayerPosesAdapter(category.getPoses(), position);
    recyclerAdapter.setItemClickListener(this);
    posesRecyclerView.setAdapter(recyclerAdapter);
    posesRecyclerView.setLayoutManager(layoutManager);
    posesRecyclerView.scrollToPosition(position);
    presenter = new PlayerPresenter(RxLoaderManager.get(this), this);
    // The result arrives through onAudioLoadingSuccess, which is where the media player is
    // created.
    presenter.loadAudio(category.getAudioUrl());
  }

  @Override protected void onDestroy() {
    // The player is released before unregistering from the bus, and the field is set to null so
    // that later volume events or lifecycle calls skip it.
    if (mediaPlayer != null) {
      mediaPlayer.release();
      mediaPlayer = null;
    }
    EventBus.get().unregister(this);
    super.onDestroy();
  }

  @Nullable @Override protected Fragment getFragment() {
    return PlayerFragment.newInstance(category, position);
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
  }

  @Override protected int getContainerId() {
    return R.id.fragment_container;
  }

  @Override protected int getLayout() {
    return R.layout.activity_player;
  }

  /**
   * A tap in the drawer swaps in a fragment for the chosen pose, closes the drawer and records the
   * new index.
   */
  @Override public void onItemClick(int position) {
    getFragmentManager().beginTransaction()
        .replace(getContainerId(), PlayerFragment.newInstance(category, position))
        .commit();
    closeDrawer();
    changePosition(position);
  }

  private void closeDrawer() {
    if (drawerLayout.isDrawerOpen(Gravity.END)) {
      drawerLayout.closeDrawer(Gravity.END);
    }
  }

  private void openDrawer() {
    if (!drawerLayout.isDrawerOpen(Gravity.END)) {
      drawerLayout.openDrawer(Gravity.END);
    }
  }

  private void changePosition(int position) {
    // Writing the index back into the intent means a recreated activity, which reads the intent in
    // onCreate, reopens on this pose rather than the first one.
    getIntent().putExtra(KEY_POSITION, position);
    this.position = position;
    recyclerAdapter.setCurrentPosition(position);
    posesRecyclerView.scrollToPosition(position);
  }

  /**
   * NEXT past the last pose ends the activity: with 5 poses at index 4, the new index is 5, which
   * is not less than 5, so finish is called. PREVIOUS at index 0 would give -1 and is ignored. Any
   * other state reloads the current pose.
   */
  @Subscribe public void onPoseChange(PoseChangeEvent event) {
    int newPosition = position;
    if (event.getState() == PoseChangeEvent.State.NEXT) {
      newPosition++;
      if (newPosition >= category.getPoses().size()) {
        finish();
        return;
      }
    } else if (event.getState() == PoseChangeEvent.State.PREVIOUS) {
      newPosition--;
      if (newPosition < 0) {
        return;
      }
    }
    openNewPose(newPosition);
    changePosition(newPosition);
  }

  private void openNewPose(int newPosition) {
    getFragmentManager().beginTransaction()
        .replace(getContainerId(), PlayerFragment.newInstance(category, newPosition))
        .commit();
  }

  @Subscribe public void onShowPoses(ShowPosesEvent event) {
    openDrawer();
  }

  @Subscribe public void onMusicVolumeChange(VolumeChangeEvent event) {
    // Only music-volume events apply, and the same level is used for both channels; they are
    // dropped while no player exists.
    if (event.getType().equals(VolumeChangeEvent.VolumeType.TYPE_MUSIC)) {
      if (mediaPlayer != null) {
        mediaPlayer.setVolume(event.getVolumeLevel(), event.getVolumeLevel());
      }
    }
  }

  @Override public void onLoadingStarted() {

  }

  @Override
  public void onVideoLoadingSuccess(boolean isDownloaded, @NonNull String urlOrPath) {

  }

  /**
   * An empty url leaves the player unset, so no music plays and volume events are ignored.
   */
  @Override public void onAudioLoadingSuccess(boolean isEmptyUrl, boolean isDownloaded, @NonNull String urlOrPath) {
    if (isEmptyUrl) {
      return;
    }
    // The saved music level is applied when the player is built, so playback starts at the user's
    // chosen volume.
    float volume = PreferencesUtils.getMusicLevel(this);
    try {
      // A player is built only once; later successful loads leave the existing one untouched.
      if (mediaPlayer == null) {
        mediaPlayer = new MediaPlayer();
        if (isDownloaded) {
          mediaPlayer.setDataSource(urlOrPath);
        } else {
          // The try-with-resources closes the asset descriptor once its offset and length have
          // been handed to the player.
          try (AssetFileDescriptor fd = getAssets().openFd(urlOrPath)) {
            mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
          }
        }
        mediaPlayer.setVolume(volume, volume);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Looping keeps the track repeating for the whole session.
        mediaPlayer.setLooping(true);
        mediaPlayer.prepare();
      }
    } catch (IOException e) {
      // A player that was created but not prepared is released, so onStop and onStart never pause
      // or start it.
      e.printStackTrace();
      mediaPlayer.release();
      mediaPlayer = null;
    }
  }

  @Override public void onLoadingError() {

  }

  /**
   * Playback begins only once the player reports that it is prepared.
   */
  @Override public void onPrepared(MediaPlayer mp) {
    mp.start();
  }

  @Override protected void onStop() {
    if (mediaPlayer != null) {
      // Pausing on stop, then calling start again on start, resumes the track from the same point.
      // While the player is null, for example before the audio has loaded, both calls do nothing.
      mediaPlayer.pause();
    }
    super.onStop();
  }

  @Override protected void onStart() {
    super.onStart();
    if (mediaPlayer != null) {
      mediaPlayer.start();
    }
  }
}
