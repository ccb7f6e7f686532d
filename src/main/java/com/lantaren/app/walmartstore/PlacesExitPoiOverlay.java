/*
 * Draws exit points of interest as pushpin bitmaps on a map and opens a details dialog when a tap
 * lands near one. draw projects each poi to screen pixels, stores the shifted position on the poi
 * and draws the bitmap named by its type's pushpin, then draws a current-position marker from
 * Globals.geoPoint. onTouchEvent hit-tests against those stored positions, so a poi can only be
 * tapped after it has been drawn. The dialog's OK button starts LocationDetails with the poi as an
 * extra.
 */
package com.lantaren.app.walmartstore;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.MotionEvent;

import com.lantaren.app.walmartstore.model.ExitPoi;
import com.lantaren.app.walmartstore.utils.Globals;
import com.lantaren.app.walmartstore.utils.Utils;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.Projection;

import java.util.ArrayList;
import java.util.HashMap;

public class PlacesExitPoiOverlay extends Overlay {
	/**
	 * Read by both draw and onTouchEvent; the first constructor replaces it with the caller's
	 * list, so removeAll and addNewExitPoi then change that same list.
	 */
	ArrayList<ExitPoi> exitPois = new ArrayList<ExitPoi>();

	Projection projection;

	Paint pathPaint = null;

	/**
	 * Keyed by the pushpin string of each poi's type, which draw looks up for every poi.
	 */
	HashMap<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

	Bitmap current_location_bmp = null;

	Context context;

	public PlacesExitPoiOverlay(ArrayList<ExitPoi> exitPois,
			HashMap<String, Bitmap> bitmaps, Context context) {
		this.pathPaint = new Paint();
		pathPaint.setAntiAlias(true);
		pathPaint.setStrokeWidth(4);

		this.exitPois = exitPois;
		this.bitmaps = bitmaps;
		this.context = context;
	}

	public PlacesExitPoiOverlay(HashMap<String, Bitmap> bitmaps, Context context) {
		this.pathPaint = new Paint();
		pathPaint.setAntiAlias(true);
		pathPaint.setStrokeWidth(4);

		this.bitmaps = bitmaps;
		this.context = context;
	}

	public void removeAll() {
		exitPois.clear();
	}

	public void addNewExitPoi(ExitPoi poi) {
		exitPois.add(poi);
	}

	@Override
	public void draw(Canvas canvas, MapView mapView,
			boolean shadow) {
		super.draw(canvas, mapView, shadow);

		projection = mapView.getProjection();

		for (int i = 0; i < exitPois.size(); i++) {

			// Degrees are scaled to the integer microdegrees GeoPoint takes, truncating the rest,
			// e.g. 44.1234567 becomes 44123456.
			int latE6 = (int) (exitPois.get(i).getLatitude() * 1E6);
			int lonE6 = (int) (exitPois.get(i).getLongitude() * 1E6);

			GeoPoint g = new GeoPoint(latE6, lonE6);

			Point locatiaPeEcran = projection.toPixels(g, null);

			// The bitmap's top-left corner is placed 10 px left of and 34 px above the projected
			// point, e.g. a point at (200,300) draws at (190,266).
			int w1 = locatiaPeEcran.x - 10;
			int h1 = locatiaPeEcran.y - 34;

			// Saved so onTouchEvent can hit-test against where the pin was last drawn.
			exitPois.get(i).setXx(w1);
			exitPois.get(i).setYy(h1);

			System.out.println(" push pin is ::"
					+ exitPois.get(i).getEstablishment().getPoiType()
							.getPushpin());

			canvas.drawBitmap(
					bitmaps.get(exitPois.get(i).getEstablishment().getPoiType()
							.getPushpin()), w1, h1, pathPaint);
		}

		// The marker is skipped while no location is known or either coordinate is exactly zero.
		if (Globals.geoPoint != null && Globals.geoPoint.getLatitudeE6() != 0
				&& Globals.geoPoint.getLongitudeE6() != 0) {

			Point locatiaPeEcran = projection.toPixels(Globals.geoPoint, null);

			int w2 = locatiaPeEcran.x;
			int h2 = locatiaPeEcran.y;

			current_location_bmp = BitmapFactory
					.decodeResource(
							context.getResources(),
							R.drawable.ic_maps_indicator_current_position);

			canvas.drawBitmap(current_location_bmp, w2, h2, pathPaint);
		}
	}

	/**
	 * On ACTION_UP, a poi matches when its stored corner lies strictly within 60 px of the touch
	 * on both axes, e.g. a touch at x=200 accepts xx from 141 to 259. Only the first match in list
	 * order opens a dialog, and every path returns false.
	 */
	public boolean onTouchEvent(MotionEvent event, MapView mapView) {
		if (event.getAction() == MotionEvent.ACTION_UP) {

			GeoPoint p = mapView.getProjection().fromPixels(
					(int) event.getX(), (int) event.getY());

			for (final ExitPoi place : exitPois) {
				if (place.getXx() > event.getX() - 60
						&& place.getXx() < event.getX() + 60) {
					if (place.getYy() > event.getY() - 60
							&& place.getYy() < event.getY() + 60) {

						new AlertDialog.Builder(context)
								.setTitle("Details")
								.setMessage(
										"Show details for " + place.getEstablishment().getName() + " " + place.getImageSearch() + " situated at "
												+ distanceFromPoint(place) + " miles from you")
								.setPositiveButton(
										"OK",
										new DialogInterface.OnClickListener() {

											public void onClick(
													DialogInterface dialog,
													int which) {

												Intent intent = new Intent(
														context,
														LocationDetails.class);

												intent.putExtra("exitpoi",
														place);

												context.startActivity(intent);
											}
										})
								.setNegativeButton(
										"CANCEL",
										new DialogInterface.OnClickListener() {

											public void onClick(
													DialogInterface dialog,
													int which) {

											}
										}).create().show();

						return false;
					}
				}
			}

			return false;
		}
		return false;
	}

	String distanceFromPoint(ExitPoi poi) {

		// The distance is in miles ('M') from Globals.geoPoint, and left out while it is unknown.
		if (Globals.geoPoint == null)
			return "";
		// The result is cut, not rounded, to one decimal, e.g. "3.4567" becomes "3.4"; a string
		// with no point is returned whole.
		String ret = ""
				+ Utils.distance(Globals.geoPoint.getLatitudeE6() / 1E6,
						Globals.geoPoint.getLongitudeE6() / 1E6,
						poi.getLatitude(), poi.getLongitude(), 'M');

		// keep one digit after the decimal point
		if (ret.contains("."))
			ret = ret.substring(0, ret.indexOf(".") + 2);
		return ret;
	}
}
