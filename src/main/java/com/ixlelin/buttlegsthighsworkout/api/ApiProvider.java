/*
 * Supplies the FileLoadingService that other code uses to download files.
 */
package com.ixlelin.buttlegsthighsworkout.api;

import android.support.annotation.NonNull;

public interface ApiProvider {

	@NonNull
	FileLoadingService provideFileLoadingService();
}
