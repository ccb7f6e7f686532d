/*
 * Shows a map of places from the local database as clustered pins for whatever region is on
 * screen, with place search by name, map-type buttons, links to other screens and optional
 * following of the device location. onCreate wires the widgets and centers the camera, and
 * onMapReady sets up the cluster manager and registers this activity for camera changes. Every
 * camera change calls loadDatabase, which reads rows on a background thread and hands them to the
 * cluster manager on the UI thread. The static llat/llon pair, written by startup location and
 * search, feeds that query. The camera is saved to preferences in onStop and restored in
 * onMapReady.
 */
package com.lantaren.app.walmartstore;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.lantaren.app.walmartstore.model.Const;
import com.lantaren.app.walmartstore.model.Establishment;
import com.lantaren.app.walmartstore.model.ExitPoi;
import com.lantaren.app.walmartstore.utils.DBManager;
import com.lantaren.app.walmartstore.utils.Globals;
import com.lantaren.app.walmartstore.utils.LocationUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlayPlaces extends MapActivity implements OnMapReadyCallback, GoogleMap.OnCameraChangeListener,GoogleMap.OnMapClickListener {

	public static final int AREA_DISTANCE = 10000;

	private final String TAG = "PlayPlaces";

	private Location mCurrMapLocation = new Location("");
	private Location mInProgressLocation = new Location("");
	private LocationManager lm;

	private Criteria criteria;

	private ProgressDialog mPD;

	// touch handler layer over the map
	private FrameLayout mapContainer;

	/**
	 * When true, location fixes move the camera. It is set from trackingSwitch, and any touch on
	 * the map container unchecks the switch, which clears it. Being static, the value survives a
	 * new instance of the activity.
	 */
	private static boolean trackUser = false;

	/**
	 * Last point the camera followed while tracking; null makes the next tracked fix recenter
	 * without comparing.
	 */
	private GeoPoint mCurrMap;

	private final int ADD_EXITPOI = 1;
	private final int MINIMAL_ITEM_CLUSTER = 15;

	/**
	 * loader is the single loadDatabase thread; while it is alive, further load requests return at
	 * once.
	 */
	Thread renderer = null, loader = null;
	boolean rendererStopped = false,killRenderer = false;

	// Main Map Restore Instance variables
	private CameraPosition mCameraPosition;
	/**
	 * Preferences file holding "latitude", "longitude" and "zoom" as strings, written in onStop
	 * and read in onMapReady.
	 */
	private final String CAM_PREF_NAME = "CameraPreference";

	MapFragment mapFragment = null;
	// Buttons
	LinearLayout linearMapType = null;
	Button zoomIn = null,zoomOut = null;
	Button mapType = null,satelliteType = null, hybridtype = null, filter = null;
	ToggleButton current_loc = null;
	EditText edit_location = null;
	Button chains = null, done = null, info = null;
	private LocationListener locationListener = null;

	Geocoder gc = null;

	/**
	 * Pin bitmaps keyed by the full pushpin file name, ".png" included, decoded once by the loader
	 * thread.
	 */
	HashMap<String,Bitmap> poisPinpoints = new HashMap<String,Bitmap>();
	ArrayList<Establishment> ests = new ArrayList<Establishment>();
	ArrayList<ExitPoi> exitPois = new ArrayList<ExitPoi>();

	private CameraPosition position;
	private Marker searchMarker;
	private Switch trackingSwitch;
	private PlacesExitPoiOverlay mPlacesExitPoiOverlay;

	DefaultClusterManager clusterManager;

   	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);

		gc = new Geocoder(this);

		mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.mapFragment);
        // The map arrives later in onMapReady; retaining the fragment keeps the map across
        // configuration changes.
        mapFragment.getMapAsync(this);
        mapFragment.setRetainInstance(true);

		linearMapType = (LinearLayout) findViewById(R.id.layout_maptype);
		zoomIn = (Button) findViewById(R.id.zoomIn);
		zoomOut = (Button) findViewById(R.id.zoomOut);

		mapType = (Button) findViewById(R.id.mapType);
		satelliteType = (Button) findViewById(R.id.satelliteType);
		hybridtype = (Button) findViewById(R.id.hybridType);
		current_loc = (ToggleButton) findViewById(R.id.current_loc);
		filter = (Button) findViewById(R.id.filter);

		edit_location = (EditText) findViewById(R.id.location_edit);
		chains = (Button) findViewById(R.id.chains);
		done = (Button) findViewById(R.id.done);

		info = (Button)findViewById(R.id.info);

		info.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0){
					Intent info = new Intent(PlayPlaces.this,Info.class);
					startActivity(info);
				}
		});

		edit_location.setOnKeyListener(new OnKeyListener(){
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// The search runs only on key up, but true is returned for both down and up so
				// Enter is consumed by this field.
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					if (event.getAction() == KeyEvent.ACTION_UP) {
						doSearch();
						// This load reads the region currently on screen, before the geocoder
						// answers; the search thread posts its own reload when it finishes.
						loadDatabase();
					}
					return true;
				}
				return false;
			}
		});

		done.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				doSearch();
			}
		});

		locationListener = new MyLocationListener();

		filter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent filter = new Intent(PlayPlaces.this, Filter.class);
				startActivityForResult(filter, Const.RESULT_FILTER_PLAYPLACES);
			}
		});

		zoomIn.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {

				// loadDatabase reads the bounds at once, before the animation runs, so it sees the
				// old zoom; the camera change at the end of the animation loads again unless that
				// load is still running.
				mapFragment.getMap().animateCamera(CameraUpdateFactory.zoomIn());
				loadDatabase();
			}

		});

		zoomOut.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				mapFragment.getMap().animateCamera(CameraUpdateFactory.zoomOut());
				loadDatabase();
			}

		});

		mapType.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {

				mapFragment.getMap().setMapType(GoogleMap.MAP_TYPE_NORMAL);
				loadDatabase();
			}

		});

		satelliteType.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {

				mapFragment.getMap().setMapType(GoogleMap.MAP_TYPE_TERRAIN);
			}

		});

		hybridtype.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {

				mapFragment.getMap().setMapType(GoogleMap.MAP_TYPE_HYBRID);
			}
		});

		chains.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				Intent states = new Intent(PlayPlaces.this, States.class);
				startActivity(states);

			}

		});


		mapContainer = (FrameLayout)findViewById(R.id.touchHandler);

		trackingSwitch = (Switch)findViewById(R.id.trackSwitch);
		trackingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				if (compoundButton.isChecked())
					trackUser = true;
				else {
					// Clearing mCurrMap makes the first fix after tracking is turned back on
					// recenter the map.
					trackUser = false;
					mCurrMap = null;
				}
			}
		});

		mapContainer.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				Log.i(TAG, "Map Touched, tracking disabled");
				trackingSwitch.setChecked(false);
				// Returning false passes the touch on, so map gestures still work; touching only
				// turns tracking off.
				return false;
			}
		});

		// center the map on the current location, or on a default point when it is unknown
		if (Globals.geoPoint == null) {
			Log.d("geo point null ", "geo point null ");
			GeoPoint gp = LocationUtils.getCurrentLocation(this, locationListener);
			if(gp != null) {

				// E6 values are micro-degrees, e.g. 40712776 / 1E6 = 40.712776. The result also
				// lands in the static llat/llon used by the query.
				llat = gp.getLatitudeE6() / 1E6;
				llon = gp.getLongitudeE6() / 1E6;

				// A zero on either axis is treated as no fix, and the map falls back to fixed
				// coordinates with tracking off.
				if(!llat.equals(0.0) && !llon.equals(0.0)) {
					Log.d("GPS location not null ", "animating the map to center "+ llat + " "+ llon);
					goToLocation(gp.getLatitudeE6() / 1E6, gp.getLongitudeE6() / 1E6);
					current_loc.setPressed(true);
				} else {
					goToLocation(39.828203, -98.579604);
					Toast.makeText(this, "Current location couldn't be determined promptly. Check your GPS settings and use the LOC button to turn location on/off",Toast.LENGTH_LONG).show();
					trackingSwitch.setChecked(false);
				}

			} else {
				goToLocation(39.828203, -98.579604);
				Toast.makeText(this, "Current location couldn't be determined (2). Please check your GPS settings",	Toast.LENGTH_LONG).show();
				trackingSwitch.setChecked(false);
			}
			loadDatabase();
		}

		final Button btnNearest = (Button) findViewById(R.id.btnNearest);
		btnNearest.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PlayPlaces.this, NearestLocations.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		// When the block above already started a load, this call returns early while that loader
		// is alive.
		loadDatabase();
	}

	/**
	 * Last center from startup location or search; written by the search thread and read by the
	 * loader thread.
	 */
	static Double llat = 0.0, llon = 0.0;

	/**
	 * Geocodes the typed text on a new thread, asks for up to 10 matches and uses only the first.
	 * Camera moves and dialogs are posted through handler, since they must run on the UI thread.
	 * No match leaves isError false, so the reload still runs on the unchanged region.
	 */
	private void doSearch() {

		trackingSwitch.setChecked(false);
		showWait();

		Thread  t = new Thread() {
			boolean isError = false;

			public void run() {
				try {

					Log.d(TAG, "Done clicked");

					List<Address> foundAdresses = gc.getFromLocationName(
							edit_location.getText().toString(), 10); // receives lat/lng
					Log.d(TAG, "Found size=" + foundAdresses.size());

					if (foundAdresses.size() > 0) {
						llat = foundAdresses.get(0).getLatitude();
						llon = foundAdresses.get(0).getLongitude();

						handler.post(new Runnable() {
							public void run() {
								// The round trip through int micro-degrees truncates past six
								// decimals, e.g. 51.5074456 becomes 51507445, then 51.507445.
								int lat = (int) (llat * 1E6);
								int lon = (int) (llon * 1E6);

								GeoPoint gp = new GeoPoint(lat, lon);
								goToLocation(gp.getLatitudeE6() / 1E6, gp.getLongitudeE6() / 1E6);

							}
						});

						Log.d("### ", foundAdresses.get(0).getLatitude() + " && "
								+ foundAdresses.get(0).getLongitude());
					}
				} catch (Exception  e) {
					e.printStackTrace();
					isError = true;
					handler.post(new Runnable() {
						public void run() {
						}
					});

				}

				// Posted on success and failure alike, so the wait dialog opened in doSearch is
				// always hidden.
				handler.post(new Runnable() {

					@Override
					public void run() {

						hideWait();
						if (!isError)
							loadDatabase();
						else
							ShowSimpleDialog(null, "Location could not be determined . Please refine");
					}
				});
			}
		};

		t.start();

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Re-registers the listener that onPause removes.
		LocationUtils.getCurrentLocation(this, locationListener);

		// Null on the first resume, since it is only captured in onPause.
		if (mCameraPosition != null)
			mapFragment.getMap().moveCamera(CameraUpdateFactory.newCameraPosition(mCameraPosition));

	}

	@Override
	protected void onPause() {

		mCameraPosition = mapFragment.getMap().getCameraPosition();
		LocationUtils.removeListener(locationListener);

		super.onPause();

	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		Log.i(TAG,"Map is ready");

		googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        googleMap.setMyLocationEnabled(true);
        googleMap.setTrafficEnabled(true);
        googleMap.setIndoorEnabled(true);
        googleMap.setBuildingsEnabled(true);
		googleMap.getUiSettings().setCompassEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);

		clusterManager = new DefaultClusterManager(this, googleMap);

		clusterManager.setRenderer(new IconRenderer(this,googleMap,clusterManager, MINIMAL_ITEM_CLUSTER));

		googleMap.setOnCameraChangeListener(this);
		// The cluster manager takes marker clicks and also listens for its own cluster and item
		// clicks.
		googleMap.setOnMarkerClickListener(clusterManager);
		googleMap.setOnMapClickListener(this);
		clusterManager.setOnClusterClickListener(clusterManager);
		clusterManager.setOnClusterItemClickListener(clusterManager);

        mapFragment.setRetainInstance(true);
        refocusLastPosition(googleMap);
	}

	private void refocusLastPosition(GoogleMap googleMap){
		SharedPreferences settings = getSharedPreferences(CAM_PREF_NAME, 0);
		// Only "longitude" is checked; saveCameraToPreferences writes all three keys together, so
		// the others are present too. Tracking is turned off so the next fix does not override the
		// restored view.
		if(settings.contains("longitude")){
			googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(this.getSavedCameraPosition()));
			trackingSwitch.setChecked(false);
		}

	}

	@Override
	public void onCameraChange(CameraPosition cameraPosition) {

		Log.i(TAG, "Camera changes, modifying pins");

		position = cameraPosition;
		loadDatabase();

		// re-add the search marker at its current position
		if(searchMarker != null) {
			// A new marker is added at the old one's position and the reference replaced; the old
			// Marker object is not removed here.
			searchMarker = mapFragment.getMap().addMarker(new MarkerOptions()
					.position(new LatLng(searchMarker.getPosition().latitude, searchMarker.getPosition().longitude)));
		}
	}

	public void handleCameraChange(CameraPosition cameraPosition) {
	}

	/**
	 * Zoom is fixed at 11; the camera change at the end of the animation triggers a reload through
	 * onCameraChange.
	 */
	private void goToLocation(double latitude, double longitude) {

		CameraPosition position = new CameraPosition.Builder()
				.target( new LatLng(latitude, longitude) )
				.zoom( 11 )
				.build();

		mapFragment.getMap().animateCamera(CameraUpdateFactory.newCameraPosition(position));
	}

	private void addSearchMarkerIfNecessary(double latitude, double longitude){
		// Adds a marker only when one already exists, replacing the reference.
		if(searchMarker != null){
			searchMarker = mapFragment.getMap().addMarker(new MarkerOptions()
					.position(new LatLng(latitude, longitude) ));
		}

	}

	/**
	 * Needs Globals.geoPoint to be non-null. The distance is computed with unit 'M' and then cut,
	 * not rounded, to one decimal.
	 */
	String distanceFromPoint(ExitPoi place) {

		String displayDistance = "";
		displayDistance = com.lantaren.app.walmartstore.utils.Utils.distance(Globals.geoPoint.getLatitudeE6() / 1E6,
				Globals.geoPoint.getLongitudeE6() / 1E6, place.getLatitude(), place.getLongitude(), 'M') + "";

		// keep one decimal digit
		if (displayDistance.contains(".")) {

			// indexOf(".") + 2 keeps one digit after the point: "3.14159" gives "3.1", "12.0"
			// stays "12.0"; a string without a point is returned unchanged.
			displayDistance = displayDistance.substring(0, displayDistance
					.indexOf(".") + 2);
		}

		return displayDistance;
	}


	@Override
	public void onMapClick(LatLng latLng) {
		Log.i(TAG, "Map CLick");
	}

	@Override
	protected void onDestroy() {
		LocationUtils.close(locationListener, this);

		super.onDestroy();
	}

	@Override
	protected void onStop() {
		saveCameraToPreferences();
        super.onStop();
    }

	/**
	 * Values are stored as strings and parsed back in getSavedCameraPosition; commit writes
	 * synchronously before onStop returns.
	 */
	private void saveCameraToPreferences() {

		CameraPosition mMyCam = mapFragment.getMap().getCameraPosition();
		double longitude = mMyCam.target.longitude;
		double latitude = mMyCam.target.latitude;

		//save the values in the preferences
		SharedPreferences settings = getSharedPreferences(CAM_PREF_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("latitude", Double.toString(latitude));
		editor.putString("longitude", Double.toString(longitude));
		editor.putString("zoom", Float.toString(mMyCam.zoom));

		// commit changes
		editor.commit();

	}

	private CameraPosition getSavedCameraPosition(){

		//read the values from preferences
		SharedPreferences settings = getSharedPreferences(CAM_PREF_NAME, 0);

		// Callers must first make sure the keys exist, since parsing the "" default throws
		// NumberFormatException.
		double longitude = Double.parseDouble(settings.getString("longitude", ""));
		double latitude = Double.parseDouble(settings.getString("latitude", ""));

		float zoomLevel = Float.parseFloat(settings.getString("zoom", ""));

		LatLng startPosition = new LatLng(latitude, longitude);
		CameraPosition camPosition = new CameraPosition.Builder().target(startPosition).zoom(zoomLevel).build();

		return camPosition;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The filter screen signals a change by returning the same code as its result code.
		if (requestCode == Const.RESULT_FILTER_PLAYPLACES && resultCode == Const.RESULT_FILTER_PLAYPLACES) {

			Log.d("### ", " request pinpoints $$$$");
			loadDatabase();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	// loads the pins of the visible region in a background thread
	void loadDatabase() {

		Log.i(TAG, "Database Loading");

		// No reload is queued here, so a camera change during a running load is not reflected
		// until the next trigger.
		if (loader != null && loader.isAlive()){
			return;
		}

		// The bounds are read on the calling thread before the loader starts, as GoogleMap calls
		// belong on the UI thread; the thread keeps only these four floats.
		VisibleRegion vr = mapFragment.getMap().getProjection().getVisibleRegion();

		final float left = (float)vr.latLngBounds.southwest.longitude; // west
		final float top = (float)vr.latLngBounds.northeast.latitude; // north
		final float right = (float)vr.latLngBounds.northeast.longitude; // east
		final float bottom = (float)vr.latLngBounds.southwest.latitude; // south

		loader = new Thread(){
			public void run() {


				// Establishments and pin bitmaps are loaded on the first run, and again whenever
				// either collection is empty. A pin that fails to decode is logged and skipped.
				if (ests == null || ests.size() == 0 || poisPinpoints.size() == 0) {

					ests = DBManager.getEstablishments();

					for (Establishment est : ests){

						try {
							// The drawable name is the pushpin name without ".png", e.g.
							// "pin_a.png" is looked up as "<package>:drawable/pin_a".
							Bitmap bm = BitmapFactory.decodeResource(getResources(),
									getResources().getIdentifier(getPackageName() + ":drawable/" + est.getPoiType().getPushpin().replace(".png", ""),
											null, null));
							poisPinpoints.put(est.getPoiType().getPushpin(), bm);
						} catch (Exception e){
							e.printStackTrace();
						}

					}

				}

				// Queries rows inside the visible bounds, together with the last llat/llon center.
				Cursor c =  DBManager.getExitPoisCursor(PlayPlaces.llat, PlayPlaces.llon, left, right, top, bottom, PlayPlaces.this);

				if (c != null && c.moveToFirst()){

					Log.d("## number of exit pois ", c.getCount() + " $$ ");

					// Column positions are looked up once per load and passed to setDataFromCursor
					// in this fixed order; reordering the array changes which column each slot
					// holds.
					int phone = c.getColumnIndex("phone");
					int lt = c.getColumnIndex("lat");
					int ln = c.getColumnIndex("lon");
					int cid = c.getColumnIndex("cityId");
					int eid = c.getColumnIndex("estId");
					int en = c.getColumnIndex("estName");
					int uid = c.getColumnIndex("uid");
					int addr = c.getColumnIndex("address");
					int comm = c.getColumnIndex("comments");
					int url = c.getColumnIndex("website");
					int book = c.getColumnIndex("booking");
					int img = c.getColumnIndex("imagesearch");
					int recid = c.getColumnIndex("recordid");
					int rate = c.getColumnIndex("rating");
					int kfi = c.getColumnIndex("keyfilter");
					int pin = c.getColumnIndex("pin");
					int etid = c.getColumnIndex("estTypeId");
					int poitypen = c.getColumnIndex("poitypeName");
					int poitypeimg30 = c.getColumnIndex("poitypeImage30");
					int poitypeimg40 = c.getColumnIndex("poitypeImage40");
					int poitypepush = c.getColumnIndex("poitypePushpin");
					int cityn = c.getColumnIndex("cityName");
					int cityp = c.getColumnIndex("cityPostalCode");

					int[] indexes = new int[]{ phone,lt,ln,cid,eid,en,uid,addr,comm,url,book,img,recid,rate,kfi,pin,etid,poitypen,
							poitypeimg30,poitypeimg40,poitypepush,cityn,cityp};

					// exitPois is filled on the loader thread and then handed to the cluster manager
					// on the UI thread. Each load fills a new list, as the next load may start before
					// the UI thread has taken this one.
					exitPois = new ArrayList<ExitPoi>();
					final ArrayList<ExitPoi> loaded = exitPois;

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Posted before the rows are read, so the old pins go while the new
							// list is being built.
							mapFragment.getMap().clear();
						}
					});

					do {
						ExitPoi exitPoi = new ExitPoi();
						exitPoi.setDataFromCursor(c,indexes);
						exitPois.add(exitPoi);

					}while (c.moveToNext());

					// Closed on the loader thread once every row has been copied into ExitPoi
					// objects.
					c.close();

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							clusterManager.clearItems();
							clusterManager.addItems(loaded);
							// Items are replaced as a whole, then cluster() regroups them for the
							// current zoom and redraws.
							clusterManager.cluster();
						}
					});
				} else if (c != null) {
					// Nothing in view matches, so the pins of the last load go.
					c.close();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mapFragment.getMap().clear();
							clusterManager.clearItems();
						}
					});
				}
			}
		};loader.start();

	}

	/**
	 * A no-argument Handler binds to the looper of the thread that creates it; as a field it is
	 * made with the activity on the UI thread, so runnables posted from the search thread run
	 * there.
	 */
	private Handler handler =  new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			}
		}
	};

	/**
	 * Ignores the Location it is given and reads the position again through LocationUtils. The
	 * camera moves only while tracking is on, and only when the point differs from mCurrMap at
	 * micro-degree resolution.
	 */
	private class MyLocationListener implements LocationListener {

		@Override
		public void onLocationChanged(Location arg0) {

			GeoPoint gp = LocationUtils.getCurrentLocation(PlayPlaces.this, locationListener);

			Log.i(TAG, "Location Changed");

			if (!trackUser)
				return;

			if (gp == null)
				return;

			if (mCurrMap != null) {
				// if difference exists
				if (mCurrMap.getLatitudeE6() != gp.getLatitudeE6()
						|| mCurrMap.getLongitudeE6() != gp.getLongitudeE6()) {

					goToLocation(gp.getLatitudeE6() / 1E6, gp.getLongitudeE6() / 1E6);
				}
			} else {
				goToLocation(gp.getLatitudeE6() / 1E6, gp.getLongitudeE6() / 1E6);
			}
			// Stored even when unchanged, so the comparison is always against the latest fix.
			mCurrMap = gp;

		}

		@Override
		public void onProviderDisabled(String arg0) {
		}

		@Override
		public void onProviderEnabled(String arg0) {
		}

		@Override
		public void onStatusChanged(String arg0, int arg1, Bundle arg2) {
		}

	}

	/**
	 * The title is optional; OK has no listener, so it only dismisses the dialog.
	 */
	protected void ShowSimpleDialog(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		if (title != null)
			builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("OK", null);
		AlertDialog dialog = builder.create();
		dialog.show();

	}

	/**
	 * The dialog cannot be cancelled by the user; each call replaces mPD, so hideWait can only
	 * close the newest one.
	 */
	void showWait(String txt)
	{
		mPD = new ProgressDialog(PlayPlaces.this);
		mPD.setCancelable(false);
		mPD.setCanceledOnTouchOutside(false);
		mPD.setMessage(txt);
		mPD.show();
	}

	void showWait()
	{
		showWait("Large database + mobile device. Please wait...");
	}

	void hideWait()
	{
		// Covers hideWait called with no dialog ever shown or one already closed; that case is
		// only logged.
		if(mPD!=null && mPD.isShowing())
		{
			Log.d(TAG, "hideWait cancelling...");
			mPD.cancel();
		}
		else
		{
			Log.d(TAG, "hideWait mPD failed to hide");
		}
	}

}
