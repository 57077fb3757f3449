/*
 * Maps cursor rows onto Pose entities: id, localized name, description and short description in
 * six languages, image, video and audio URLs, the category id, a repeat flag and a play time in
 * seconds. getPose converts only the current row. getPoses rewinds to the first row, converts each
 * row in turn and leaves the cursor past the end. Every column read here must be in the query
 * result.
 */
package com.ixlelin.buttlegsthighsworkout.model.wrapper;

import android.database.Cursor;
import android.database.CursorWrapper;
import android.provider.BaseColumns;
import android.support.annotation.NonNull;

import com.ixlelin.buttlegsthighsworkout.model.entity.LocalizedString;
import com.ixlelin.buttlegsthighsworkout.model.entity.Pose;

import java.util.ArrayList;
import java.util.List;

public class PoseWrapper extends CursorWrapper {

    public PoseWrapper(Cursor cursor) {
        super(cursor);
    }

    @NonNull
    public Pose getPose() {
        Pose pose = new Pose();
        // Off a row, a Pose with no fields set is returned instead of reading from an invalid
        // position.
        if (isBeforeFirst() || isAfterLast())
            return pose;

        pose.setId(getInt(getColumnIndex(BaseColumns._ID)));

        LocalizedString name = new LocalizedString();
        name.setEnglish(getString(getColumnIndex("name_en")));
        name.setRussian(getString(getColumnIndex("name_ru")));
        name.setGerman(getString(getColumnIndex("name_de")));
        name.setSpanish(getString(getColumnIndex("name_es")));
        name.setFrench(getString(getColumnIndex("name_fr")));
        name.setPortuguese(getString(getColumnIndex("name_pt")));
        pose.setName(name);

        pose.setImageUrl(getString(getColumnIndex("image_url")));
        pose.setVideoUrl(getString(getColumnIndex("video_url")));
        pose.setAudioUrl(getString(getColumnIndex("audio_url")));

        LocalizedString description = new LocalizedString();
        description.setEnglish(getString(getColumnIndex("desc_en")));
        description.setRussian(getString(getColumnIndex("desc_ru")));
        description.setGerman(getString(getColumnIndex("desc_de")));
        description.setSpanish(getString(getColumnIndex("desc_es")));
        description.setFrench(getString(getColumnIndex("desc_fr")));
        description.setPortuguese(getString(getColumnIndex("desc_pt")));
        pose.setDescription(description);

        LocalizedString descriptionShort = new LocalizedString();
        descriptionShort.setEnglish(getString(getColumnIndex("desc_short_en")));
        descriptionShort.setRussian(getString(getColumnIndex("desc_short_ru")));
        descriptionShort.setGerman(getString(getColumnIndex("desc_short_de")));
        descriptionShort.setSpanish(getString(getColumnIndex("desc_short_es")));
        descriptionShort.setFrench(getString(getColumnIndex("desc_short_fr")));
        descriptionShort.setPortuguese(getString(getColumnIndex("desc_short_pt")));
        pose.setDescriptionShort(descriptionShort);

        pose.setCategoryId(getInt(getColumnIndex("category_id")));
        // Only 1 marks the pose as repeated; any other stored integer reads as false.
        pose.setRepeated(getInt(getColumnIndex("repeating")) == 1);
        pose.setPlayTimeSeconds(getInt(getColumnIndex("play_time")));
        return pose;
    }

    @NonNull
    public List<Pose> getPoses() {
        List<Pose> poses = new ArrayList<>();

        // Starting from moveToFirst ignores any earlier position. With no rows isAfterLast is true
        // immediately and an empty list is returned.
        for (moveToFirst(); !isBeforeFirst() && !isAfterLast(); moveToNext()) {
            poses.add(getPose());
        }

        return poses;
    }
}
