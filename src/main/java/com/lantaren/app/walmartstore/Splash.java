/*
 * Launch screen that prepares the local database before opening the map activity. It compares the
 * versionCode saved in MySharedPref with the installed one and, on a mismatch, deletes the file at
 * Const.DB_PATH; it then removes the file at Const.DB_PATH_OLD. Because the deletion runs before
 * the existence check, a version change leads to a fresh copy from the bundled raw resource in the
 * same launch. Control then passes to PlayPlaces and this activity finishes.
 */
package com.lantaren.app.walmartstore;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.lantaren.app.walmartstore.model.Const;

import java.io.File;

public class Splash extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android throws when the window feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash);
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			MySharedPref mMySharedPref = new MySharedPref(this);
			if(mMySharedPref.getLastVersionCode() != packageInfo.versionCode){
				Log.d(getString(R.string.app_name), "New version detected. Delete database");
				File db = new File(Const.DB_PATH);
				if(db.exists()) {
					if(db.delete()) {
						Log.d(getString(R.string.app_name), "- success");
					}
					else{
						Log.d(getString(R.string.app_name), "- failed");
					}
				}
				else {
					Log.d(getString(R.string.app_name), "- database not exist yet");
				}
			}
			// Saved even when the delete failed, so the reset is tried once per version change.
			mMySharedPref.setLastVersionCode(packageInfo.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			// With no package info the version check is skipped, but the copy below still runs.
			e.printStackTrace();
		}
		{	//Delete old database at the root of the storage
			File olddb = new File(Const.DB_PATH_OLD);
			if (olddb.exists()) {
				try{olddb.delete();}catch (Exception e) {}
			}
		}
		File db = new File(Const.DB_PATH);
		if (!db.exists()) {
			try {
				Log.d(getString(R.string.app_name), "Copy new database");
				Toast.makeText(this, "Please wait while the databases is loaded for the first time. Touch and move down on map to show points.", Toast.LENGTH_LONG).show();
				// Creates the cache directory so the copy has somewhere to write.
				db.getParentFile().mkdirs();
				com.lantaren.app.walmartstore.utils.Utils.copyFromZipFile(this, db, R.raw.walmartstore);
			}catch (Exception e) {
				Toast.makeText(this, "An error occured . Please make sure you have enough space on your storage", Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}
		}

		Intent firstS = new Intent(this, PlayPlaces.class);
		startActivity(firstS);
		finish();
	}

}
