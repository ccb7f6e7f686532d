/*
 * Map overlay that draws one pin bitmap at each ExitPoi's screen position. draw relies on the
 * two-argument constructor having set the paint, POI list and context.
 */
package com.lantaren.app.walmartstore;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.lantaren.app.walmartstore.model.ExitPoi;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.Projection;

import java.util.ArrayList;

public class ExitPoiOverlay extends Overlay {
	Projection p;
	private Bitmap PIN = null;
	ArrayList<ExitPoi> exitPois = new ArrayList<ExitPoi>();
	Paint pathPaint = null;
	Context context;
	public ExitPoiOverlay() {
		super();
	}
	public ExitPoiOverlay(ArrayList<ExitPoi> points, Context ctx) {
		this.pathPaint = new Paint();
		pathPaint.setAntiAlias(true);
		pathPaint.setStrokeWidth(4);
		exitPois = points;
		this.context = ctx;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		super.draw(canvas, mapView, shadow);
		p = mapView.getProjection();
		pathPaint.setStyle(Paint.Style.STROKE);
		try {
			System.out.println(" Exit POiOverLay " +exitPois.get(0).getEstablishment().getPoiType().getPushpin());
			// The drawable is found by its resource name, the pushpin file name with ".png"
			// removed. Only the first POI's establishment is used, so every marker shares its pin.
			// If the lookup throws, for instance on an empty list, PIN keeps its previous value.
			PIN = BitmapFactory.decodeResource(context.getResources(), context.getResources().getIdentifier(context.getPackageName() + ":drawable/" +exitPois.get(0).getEstablishment().getPoiType().getPushpin().replace(".png", ""), null, null));
		} catch (Exception e) {
			e.printStackTrace();
		}
		for (int i = 0; i < exitPois.size(); i++){
			// GeoPoint takes integer microdegrees: 40.7128 becomes 40712800.
			int lat = (int) (exitPois.get(i).getLatitude() * 1E6);
			int lon = (int) (exitPois.get(i).getLongitude() * 1E6);
			GeoPoint gp = new GeoPoint(lat, lon);
			Point locatiaPeEcran = p.toPixels(gp, null);
			// Places the bitmap's top-left corner 10 px left and 34 px above the projected point.
			int x1 = locatiaPeEcran.x - 10, y1 = locatiaPeEcran.y - 34; 
			canvas.drawBitmap(PIN, x1, y1, this.pathPaint);
		}
	}
}
