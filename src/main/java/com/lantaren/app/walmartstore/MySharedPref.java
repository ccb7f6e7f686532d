/*
 * Keeps the last recorded app version code in a private preferences file (mode 0 is MODE_PRIVATE).
 */
package com.lantaren.app.walmartstore;

import android.content.Context;
import android.content.SharedPreferences;

public class MySharedPref {
	private static final String LAST_VERSION_CODE = "last_version_code";
	private SharedPreferences mSharedPreferences;
	private SharedPreferences.Editor mEditor;

	public MySharedPref(Context ctx) {
		mSharedPreferences = ctx.getSharedPreferences("Walmart ONP", 0);
		mEditor = mSharedPreferences.edit();
	}

	public int getLastVersionCode() {
		// Returns 0 when no version code has been stored yet.
		return mSharedPreferences.getInt(LAST_VERSION_CODE, 0);
	}

	public void setLastVersionCode(int val) {
		// Reuses the single editor made in the constructor; commit writes to disk before it
		// returns.
		mEditor.putInt(LAST_VERSION_CODE, val);
		mEditor.commit();
	}
}
