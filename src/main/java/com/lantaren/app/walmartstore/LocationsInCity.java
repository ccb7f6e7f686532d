/*
 * Lists the ExitPois of one city for one establishment, read from the database using the est_id
 * and city_id extras of the launching intent, with city_name as the title. Tapping a row opens
 * LocationDetails and passes the ExitPoi under the "exitpoi" key that LocationDetails reads.
 */
package com.lantaren.app.walmartstore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.lantaren.app.walmartstore.model.ExitPoi;
import com.lantaren.app.walmartstore.utils.DBManager;

import java.util.ArrayList;

public class LocationsInCity extends Activity {
	String est_id;
	String state_id = "";
	String city_id = "";
	String city_name = "";
	ListView list = null;
	TextView title = null;
	ArrayList<ExitPoi> exitPois = new ArrayList<ExitPoi>();
	LocationsInCityAdapter adapter = null;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.locations_in_city);
		
		list = (ListView) findViewById(R.id.list);
		title = (TextView) findViewById(R.id.title);
		
		list.setDivider(getResources().getDrawable(R.drawable.divider));
		list.setDividerHeight(1);
		// A cache color hint of 0 is transparent, so scrolling draws no solid color behind the
		// rows.
		list.setCacheColorHint(0);	
		
		// A missing extra leaves its field at the "" default, except est_id, which stays null.
		if(getIntent().getStringExtra("state_id") != null)
			state_id = getIntent().getStringExtra("state_id");

		if(getIntent().getStringExtra("est_id") != null)
			est_id = getIntent().getStringExtra("est_id");
		
		if(getIntent().getStringExtra("city_id") != null)
			city_id = getIntent().getStringExtra("city_id");

		if(getIntent().getStringExtra("city_name") != null)
			city_name = getIntent().getStringExtra("city_name");
		title.setText(city_name);
		
		exitPois = DBManager.getExitPoiByCity(this, est_id
				, city_id);
		
		adapter = 
				new LocationsInCityAdapter(this, R.layout.locations_in_city,exitPois);
		
		list.setAdapter(adapter);
		
		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Reads the row through the list's adapter, which is the LocationsInCityAdapter
				// built over exitPois.
				ExitPoi exit = (ExitPoi) list.getAdapter().getItem(position);
				Intent details = new Intent(LocationsInCity.this,
						LocationDetails.class);
				details.putExtra("exitpoi", exit);
				startActivity(details);
			}
		});
	}
}
