/*
 * Gson-mapped pair of a localized display name and an integer index, read from the JSON keys
 * "name" and "index"; unlike Category it is not Parcelable.
 */
package com.ixlelin.buttlegsthighsworkout.model.entity;

import com.google.gson.annotations.SerializedName;

public class Level {

    @SerializedName("name")
    private LocalizedString name;
    @SerializedName("index")
    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public LocalizedString getName() {
        return name;
    }

    public void setName(LocalizedString name) {
        this.name = name;
    }
}
