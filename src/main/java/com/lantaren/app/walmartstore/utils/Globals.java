/*
 * Static slot for the last computed device position, null when unknown.
 */
package com.lantaren.app.walmartstore.utils;

import com.google.android.maps.GeoPoint;

public class Globals {

	public static GeoPoint geoPoint = null;

}
