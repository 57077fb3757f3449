/*
 * Converts the model entities into ContentValues rows for database writes, one converter per
 * entity type, keyed by column name. Every converter writes the entity's name in six languages.
 * Categories and poses add descriptions, short descriptions, media URLs and links to other rows,
 * and their booleans are stored as the integers 1 and 0. The nested name and description objects
 * must be non-null or the converter throws NullPointerException, while a null text value is put as
 * a null column value.
 */
package com.ixlelin.buttlegsthighsworkout.utils;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import com.ixlelin.buttlegsthighsworkout.model.entity.Category;
import com.ixlelin.buttlegsthighsworkout.model.entity.Intensity;
import com.ixlelin.buttlegsthighsworkout.model.entity.Level;
import com.ixlelin.buttlegsthighsworkout.model.entity.Pose;

public class ContentValuesUtils {
    @NonNull
    public static ContentValues convertIntensity(@NonNull Intensity intensity) {
        ContentValues cv = new ContentValues();
        // Intensity and level rows carry an explicit _id taken from the entity's index; category
        // and pose rows carry none, so their row id is left to the insert.
        cv.put("_id", intensity.getIndex());
        cv.put("name_ru", intensity.getName().getRussian());
        cv.put("name_de", intensity.getName().getGerman());
        cv.put("name_es", intensity.getName().getSpanish());
        cv.put("name_fr", intensity.getName().getFrench());
        cv.put("name_pt", intensity.getName().getPortuguese());
        cv.put("name_en", intensity.getName().getEnglish());

        return cv;
    }

    @NonNull
    public static ContentValues convertLevel(@NonNull Level level) {
        ContentValues cv = new ContentValues();
        // The keys match convertIntensity one for one, and adding a language means adding a put to
        // every converter here.
        cv.put("_id", level.getIndex());
        cv.put("name_ru", level.getName().getRussian());
        cv.put("name_de", level.getName().getGerman());
        cv.put("name_es", level.getName().getSpanish());
        cv.put("name_fr", level.getName().getFrench());
        cv.put("name_pt", level.getName().getPortuguese());
        cv.put("name_en", level.getName().getEnglish());

        return cv;
    }

    @NonNull
    public static ContentValues convertCategory(@NonNull Category category) {
        ContentValues cv = new ContentValues();
        cv.put("name_ru", category.getName().getRussian());
        cv.put("name_de", category.getName().getGerman());
        cv.put("name_es", category.getName().getSpanish());
        cv.put("name_fr", category.getName().getFrench());
        cv.put("name_pt", category.getName().getPortuguese());
        cv.put("name_en", category.getName().getEnglish());
        cv.put("image_url", category.getImageUrl());
        cv.put("img_url_unloaded", category.getImageUrlUnloaded());
        cv.put("audio_url", category.getAudioUrl());
        // True becomes 1 and false becomes 0; is_files_loaded and a pose's repeating flag use the
        // same encoding.
        cv.put("pro", category.isPro() ? 1 : 0);
        cv.put("desc_en", category.getDescription().getEnglish());
        cv.put("desc_ru", category.getDescription().getRussian());
        cv.put("desc_de", category.getDescription().getGerman());
        cv.put("desc_es", category.getDescription().getSpanish());
        cv.put("desc_fr", category.getDescription().getFrench());
        cv.put("desc_pt", category.getDescription().getPortuguese());
        cv.put("desc_short_en", category.getDescriptionShort().getEnglish());
        cv.put("desc_short_ru", category.getDescriptionShort().getRussian());
        cv.put("desc_short_de", category.getDescriptionShort().getGerman());
        cv.put("desc_short_es", category.getDescriptionShort().getSpanish());
        cv.put("desc_short_fr", category.getDescriptionShort().getFrench());
        cv.put("desc_short_pt", category.getDescriptionShort().getPortuguese());
        // level_id and intensity_id hold the same kind of index that convertLevel and
        // convertIntensity write as _id.
        cv.put("level_id", category.getLevelIndex());
        // Stored as the raw number of seconds from getCommonTimeSeconds.
        cv.put("common_time", category.getCommonTimeSeconds());
        cv.put("intensity_id", category.getIntensityIndex());
        cv.put("is_files_loaded", category.isFilesLoaded() ? 1 : 0);

        return cv;
    }

    @NonNull
    public static ContentValues convertPose(@NonNull Pose pose) {
        ContentValues cv = new ContentValues();
        // Pose names are put English first, unlike the other converters, but ContentValues is
        // keyed, so the order of the puts has no effect on the row.
        cv.put("name_en", pose.getName().getEnglish());
        cv.put("name_ru", pose.getName().getRussian());
        cv.put("name_de", pose.getName().getGerman());
        cv.put("name_es", pose.getName().getSpanish());
        cv.put("name_fr", pose.getName().getFrench());
        cv.put("name_pt", pose.getName().getPortuguese());
        cv.put("image_url", pose.getImageUrl());
        cv.put("video_url", pose.getVideoUrl());
        cv.put("audio_url", pose.getAudioUrl());
        cv.put("desc_en", pose.getDescription().getEnglish());
        cv.put("desc_ru", pose.getDescription().getRussian());
        cv.put("desc_de", pose.getDescription().getGerman());
        cv.put("desc_es", pose.getDescription().getSpanish());
        cv.put("desc_fr", pose.getDescription().getFrench());
        cv.put("desc_pt", pose.getDescription().getPortuguese());
        cv.put("desc_short_en", pose.getDescriptionShort().getEnglish());
        cv.put("desc_short_ru", pose.getDescriptionShort().getRussian());
        cv.put("desc_short_de", pose.getDescriptionShort().getGerman());
        cv.put("desc_short_es", pose.getDescriptionShort().getSpanish());
        cv.put("desc_short_fr", pose.getDescriptionShort().getFrench());
        cv.put("desc_short_pt", pose.getDescriptionShort().getPortuguese());
        // category_id links the pose to a category by the value of getCategoryId; nothing here
        // checks that such a row exists.
        cv.put("category_id", pose.getCategoryId());
        cv.put("repeating", pose.isRepeated() ? 1 : 0);
        // play_time, like common_time, is stored as a count of seconds.
        cv.put("play_time", pose.getPlayTimeSeconds());

        return cv;
    }
}
