/*
 * A SimpleActivity that the user can close with the action bar's Up button.
 */
package com.ixlelin.buttlegsthighsworkout.widgets;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MenuItem;

public abstract class ClosableActivity extends SimpleActivity {

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
