/*
 * Binds PoseSelectionFragment's header views and pose grid into its fields and wires three click
 * targets: the header image and the play button both call onCategoryPlayClick, and the info button
 * calls onCategoryInfoClick. The listeners are DebouncingOnClickListener instances, so rapid
 * repeated taps don't fire twice. unbind nulls the fields and detaches the listeners, and a second
 * call throws.
 */
package com.ixlelin.buttlegsthighsworkout.main.pose_selection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlelin.buttlegsthighsworkout.R;

public class PoseSelectionFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private PoseSelectionFragment target;

  /**
   * Clickable views are held only so unbind can remove their listeners.
   */
  private View imageViewCategoryView;

  private View infoButtonView;

  private View playButtonView;

  @UiThread
  public PoseSelectionFragment_ViewBinding(final PoseSelectionFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method in the message, if the layout lacks
    // this id.
    view = Utils.findRequiredView(source, R.id.image_view_category, "field 'categoryImageView' and method 'onCategoryPlayClick'");
    // The same view serves both as the fragment's image field and as a play click target.
    target.categoryImageView = Utils.castView(view, R.id.image_view_category, "field 'categoryImageView'", ImageView.class);
    imageViewCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCategoryPlayClick();
      }
    });
    target.categoryNameTextView = Utils.findRequiredViewAsType(source, R.id.text_view_category_name, "field 'categoryNameTextView'", TextView.class);
    target.categoryDescTextView = Utils.findRequiredViewAsType(source, R.id.text_view_category_desc, "field 'categoryDescTextView'", TextView.class);
    target.posesRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_poses, "field 'posesRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.image_button_category_info, "method 'onCategoryInfoClick'");
    infoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCategoryInfoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_button_category_play, "method 'onCategoryPlayClick'");
    playButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCategoryPlayClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PoseSelectionFragment target = this.target;
    // Guards against clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryImageView = null;
    target.categoryNameTextView = null;
    target.categoryDescTextView = null;
    target.posesRecyclerView = null;

    // The anonymous listeners capture the fragment, so removing them lets the views stop
    // referencing it.
    imageViewCategoryView.setOnClickListener(null);
    imageViewCategoryView = null;
    infoButtonView.setOnClickListener(null);
    infoButtonView = null;
    playButtonView.setOnClickListener(null);
    playButtonView = null;
  }
}
