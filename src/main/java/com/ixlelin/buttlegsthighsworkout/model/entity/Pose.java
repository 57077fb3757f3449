/*
 * A pose is read by Gson from the data file and passed between screens as a Parcelable. Gson fills
 * the annotated fields by their JSON keys. id and categoryId have no annotation, so Gson matches
 * them by field name, and they stay 0 when a key is missing. The Parcel constructor, writeToParcel
 * and CREATOR together let Android write a Pose into an Intent or Bundle and rebuild it.
 */
package com.ixlelin.buttlegsthighsworkout.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Pose implements Parcelable {

    @SerializedName("name")
    private LocalizedString name;
    @SerializedName("desc")
    private LocalizedString description;
    @SerializedName("desc_short")
    private LocalizedString descriptionShort;
    @SerializedName("img_url")
    private String imageUrl;
    @SerializedName("video_url")
    private String videoUrl;
    @SerializedName("audio_url")
    private String audioUrl;
    @SerializedName("repeated")
    private boolean isRepeated;
    @SerializedName("play_time_sec")
    private int playTimeSeconds;
    private int id;
    private long categoryId;

    public Pose() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    protected Pose(Parcel in) {
        id = in.readInt();
        categoryId = in.readLong();
        imageUrl = in.readString();
        videoUrl = in.readString();
        audioUrl = in.readString();
        // A boolean travels as one byte, 1 for true and 0 for false. Any nonzero byte reads back
        // as true.
        isRepeated = in.readByte() != 0;
        playTimeSeconds = in.readInt();
        // The class loader is needed to find LocalizedString's CREATOR while reading. A name
        // written as null reads back as null.
        name = in.readParcelable(LocalizedString.class.getClassLoader());
        description = in.readParcelable(LocalizedString.class.getClassLoader());
        descriptionShort = in.readParcelable(LocalizedString.class.getClassLoader());
    }

    public LocalizedString getName() {
        return name;
    }

    public void setName(LocalizedString name) {
        this.name = name;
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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public boolean isRepeated() {
        return isRepeated;
    }

    public void setRepeated(boolean repeated) {
        isRepeated = repeated;
    }

    public int getPlayTimeSeconds() {
        return playTimeSeconds;
    }

    public void setPlayTimeSeconds(int playTimeSeconds) {
        this.playTimeSeconds = playTimeSeconds;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel has no keys, so the reader depends on position alone. A field added here but
        // read at another position in the constructor shifts every later read, and the rest of the
        // Pose is misread.
        dest.writeInt(id);
        dest.writeLong(categoryId);
        dest.writeString(imageUrl);
        dest.writeString(videoUrl);
        dest.writeString(audioUrl);
        dest.writeByte((byte) (isRepeated ? 1 : 0));
        dest.writeInt(playTimeSeconds);
        dest.writeParcelable(name, flags);
        dest.writeParcelable(description, flags);
        dest.writeParcelable(descriptionShort, flags);
    }

    /**
     * Android finds this public static field by its name when it rebuilds a Pose from a Parcel.
     * newArray serves arrays of Poses.
     */
    public static final Creator<Pose> CREATOR = new Creator<Pose>() {
        @Override
        public Pose createFromParcel(Parcel in) {
            return new Pose(in);
        }

        @Override
        public Pose[] newArray(int size) {
            return new Pose[size];
        }
    };
}
