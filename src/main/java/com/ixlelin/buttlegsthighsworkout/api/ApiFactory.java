/*
 * Holds the one ApiProvider of the process, made on first use for Config.BASE_URL.
 */
package com.ixlelin.buttlegsthighsworkout.api;

import android.support.annotation.NonNull;

import com.ixlelin.buttlegsthighsworkout.Config;

public class ApiFactory {

	private static ApiProvider apiProvider;

	@NonNull
	public static ApiProvider getApiProvider() {
		if (apiProvider == null) {
			apiProvider = new DefaultApiProvider(Config.BASE_URL);
		}
		return apiProvider;
	}
}
