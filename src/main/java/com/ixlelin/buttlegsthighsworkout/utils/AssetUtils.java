/*
 * Reads a whole asset file into one string in the requested encoding, and returns an empty string
 * instead of throwing when the read fails.
 */
package com.ixlelin.buttlegsthighsworkout.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class AssetUtils {
    private static final String LOG_TAG = "AssetUtils";

    @NonNull
    public static String getJsonFromAsset(@NonNull Context context,
                                          @NonNull String fileName,
                                          @NonNull String encoding) {
        String json;
        try {
            InputStream inputStream = context.getAssets().open(fileName);
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            json = new String(buffer, encoding);
        } catch (IOException ex) {
            Log.e(LOG_TAG, ex.getMessage());
            // An unknown encoding name throws UnsupportedEncodingException, which is an
            // IOException, so it also ends here with "".
            json = "";
        }
        return json;
    }
}
