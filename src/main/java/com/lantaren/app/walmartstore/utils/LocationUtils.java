package com.lantaren.app.walmartstore.utils;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.util.Log;

import com.google.android.maps.GeoPoint;

/**
 * Shares one LocationManager, taken from the first activity passed in.
 */
public class LocationUtils {

	private static LocationManager lm = null;

	/**
	 * Cached on the first call. Activities passed in later calls are ignored.
	 */
	private static LocationManager getLocationManager(Activity activity) {

		if (lm == null)
			lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);

		return lm;

	}

	/**
	 * Removes the location listener from the LocationManager.
	 * 
	 * @param loc
	 *            The location listener object.
	 */
	public static void removeListener(LocationListener loc) {

		// Does nothing if no manager has been created yet, since no listener can have been
		// registered.
		if (lm != null) {
			lm.removeUpdates(loc);
		}

	}

	/**
	 * Registers loc for GPS updates every 1 ms or 1 m and uses the last known GPS fix. Falls back
	 * to the network provider, else null. Updates Globals.geoPoint and returns it.
	 */
	public static GeoPoint getCurrentLocation(Activity activity, LocationListener loc) {

		LocationManager lMan = getLocationManager(activity);

		Location locs;
		try {
			lMan.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1, 1, loc);
			locs = lMan.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			// The call on a null last-known fix throws, and that throw sends control to the next
			// fallback.
			locs.getAccuracy();
		} catch (Exception ex) {
			Log.e("## LocationUtils", "GPS not available, switching to network cell location");
			try {
				lMan.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1, 1, loc);
				locs = lMan.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				locs.getAccuracy();
			} catch (Exception ex2) {

				Log.e("## LocationUtils",
						"Mobile Network locator not available, switching to GeoIP");

				// Neither provider has a fix, so no position is known.
				locs = null;
			}

		}

		if(locs != null)
		{
			double llat = locs.getLatitude(), llong = locs.getLongitude();
			// Converts degrees to microdegrees, e.g. 40.7128 becomes 40712800. The int cast
			// truncates toward zero.
			Globals.geoPoint = new GeoPoint((int) (llat * 1E6), (int) (llong * 1E6));
		}else{
			Globals.geoPoint = null;
		}

		return Globals.geoPoint;

	}

	/**
	 * Creates the manager if it does not exist yet, then stops updates to the listener.
	 */
	public static void close(LocationListener mlocListener, Activity act){
        LocationManager locationManager = getLocationManager(act);
        locationManager.removeUpdates(mlocListener);
    
	}
}
