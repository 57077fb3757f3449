/*
 * Keeps one text in six languages, mapped by Gson from the JSON keys "ru", "en", "de", "es", "fr"
 * and "pt", and picks the one matching the device language with English as the fallback. It is
 * Parcelable so it can nest inside Category; the Parcel constructor and writeToParcel must keep
 * the same field order.
 */
package com.ixlelin.buttlegsthighsworkout.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public class LocalizedString implements Parcelable {

    @SerializedName("ru")
    private String russian;
    @SerializedName("en")
    private String english;
    @SerializedName("de")
    private String german;
    @SerializedName("es")
    private String spanish;
    @SerializedName("fr")
    private String french;
    @SerializedName("pt")
    private String portuguese;

    public LocalizedString() {
    }

    /**
     * Reads the six strings in the same order writeToParcel writes them: ru, en, de, es, fr, pt.
     */
    protected LocalizedString(Parcel in) {
        russian = in.readString();
        english = in.readString();
        german = in.readString();
        spanish = in.readString();
        french = in.readString();
        portuguese = in.readString();
    }

    public String getRussian() {
        return russian;
    }

    public void setRussian(String russian) {
        this.russian = russian;
    }

    public String getEnglish() {
        return english;
    }

    public void setEnglish(String english) {
        this.english = english;
    }

    public String getGerman() {
        return german;
    }

    public void setGerman(String german) {
        this.german = german;
    }

    public String getSpanish() {
        return spanish;
    }

    public void setSpanish(String spanish) {
        this.spanish = spanish;
    }

    public String getFrench() {
        return french;
    }

    public void setFrench(String french) {
        this.french = french;
    }

    public String getPortuguese() {
        return portuguese;
    }

    public void setPortuguese(String portuguese) {
        this.portuguese = portuguese;
    }

    /**
     * Returns the given text unless it is null or empty, which TextUtils.isEmpty treats alike;
     * then the English text is returned instead. Example: a French value of "" yields the English
     * field.
     */
    @NonNull
    public String getLocalizedElseEnglish(@Nullable String localized) {
        return TextUtils.isEmpty(localized) ? english : localized;
    }

    /**
     * Chooses by Locale.getDefault().getLanguage(), the lowercase language code, so a pt-BR device
     * matches "pt". Each non-English case falls back to English when its own text is blank; any
     * other language, including "en", returns English directly.
     */
    @NonNull
    public String getLocalized() {
        switch (Locale.getDefault().getLanguage()) {
            case "ru":
                return getLocalizedElseEnglish(russian);
            case "de":
                return getLocalizedElseEnglish(german);
            case "es":
                return getLocalizedElseEnglish(spanish);
            case "fr":
                return getLocalizedElseEnglish(french);
            case "pt":
                return getLocalizedElseEnglish(portuguese);
            default:
                return english;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(russian);
        dest.writeString(english);
        dest.writeString(german);
        dest.writeString(spanish);
        dest.writeString(french);
        dest.writeString(portuguese);
    }

    public static final Creator<LocalizedString> CREATOR = new Creator<LocalizedString>() {
        @Override
        public LocalizedString createFromParcel(Parcel in) {
            return new LocalizedString(in);
        }

        @Override
        public LocalizedString[] newArray(int size) {
            return new LocalizedString[size];
        }
    };
}
