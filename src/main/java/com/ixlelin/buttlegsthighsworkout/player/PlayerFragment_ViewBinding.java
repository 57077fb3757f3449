/*
 * Connects PlayerFragment's annotated fields and click handlers to the views of its layout. The
 * constructor looks up each required view under the given root, casts it into the fragment's field
 * where one is bound, and installs a DebouncingOnClickListener that calls the matching handler
 * method. Every view that gets a listener is also kept in its own field so unbind can detach it.
 * unbind nulls the fragment's view fields and those kept views, and may be called only once.
 */
package com.ixlelin.buttlegsthighsworkout.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlelin.buttlegsthighsworkout.R;

/**
 * Instances are created by ButterKnife.bind in the fragment's onCreateView and held there as its
 * unbinder.
 */
public class PlayerFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target means the bindings are already gone.
   */
  private PlayerFragment target;

  /**
   * Each of these holds one clickable view so unbind can remove its listener; views with no click
   * handler are not kept.
   */
  private View view2131296465;

  private View view2131296361;

  private View view2131296364;

  private View view2131296355;

  private View view2131296360;

  private View view2131296363;

  private View view2131296359;

  private View view2131296362;

  private View view2131296354;

  @UiThread
  public PlayerFragment_ViewBinding(final PlayerFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field and method in the given
    // description if the layout lacks the view.
    view = Utils.findRequiredView(source, R.id.surface_view, "field 'surfaceView' and method 'onVideoClick'");
    // castView checks the view's type before it is stored in the fragment.
    target.surfaceView = Utils.castView(view, R.id.surface_view, "field 'surfaceView'", SurfaceView.class);
    view2131296465 = view;
    // The debouncing listener drops a click that arrives right after another, so a double tap does
    // not toggle playback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoClick();
      }
    });
    // The progress bar has no click handler, so it is looked up and cast in one call and not kept
    // here.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.image_button_play, "field 'playImageButton' and method 'onVideoPlayClick'");
    target.playImageButton = Utils.castView(view, R.id.image_button_play, "field 'playImageButton'", ImageButton.class);
    view2131296361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoPlayClick();
      }
    });
    target.currentPositionTextView = Utils.findRequiredViewAsType(source, R.id.text_view_current_position, "field 'currentPositionTextView'", TextView.class);
    target.playTimeTextView = Utils.findRequiredViewAsType(source, R.id.text_view_play_time, "field 'playTimeTextView'", TextView.class);
    target.playTimeLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_layout_play_time, "field 'playTimeLinearLayout'", LinearLayout.class);
    // Views with only a click handler get a listener but no field in the fragment.
    view = Utils.findRequiredView(source, R.id.image_button_replay, "method 'onReplayClick'");
    view2131296364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReplayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_button_back, "method 'onBackClick'");
    view2131296355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_button_next, "method 'onNextClick'");
    view2131296360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_button_previous, "method 'onPreviousClick'");
    view2131296363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviousClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_button_info, "method 'onInfoClick'");
    view2131296359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInfoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_button_poses_list, "method 'onPosesListClick'");
    view2131296362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPosesListClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_button_audio, "method 'onAudioClick'");
    view2131296354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAudioClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerFragment target = this.target;
    // A second unbind throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's countdown tick sees a null playTimeTextView and skips the text
    // update.
    target.surfaceView = null;
    target.progressBar = null;
    target.playImageButton = null;
    target.currentPositionTextView = null;
    target.playTimeTextView = null;
    target.playTimeLinearLayout = null;

    // Listeners are removed so these views no longer call into the fragment.
    view2131296465.setOnClickListener(null);
    view2131296465 = null;
    view2131296361.setOnClickListener(null);
    view2131296361 = null;
    view2131296364.setOnClickListener(null);
    view2131296364 = null;
    view2131296355.setOnClickListener(null);
    view2131296355 = null;
    view2131296360.setOnClickListener(null);
    view2131296360 = null;
    view2131296363.setOnClickListener(null);
    view2131296363 = null;
    view2131296359.setOnClickListener(null);
    view2131296359 = null;
    view2131296362.setOnClickListener(null);
    view2131296362 = null;
    view2131296354.setOnClickListener(null);
    view2131296354 = null;
  }
}
