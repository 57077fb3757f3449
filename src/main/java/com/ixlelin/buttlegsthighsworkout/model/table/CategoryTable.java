/*
 * Builds the SQL text for the "categories" table, which stores a Category flattened into columns:
 * each LocalizedString becomes six language columns, the pro and loaded flags are INTEGER columns,
 * and level and intensity are integer ids. getCreateQuery must have run before the select, clear
 * and update queries can succeed. Only the English name and description columns are NOT NULL, in
 * line with LocalizedString falling back to English when another language is empty.
 */
package com.ixlelin.buttlegsthighsworkout.model.table;

import android.support.annotation.NonNull;

public class CategoryTable {

    public static final String NAME = "categories";
    /**
     * _id is also the key that poses.category_id references in PoseTable.
     */
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_NAME_RU = "name_ru";
    public static final String COLUMN_NAME_EN = "name_en";
    public static final String COLUMN_NAME_DE = "name_de";
    public static final String COLUMN_NAME_ES = "name_es";
    public static final String COLUMN_NAME_FR = "name_fr";
    public static final String COLUMN_NAME_PT = "name_pt";
    public static final String COLUMN_IMAGE_URL = "image_url";
    /**
     * This name starts with "img_" while COLUMN_IMAGE_URL starts with "image_", so code should use
     * the constants rather than typed column names.
     */
    public static final String COLUMN_IMAGE_URL_UNLOADED = "img_url_unloaded";
    public static final String COLUMN_AUDIO_URL = "audio_url";
    public static final String COLUMN_PRO = "pro";
    public static final String COLUMN_DESC_RU = "desc_ru";
    public static final String COLUMN_DESC_EN = "desc_en";
    public static final String COLUMN_DESC_DE = "desc_de";
    public static final String COLUMN_DESC_ES = "desc_es";
    public static final String COLUMN_DESC_FR = "desc_fr";
    public static final String COLUMN_DESC_PT = "desc_pt";
    public static final String COLUMN_DESC_SHORT_RU = "desc_short_ru";
    public static final String COLUMN_DESC_SHORT_EN = "desc_short_en";
    public static final String COLUMN_DESC_SHORT_DE = "desc_short_de";
    public static final String COLUMN_DESC_SHORT_ES = "desc_short_es";
    public static final String COLUMN_DESC_SHORT_FR = "desc_short_fr";
    public static final String COLUMN_DESC_SHORT_PT = "desc_short_pt";
    /**
     * level_id and intensity_id have no FOREIGN KEY clause, so SQLite does not check them against
     * the levels or intensities tables.
     */
    public static final String COLUMN_LEVEL_ID = "level_id";
    public static final String COLUMN_COMMON_TIME = "common_time";
    public static final String COLUMN_INTENSITY_ID = "intensity_id";
    public static final String COLUMN_IS_FILES_LOADED = "is_files_loaded";

    @NonNull
    public static String getSelectQuery() {
        return "SELECT * FROM " + NAME + ";";
    }

    @NonNull
    public static String getClearQuery(){
        return "DELETE FROM " + NAME + ";";
    }

    /**
     * Produces an update that sets only the loaded flag to 1 for one row; for id 7 the text is
     * "UPDATE categories SET is_files_loaded=1 WHERE _id=7;". An id with no matching row changes
     * nothing.
     */
    @NonNull
    public static String getUpdateIsFilesLoadedQuery(int id) {
        return "UPDATE " + NAME + " SET " + COLUMN_IS_FILES_LOADED + "=1 WHERE " + COLUMN_ID + "=" + id + ";";
    }

    @NonNull
    public static String getCreateQuery() {
        // _id uses AUTOINCREMENT, so SQLite never reuses the id of a deleted row, even after
        // getClearQuery empties the table. The statement has no IF NOT EXISTS, so it fails when
        // the table already exists.
        return "CREATE TABLE " + NAME + " (" +
                COLUMN_ID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                COLUMN_NAME_RU + " TEXT," +
                COLUMN_NAME_EN + " TEXT NOT NULL," +
                COLUMN_NAME_DE + " TEXT," +
                COLUMN_NAME_ES + " TEXT," +
                COLUMN_NAME_FR + " TEXT," +
                COLUMN_NAME_PT + " TEXT," +
                COLUMN_IMAGE_URL + " TEXT NOT NULL," +
                COLUMN_IMAGE_URL_UNLOADED + " TEXT NOT NULL," +
                COLUMN_AUDIO_URL + " TEXT NOT NULL," +
                COLUMN_PRO + " INTEGER NOT NULL," +
                COLUMN_DESC_RU + " TEXT," +
                COLUMN_DESC_EN + " TEXT NOT NULL," +
                COLUMN_DESC_DE + " TEXT," +
                COLUMN_DESC_ES + " TEXT," +
                COLUMN_DESC_FR + " TEXT," +
                COLUMN_DESC_PT + " TEXT," +
                COLUMN_DESC_SHORT_RU + " TEXT," +
                COLUMN_DESC_SHORT_EN + " TEXT NOT NULL," +
                COLUMN_DESC_SHORT_DE + " TEXT," +
                COLUMN_DESC_SHORT_ES + " TEXT," +
                COLUMN_DESC_SHORT_FR + " TEXT," +
                COLUMN_DESC_SHORT_PT + " TEXT," +
                COLUMN_LEVEL_ID + " INTEGER NOT NULL," +
                COLUMN_COMMON_TIME + " INTEGER NOT NULL," +
                COLUMN_INTENSITY_ID + " INTEGER NOT NULL," +
                COLUMN_IS_FILES_LOADED + " INTEGER NOT NULL" +
                ");";
    }
}
