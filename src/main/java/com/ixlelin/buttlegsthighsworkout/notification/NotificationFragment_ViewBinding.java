/*
 * Wires NotificationFragment's annotated fields and close-click handler to views inside a given
 * root view, and undoes that wiring in unbind. The constructor looks up each required view by id
 * and stores it on the fragment. It keeps the close button in view2131296358 so unbind can detach
 * its listener later.
 */
package com.ixlelin.buttlegsthighsworkout.notification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlelin.buttlegsthighsworkout.R;

public class NotificationFragment_ViewBinding implements Unbinder {
  private NotificationFragment target;

  private View view2131296358;

  @UiThread
  public NotificationFragment_ViewBinding(final NotificationFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the source view or the view has another
    // type, so a layout missing these views fails here rather than later.
    target.enabledSwitch = Utils.findRequiredViewAsType(source, R.id.switch_enabled, "field 'enabledSwitch'", Switch.class);
    target.timePicker = Utils.findRequiredViewAsType(source, R.id.time_picker, "field 'timePicker'", TimePicker.class);
    view = Utils.findRequiredView(source, R.id.image_button_close, "method 'onCloseClick'");
    view2131296358 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // rapid taps call onCloseClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCloseClick();
      }
    });
    // The list follows ids day_1 to day_7 in order, which is the index order the fragment uses for
    // stored day flags.
    target.dayCheckBoxes = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.checkbox_day_1, "field 'dayCheckBoxes'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.checkbox_day_2, "field 'dayCheckBoxes'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.checkbox_day_3, "field 'dayCheckBoxes'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.checkbox_day_4, "field 'dayCheckBoxes'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.checkbox_day_5, "field 'dayCheckBoxes'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.checkbox_day_6, "field 'dayCheckBoxes'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.checkbox_day_7, "field 'dayCheckBoxes'", CheckBox.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationFragment target = this.target;
    // A second unbind call throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.enabledSwitch = null;
    target.timePicker = null;
    target.dayCheckBoxes = null;

    // Removing the listener drops the anonymous class's reference to the fragment along with the
    // view.
    view2131296358.setOnClickListener(null);
    view2131296358 = null;
  }
}
