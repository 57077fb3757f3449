/*
 * Hosts pose selection for one category: makeIntent puts the category into the intent as a
 * Parcelable extra, and getFragment reads it back under the same key to build the fragment that
 * ClosableActivity shows.
 */
package com.ixlelin.buttlegsthighsworkout.main.pose_selection;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ixlelin.buttlegsthighsworkout.model.entity.Category;
import com.ixlelin.buttlegsthighsworkout.widgets.ClosableActivity;

public class PoseSelectionActivity extends ClosableActivity {

    private static final String KEY_CATEGORY = "category";

    @NonNull
    public static Intent makeIntent(@NonNull Context context, @NonNull Category category) {
        return new Intent(context, PoseSelectionActivity.class)
                .putExtra(KEY_CATEGORY, category);
    }

    @Nullable
    @Override
    protected Fragment getFragment() {
        // An intent not built by makeIntent lacks the extra, so the fragment gets a null category.
        return PoseSelectionFragment.newInstance(getIntent().getParcelableExtra(KEY_CATEGORY));
    }
}
