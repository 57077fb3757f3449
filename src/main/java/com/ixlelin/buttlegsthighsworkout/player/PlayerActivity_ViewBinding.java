/*
 * The constructor fills two fields of the activity from the given view. It throws if either id is
 * missing from the layout. unbind sets both fields to null and drops the stored activity. Because
 * target is then null, a second unbind throws.
 */
package com.ixlelin.buttlegsthighsworkout.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlelin.buttlegsthighsworkout.R;

/**
 * Finds the activity's poses list and drawer in its content view and clears them again on unbind.
 */
public class PlayerActivity_ViewBinding implements Unbinder {
  private PlayerActivity target;

  @UiThread
  public PlayerActivity_ViewBinding(PlayerActivity target, View source) {
    this.target = target;

    target.posesRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_poses, "field 'posesRecyclerView'", RecyclerView.class);
    // The two lookups run one after another, so a missing drawer id throws after posesRecyclerView
    // has already been set.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.posesRecyclerView = null;
    target.drawerLayout = null;
  }
}
