/*
 * Shows the ExitPois that DBManager returns as nearest to the device, in pages of PAGING rows,
 * with a "More..." footer that fetches the next page and appends it. onCreate gets a starting
 * GeoPoint from LocationUtils.getCurrentLocation and runs the first reloadData, or shows a dialog
 * when no position is available. mMyCurrLocation is the Location the adapter is built with:
 * reloadData sets it to the query point, MyLocationListener moves it on each fix, and both then
 * refresh the adapter. The listener is passed to LocationUtils in onCreate and onResume and
 * removed in onPause.
 */
package com.lantaren.app.walmartstore;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lantaren.app.walmartstore.listadapter.NearestLocationsAdapter;
import com.lantaren.app.walmartstore.model.ExitPoi;
import com.lantaren.app.walmartstore.utils.DBManager;
import com.lantaren.app.walmartstore.utils.LocationUtils;
import com.google.android.maps.GeoPoint;

import java.util.ArrayList;

public class NearestLocations extends BaseActivity {
	private ListView list;
	private final static int PAGING = 20;
	/**
	 * Holds the position of the first query, which every later page reuses unchanged.
	 */
	private GeoPoint mLastGeoPoint;
	private LinearLayout mLlNextResults;
	private Location mMyCurrLocation;
	/**
	 * Collects rows across pages; the adapter and the item click both index into this list.
	 */
	private ArrayList<ExitPoi> mExitPoi = new ArrayList<ExitPoi>();
	private NearestLocationsAdapter mNearestLocationsAdapter;
	private LocationListener locationListener = null;

	@Override
	public int getLayoutXML() {
		return R.layout.nearest_locations;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mLlNextResults = new LinearLayout(this);
		mLlNextResults.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Moves the query window's offset by 20, so rows 1–20 become 21–40; currEnd stays
				// the row count. Results are added to mExitPoi rather than replacing it. Paging
				// uses mLastGeoPoint from onCreate, not later location updates, so each page
				// continues the same query. Without a position there is nothing to page through.
				if (mLastGeoPoint == null)
					return;
				currStart += PAGING;
				reloadData(mLastGeoPoint);
			}
		});
		mLlNextResults.setPadding(0, 10, 0, 15);
		mLlNextResults.setBackgroundColor(Color.BLUE);
		mLlNextResults.setFocusable(false);
		mLlNextResults.setSelected(false);
		TextView txtNextResults = new TextView(this);
		txtNextResults.setText("More...");
		txtNextResults.setTextSize(16);
		txtNextResults.setTextColor(Color.WHITE);
		txtNextResults.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, 50));
		txtNextResults.setPadding(10, 0, 0, 0);
		txtNextResults.setGravity(Gravity.CENTER_VERTICAL);
		mLlNextResults.addView(txtNextResults);
		// Holds the current coordinates. The adapter is constructed with this object and is
		// refreshed whenever its coordinates change.
		mMyCurrLocation = new Location("");
		list = (ListView) findViewById(R.id.list);
		list.setFastScrollEnabled(true);
		// The footer is added before setAdapter, which older Android versions require for
		// addFooterView.
		list.addFooterView(mLlNextResults);
		mNearestLocationsAdapter = new NearestLocationsAdapter(NearestLocations.this, mMyCurrLocation, mExitPoi);
		list.setAdapter(mNearestLocationsAdapter);
		list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent details = new Intent(NearestLocations.this,
						LocationDetails.class);
				// position indexes mExitPoi directly, matching the order of the adapter's rows.
				details.putExtra("exitpoi", mExitPoi.get(position));
				startActivity(details);
			}
		});
		locationListener = new MyLocationListener();
		GeoPoint g = LocationUtils.getCurrentLocation(this, locationListener);
		if (g != null) {
			mLastGeoPoint = g;
			reloadData(g);
		} else {
			ShowSimpleDialog(null, "Cannot determine your position");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Passes the listener again on each resume, because onPause removes it; the returned
		// position is ignored here.
		LocationUtils.getCurrentLocation(this, locationListener);
	}

	@Override
	protected void onPause() {
		LocationUtils.removeListener(locationListener);
		super.onPause();
	}

	private class MyLocationListener implements LocationListener {

		@Override
		public void onLocationChanged(Location location) {
			// Only the shared location changes and the list is not queried again, so the adapter
			// redraws against the new point while the rows stay those of the last query.
			if (location != null) {
				mMyCurrLocation.setLatitude(location.getLatitude());
				mMyCurrLocation.setLongitude(location.getLongitude());
				mNearestLocationsAdapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onProviderDisabled(String provider) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	}

	/**
	 * Starts on the first page, with offset 0 and a count of 20 rows.
	 */
	private int currStart = 0;
	private int currEnd = PAGING;

	private void reloadData(final GeoPoint g) {
		// Both callers run on the UI thread, so runOnUiThread runs this Runnable at once on that
		// thread, before reloadData returns.
		showWait();
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Resets the shared location to the query point in degrees, so loading a later
				// page also moves the displayed point back to mLastGeoPoint until the next fix.
				mMyCurrLocation.setLatitude(g.getLatitudeE6() / 1E6);
				mMyCurrLocation.setLongitude(g.getLongitudeE6() / 1E6);
				Cursor c = DBManager.getNearestExitPoisCursor(
						mMyCurrLocation.getLatitude(),
						mMyCurrLocation.getLongitude(), mContext, currStart,
						currEnd);
				if (c != null) {
					if (c.moveToFirst()) {
						Log.d("## number of exit pois ", c.getCount() + " $$ ");
						do {
							ExitPoi exitPoi = new ExitPoi();
							// setDataFromCursor receives a plain int array, so each name's
							// position here is what maps it to a field. getColumnIndex returns -1
							// for a column the cursor lacks.
							int[] columnIndices = new int[] {
									c.getColumnIndex("phone"),
									c.getColumnIndex("lat"),
									c.getColumnIndex("lon"),
									c.getColumnIndex("cityId"),
									c.getColumnIndex("estId"),
									c.getColumnIndex("estName"),
									c.getColumnIndex("uid"),
									c.getColumnIndex("address"),
									c.getColumnIndex("comments"),
									c.getColumnIndex("website"),
									c.getColumnIndex("booking"),
									c.getColumnIndex("imagesearch"),
									c.getColumnIndex("recordid"),
									c.getColumnIndex("rating"),
									c.getColumnIndex("keyfilter"),
									c.getColumnIndex("pin"),
									c.getColumnIndex("estTypeId"),
									c.getColumnIndex("poitypeName"),
									c.getColumnIndex("poitypeImage30"),
									c.getColumnIndex("poitypeImage40"),
									c.getColumnIndex("poitypePushpin"),
									c.getColumnIndex("cityName"),
									c.getColumnIndex("cityPostalCode") };

							exitPoi.setDataFromCursor(c, columnIndices);
							// Appends the row, so earlier pages stay in the list.
							mExitPoi.add(exitPoi);
						} while (c.moveToNext());
					}
					c.close();
				}
				// Hides the wait indicator and redraws the list with the new rows; this also runs
				// when the cursor was null or empty.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						hideWait();
						mNearestLocationsAdapter.notifyDataSetChanged();
					}
				});
			}
		});
	}
}
