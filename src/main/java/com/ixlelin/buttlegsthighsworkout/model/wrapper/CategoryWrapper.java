/*
 * Maps database cursor rows onto Category entities. Each entity gets the row id, a name,
 * description and short description in six languages, image and audio URLs, a pro flag, level and
 * intensity indexes, a common time in seconds and a files-loaded flag. getCategory reads only the
 * row the cursor is on. getCategories rewinds to the first row, reuses getCategory for every row
 * and leaves the cursor past the last one. The query behind the cursor must select every column
 * named here.
 */
package com.ixlelin.buttlegsthighsworkout.model.wrapper;

import android.database.Cursor;
import android.database.CursorWrapper;
import android.provider.BaseColumns;
import android.support.annotation.NonNull;

import com.ixlelin.buttlegsthighsworkout.model.entity.Category;
import com.ixlelin.buttlegsthighsworkout.model.entity.LocalizedString;

import java.util.ArrayList;
import java.util.List;

public class CategoryWrapper extends CursorWrapper {

    public CategoryWrapper(Cursor cursor) {
        super(cursor);
    }

    @NonNull
    public Category getCategory() {
        Category category = new Category();
        // A cursor that is not on a row, such as a fresh one at position -1 or one moved past the
        // end, yields a blank Category instead of reading columns.
        if (isBeforeFirst() || isAfterLast())
            return category;

        category.setId(getInt(getColumnIndex(BaseColumns._ID)));

        LocalizedString name = new LocalizedString();
        name.setEnglish(getString(getColumnIndex("name_en")));
        name.setRussian(getString(getColumnIndex("name_ru")));
        name.setGerman(getString(getColumnIndex("name_de")));
        name.setSpanish(getString(getColumnIndex("name_es")));
        name.setFrench(getString(getColumnIndex("name_fr")));
        name.setPortuguese(getString(getColumnIndex("name_pt")));
        category.setName(name);

        category.setImageUrl(getString(getColumnIndex("image_url")));
        category.setImageUrlUnloaded(getString(getColumnIndex("img_url_unloaded")));
        category.setAudioUrl(getString(getColumnIndex("audio_url")));
        // Only the stored value 1 counts as pro; 0, 2 or any other integer gives false.
        category.setPro(getInt(getColumnIndex("pro")) == 1);

        LocalizedString description = new LocalizedString();
        description.setEnglish(getString(getColumnIndex("desc_en")));
        description.setRussian(getString(getColumnIndex("desc_ru")));
        description.setGerman(getString(getColumnIndex("desc_de")));
        description.setSpanish(getString(getColumnIndex("desc_es")));
        description.setFrench(getString(getColumnIndex("desc_fr")));
        description.setPortuguese(getString(getColumnIndex("desc_pt")));
        category.setDescription(description);

        LocalizedString descriptionShort = new LocalizedString();
        descriptionShort.setEnglish(getString(getColumnIndex("desc_short_en")));
        descriptionShort.setRussian(getString(getColumnIndex("desc_short_ru")));
        descriptionShort.setGerman(getString(getColumnIndex("desc_short_de")));
        descriptionShort.setSpanish(getString(getColumnIndex("desc_short_es")));
        descriptionShort.setFrench(getString(getColumnIndex("desc_short_fr")));
        descriptionShort.setPortuguese(getString(getColumnIndex("desc_short_pt")));
        category.setDescriptionShort(descriptionShort);

        category.setLevelIndex(getInt(getColumnIndex("level_id")));
        category.setIntensityIndex(getInt(getColumnIndex("intensity_id")));
        category.setCommonTimeSeconds(getInt(getColumnIndex("common_time")));
        // Same rule as the pro flag: anything but 1 means the files are not loaded.
        category.setFilesLoaded(getInt(getColumnIndex("is_files_loaded")) == 1);
        return category;
    }

    @NonNull
    public List<Category> getCategories() {
        List<Category> categories = new ArrayList<>();

        // moveToFirst resets the position wherever the cursor was before. On an empty cursor
        // isAfterLast is true at once, so the loop adds nothing and an empty list is returned.
        for (moveToFirst(); !isBeforeFirst() && !isAfterLast(); moveToNext()) {
            categories.add(getCategory());
        }

        return categories;
    }
}
