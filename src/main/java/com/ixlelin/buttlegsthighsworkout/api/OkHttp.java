/*
 * Holds the one OkHttpClient that every Retrofit service of the app shares.
 */
package com.ixlelin.buttlegsthighsworkout.api;

import android.support.annotation.NonNull;

import okhttp3.OkHttpClient;

public class OkHttp {

	private static OkHttpClient client;

	@NonNull
	public static OkHttpClient getClient() {
		if (client == null) {
			client = new OkHttpClient();
		}
		return client;
	}
}
