/*
 * Retrofit interface that sends a GET to any given URL and emits the raw response as an
 * Observable.
 */
package com.ixlelin.buttlegsthighsworkout.api;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Url;

import rx.Observable;

public interface FileLoadingService {

	@GET
	Observable<Response<ResponseBody>> downloadFile(@Url String url);
}
