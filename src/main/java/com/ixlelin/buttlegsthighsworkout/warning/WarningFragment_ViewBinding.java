/*
 * Connects WarningFragment to its layout. It binds the checkbox field and routes check changes,
 * plus clicks on the agree button and the terms and policy texts, to the fragment's handler
 * methods. Each view is kept in a field here so unbind can remove the listener it set. If any of
 * the four ids is missing from the layout, construction fails.
 */
package com.ixlelin.buttlegsthighsworkout.warning;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlelin.buttlegsthighsworkout.R;

public class WarningFragment_ViewBinding implements Unbinder {
  private WarningFragment target;

  /**
   * Holds the same checkbox as the fragment's field, but outlives the clearing of that field so
   * its listener can still be removed.
   */
  private View notShowWarningCheckbox;

  /**
   * The agree, terms and policy views are looked up only to attach click handlers; the fragment
   * has no fields for them.
   */
  private View agreeButton;

  private View termsTextView;

  private View policyTextView;

  @UiThread
  public WarningFragment_ViewBinding(final WarningFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.checkbox_not_show_warning, "field 'notShowWarningCheckbox' and method 'onNotShowWarningCheckedChange'");
    target.notShowWarningCheckbox = Utils.castView(view, R.id.checkbox_not_show_warning, "field 'notShowWarningCheckbox'", CheckBox.class);
    notShowWarningCheckbox = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onNotShowWarningCheckedChange();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_agree, "method 'onAgreeClick'");
    agreeButton = view;
    // Debouncing drops rapid repeat taps, so a double tap does not trigger the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgreeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_view_terms, "method 'onTermsClick'");
    termsTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTermsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_view_policy, "method 'onPolicyClick'");
    policyTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPolicyClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WarningFragment target = this.target;
    // Unbinding twice throws; a null target marks the binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Listeners are removed after the fragment's field is cleared, using the view references held
    // here.
    target.notShowWarningCheckbox = null;

    ((CompoundButton) notShowWarningCheckbox).setOnCheckedChangeListener(null);
    notShowWarningCheckbox = null;
    agreeButton.setOnClickListener(null);
    agreeButton = null;
    termsTextView.setOnClickListener(null);
    termsTextView = null;
    policyTextView.setOnClickListener(null);
    policyTextView = null;
  }
}
