/*
 * Connects ExitFragment's two clickable views to its handlers when built with the fragment's root
 * view, and removes those connections again in unbind. The two view fields keep the bound views so
 * that unbind can clear their listeners. Setting target to null marks the binding as cleared.
 */
package com.ixlelin.buttlegsthighsworkout.exit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlelin.buttlegsthighsworkout.R;

public class ExitFragment_ViewBinding implements Unbinder {
	private ExitFragment target;

	private View view2131296365;
	private View view2131296358;

	@UiThread
	public ExitFragment_ViewBinding(final ExitFragment target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws if the layout has no view with this id, and it uses the quoted
		// text in the error message.
		view = Utils.findRequiredView(source, R.id.image_view, "method 'onImageViewClick'");
		view2131296365 = view;
		// The debouncing listener drops a second click that arrives before the first one has been
		// handled.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onImageViewClick();
			}
		});
		view = Utils.findRequiredView(source, R.id.image_button_close, "method 'onCloseClick'");
		view2131296358 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onCloseClick();
			}
		});
	}

	@Override
	@CallSuper public void unbind() {
		// A second call to unbind fails at once because target is already null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		target = null;

		view2131296365.setOnClickListener(null);
		view2131296365 = null;
		view2131296358.setOnClickListener(null);
		view2131296358 = null;
	}
}
