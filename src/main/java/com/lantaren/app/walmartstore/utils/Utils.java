/*
 * Two static helpers: a haversine distance between coordinates, and a copy of the first entry of a
 * zipped raw resource to a file.
 */
package com.lantaren.app.walmartstore.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipInputStream;

public class Utils {

	/**
	 * Mean Earth radius in miles, which makes every result of distance a mileage.
	 */
	private static final double EARTH_RADIUS_MILES = 3958.8;

	/**
	 * Great-circle (haversine) distance between two points given in degrees. Unit 'M', the only
	 * one the callers pass, gives miles.
	 */
	public static double distance(double lat1, double lon1, double lat2, double lon2, char unit) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
				* Math.sin(dLon / 2) * Math.sin(dLon / 2);
		// From 39.828203,-98.579604 to 39.7985,-98.5555, dLat is -0.000518 rad and the east-west
		// part about 0.000323 rad. The central angle is then about 0.000611 rad, which gives about
		// 2.42 miles.
		return EARTH_RADIUS_MILES * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/**
	 * Writes the file held in the zip raw resource resId to target, replacing it.
	 */
	public static void copyFromZipFile(Context ctx, File target, int resId) throws IOException {
		try (ZipInputStream zip = new ZipInputStream(ctx.getResources().openRawResource(resId))) {
			// Only the first entry is copied; an empty zip throws before target is opened, so no
			// file is created or truncated.
			if (zip.getNextEntry() == null)
				throw new IOException("empty zip resource " + resId);
			try (OutputStream out = new FileOutputStream(target)) {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = zip.read(buffer)) > 0)
					out.write(buffer, 0, n);
			}
		}
	}
}
