/*
 * Reads and writes string values in the private SharedPreferences file named Prefferences, opening
 * it again on every call.
 */
package com.lantaren.app.walmartstore.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String settings in one private preferences file.
 */
public class Prefferences {

	private static final String FILE = "Prefferences";

	private static SharedPreferences prefs(Context ctx) {
		return ctx.getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}

	/**
	 * Returns "" for a key that was never put.
	 */
	public static String get(Context ctx, String key) {
		return prefs(ctx).getString(key, "");
	}

	public static void put(Context ctx, String key, String value) {
		// commit writes synchronously, so a get made after put returns sees the new value; its
		// boolean result is not checked.
		prefs(ctx).edit().putString(key, value).commit();
	}
}
