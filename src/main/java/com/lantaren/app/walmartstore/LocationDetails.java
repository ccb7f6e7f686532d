/*
 * Shows one ExitPoi in detail and wires up its action buttons. onCreate takes the POI from the
 * "exitpoi" intent extra, or else from the copy that onSaveInstanceState stores under ICICLE, and
 * finishes at once if neither is there. It then fills the text and icon views and hides each row
 * whose source field is blank. Next it attaches click listeners that build dial, map, weather,
 * image search, reviews, email and web intents from the same currentExitPoi. The distance line
 * compares the POI with the device position held in Globals.geoPoint.
 */
package com.lantaren.app.walmartstore;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantaren.app.walmartstore.model.ExitPoi;
import com.lantaren.app.walmartstore.utils.Globals;
import com.lantaren.app.walmartstore.utils.Utils;

public class LocationDetails extends Activity {

	/**
	 * The POI being shown. It is set only in onCreate and read later by every click listener, so
	 * onCreate must leave it non-null before any view is bound.
	 */
	ExitPoi currentExitPoi = null;

	TextView est_name = null;
	TextView distance = null;
	ImageView pic = null;
	TextView address = null;
	TextView address2 = null;
	TextView comments = null;
	
	TextView gpsdisplay = null;
	ImageButton phone = null;
	ImageButton web = null;
	ImageButton book = null;
	ImageButton report = null;
	ImageButton map = null;
	ImageButton weather = null;
	ImageButton images = null;
	ImageButton reviews = null;
	ImageButton addreview = null;
	
	TextView phoneNumber = null;
	TextView website = null;
	TextView booking = null;
	TextView imagesearch = null;
	TextView rating = null;
	
