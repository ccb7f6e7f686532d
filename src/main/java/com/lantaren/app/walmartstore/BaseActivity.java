/*
 * Base for the app's screens. onCreate hides the title bar, sets the layout that getLayoutXML
 * returns and keeps the activity as mContext. ShowSimpleDialog shows a one-button message, and
 * showWait and hideWait put up and take down a blocking progress dialog.
 */
package com.lantaren.app.walmartstore;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

/**
 * Screen whose layout the subclass names through getLayoutXML, shown without a title bar, with the
 * wait and message dialogs that PlayPlaces has too.
 */
public abstract class BaseActivity extends Activity {

	/**
	 * Set only after setContentView, so it is still null while getLayoutXML runs.
	 */
	protected Context mContext;

	private ProgressDialog mPD;

	public abstract int getLayoutXML();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, because the platform throws once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(getLayoutXML());
		mContext = this;
	}

	protected void ShowSimpleDialog(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		if (title != null)
			builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("OK", null);
		builder.create().show();
	}

	void showWait() {
		// Not cancelable, so the dialog stays until hideWait.
		mPD = new ProgressDialog(this);
		mPD.setCancelable(false);
		mPD.setCanceledOnTouchOutside(false);
		mPD.setMessage("Large database + mobile device. Please wait...");
		mPD.show();
	}

	void hideWait() {
		// Does nothing if showWait never ran or the dialog is already gone.
		if (mPD != null && mPD.isShowing())
			mPD.cancel();
	}
}
