/*
 * Turns cursor rows into Level entities holding the row's _id as index and a name in six
 * languages. getLevels rewinds to the first row, converts each row with getLevel and ends with the
 * cursor after the last row.
 */
package com.ixlelin.buttlegsthighsworkout.model.wrapper;

import android.database.Cursor;
import android.database.CursorWrapper;
import android.provider.BaseColumns;
import android.support.annotation.NonNull;

import com.ixlelin.buttlegsthighsworkout.model.entity.Level;
import com.ixlelin.buttlegsthighsworkout.model.entity.LocalizedString;

import java.util.ArrayList;
import java.util.List;

public class LevelWrapper extends CursorWrapper {

    public LevelWrapper(Cursor cursor) {
        super(cursor);
    }

    @NonNull
    public Level getLevel() {
        Level level = new Level();
        // If the cursor sits before the first or after the last row, an empty Level comes back and
        // no column is read.
        if (isBeforeFirst() || isAfterLast())
            return level;

        level.setIndex(getInt(getColumnIndex(BaseColumns._ID)));

        LocalizedString name = new LocalizedString();
        name.setEnglish(getString(getColumnIndex("name_en")));
        name.setRussian(getString(getColumnIndex("name_ru")));
        name.setGerman(getString(getColumnIndex("name_de")));
        name.setSpanish(getString(getColumnIndex("name_es")));
        name.setFrench(getString(getColumnIndex("name_fr")));
        name.setPortuguese(getString(getColumnIndex("name_pt")));
        level.setName(name);

        return level;
    }

    @NonNull
    public List<Level> getLevels() {
        List<Level> levels = new ArrayList<>();
        // An empty cursor ends the loop at once because isAfterLast is true with no rows, giving
        // an empty list.
        for (moveToFirst(); !isBeforeFirst() && !isAfterLast(); moveToNext()) {
            levels.add(getLevel());
        }
        return levels;
    }
}
