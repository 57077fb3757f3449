/*
 * The constructor takes a fragment and a view, stores the fragment as target and fills its
 * recyclerView from that view. unbind then clears that field and the stored target. A binding is
 * used for one bind and one unbind.
 */
package com.ixlelin.buttlegsthighsworkout.main.category_selection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlelin.buttlegsthighsworkout.R;

/**
 * Finds the fragment's category list in the inflated layout and clears it again on unbind.
 */
public class CategorySelectionFragment_ViewBinding implements Unbinder {
  private CategorySelectionFragment target;

  @UiThread
  public CategorySelectionFragment_ViewBinding(CategorySelectionFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws instead of returning null when the view has no such id, and
    // names the field in its message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategorySelectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind reaches the check above and throws.
    this.target = null;

    target.recyclerView = null;
  }
}
