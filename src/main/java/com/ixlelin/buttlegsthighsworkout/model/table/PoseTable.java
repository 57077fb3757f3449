/*
 * Builds SQL text for the "poses" table, where each row is one pose with six-language name,
 * description and short description columns, image, video and audio URLs, integer play time and
 * repeat values, and the category_id of the category it belongs to. getSelectQuery(int) reads the
 * poses of one category, while the no-argument form reads all of them. As in the other tables,
 * only the English text columns are NOT NULL.
 */
package com.ixlelin.buttlegsthighsworkout.model.table;

import android.support.annotation.NonNull;

public class PoseTable {

    public static final String NAME = "poses";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_NAME_RU = "name_ru";
    public static final String COLUMN_NAME_EN = "name_en";
    public static final String COLUMN_NAME_DE = "name_de";
    public static final String COLUMN_NAME_ES = "name_es";
    public static final String COLUMN_NAME_FR = "name_fr";
    public static final String COLUMN_NAME_PT = "name_pt";
    public static final String COLUMN_IMAGE_URL = "image_url";
    public static final String COLUMN_VIDEO_URL = "video_url";
    public static final String COLUMN_AUDIO_URL = "audio_url";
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
    public static final String COLUMN_PLAY_TIME = "play_time";
    public static final String COLUMN_REPEATING = "repeating";
    /**
     * Links a pose to categories._id; several poses may share one category.
     */
    public static final String COLUMN_CATEGORY_ID = "category_id";

    @NonNull
    public static String getSelectQuery() {
        return "SELECT * FROM " + NAME + ";";
    }

    /**
     * For categoryId 4 the text is "SELECT * FROM poses WHERE category_id = 4;"; a category with
     * no poses gives an empty result, not an error. Row order is not fixed because the query has
     * no ORDER BY.
     */
    @NonNull
    public static String getSelectQuery(int categoryId) {
        return "SELECT * FROM " + NAME + " WHERE " + COLUMN_CATEGORY_ID + " = " + categoryId + ";";
    }

    /**
     * Deletes every pose; with SQLite foreign key checks on, poses must be cleared before
     * categories, because category rows still referenced by poses cannot be deleted.
     */
    @NonNull
    public static String getClearQuery(){
        return "DELETE FROM " + NAME + ";";
    }

    @NonNull
    public static String getCreateQuery() {
        // The FOREIGN KEY clause ties category_id to categories._id, but SQLite enforces it only
        // on connections where foreign key support is switched on; then the categories table and
        // the referenced row must exist before a pose row is inserted.
        return "CREATE TABLE " + NAME + " (" +
                COLUMN_ID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                COLUMN_NAME_RU + " TEXT," +
                COLUMN_NAME_DE + " TEXT," +
                COLUMN_NAME_ES + " TEXT," +
                COLUMN_NAME_FR + " TEXT," +
                COLUMN_NAME_PT + " TEXT," +
                COLUMN_NAME_EN + " TEXT NOT NULL," +
                COLUMN_IMAGE_URL + " TEXT NOT NULL," +
                COLUMN_VIDEO_URL + " TEXT NOT NULL," +
                COLUMN_AUDIO_URL + " TEXT NOT NULL," +
                COLUMN_DESC_RU + " TEXT," +
                COLUMN_DESC_DE + " TEXT," +
                COLUMN_DESC_ES + " TEXT," +
                COLUMN_DESC_FR + " TEXT," +
                COLUMN_DESC_PT + " TEXT," +
                COLUMN_DESC_EN + " TEXT NOT NULL," +
                COLUMN_DESC_SHORT_RU + " TEXT," +
                COLUMN_DESC_SHORT_DE + " TEXT," +
                COLUMN_DESC_SHORT_ES + " TEXT," +
                COLUMN_DESC_SHORT_FR + " TEXT," +
                COLUMN_DESC_SHORT_PT + " TEXT," +
                COLUMN_DESC_SHORT_EN + " TEXT NOT NULL," +
                COLUMN_CATEGORY_ID + " INTEGER NOT NULL, " +
                COLUMN_REPEATING + " INTEGER NOT NULL," +
                COLUMN_PLAY_TIME + " INTEGER NOT NULL," +
                "FOREIGN KEY(" + COLUMN_CATEGORY_ID + ") REFERENCES " + CategoryTable.NAME + "(" + CategoryTable.COLUMN_ID + ")" +
                ");";
    }
}
