/*
 * Holds one category as read from JSON through Gson, whose @SerializedName keys map fields such as
 * "img_url" and "poses", and carries it between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor are a pair: they write and read the same fields in the same order, so
 * a field added to one must be added to the other at the same position. Three text fields are
 * nested LocalizedString objects and the exercises are a Pose list, both stored inside the same
 * parcel. id and isFilesLoaded have no @SerializedName key.
 */
package com.ixlelin.buttlegsthighsworkout.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Category implements Parcelable {

    @SerializedName("name")
    private LocalizedString name;
    @SerializedName("img_url")
    private String imageUrl;
    @SerializedName("img_url_unloaded")
    private String imageUrlUnloaded;
    @SerializedName("pro")
    private boolean isPro;
    @SerializedName("desc")
    private LocalizedString description;
    @SerializedName("desc_short")
    private LocalizedString descriptionShort;
    @SerializedName("poses")
    private List<Pose> poses;
    @SerializedName("audio_url")
    private String audioUrl;
    @SerializedName("level_index")
    private int levelIndex;
    @SerializedName("common_time_sec")
    private int commonTimeSeconds;
    @SerializedName("intensity_index")
    private int intensityIndex;
    private int id;
    /**
     * Starts false; Gson calls the public no-arg constructor, so this initializer holds unless the
     * JSON supplies the field. The parcel keeps its value as the last byte written.
     */
    private boolean isFilesLoaded = false;

    public Category() {
    }

    /**
     * Rebuilds a Category in the exact order writeToParcel wrote it: id, the three URLs, the pro
     * byte, the three ints, the three LocalizedStrings, the pose list, then the loaded byte.
     * Reading out of order would shift every later value onto the wrong field.
     */
    protected Category(Parcel in) {
        id = in.readInt();
        imageUrl = in.readString();
        imageUrlUnloaded = in.readString();
        audioUrl = in.readString();
        // Booleans travel as one byte; any nonzero byte reads as true, matching the 1 or 0 written
        // in writeToParcel.
        isPro = in.readByte() != 0;
        levelIndex = in.readInt();
        commonTimeSeconds = in.readInt();
        intensityIndex = in.readInt();
        // Each nested LocalizedString is read with its class loader so the Parcel can find its
        // CREATOR; a null written by writeParcelable comes back as null.
        name = in.readParcelable(LocalizedString.class.getClassLoader());
        description = in.readParcelable(LocalizedString.class.getClassLoader());
        descriptionShort = in.readParcelable(LocalizedString.class.getClassLoader());
        // readList adds items into a list the caller passes, so an empty list is created first;
        // after unparcelling poses is never null, even when the sender's list was null.
        poses = new ArrayList<>();
        in.readList(poses, Pose.class.getClassLoader());
        isFilesLoaded = in.readByte() != 0;
    }

    public LocalizedString getName() {
        return name;
    }

    public void setName(LocalizedString name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isPro() {
        return isPro;
    }

    public void setPro(boolean pro) {
        isPro = pro;
    }

    public LocalizedString getDescription() {
        return description;
    }

    public void setDescription(LocalizedString description) {
        this.description = description;
    }

    public LocalizedString getDescriptionShort() {
        return descriptionShort;
    }

    public void setDescriptionShort(LocalizedString descriptionShort) {
        this.descriptionShort = descriptionShort;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public int getLevelIndex() {
        return levelIndex;
    }

    public void setLevelIndex(int levelIndex) {
        this.levelIndex = levelIndex;
    }

    public int getCommonTimeSeconds() {
        return commonTimeSeconds;
    }

    public void setCommonTimeSeconds(int commonTimeSeconds) {
        this.commonTimeSeconds = commonTimeSeconds;
    }

    public int getIntensityIndex() {
        return intensityIndex;
    }

    public void setIntensityIndex(int intensityIndex) {
        this.intensityIndex = intensityIndex;
    }

    public List<Pose> getPoses() {
        return poses;
    }

    public void setPoses(List<Pose> poses) {
        this.poses = poses;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isFilesLoaded() {
        return isFilesLoaded;
    }

    public void setFilesLoaded(boolean filesLoaded) {
        isFilesLoaded = filesLoaded;
    }

    public String getImageUrlUnloaded() {
        return imageUrlUnloaded;
    }

    public void setImageUrlUnloaded(String imageUrlUnloaded) {
        this.imageUrlUnloaded = imageUrlUnloaded;
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract the Parcel constructor reads back; change both together.
        dest.writeInt(id);
        dest.writeString(imageUrl);
        dest.writeString(imageUrlUnloaded);
        dest.writeString(audioUrl);
        dest.writeByte((byte) (isPro ? 1 : 0));
        dest.writeInt(levelIndex);
        dest.writeInt(commonTimeSeconds);
        dest.writeInt(intensityIndex);
        dest.writeParcelable(name, flags);
        dest.writeParcelable(description, flags);
        dest.writeParcelable(descriptionShort, flags);
        dest.writeList(poses);
        dest.writeByte((byte) (isFilesLoaded ? 1 : 0));
    }

    /**
     * Android looks up this public static CREATOR by name to unparcel a Category, and uses
     * newArray for Category arrays.
     */
    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
