/*
 * Builds one Retrofit FileLoadingService when constructed and returns that same instance on every
 * call to provideFileLoadingService.
 */
package com.ixlelin.buttlegsthighsworkout.api;

import android.support.annotation.NonNull;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class DefaultApiProvider implements ApiProvider {

	private FileLoadingService fileLoadingService;

	public DefaultApiProvider(@NonNull String baseUrl) {
		fileLoadingService = createFileLoadingService(baseUrl);
	}

	private FileLoadingService createFileLoadingService(@NonNull String baseUrl) {
		// Uses the shared OkHttp client and the RxJava adapter so service methods can return
		// Observables; Retrofit rejects a baseUrl that does not end with a slash.
		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl(baseUrl)
				.client(OkHttp.getClient())
				.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
				.build();

		return retrofit.create(FileLoadingService.class);
	}

	@NonNull
	@Override
	public FileLoadingService provideFileLoadingService() {
		return fileLoadingService;
	}
}
