/*
 * Connects VolumeFragment to its dialog layout. It looks up the close button and both seek bars by
 * id, stores them in the fragment's fields, and routes close clicks to onCloseClick; unbind undoes
 * this once.
 */
package com.ixlelin.buttlegsthighsworkout.voice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlelin.buttlegsthighsworkout.R;

public class VolumeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as used up.
   */
  private VolumeFragment target;

  /**
   * Kept separately so unbind can detach the click listener after the fragment's field is cleared.
   */
  private View closeImageButton;

  @UiThread
  public VolumeFragment_ViewBinding(final VolumeFragment target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field and method if the layout has no such view.
    view = Utils.findRequiredView(source, R.id.image_button_close, "field 'closeImageButton' and method 'onCloseClick'");
    target.closeImageButton = Utils.castView(view, R.id.image_button_close, "field 'closeImageButton'", ImageButton.class);
    closeImageButton = view;
    // The debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    target.voiceSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar_voice, "field 'voiceSeekBar'", SeekBar.class);
    target.musicSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar_music, "field 'musicSeekBar'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VolumeFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeImageButton = null;
    target.voiceSeekBar = null;
    target.musicSeekBar = null;

    closeImageButton.setOnClickListener(null);
    closeImageButton = null;
  }
}
