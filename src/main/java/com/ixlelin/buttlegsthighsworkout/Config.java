/*
 * App-wide constants: debug flag, HTTP base address, and the JSON data file's name and encoding.
 */
package com.ixlelin.buttlegsthighsworkout;

public class Config {
	public static final boolean DEBUG = true;
	public static final String BASE_URL = "https://www.google.ru/";

	public static final String JSON_FILE_ENCODING = "UTF-8";
	public static final String JSON_FILE_NAME = "data.json";
}
