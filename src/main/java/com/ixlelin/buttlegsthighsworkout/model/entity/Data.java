/*
 * Gson fills this plain holder from the data file's top-level keys. It has only getters, so a key
 * missing from the file leaves its list null and dataVersion 0. The lists hold the intensities,
 * levels and categories that the file lists.
 */
package com.ixlelin.buttlegsthighsworkout.model.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The whole bundled data file, parsed from JSON by Gson.
 */
public class Data {

    @SerializedName("data_version")
    private int dataVersion;
    @SerializedName("intensities")
    private List<Intensity> intensities;
    @SerializedName("levels")
    private List<Level> levels;
    @SerializedName("categories")
    private List<Category> categories;

    public int getDataVersion() {
        return dataVersion;
    }

    public List<Intensity> getIntensities() {
        return intensities;
    }

    public List<Level> getLevels() {
        return levels;
    }

    public List<Category> getCategories() {
        return categories;
    }
}
