/*
 * Declares the reactive database operations the app uses: clearing all tables, bulk inserts of
 * intensities, levels and categories, selects for categories, for one level or intensity by id and
 * for a category's poses, and an update of a category's loaded flag. Each operation returns a
 * non-null Observable that carries its result or error.
 */
package com.ixlelin.buttlegsthighsworkout.model.database;

import android.support.annotation.NonNull;

import com.ixlelin.buttlegsthighsworkout.model.entity.Category;
import com.ixlelin.buttlegsthighsworkout.model.entity.Intensity;
import com.ixlelin.buttlegsthighsworkout.model.entity.Level;
import com.ixlelin.buttlegsthighsworkout.model.entity.Pose;

import java.util.List;

import rx.Observable;

public interface DatabaseProvider {

    @NonNull
    Observable<Boolean> provideDatabaseClearQuery();

    @NonNull
    Observable<List<Long>> provideIntensitiesInsertQuery(@NonNull List<Intensity> intensities);

    @NonNull
    Observable<List<Long>> provideLevelsInsertQuery(@NonNull List<Level> levels);

    @NonNull
    Observable<List<Long>> provideCategoriesInsertQuery(@NonNull List<Category> categories);

    @NonNull
    Observable<List<Category>> provideCategoriesSelectQuery();

    @NonNull
    Observable<Level> provideLevelSelectQuery(int levelId);

    @NonNull
    Observable<Intensity> provideIntensitySelectQuery(int intensityId);

    @NonNull
    Observable<List<Pose>> providePosesSelectQuery(int categoryId);

    @NonNull
    Observable<Boolean> provideIsCategoryLoadedUpdate(int categoryId);
}
