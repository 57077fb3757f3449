/*
 * Finds InfoFragment's five annotated views in the inflated root and assigns them to its fields,
 * then sets those fields back to null in unbind. After unbind, the fragment keeps no references to
 * a view hierarchy that has been destroyed.
 */
package com.ixlelin.buttlegsthighsworkout.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlelin.buttlegsthighsworkout.R;

public class InfoFragment_ViewBinding implements Unbinder {
	private InfoFragment target;

	@UiThread
	public InfoFragment_ViewBinding(InfoFragment target, View source) {
		this.target = target;

		// Each lookup throws if the id is missing or the view is not of the given class, and the
		// quoted text names the field in the error message.
		target.categoryNameTextView = Utils.findRequiredViewAsType(source, R.id.text_view_category_name, "field 'categoryNameTextView'", TextView.class);
		target.categoryLevelTextView = Utils.findRequiredViewAsType(source, R.id.text_view_category_level, "field 'categoryLevelTextView'", TextView.class);
		target.descTextView = Utils.findRequiredViewAsType(source, R.id.text_view_desc, "field 'descTextView'", TextView.class);
		target.categoryImageView = Utils.findRequiredViewAsType(source, R.id.image_view_category, "field 'categoryImageView'", ImageView.class);
		target.poseNameTextView = Utils.findRequiredViewAsType(source, R.id.text_view_pose_name, "field 'poseNameTextView'", TextView.class);
	}

	@Override
	@CallSuper public void unbind() {
		// Copied to a local so the fields can still be cleared after this.target is set to null;
		// calling unbind twice throws.
		InfoFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.categoryNameTextView = null;
		target.categoryLevelTextView = null;
		target.descTextView = null;
		target.categoryImageView = null;
		target.poseNameTextView = null;
	}
}
