/*
 * Opens the local SQLite database at schema version 1. On first creation it runs the create
 * statements for the level, intensity, category and pose tables in that order. onUpgrade does
 * nothing, so raising the version leaves existing tables unchanged.
 */
package com.ixlelin.buttlegsthighsworkout.model.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixlelin.buttlegsthighsworkout.model.table.CategoryTable;
import com.ixlelin.buttlegsthighsworkout.model.table.IntensityTable;
import com.ixlelin.buttlegsthighsworkout.model.table.LevelTable;
import com.ixlelin.buttlegsthighsworkout.model.table.PoseTable;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "yoga.db";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(LevelTable.getCreateQuery());
        db.execSQL(IntensityTable.getCreateQuery());
        db.execSQL(CategoryTable.getCreateQuery());
        db.execSQL(PoseTable.getCreateQuery());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
