/*
 * Maps a media URL to a fixed file in the shared Movies or Music directory and saves downloaded
 * streams there. The same URL always yields the same file name, so a later existence check finds a
 * file saved earlier. PlayerPresenter uses these checks, path getters and saveAsFile to decide
 * whether to download and which path to play.
 */
package com.ixlelin.buttlegsthighsworkout.utils;

import android.os.Environment;
import android.support.annotation.NonNull;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StorageUtils {
    private static final String VIDEO_DIRECTORY = "ssavideos";
    private static final String AUDIO_DIRECTORY = "ssaaudios";
    private static final String PREFIX_HTTP = "http://";
    private static final String PREFIX_HTTPS = "https://";
    private static final String VIDEO_FORMAT = ".mp4";
    private static final String AUDIO_FORMAT = ".mp3";
    private static final String LOG_TAG = "StorageUtils";

    @NonNull
    public static File getVideoDirectory() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        if (!dir.exists()) {
            // mkdir creates only the last folder; the File is returned whether or not the folder
            // exists afterwards.
            dir.mkdir();
        }
        return dir;
    }

    @NonNull
    public static File getAudioDirectory() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        if (!dir.exists()) {
            dir.mkdir();
        }
        return dir;
    }

    /**
     * Only presence is checked, not size or completeness, so any existing file counts as
     * downloaded.
     */
    public static boolean isVideoExists(@NonNull String url) {
        File file = new File(getVideoDirectory(), getVideoFileNameFromUrl(url));
        return file.exists();
    }

    public static boolean isAudioExists(@NonNull String url) {
        File file = new File(getAudioDirectory(), getAudioFileNameFromUrl(url));
        return file.exists();
    }

    /**
     * The path is computed whether or not the file exists yet, and it names the same file that
     * saveAsFile writes for this URL.
     */
    public static String getVideoFilePath(@NonNull String url) {
        return new File(getVideoDirectory(), getVideoFileNameFromUrl(url)).getAbsolutePath();
    }

    public static String getAudioFilePath(@NonNull String url) {
        return new File(getAudioDirectory(), getAudioFileNameFromUrl(url)).getAbsolutePath();
    }

    /**
     * Overwrites any existing file, copies the stream in 1 KB chunks and closes both streams; returns
     * false on any IOException, leaving no partly written file that would count as loaded.
     */
    public static boolean saveAsFile(@NonNull File dir,
                                     @NonNull String fileName,
                                     @NonNull InputStream inputStream) {
        File file = new File(dir, fileName);
        try (InputStream input = inputStream) {

            if (!file.exists()){
                file.createNewFile();
            }

            try (FileOutputStream fos = new FileOutputStream(file)) {
                byte[] buffer = new byte[1024];
                int read;

                while ((read = input.read(buffer)) != -1) {
                    // Writing only the count actually read keeps a short last read from adding
                    // leftover bytes from the previous chunk.
                    fos.write(buffer, 0, read);
                }
            }
            return true;
        } catch (IOException ex) {
            Log.e(LOG_TAG, String.valueOf(ex.getMessage()));
            file.delete();
            return false;
        }
    }

    // The local file name is derived from the URL's hash code
    @NonNull
    public static String getVideoFileNameFromUrl(@NonNull String url) {
        // hashCode can be negative, so a URL hashing to -42 gets the name "-42.mp4".
        return String.valueOf(url.hashCode()) + VIDEO_FORMAT;
    }

    @NonNull
    public static String getAudioFileNameFromUrl(@NonNull String url) {
        return String.valueOf(url.hashCode()) + AUDIO_FORMAT;
    }

    // True for remote files that have to be downloaded
    public static boolean isRemoteFile(@NonNull String url) {
        return url.startsWith(PREFIX_HTTP) || url.startsWith(PREFIX_HTTPS);
    }
}
