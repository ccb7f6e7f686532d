/*
 * Lists the cities of one state with their location counts, filtered by the establishment id from
 * the intent. A city with more than one location opens LocationsInCity. Otherwise the city's exit
 * POIs are loaded and LocationDetails opens for the first one. Unlike state_id, est_id has no
 * default and stays null when the extra is missing.
 */
package com.lantaren.app.walmartstore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lantaren.app.walmartstore.model.City;
import com.lantaren.app.walmartstore.model.ExitPoi;
import com.lantaren.app.walmartstore.utils.DBManager;

import java.util.ArrayList;

public class Cities extends Activity {
	ListView list = null;
	CityAdapter adapter = null;
	ArrayList<City> cities = new ArrayList<City>();
	String state_id = "", est_id;
	TextView title = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cities);
		title = (TextView) findViewById(R.id.title);
		if (getIntent().getStringExtra("state_id") != null)
			state_id = getIntent().getStringExtra("state_id");
		if (getIntent().getStringExtra("est_id") != null)
		est_id = getIntent().getStringExtra("est_id");
		if (getIntent().getStringExtra("state_name") != null)
			title.setText(getIntent().getStringExtra("state_name"));
		list = (ListView) findViewById(R.id.list);
		list.setDivider(getResources().getDrawable(R.drawable.divider));
		list.setDividerHeight(1);
		list.setCacheColorHint(0);
		// est_id and state_id are passed as strings; est_id may be "-111" from the All Types row
		// or null.
		cities = DBManager.getCitiesAndNumberOfLocations(this, est_id, state_id);
		adapter = new CityAdapter(this, R.layout.city_row, cities);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				City cit = (City) (list.getAdapter().getItem(position));
				// A total of 0 or 1 goes to the else branch, which shows details directly instead
				// of a city listing.
				if (cit.getTotalLocations() > 1) {
					Intent locs = new Intent(Cities.this, LocationsInCity.class);
					locs.putExtra("state_id", state_id);
					locs.putExtra("est_id", est_id);
					locs.putExtra("city_id", "" + cit.getId());
					locs.putExtra("city_name", cit.getName());
					startActivity(locs);
				} else {
					ArrayList<ExitPoi> exitPois = DBManager.getExitPoiByCity(Cities.this, est_id, ""+cit.getId());
					// With no exit POIs for the city the tap does nothing; with several, only the
					// first is shown.
					if (exitPois.size() > 0){
						Intent details = new Intent(Cities.this, LocationDetails.class);
						details.putExtra("exitpoi", exitPois.get(0));
						startActivity(details);
					}
				}
			}
		});
	}
}