	/**
	 * Serves both as the Bundle key for the saved POI and as the log tag.
	 */
	public static final String ICICLE = "ALLRV_LOCATION_DETAILS";
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves the POI under ICICLE so it can be read back from the bundle when the activity is
		// rebuilt.
		outState.putSerializable(ICICLE, currentExitPoi);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.locations_details);
		// The intent extra takes precedence, and the saved bundle is read only when the extra is
		// absent.
		if (getIntent().getSerializableExtra("exitpoi") != null) {
			currentExitPoi = (ExitPoi) getIntent().getSerializableExtra("exitpoi");
			Log.d(ICICLE, "getting current exit POI from INTENT");
		}
		if (currentExitPoi == null) {
			if (savedInstanceState != null) {
				currentExitPoi = (ExitPoi) savedInstanceState.getSerializable(ICICLE);
				Log.d(ICICLE, "getting current exit POI from SAVED INSTANCE");
			} else {
				// couldn't get current exit poi
				Log.w(ICICLE, "couldn't get current exit POI; quitting");
				// finish() does not end onCreate by itself; the return is what stops the code
				// below from reading fields of a null currentExitPoi.
				finish();
				return;
			}
		}
		

		est_name = (TextView) findViewById(R.id.est_name);
		distance = (TextView) findViewById(R.id.distance);
		pic = (ImageView) findViewById(R.id.pic);
		address = (TextView) findViewById(R.id.address);
		address2 = (TextView) findViewById(R.id.address2);
		comments = (TextView) findViewById(R.id.comments);
		
		gpsdisplay = (TextView) findViewById(R.id.gpsdisplay);
		phone = (ImageButton) findViewById(R.id.phone);
		web = (ImageButton) findViewById(R.id.web);
		book = (ImageButton) findViewById(R.id.book);
		report = (ImageButton) findViewById(R.id.report);
		map = (ImageButton) findViewById(R.id.directions);
		weather = (ImageButton) findViewById(R.id.weather);
		images = (ImageButton) findViewById(R.id.images);
		reviews = (ImageButton) findViewById(R.id.reviews);
		addreview = (ImageButton) findViewById(R.id.addreview);
		
		phoneNumber = (TextView) findViewById(R.id.phoneNumber);
		imagesearch = (TextView) findViewById(R.id.imagesearch);
		rating = (TextView) findViewById(R.id.rating);

		// Text is bound before the blank checks further down, and those checks only hide views
		// without clearing them.
		rating.setText(currentExitPoi.getRating());
		phoneNumber.setText(currentExitPoi.getPhone());
		est_name.setText(currentExitPoi.getEstablishment().getName());

		String dist = "";
		// Utils.distance gets the device position in degrees, converted from microdegrees (a
		// latitudeE6 of 29800000 / 1E6 gives 29.8), and the unit flag 'M'. If Globals.geoPoint is
		// unset or the call throws, the error is logged and dist stays empty, so the view reads
		// just " miles from you".
		try {
			dist = "" + Utils.distance(
					Globals.geoPoint.getLatitudeE6() / 1E6,
					Globals.geoPoint.getLongitudeE6() / 1E6,
					currentExitPoi.getLatitude(),
					currentExitPoi.getLongitude(), 'M');
		} catch (Exception e) {
			Log.e(ICICLE, e.toString());
		}
		// Keeps one digit after the point by cutting the string, not by rounding: for "12.3456"
		// indexOf gives 1... the point is at index 2, so substring(0, 4) gives "12.3".
		if (dist.contains(".")) {
			dist = dist.substring(0, dist.indexOf(".") + 2);
		}
		distance.setText(dist + " miles from you");
		
		Bitmap bm;
		try{
		// Looks up the drawable named after the POI type's getImage30 file name with ".png"
		// removed, qualified as "package:drawable/name". The first replace turns the one
		// hyphenated name into its underscore form, since resource names cannot contain hyphens.
		// Any failure is only printed, and pic keeps its layout image.
		bm = BitmapFactory.decodeResource(
				getResources(),
				getResources().getIdentifier(
						getPackageName()
								+ ":drawable/"
								+ currentExitPoi.getEstablishment().getPoiType().getImage30().replace("old-fast_food_icon_30.png", "old_fast_food_icon_30.png").replace(".png", ""),
						null, null)
		);
		pic.setImageBitmap(bm);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Blank address or comments hide their views, but the text is set either way.
		if(currentExitPoi.getAddress().trim().equals(""))
			findViewById(R.id.address).setVisibility(View.GONE);
		address.setText(currentExitPoi.getAddress());
		// Joins city name, postal code and phone with single spaces, e.g. "Springfield 12345
		// 555-0100".
		address2.setText(currentExitPoi.getCity().getName()+" "
				+ currentExitPoi.getCity().getPostalCode()+" "
			+ currentExitPoi.getPhone());
		if(currentExitPoi.getComments().trim().equals(""))
			findViewById(R.id.comments).setVisibility(View.GONE);
		comments.setText(currentExitPoi.getComments());
		
		gpsdisplay.setText("GPS: " + currentExitPoi.getLatitude()+ ", "
				+ currentExitPoi.getLongitude());
		
		if(currentExitPoi.getImageSearch().trim().equals(""))
			findViewById(R.id.imagesearch).setVisibility(View.GONE);
			imagesearch.setText(currentExitPoi.getImageSearch());
		
		if (currentExitPoi.getEstablishment().getName().trim().equals(""))
			findViewById(R.id.est_name).setVisibility(View.GONE);
		if(currentExitPoi.getRating().trim().equals(""))
			findViewById(R.id.rating).setVisibility(View.GONE);
		
		// Only the container is hidden; the listener below is attached regardless.
		if(currentExitPoi.getPhone().trim().equals("")){
			findViewById(R.id.phone_container).setVisibility(View.GONE);
		}
		phone.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				// ACTION_DIAL opens the dialer with the number filled in rather than placing the
				// call, so it needs no call permission.
				startActivity(new Intent(Intent.ACTION_DIAL, 
						 Uri.parse("tel:" + currentExitPoi.getPhone()))); 
			}});
		// Replaces the placeholders in the template with degrees. The start point is the device
		// position from Globals.geoPoint, left blank while it is unknown, and the end point is the
		// POI. For example, a latitudeE6 of 29800000 becomes "29.8".
		map.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// http://maps.google.com/maps?f=d&saddr=startLat%20startLng&daddr=endLat%20endLng&hl=en
				String str = "http://maps.google.com/maps?f=d&saddr=startLat%20startLng&daddr=endLat%20endLng&hl=en";
				if (Globals.geoPoint == null)
					str = str.replace("startLat%20startLng", "");
				else {
					str = str.replace("startLat", "" + Globals.geoPoint.getLatitudeE6() / 1E6);
					str = str.replace("startLng", "" + Globals.geoPoint.getLongitudeE6() / 1E6);
				}
				str = str.replace("endLat", "" + (currentExitPoi.getLatitude()));
				Uri uri = Uri.parse(str.replace("endLng", "" + (currentExitPoi.getLongitude())));
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
			}});
		
		// Fills the template with the POI's own coordinates only; the device position plays no
		// part here.
		weather.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// http://mobile.weather.gov/index.php?lat=29.8&lon=-95.4
				String str = "http://mobile.weather.gov/index.php?lat=endLat&lon=endLng";
				str = str.replace("endLat", "" + currentExitPoi.getLatitude());
				Uri uri = Uri.parse(str
						.replace("endLng", "" + (currentExitPoi.getLongitude())));
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
			}
		});
		// Image search, reviews and add-review all take their visibility from getRecordID, and a
		// blank ID hides each container.
		if(currentExitPoi.getRecordID().trim().equals(
				"")){
					findViewById(R.id.images_container)
						.setVisibility(View.GONE);
		}	
		images.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// http://www.google.com/search?tbm=isch&q=endname%20endcity&hl=en
				String str = "http://www.google.com/search?tbm=isch&q=endname%20endcity&hl=en";
				// Both placeholders are replaced before spaces become %20, so spaces inside the
				// search text and the city name are encoded too. The template's own %20 contains
				// no space and is left alone, so "Big Store" and "Austin" give
				// q=Big%20Store%20Austin.
				str = str.replace("endname", "" + currentExitPoi.getImageSearch());
				Uri uri = Uri.parse(str.replace("endcity", "" + currentExitPoi.getCity().getName())
						.replace(" ", "%20"));
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
			}
		});
		
		if(currentExitPoi.getRecordID().trim().equals(
		"")){
			findViewById(R.id.reviews_container)
				.setVisibility(View.GONE);
		}
		reviews.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Performs the same substitution and space encoding as the image search, applied
				// to the custom search URL.
				String str = "http://www.google.com/cse?start=0&num=10&cx=YOUR_CSE_ID&q=endname%20endcity&hl=en";
				str = str.replace("endname", "" + currentExitPoi.getImageSearch());
				Uri uri = Uri.parse(str
						.replace("endcity", "" + currentExitPoi.getCity().getName())
						.replace(" ", "%20"));
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
			}
		});
		
		// A blank record ID hides add-review and attaches no listener. Otherwise the link path
		// depends on whether the establishment name starts with "Truck" (case-sensitive), and
		// "recid" in the path becomes the ID, so ID 1234 ends the link with "/1234.php".
		if(currentExitPoi.getRecordID().trim().equals("")){
					findViewById(R.id.addreview_container)
						.setVisibility(View.GONE);
		}else if (currentExitPoi.getEstablishment().getName().startsWith("Truck")){
			addreview.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					String str = "http://www.reviews-site.example/truckstops-reviews/recid.php";
					Uri uri = Uri.parse(str.replace("recid", "" + currentExitPoi.getRecordID()));
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(it);
				}
			});
		}else{
			addreview.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					String str = "http://www.reviews-site.example/Campgrounds-reviews/recid.php";
					Uri uri = Uri.parse(str.replace("recid", "" + currentExitPoi.getRecordID()));
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(it);
				}
			});
		}
		
		report.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				// Builds a mail draft to the support address. The message/rfc822 type makes the
				// chooser offer mail apps, and the body lists the POI fields separated by " , ",
				// ending with its UID.
				String[] email={"support@reviews-site.example"};
				Intent sendIntent = new Intent(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Android " + getString(R.string.app_name) + " " + getString(R.string.ver) + " Report on " + currentExitPoi.getEstablishment().getName());
				sendIntent.putExtra(Intent.EXTRA_TEXT, "Please leave this data intact so I know what report is about and add any comments or corrections below it. If you like the app, please leave a positive note in the app market. " + 
						currentExitPoi.getEstablishment().getName() + " , "
						+ currentExitPoi.getImageSearch() + " , " 
						+ currentExitPoi.getAddress() + " , " 
						+ currentExitPoi.getComments() + " , " 
						+ currentExitPoi.getLatitude() + " , " 
						+ currentExitPoi.getLongitude() + " , " 
						+ currentExitPoi.getPhone() + " , Current Point: " 
						+ currentExitPoi.getUID());
				sendIntent.putExtra(Intent.EXTRA_EMAIL, email);
				sendIntent.setType("message/rfc822");
				startActivity(Intent.createChooser(sendIntent,"Email:"));
			}
	    });
		
		// Website and booking strings are parsed as complete URLs exactly as stored, and their
		// containers are hidden when blank.
		if(currentExitPoi.getWebsite().trim().equals("")){
			findViewById(R.id.web_container).setVisibility(View.GONE);
		}
		web.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Uri uri = Uri.parse(currentExitPoi.getWebsite());
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
			}
		});
		if(currentExitPoi.getBooking().trim().equals("")){
			findViewById(R.id.book_container).setVisibility(View.GONE);
		}
		book.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Uri uri = Uri.parse(currentExitPoi.getBooking());
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
			}
		});
		// Ratings "0" to "5" select a matching icon; any other rating keeps the layout's default
		// image.
		if (currentExitPoi.getRating().trim().equals("5")) {
			addreview.setImageResource(R.drawable.addreviews5);
		} else if (currentExitPoi.getRating().trim().equals("4")) {
			addreview.setImageResource(R.drawable.addreviews4);
		} else if (currentExitPoi.getRating().trim().equals("3")) {
			addreview.setImageResource(R.drawable.addreviews3);
		} else if (currentExitPoi.getRating().trim().equals("2")) {
			addreview.setImageResource(R.drawable.addreviews2);
		} else if (currentExitPoi.getRating().trim().equals("1")) {
			addreview.setImageResource(R.drawable.addreviews1);
		} else if (currentExitPoi.getRating().trim().equals("0")) {
			addreview.setImageResource(R.drawable.addreviews0);
		}
	}

}
