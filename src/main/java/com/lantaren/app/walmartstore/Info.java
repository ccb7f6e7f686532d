/*
 * A screen with no logic of its own that shows the info layout through BaseActivity.
 */
package com.lantaren.app.walmartstore;

/**
 * Shows the app's name and version.
 */
public class Info extends BaseActivity {

	@Override
	public int getLayoutXML() {
		return R.layout.info;
	}
}
