/*
 * Builds SQL text for the "intensities" table: an integer _id plus six language name columns, of
 * which only English must be non-null. The queries list all rows, fetch one row by id, delete
 * every row, or create the table.
 */
package com.ixlelin.buttlegsthighsworkout.model.table;

import android.support.annotation.NonNull;

public class IntensityTable {

    public static final String NAME = "intensities";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_NAME_RU = "name_ru";
    public static final String COLUMN_NAME_EN = "name_en";
    public static final String COLUMN_NAME_DE = "name_de";
    public static final String COLUMN_NAME_ES = "name_es";
    public static final String COLUMN_NAME_FR = "name_fr";
    public static final String COLUMN_NAME_PT = "name_pt";

    @NonNull
    public static String getSelectQuery() {
        return "SELECT * FROM " + NAME + ";";
    }

    /**
     * For id 2 this yields "SELECT * FROM intensities WHERE _id = 2;", at most one row since _id
     * is the primary key.
     */
    @NonNull
    public static String getSelectQuery(int id) {
        return "SELECT * FROM " + NAME + " WHERE " + COLUMN_ID + " = " + id + ";";
    }

    @NonNull
    public static String getClearQuery(){
        return "DELETE FROM " + NAME + ";";
    }

    @NonNull
    public static String getCreateQuery() {
        // Without AUTOINCREMENT, _id is SQLite's rowid alias, so an id given on insert is kept as
        // given.
        return "CREATE TABLE " + NAME + " (" +
                COLUMN_ID + " INTEGER NOT NULL PRIMARY KEY," +
                COLUMN_NAME_RU + " TEXT," +
                COLUMN_NAME_DE + " TEXT," +
                COLUMN_NAME_ES + " TEXT," +
                COLUMN_NAME_FR + " TEXT," +
                COLUMN_NAME_PT + " TEXT," +
                COLUMN_NAME_EN + " TEXT NOT NULL" +
                ");";
    }
}
