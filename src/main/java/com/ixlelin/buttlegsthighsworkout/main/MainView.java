/*
 * Callbacks through which MainPresenter reports data check, rebuild and category loading results
 * back.
 */
package com.ixlelin.buttlegsthighsworkout.main;

import android.support.annotation.NonNull;

import com.ixlelin.buttlegsthighsworkout.model.entity.Category;

import java.util.List;

public interface MainView {

    void onProgressError();

    void onUpdatesCheckFinished(int dataVersion);

    void onCategoriesLoadingFinished(@NonNull List<Category> categories);
}
