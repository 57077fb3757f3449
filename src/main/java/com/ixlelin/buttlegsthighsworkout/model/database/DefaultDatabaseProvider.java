/*
 * Implements DatabaseProvider over a SqlBrite BriteDatabase that wraps DatabaseHelper. Writes are
 * Observables that run their SQL when subscribed. Selects come from createQuery, which emits on
 * subscription and again whenever the named table changes. Each emission is turned into entities
 * by a wrapper, and the cursor is closed afterwards. Category inserts also write each category's
 * poses, linking them by the new category row id.
 */
package com.ixlelin.buttlegsthighsworkout.model.database;

import android.content.Context;
import android.support.annotation.NonNull;

import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;
import com.ixlelin.buttlegsthighsworkout.model.entity.Category;
import com.ixlelin.buttlegsthighsworkout.model.entity.Intensity;
import com.ixlelin.buttlegsthighsworkout.model.entity.Level;
import com.ixlelin.buttlegsthighsworkout.model.entity.Pose;
import com.ixlelin.buttlegsthighsworkout.model.table.CategoryTable;
import com.ixlelin.buttlegsthighsworkout.model.table.IntensityTable;
import com.ixlelin.buttlegsthighsworkout.model.table.LevelTable;
import com.ixlelin.buttlegsthighsworkout.model.table.PoseTable;
import com.ixlelin.buttlegsthighsworkout.model.wrapper.CategoryWrapper;
import com.ixlelin.buttlegsthighsworkout.model.wrapper.IntensityWrapper;
import com.ixlelin.buttlegsthighsworkout.model.wrapper.LevelWrapper;
import com.ixlelin.buttlegsthighsworkout.model.wrapper.PoseWrapper;
import com.ixlelin.buttlegsthighsworkout.utils.ContentValuesUtils;

import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

public class DefaultDatabaseProvider implements DatabaseProvider {

    private BriteDatabase database;

    public DefaultDatabaseProvider(@NonNull Context context) {
        database = createDatabase(context);
    }

    @NonNull
    private BriteDatabase createDatabase(@NonNull Context context) {
        DatabaseHelper helper = new DatabaseHelper(context);
        // The IO scheduler is where SqlBrite delivers query results and re-runs queries after
        // table changes.
        return SqlBrite.create().wrapDatabaseHelper(helper, Schedulers.io());
    }

    @NonNull
    @Override
    public Observable<Boolean> provideDatabaseClearQuery() {
        // Empties the intensity, level, pose and category tables in sequence on subscription, then
        // emits true once and completes.
        return Observable.create(subscriber -> {
            database.execute(IntensityTable.getClearQuery());
            database.execute(LevelTable.getClearQuery());
            database.execute(PoseTable.getClearQuery());
            database.execute(CategoryTable.getClearQuery());
            subscriber.onNext(true);
            subscriber.onCompleted();
        });
    }

    @NonNull
    @Override
    public Observable<List<Long>> provideIntensitiesInsertQuery(@NonNull List<Intensity> intensities) {
        // Runs one insert per intensity, and toList emits all row ids as one list after the last
        // insert. An empty input emits an empty list.
        return Observable.from(intensities).map(intensity -> database.insert(
                "intensities",
                ContentValuesUtils.convertIntensity(intensity))
        ).toList();
    }

    @NonNull
    @Override
    public Observable<List<Long>> provideLevelsInsertQuery(@NonNull List<Level> levels) {
        return Observable.from(levels).map(level -> database.insert(
                "levels",
                ContentValuesUtils.convertLevel(level))
        ).toList();
    }

    @NonNull
    @Override
    public Observable<List<Long>> provideCategoriesInsertQuery(@NonNull List<Category> categories) {
        // Poses are inserted after their category so they get its row id
        return Observable.from(categories).map(category -> {
            long categoryId = database.insert("categories", ContentValuesUtils.convertCategory(category));
            // The new category id is written into the caller's own Pose objects before they are
            // converted for insert.
            for (Pose pose : category.getPoses()) {
                pose.setCategoryId(categoryId);
            }
            // Only the poses continue: flatMap flattens each category's list, so the final list
            // holds pose row ids, not category ids. Two categories with 3 and 2 poses give five
            // ids.
            return category.getPoses();
        }).flatMap(Observable::from).map(pose ->
                database.insert(
                        "poses",
                        ContentValuesUtils.convertPose(pose)
                )
        ).toList();
    }

    @NonNull
    @Override
    public Observable<List<Category>> provideCategoriesSelectQuery() {
        return database.createQuery(
                "categories",
                CategoryTable.getSelectQuery())
                .map(SqlBrite.Query::run)
                .map(cursor -> {
                    // The wrapper reads the rows before the cursor is closed. Closing on every
                    // emission means each table-change re-run releases its own cursor.
                    List<Category> categories = new CategoryWrapper(cursor).getCategories();
                    cursor.close();
                    return categories;
                });
    }

    @NonNull
    @Override
    public Observable<Level> provideLevelSelectQuery(int levelId) {
        return database.createQuery(
                "levels",
                LevelTable.getSelectQuery(levelId))
                .map(SqlBrite.Query::run)
                .map(cursor -> {
                    List<Level> levels = new LevelWrapper(cursor).getLevels();
                    cursor.close();
                    // Only the first row is returned. If the id matches no row, get(0) throws
                    // inside map, and the subscriber receives it as an error.
                    return levels.get(0);
                });
    }

    @NonNull
    @Override
    public Observable<Intensity> provideIntensitySelectQuery(int intensityId) {
        return database.createQuery(
                "intensities",
                IntensityTable.getSelectQuery(intensityId))
                .map(SqlBrite.Query::run)
                .map(cursor -> {
                    List<Intensity> intensities = new IntensityWrapper(cursor).getIntensities();
                    cursor.close();
                    // Same first-row rule as the level select: an id with no row reaches the
                    // subscriber as an error.
                    return intensities.get(0);
                });
    }

    @NonNull
    @Override
    public Observable<List<Pose>> providePosesSelectQuery(int categoryId) {
        return database.createQuery(
                "poses",
                PoseTable.getSelectQuery(categoryId))
                .map(SqlBrite.Query::run)
                .map(cursor -> {
                    List<Pose> poses = new PoseWrapper(cursor).getPoses();
                    cursor.close();
                    return poses;
                });
    }

    @NonNull
    @Override
    public Observable<Boolean> provideIsCategoryLoadedUpdate(int categoryId) {
        // This is not a SqlBrite query stream, so it runs the update on subscription, emits true
        // once and completes, which lets the presenter's onCompleted fire.
        return Observable.just(categoryId).map(id -> {
            database.execute(CategoryTable.getUpdateIsFilesLoadedQuery(categoryId));
            return true;
        });
    }
}
