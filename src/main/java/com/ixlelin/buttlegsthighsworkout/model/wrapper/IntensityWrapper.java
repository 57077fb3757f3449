/*
 * Builds Intensity entities from cursor rows, taking the _id column as the index plus six
 * localized name columns. getIntensities walks every row from the first through getIntensity and
 * leaves the cursor past the last row.
 */
package com.ixlelin.buttlegsthighsworkout.model.wrapper;

import android.database.Cursor;
import android.database.CursorWrapper;
import android.provider.BaseColumns;
import android.support.annotation.NonNull;

import com.ixlelin.buttlegsthighsworkout.model.entity.Intensity;
import com.ixlelin.buttlegsthighsworkout.model.entity.LocalizedString;

import java.util.ArrayList;
import java.util.List;

public class IntensityWrapper extends CursorWrapper {

    public IntensityWrapper(Cursor cursor) {
        super(cursor);
    }

    @NonNull
    public Intensity getIntensity() {
        Intensity intensity = new Intensity();
        // Off a row, for example before the first moveTo call, an Intensity with no fields set is
        // returned rather than reading columns.
        if (isBeforeFirst() || isAfterLast())
            return intensity;

        intensity.setIndex(getInt(getColumnIndex(BaseColumns._ID)));

        LocalizedString name = new LocalizedString();
        name.setEnglish(getString(getColumnIndex("name_en")));
        name.setRussian(getString(getColumnIndex("name_ru")));
        name.setGerman(getString(getColumnIndex("name_de")));
        name.setSpanish(getString(getColumnIndex("name_es")));
        name.setFrench(getString(getColumnIndex("name_fr")));
        name.setPortuguese(getString(getColumnIndex("name_pt")));
        intensity.setName(name);

        return intensity;
    }

    @NonNull
    public List<Intensity> getIntensities() {
        List<Intensity> intensities = new ArrayList<>();

        // On an empty cursor isAfterLast is already true after moveToFirst, so the result is an
        // empty list, never null.
        for (moveToFirst(); !isBeforeFirst() && !isAfterLast(); moveToNext()) {
            intensities.add(getIntensity());
        }

        return intensities;
    }
}
